/*
 * Handles the submit tap and the comment request it starts. A tap with text disables the button,
 * starts the loading listener and posts the comment. The reply then either reports success and
 * closes the dialog, or shows the error and re-enables the button.
 */
package com.ixraren.xuetuan.share;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.DataChangeListener;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.ui.widget.LoadingButton;

/**
 * Submit button of DialogFactory.showCommentDialog: posts the comment (POST /comment with list_type and
 * content) and closes the dialog once the server accepts it.
 */
class CommentSubmitListener implements View.OnClickListener, DataChangeListener {

    private final Dialog dialog;
    private final EditText input;
    private final int listType;
    private final LoadingButton.LoadingListener listener;
    /**
     * Set on click and read by onFailed; it stays null until the first click.
     */
    private View submitButton;

    CommentSubmitListener(Dialog dialog, EditText input, int listType, LoadingButton.LoadingListener listener) {
        this.dialog = dialog;
        this.input = input;
        this.listType = listType;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String content = input.getText().toString();
        // Empty text stops here, so no request goes out and the button stays enabled.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入评价内容");
            return;
        }
        submitButton = v;
        // The button stays disabled until the reply arrives, so repeated taps cannot send the
        // comment twice.
        submitButton.setEnabled(false);
        listener.onStart();
        // Kind 2 is not 1, so ApiRequest sends a POST.
        ApiRequest.create(0, ApiConstants.BASE_URL + "/comment", 2, this)
                .send("list_type", listType, "content", content);
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public Object handleRequest(ResponseResult result) {
        return null;
    }

    @Override
    public void onRequestCancelled(ResponseResult result) {
    }

    @Override
    public void onResponse(ResponseResult result) {
        // A non-zero status is a rejection, shown with the server's error text.
        if (result.response.status == 0) {
            listener.onSuccess();
            dialog.dismiss();
        } else {
            ToastUtil.show(result.response.error);
            onFailed();
        }
    }

    @Override
    public void onRequestFailed(int requestCode, int statusCode, String message, ResponseResult result) {
        ToastUtil.show(message);
        onFailed();
    }

    private void onFailed() {
        listener.onFailure();
        submitButton.setEnabled(true);
    }
}
