// Stands in for Umeng social's WeChat handler, under the name the callers use (not served by any
// registry): d(true) makes it the WeChat Moments handler.
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.SsoHandler;

public class a_2 extends SsoHandler {

    public a_2(Context context, String appId, String appSecret) {
        super(SHARE_MEDIA.WEIXIN, appId);
    }

    public void d(boolean toCircle) {
        platform = toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }
}
