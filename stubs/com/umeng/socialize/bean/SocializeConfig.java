// Stands in for Umeng social's service settings (not served by any registry).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /** Adds the handler, as its addToSocialSDK() does. */
    public void setSsoHandler(UMSsoHandler handler) {
        handler.addToSocialSDK();
    }

    /** Turns off the SDK's own share toasts; the stand-in shows none. */
    public void closeToast() {
    }
}
