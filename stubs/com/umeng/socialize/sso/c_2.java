// Stands in for Umeng social's QZone handler, under the name the callers use (not served by any
// registry).
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class c_2 extends SsoHandler {

    public c_2(Activity activity, String appId, String appKey) {
        super(SHARE_MEDIA.QZONE, appId);
    }
}
