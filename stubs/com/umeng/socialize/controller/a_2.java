// Stands in for Umeng social's service factory, under the name the callers use (not served by any
// registry).
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.l;

public class a_2 {

    public static UMSocialService a(String descriptor) {
        return new UMSocialService();
    }

    public static UMSocialService a(String descriptor, l kind) {
        return new UMSocialService();
    }
}
