// Stands in for Umeng social's service factory (not served by any registry).
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }

    public static UMSocialService getUMSocialService(String descriptor, RequestType kind) {
        return new UMSocialService();
    }
}
