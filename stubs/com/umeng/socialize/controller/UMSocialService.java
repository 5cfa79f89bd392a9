// Stands in for Umeng social's service (not served by any registry). Nothing goes over the
// network: each call reports to its listener at once, from what it was given. A share succeeds
// (200) when its text and link are set; a sign-in or user-info call succeeds when a handler with an
// app id was added for the platform, and the user it hands back is made from that app id; a
// sign-out always succeeds.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
    /** Status reported when a call cannot be carried out. */
    public static final int FAILED = -1;

    private final SocializeEntity entity = new SocializeEntity();
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();
    private String text;
    private UMediaObject media;

    /** Sets the text shared where no content for the platform was set. */
    public void setShareContent(String text) {
        this.text = text;
    }

    /** Sets a platform's share content, or else the media shared with the text. */
    public void setShareMedia(UMediaObject media) {
        if (media instanceof BaseShareContent) {
            contents.put(((BaseShareContent) media).platform, (BaseShareContent) media);
        } else {
            this.media = media;
        }
    }

    /** Shares to the platform. */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        BaseShareContent content = contents.get(platform);
        boolean shared = content != null
                ? !TextUtils.isEmpty(content.text) && !TextUtils.isEmpty(content.targetUrl)
                : !TextUtils.isEmpty(text);
        listener.onComplete(platform, shared ? 200 : FAILED, entity);
    }

    /** Same as postShare: there is no share editor to skip. */
    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        postShare(context, platform, listener);
    }

    /** Signs in; the Bundle holds "uid" and "openid". */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        String uid = userId(platform);
        if (uid == null) {
            listener.onError(new SocializeException("no sign-in handler with an app id for " + platform), platform);
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("openid", uid);
        listener.onComplete(values, platform);
    }

    /** Hands back the signed-in user, under the keys QQ and WeChat use. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        String uid = userId(platform);
        if (uid == null) {
            listener.onComplete(FAILED, null);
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
        listener.onComplete(200, info);
    }

    /** Signs out. */
    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        listener.onComplete(200, entity);
    }

    public SocializeConfig getConfig() {
        return new SocializeConfig();
    }

    /** The user id the platform's handler stands for, e.g. "qq_1104" for app id 1104, or null. */
    private static String userId(SHARE_MEDIA platform) {
        UMSsoHandler handler = UMSsoHandler.added(platform);
        if (handler == null || TextUtils.isEmpty(handler.appId)) {
            return null;
        }
        return platform.name().toLowerCase() + "_" + handler.appId;
    }
}
