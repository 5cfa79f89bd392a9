// Stands in for Umeng analytics' set-up call, under the name the callers use (not served by any
// registry): there is nothing to set up, as no report is sent.
package com.umeng.a;

import android.content.Context;

public class a_2 {

    public static void a(Context context) {
    }
}
