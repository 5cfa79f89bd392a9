/*
 * Receives the WeChat profile and acts only on status 200 with a non-null map. It shows loading
 * when the context is a BaseActivity, stores the nickname on LoginManager and sends the WeChat
 * login request with request id 102 to LoginManager.appContext as a DataChangeListener. Other
 * results do nothing.
 */
package com.ixraren.xuetuan.share;

import com.ixraren.microclass.Edition;
import com.ixraren.xuetuan.activity.BaseActivity;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.DataChangeListener;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取用户信息
 *
 *
 */
class WeChatUserInfoListener implements SocializeListeners.UMDataListener {
    final WeChatAuthListener outerListener;

    WeChatUserInfoListener(WeChatAuthListener outerListener) {
        super();
        this.outerListener = outerListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {

        // Shown only when the info request succeeded; the login request below then runs under it.
        if (status == 200 && info != null && LoginManager.appContext instanceof BaseActivity) {
            ((BaseActivity) LoginManager.appContext).showLoading();
        }

        if (status == 200 && info != null) {

            LoginManager.nickname = (String) info.get("nickname");

            // Entries alternate key and value and become the argument array for send, so keep them
            // paired when adding fields.
            List<String> params = new ArrayList<String>();
            params.add("openid");
            params.add((String) info.get("openid"));
            params.add("wechat_unionid");
            params.add((String) info.get("unionid"));
            params.add("nickname");
            params.add((String) info.get("nickname"));
            params.add("sex");
            // The sex value is cast to Integer and turned into text, so 1 becomes "1".
            params.add((Integer) info.get("sex") + "");
            params.add("photo_url");
            params.add((String) info.get("headimgurl"));
            params.add("utype");
            params.add(String.valueOf(TupoApplication.userType));
            // Only the premium edition adds the "user-space" entry with value "3".
            if (Edition.isPremium()) {
                params.add("user-space");
                params.add("3");
            }

            // 调用服务器接口
            ApiRequest
                    .create(102, ApiConstants.WECHAT_LOGIN, 3,
                            (DataChangeListener) LoginManager.appContext)
                    .send(params.toArray());

        }
    }

}
