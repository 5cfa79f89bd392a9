// Stands in for Umeng social's Sina Weibo handler (not served by any registry). It is given no
// app id.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(SHARE_MEDIA.SINA, null);
    }
}
