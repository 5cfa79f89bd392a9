// Stands in for Umeng social's service, with the method names the callers use (not served by any
// registry). Nothing goes over the network: each call reports to its listener at once, from what
// it was given. A share succeeds (200) when its text and link are set; a sign-in or user-info call
// succeeds when a handler with an app id was added for the platform, and the user it hands back
// is made from that app id; a sign-out always succeeds.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ay;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.SsoHandler;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
    /** Status reported when a call cannot be carried out. */
    public static final int FAILED = -1;

    private final ay entity = new ay();
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();
    private String text;
    private UMediaObject media;

    /** Sets the text shared where no content for the platform was set. */
    public void a(String text) {
        this.text = text;
    }

    /** Sets a platform's share content, or else the media shared with the text. */
    public void a(UMediaObject media) {
        if (media instanceof BaseShareContent) {
            contents.put(((BaseShareContent) media).platform, (BaseShareContent) media);
        } else {
            this.media = media;
        }
    }

    /** Shares to the platform. */
    public void b(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.a();
        BaseShareContent content = contents.get(platform);
        boolean shared = content != null
                ? !TextUtils.isEmpty(content.text) && !TextUtils.isEmpty(content.targetUrl)
                : !TextUtils.isEmpty(text);
        listener.a(platform, shared ? 200 : FAILED, entity);
    }

    /** Same as b: there is no share editor to skip. */
    public void a(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        b(context, platform, listener);
    }

    /** Signs in; the Bundle holds "uid" and "openid". */
    public void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.a(platform);
        String uid = userId(platform);
        if (uid == null) {
            listener.a(new com.umeng.socialize.a.a_2("no sign-in handler with an app id for " + platform), platform);
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("openid", uid);
        listener.a(values, platform);
    }

    /** Hands back the signed-in user, under the keys QQ and WeChat use. */
    public void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.a();
        String uid = userId(platform);
        if (uid == null) {
            listener.a(FAILED, null);
            return;
        }
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("openid", uid);
        info.put("unionid", uid);
        info.put("screen_name", uid);
        info.put("nickname", uid);
        info.put("gender", "");
        info.put("sex", 0);
        info.put("profile_image_url", "");
        info.put("headimgurl", "");
        listener.a(200, info);
    }

    /** Signs out. */
    public void a(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.a();
        listener.a(200, entity);
    }

    public Config c() {
        return new Config();
    }

    /** The user id the platform's handler stands for, e.g. "qq_1104" for app id 1104, or null. */
    private static String userId(SHARE_MEDIA platform) {
        SsoHandler handler = SsoHandler.added(platform);
        if (handler == null || TextUtils.isEmpty(handler.appId)) {
            return null;
        }
        return platform.name().toLowerCase() + "_" + handler.appId;
    }

    public static class Config {

        /** Adds the handler, as its i() does. */
        public void a(SsoHandler handler) {
            handler.i();
        }

        /** Called once the handlers are set; the stand-in has nothing more to set up. */
        public void p() {
        }
    }
}
