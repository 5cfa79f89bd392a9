/*
 * Receives the QQ profile and, when the call succeeds, sends the QQ login request with request id
 * 101. The result goes to LoginManager.appContext, cast as a DataChangeListener.
 */
package com.ixraren.xuetuan.share;

import com.base.data.prefs.Prefs;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.common.GradeLevels;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.DataChangeListener;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * 获取用户信息
 *
 *
 */
class QqUserInfoListener implements SocializeListeners.UMDataListener {
    final QqAuthListener outerListener;
    private final String openId;
    /**
     * 是否初次注册
     */
    private final boolean isFirstSignup;

    QqUserInfoListener(QqAuthListener outerListener, String openId, boolean isFirstSignup) {
        super();
        this.outerListener = outerListener;
        this.openId = openId;
        this.isFirstSignup = isFirstSignup;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Any other status or a null map sends nothing. Keys and values go in as alternating
        // arguments. On first signup the grade is the code GradeLevels gives for the saved
        // "grade_home" name and subjects come from prefs; otherwise both are sent as empty
        // strings.
        if (status == 200 && info != null) {
            // 用户信息
            ApiRequest.create(101, ApiConstants.QQ_LOGIN, 3,
                    (DataChangeListener) LoginManager.appContext).send("qq_openid", openId,
                    "utype", "" + TupoApplication.userType,
                    "nickname", (String) info.get("screen_name"), "gender",
                    (String) info.get("gender"), "photo_url",
                    (String) info.get("profile_image_url"), "grade",
                    isFirstSignup ? GradeLevels.getInstance()
                            .getGradeCode(Prefs.getInstance().getString("grade_home", GradeLevels.FALLBACK_GRADE_NAME)) : ""
                    , "subjects", isFirstSignup ? Prefs.getInstance().getString("subjects", "") : "" );
        }
    }
}
