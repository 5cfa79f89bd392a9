package com.ixraren.xuetuan.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.ixraren.xuetuan.adapter.ShareAdapter;
import com.ixraren.xuetuan.ui.widget.LoadingButton;

/**
 * Builds and shows the app's stock dialogs. Each method shows the dialog and returns it, so the
 * caller can dismiss it later.
 */
public class DialogFactory {

    private static final DialogFactory instance = new DialogFactory();

    public static DialogFactory getInstance() {
        return instance;
    }

    /**
     * A null title shows none; null button texts become "确定" and "取消". The button listeners are
     * View listeners, so a tap leaves the dialog open until the listener dismisses it; with no
     * negative listener the negative button just closes the dialog.
     */
    public AlertDialog showConfirmDialog(Context context, String title, String message, String positive,
            String negative, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive == null ? "确定" : positive, null)
                .setNegativeButton(negative == null ? "取消" : negative, null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        if (negativeListener != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
        }
        return dialog;
    }

    /**
     * The share-target grid. Items are the ShareAdapter icon ids, keys of ShareAdapter.PLATFORM_MAP;
     * withGroupShare adds the xuetuan cell.
     */
    public AlertDialog showShareDialog(Context context, AdapterView.OnItemClickListener listener,
            boolean withGroupShare) {
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setAdapter(new ShareAdapter(withGroupShare));
        grid.setOnItemClickListener(listener);
        return new AlertDialog.Builder(context).setTitle("分享到").setView(grid).show();
    }

    /**
     * The comment box of a finished class. Submit sends the text for listType and reports the
     * request through listener.
     */
    public AlertDialog showCommentDialog(Context context, int listType, LoadingButton.LoadingListener listener) {
        EditText input = new EditText(context);
        input.setHint("说说你对这节课的评价");
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("评价").setView(input)
                .setPositiveButton("提交", null).setNegativeButton("取消", null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new CommentSubmitListener(dialog, input, listType, listener));
        return dialog;
    }
}
