// Stands in for Umeng social's Tencent Weibo handler (not served by any registry). It is given no
// app id.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWBSsoHandler extends UMSsoHandler {

    public TencentWBSsoHandler() {
        super(SHARE_MEDIA.TENCENT, null);
    }
}
