// Stands in for what Umeng social's sign-in handlers have in common (not served by any registry):
// addToSocialSDK() adds the handler, and with it its platform and app id, to the services.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMSsoHandler {
    private static final Map<SHARE_MEDIA, UMSsoHandler> ADDED = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);

    protected SHARE_MEDIA platform;
    public final String appId;

    protected UMSsoHandler(SHARE_MEDIA platform, String appId) {
        this.platform = platform;
        this.appId = appId;
    }

    public void addToSocialSDK() {
        ADDED.put(platform, this);
    }

    /** The handler last added for the platform, or null. */
    public static UMSsoHandler added(SHARE_MEDIA platform) {
        return ADDED.get(platform);
    }
}
