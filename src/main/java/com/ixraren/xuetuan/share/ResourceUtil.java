package com.ixraren.xuetuan.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.ixraren.xuetuan.activity.TupoApplication;

/**
 * Resource look-ups through the application context, plus a few small view and clipboard helpers.
 * TupoApplication.appContext must be set (Application.onCreate) before any call.
 */
public class ResourceUtil {

    public static Resources getResources() {
        return TupoApplication.appContext.getResources();
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(TupoApplication.appContext);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    /**
     * colorString is parsed by Color.parseColor, e.g. "#ffffff".
     */
    public static ColorDrawable getColorDrawable(String colorString) {
        return new ColorDrawable(Color.parseColor(colorString));
    }

    /**
     * The dimension in whole pixels.
     */
    public static int getDimension(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * True when the event lies within v's bounds widened by slop pixels on every side. The event
     * coordinates are relative to v, as in v's own touch listener.
     */
    public static boolean isInside(View v, MotionEvent event, int slop) {
        float x = event.getX();
        float y = event.getY();
        return x >= -slop && x <= v.getWidth() + slop && y >= -slop && y <= v.getHeight() + slop;
    }

    /**
     * Suffix that keeps per-user keys apart, e.g. "_42" for uid "42".
     */
    public static String toKeySuffix(String uid) {
        return "_" + uid;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
