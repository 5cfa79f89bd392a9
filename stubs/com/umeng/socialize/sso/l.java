// Stands in for Umeng social's Tencent Weibo handler, under the name the callers use (not served
// by any registry). It is given no app id.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class l extends SsoHandler {

    public l() {
        super(SHARE_MEDIA.TENCENT, null);
    }
}
