// Stands in for the QQ open SDK's session (not served by any registry). Sign-in goes through the
// Umeng stand-in, which keeps no QQ session, so no session here is valid and there is none to end.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }
}
