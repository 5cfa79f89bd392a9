/*
 * Callback for WeChat OAuth. It shows toasts on start, error and cancel through
 * LoginManager.appContext, and on success requests the WeChat profile, which
 * WeChatUserInfoListener handles.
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
class WeChatAuthListener implements SocializeListeners.UMAuthListener {

    /**
     * 在授权开始的回调方法
     *
     */
    @Override
    public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        Toast.makeText(LoginManager.appContext, "微信授权中，请稍候···", Toast.LENGTH_SHORT).show();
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
        // Unlike the QQ flow, nothing is read from the auth bundle here; the open id and union id
        // come from the profile map later, and no first-signup flag is passed.
        LoginManager.socialService
                .getPlatformInfo(LoginManager.appContext, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN,
                        new WeChatUserInfoListener(this));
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
