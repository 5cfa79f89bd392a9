/*
 * Callback for QQ OAuth. It shows toasts on start, error and cancel through
 * LoginManager.appContext. On success it asks the service for the QQ profile and passes the open
 * id and the first-signup flag on to QqUserInfoListener.
 */
package com.ixraren.xuetuan.share;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 一键登录授权回调
 *
 *
 */
class QqAuthListener implements SocializeListeners.UMAuthListener {
    /**
     * Captured when the login starts and carried unchanged to the user-info step.
     */
    final private boolean isFirstSignup;

    QqAuthListener(boolean isFirstSignup) {
        this.isFirstSignup = isFirstSignup;
    }

    /**
     * 在授权开始的回调方法
     *
     */
    @Override
    public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(LoginManager.appContext, "QQ授权中，请稍候···", Toast.LENGTH_SHORT).show();
    }

    /**
     * 在授权失败的回调方法
     *
     */
    @Override
    public void onError(com.umeng.socialize.exception.SocializeException ex, com.umeng.socialize.bean.SHARE_MEDIA platform) {
        ex.printStackTrace();
        Toast.makeText(LoginManager.appContext, "授权错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * 在授权成功的回调方法
     *
     */
    @Override
    public void onComplete(Bundle bundle, com.umeng.socialize.bean.SHARE_MEDIA platform) {
        // The open id comes from the auth bundle, not the profile map, so it is read here and
        // passed along with the profile request.
        String openId = bundle.getString("openid");
        LoginManager.socialService.getPlatformInfo(LoginManager.appContext,
                com.umeng.socialize.bean.SHARE_MEDIA.QQ, new QqUserInfoListener(this, openId, isFirstSignup));
    }

    /**
     * 在授权取消的回调方法
     *
     */
    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(LoginManager.appContext, "授权取消", Toast.LENGTH_SHORT).show();
    }
}
