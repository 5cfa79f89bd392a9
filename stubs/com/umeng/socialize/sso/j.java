// Stands in for Umeng social's Sina Weibo handler, under the name the callers use (not served by
// any registry). It is given no app id.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class j extends SsoHandler {

    public j() {
        super(SHARE_MEDIA.SINA, null);
    }
}
