package com.ixraren.xuetuan.share;

import android.content.Context;

import com.base.util.Log;

import java.util.HashMap;

/**
 * Usage events ("dian_*"), each with optional string parameters.
 */
public class Analytics {

    public static HashMap<String, String> getDefaultParams() {
        return new HashMap<String, String>();
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, getDefaultParams());
    }

    /**
     * The analytics SDK stand-in has no event report, so events are only logged.
     */
    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
        Log.debug("event " + eventId + " " + params);
    }
}
