// Stands in for Umeng social's listener types, with the method names the callers use (not served
// by any registry).
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ay;

import java.util.Map;

public interface SocializeListeners {

    /** Sign-in: a(platform) started, a(error, platform) failed, a(values, platform) done, b(platform) cancelled. */
    interface UMAuthListener {
        void a(SHARE_MEDIA platform);

        void a(a_2 error, SHARE_MEDIA platform);

        void a(Bundle values, SHARE_MEDIA platform);

        void b(SHARE_MEDIA platform);
    }

    /** User info: a() started, a(status, info) done; status 200 is success. */
    interface UMDataListener {
        void a();

        void a(int status, Map<String, Object> info);
    }

    /** Share: a() started, a(platform, status, entity) done; status 200 is success. */
    interface SnsPostListener {
        void a();

        void a(SHARE_MEDIA platform, int status, ay entity);
    }

    /** Sign-out: a() started, a(status, entity) done; status 200 is success. */
    interface SocializeClientListener {
        void a();

        void a(int status, ay entity);
    }
}
