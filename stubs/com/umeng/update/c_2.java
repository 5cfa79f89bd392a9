// Stands in for Umeng's update agent, under the name the callers use (not served by any
// registry): no update is looked for.
package com.umeng.update;

import android.content.Context;

public class c_2 {

    public static void c(Context context) {
    }

    public static void c(boolean enabled) {
    }
}
