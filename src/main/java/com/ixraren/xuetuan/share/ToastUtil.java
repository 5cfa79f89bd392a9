package com.ixraren.xuetuan.share;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.xuetuan.activity.TupoApplication;

/**
 * Short toasts through the application context; call on the main thread.
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(TupoApplication.appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(ResourceUtil.getString(resId));
    }

    /**
     * A centred tip for a completed action, e.g. "发送成功".
     */
    public static void showCenter(int resId) {
        showCenter(resId, android.R.drawable.ic_dialog_info);
    }

    /**
     * A centred tip for a failed action, with a warning icon.
     */
    public static void showCenterError(int resId) {
        showCenter(resId, android.R.drawable.ic_dialog_alert);
    }

    private static void showCenter(int resId, int iconId) {
        TextView view = new TextView(TupoApplication.appContext);
        view.setText(resId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC000000);
        view.setGravity(Gravity.CENTER);
        view.setPadding(40, 30, 40, 30);
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        Toast toast = new Toast(TupoApplication.appContext);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
