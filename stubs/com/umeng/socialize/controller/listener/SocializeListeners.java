// Stands in for Umeng social's listener types (not served by any registry).
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public interface SocializeListeners {

    /** Sign-in: started, failed, done (with the values) or cancelled. */
    interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onError(SocializeException error, SHARE_MEDIA platform);

        void onComplete(Bundle values, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    /** User info: started, then done with a status and the info; status 200 is success. */
    interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    /** Share: started, then done with a status; status 200 is success. */
    interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
    }

    /** Sign-out: started, then done with a status; status 200 is success. */
    interface SocializeClientListener {
        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }
}
