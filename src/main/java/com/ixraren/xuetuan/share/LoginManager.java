/*
 * Keeps the social-login state in static fields and starts QQ or WeChat OAuth through the Umeng
 * service. configureLogin picks the credentials, with the WeChat pair chosen by edition, and hands
 * them to setupLogin. setupLogin must run before either login method, because both use
 * socialService and appContext. The auth and user-info listeners read appContext for toasts and
 * cast it to DataChangeListener for the login request, and setupLogin casts it to Activity.
 */
package com.ixraren.xuetuan.share;

import android.app.Activity;
import android.content.Context;

import com.base.data.prefs.Prefs;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;
import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.Edition;
import com.ixraren.xuetuan.common.GradeLevels;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 登陆管理
 *
 *
 */
public class LoginManager {

  public static com.umeng.socialize.sso.UMQQSsoHandler qqSsoHandler;
  public static com.umeng.socialize.weixin.controller.UMWXHandler weChatSsoHandler;
  public static Tencent tencent;
  public static QQAuth qqAuth;
  /**
   * Set from the WeChat profile by WeChatUserInfoListener.
   */
  static String nickname;
  public static UMSocialService socialService;
  public static Context appContext;
  public static final int LOGIN_MODE_QQ = 0;
  public static final int LOGIN_MODE_WECHAT = 1;
  public static String savedGrade;


  /**
   * 配置登陆
   */
  public static void configureLogin(Context context) {
    String qqApiId = ResourceUtil.getString(AppResources.string.APP_ID_QQ_MC);
    String qqApiKey = ResourceUtil.getString(AppResources.string.APP_KEY_QQ_MC);
    boolean isPremium = Edition.isPremium();
    String weChatApiId = ResourceUtil.getString(
        isPremium ? AppResources.string.APP_ID_WECHAT_JH : AppResources.string.APP_ID_WECHAT_MC);
    String weChatApiSecret = ResourceUtil.getString(
        isPremium ? AppResources.string.APP_SECRET_WECHAT_JH : AppResources.string.APP_SECRET_WECHAT_MC);
    setupLogin(context, qqApiId, qqApiKey, weChatApiId, weChatApiSecret);
  }

  public static void setupLogin(Context context, String qqApiId, String qqApiKey,
      String weChatApiId, String weChatApiSecret) {
    appContext = context;
    // Uses the "com.umeng.login" descriptor, which differs from the "com.umeng.share" one that
    // ShareUtils uses.
    socialService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.login");
    // 设置QQ的SSO handler
    qqSsoHandler = new com.umeng.socialize.sso.UMQQSsoHandler((Activity) context, qqApiId, qqApiKey);
    qqSsoHandler.addToSocialSDK();
    // 设置微信的SSO handler
    weChatSsoHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(context, weChatApiId, weChatApiSecret);
    weChatSsoHandler.addToSocialSDK();
    // Holds the saved grade name, or GradeLevels.FALLBACK_GRADE_NAME when none is stored.
    savedGrade = Prefs.getInstance().getString("grade", GradeLevels.FALLBACK_GRADE_NAME);
  }

  /**
   * QQ登录
   */
  public static void loginWithQq() {
    // Defaults to true when the flag was never written; it is passed down so that grade and
    // subjects go into the QQ login request only on first signup.
    boolean isFirstSignup = Prefs.getInstance().getBoolean("qq_first_signup", true);
    socialService.doOauthVerify(appContext, com.umeng.socialize.bean.SHARE_MEDIA.QQ,
        new QqAuthListener(isFirstSignup));
  }

  public static void loginWithWeChat() {
    Prefs.getInstance().getBoolean("wechat_first_signup", true);
    socialService.doOauthVerify(appContext, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN,
        new WeChatAuthListener());
  }

}
