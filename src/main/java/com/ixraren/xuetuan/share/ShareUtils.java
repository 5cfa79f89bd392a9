/*
 * Builds a Umeng share service, fills in per-platform share content and posts it.
 * createSocialService chooses the app credentials, and setupPlatforms registers the WeChat, WeChat
 * Moments, QQ and QZone handlers plus Sina and Tencent Weibo SSO. shareContent must then be called
 * on the returned service before shareToPlatform or directShare post it. The context passed to
 * setup must be an Activity, because the QQ handlers take it by cast. Share results from
 * shareToPlatform and directShare go to one shared toast listener.
 */
package com.ixraren.xuetuan.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.Edition;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;

/**
 * 有关分享的工具类
 *
 *
 */
public class ShareUtils {

  /**
   * 分享时的文字链接
   */
  public static final String SHARE_SUFFIX = "－分享自@示例应用";

  /**
   * Built on the first call to getPlatforms and reused afterwards.
   */
  private static ArrayList<com.umeng.socialize.bean.SHARE_MEDIA> platforms;

  /**
   * 创建分享组件
   */
  public static UMSocialService createSocialService(Context context) {
    // 是否选择版
    boolean isPremium = Edition.isPremium();
    // The premium edition uses the JH WeChat app and other editions the MC one; QQ always uses the
    // MC credentials.
    String appId = ResourceUtil.getString(
        isPremium ? AppResources.string.APP_ID_WECHAT_JH : AppResources.string.APP_ID_WECHAT_MC);
    String appSecret = ResourceUtil.getString(
        isPremium ? AppResources.string.APP_SECRET_WECHAT_JH : AppResources.string.APP_SECRET_WECHAT_MC);

    return ShareUtils
        .setupPlatforms(context, ResourceUtil.getString(AppResources.string.APP_ID_QQ_MC),
            ResourceUtil.getString(AppResources.string.APP_KEY_QQ_MC),
            appId,
            appSecret
        );
  }

  public static UMSocialService setupPlatforms(Context context, String qqAppId,
      String qqAppKey, String weChatAppId, String weChatAppSecret) {

    // The "com.umeng.share" descriptor with RequestType.SOCIAL selects the service that this
    // method configures and returns.
    UMSocialService mController = com.umeng.socialize.controller.UMServiceFactory
        .getUMSocialService("com.umeng.share", com.umeng.socialize.bean.RequestType.SOCIAL);

    // 添加微信平台
    new com.umeng.socialize.weixin.controller.UMWXHandler(context, weChatAppId, weChatAppSecret).addToSocialSDK();

    // 添加微信朋友圈平台
    com.umeng.socialize.weixin.controller.UMWXHandler circleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(context,
        weChatAppId, weChatAppSecret);
    // A second WeChat handler with the same credentials is switched to Moments, so friends and
    // Moments are registered as separate platforms.
    circleHandler.setToCircle(true);
    circleHandler.addToSocialSDK();

    // 添加QQ相关平台
    new com.umeng.socialize.sso.UMQQSsoHandler((Activity) context, qqAppId, qqAppKey).addToSocialSDK();
    new com.umeng.socialize.sso.QZoneSsoHandler((Activity) context, qqAppId, qqAppKey).addToSocialSDK();

    // 设置SSO handler
    mController.getConfig().setSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());
    mController.getConfig().setSsoHandler(new com.umeng.socialize.sso.TencentWBSsoHandler());
    // Turns off the service's own toasts, so feedback comes from ShareResultListener instead.
    mController.getConfig().closeToast();

    return mController;
  }

  public static void shareContent(Context context, UMSocialService mController, String title,
      String desc, String url, String iconUrl) {

    // A null or empty link returns before any content is set, so the service keeps whatever
    // content it had before.
    if (TextUtils.isEmpty(url))
      return;
    String targetUrl = appendShareSource(url);

    // 设置分享文字，过长时截断描述
    String shareText = desc + targetUrl;
    // The 6 covers 【, 】, the newline and the "...", so the text is cut to 140 chars. Example: a
    // title of 10 and a link of 40 chars keep the first 84 chars of desc, then "..." and the link.
    if (("【" + title + "】\n" + shareText).length() >= 141) {
      // If title and link alone leave no room, the whole description gives way to the "...".
      try {
        shareText = desc.substring(0, Math.max(0, 140 - title.length() - targetUrl.length() - 6)) + "...";
        // The link is appended after the "...", so it survives truncation.
        shareText += targetUrl;
      } catch (Exception e) {
      }
    }
    // The bracketed and possibly shortened text is the service's default content; the platform
    // media below carry the full desc instead.
    mController.setShareContent("【" + title + "】\n" + shareText);
    // 设置分享图片, 参数2为图片的url地址
    mController.setShareMedia(new UMImage(context, iconUrl));

    // 设置微信好友分享内容
    WeiXinShareContent weChatContent = new WeiXinShareContent();
    // 设置分享文字
    weChatContent.setShareContent(desc);
    weChatContent.setTitle(title);
    // All four platform contents use the same tagged link and use the icon url as the image.
    weChatContent.setTargetUrl(targetUrl);
    weChatContent.setShareImage(new UMImage(context, iconUrl));
    mController.setShareMedia(weChatContent);

    // 设置微信朋友圈分享内容
    CircleShareContent circleMedia = new CircleShareContent();
    circleMedia.setShareContent(desc);
    circleMedia.setTitle(title);
    circleMedia.setTargetUrl(targetUrl);
    circleMedia.setShareImage(new UMImage(context, iconUrl));
    mController.setShareMedia(circleMedia);

    // 设置QQ好友分享内容
    QQShareContent qqShareContent = new QQShareContent();
    qqShareContent.setShareContent(desc);
    qqShareContent.setTitle(title);
    // 设置分享网页的跳转链接
    qqShareContent.setTargetUrl(targetUrl);
    qqShareContent.setShareImage(new UMImage(context, iconUrl));
    mController.setShareMedia(qqShareContent);

    // 设置QQ空间分享内容
    QZoneShareContent qzone = new QZoneShareContent();
    qzone.setShareContent(desc);
    qzone.setTargetUrl(targetUrl);
    qzone.setTitle(title);
    qzone.setShareImage(new UMImage(context, iconUrl));
    mController.setShareMedia(qzone);
  }

  /**
   * Returns the same list instance on every call after the first, so a caller that changes it
   * changes what later callers see.
   */
  public static ArrayList<com.umeng.socialize.bean.SHARE_MEDIA> getPlatforms() {
    if (ShareUtils.platforms != null) {
      return platforms;
    } else {
      platforms = new ArrayList<com.umeng.socialize.bean.SHARE_MEDIA>(6);
      platforms.add(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
      platforms.add(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);
      platforms.add(com.umeng.socialize.bean.SHARE_MEDIA.SINA);
      platforms.add(com.umeng.socialize.bean.SHARE_MEDIA.QQ);
      platforms.add(com.umeng.socialize.bean.SHARE_MEDIA.QZONE);
      platforms.add(com.umeng.socialize.bean.SHARE_MEDIA.TENCENT);
      return platforms;
    }

  }

  /**
   * Shared by shareToPlatform and directShare; it only shows toasts.
   */
  static SocializeListeners.SnsPostListener postListener = new ShareResultListener();

  public static void shareToPlatform(Context context, UMSocialService mController,
      com.umeng.socialize.bean.SHARE_MEDIA platform) {
    // Posts with the shared toast listener; shareToPlatformWithListener is the variant for callers
    // that need their own result handling.
    mController.postShare(context, platform, postListener);
  }

  public static void shareToPlatformWithListener(Context context, UMSocialService mController,
      com.umeng.socialize.bean.SHARE_MEDIA platform, SocializeListeners.SnsPostListener postListener) {
    mController.postShare(context, platform, postListener);
  }

  public static void directShare(Context context, UMSocialService mController,
      com.umeng.socialize.bean.SHARE_MEDIA platform) {
    // Uses the same shared listener as shareToPlatform.
    mController.directShare(context, platform, postListener);
  }

  public static String appendShareSource(String url) {
    StringBuilder stringBuilder = new StringBuilder(url);
    if (url.indexOf("?") != -1) {
      stringBuilder.append("&share_from=android_app");
    } else {
      stringBuilder.append("?share_from=android_app");
    }
    return stringBuilder.toString();
  }

}
