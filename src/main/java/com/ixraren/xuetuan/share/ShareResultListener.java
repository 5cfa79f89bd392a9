/*
 * Share-result callback that only reports the outcome as a toast: status 200 shows success, and
 * any other status shows failure with the numeric status appended.
 */
package com.ixraren.xuetuan.share;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享结果监听
 *
 *
 */
class ShareResultListener implements SocializeListeners.SnsPostListener {
    /**
     * 分享开始的回调
     *
     */
    @Override
    public void onStart() {

    }

    /**
     * 分享完成的回调
     *
     */
    @Override
    public void onComplete(
            com.umeng.socialize.bean.SHARE_MEDIA platform,
            int status,
            SocializeEntity entity) {
        if (status == 200) {
            ToastUtil.show("分享成功");
        } else {
            ToastUtil.show("分享失败 : error code : " + status);
        }
    }
}
