/*
 * Sets up process-wide state at app start and exposes it through static fields that screens read.
 * It reads test mode, user type, edition and version from the manifest, restores cached user info
 * from preferences, and registers with WeChat under the app id for the matching edition. It then
 * initialises Fresco, the bitmap helpers and the audio recorder, loads poll intervals from
 * preferences, and reports device details last. BaseActivity needs the broadcastManager set here,
 * so it has to exist before any screen registers its receiver.
 */
package com.ixraren.xuetuan.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.base.data.prefs.Prefs;
import com.base.report.DeviceReporter;
import com.base.util.Log;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.audio.player.AudioRecorder;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixraren.microclass.Edition;
import com.ixraren.microclass.R;
import com.ixraren.xuetuan.bean.SelfInfo;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.xuetuan.net.JsonParser;
import com.ixraren.xuetuan.share.BitmapUtils;

public class TupoApplication extends com.base.app.BaseApplication implements Thread.UncaughtExceptionHandler {
    /**
     * When no preference is stored, the poll intervals default to 3 in the foreground and 15 in
     * the background.
     */
    public static int channelForegroundPollInterval;
    public static int channelBackgroundPollInterval;
    public static int chatForegroundPollInterval;
    public static int chatBackgroundPollInterval;
    /**
     * Starts at 1 but is replaced by VERSION_CATEGORY from the manifest, which reads as 0 if that
     * key is missing.
     */
    private int versionCategory = 1;
    public static com.ixraren.xuetuan.net.ServerApi.UserCache userCache;
    public static SelfInfo selfInfo;
    public static int appRole;
    public static int userType;
    public static boolean testMode;
    public static boolean DEBUG;
    public static Context appContext;
    public static LocalBroadcastManager broadcastManager;
    public static int versionCode;
    public static String versionName;
    public static String appName;
    public static String userName;
    public static int subject;
    public static String grade;
    public static String phone;
    public static IWXAPI wxApi;//微信客户端API接口
    public static int appState;
    public static boolean appFlag;

    @Override
    public void onCreate() {
        Log.debug("TupoApp onCreate");
        super.onCreate();
        appContext = this;
        // Set early so that activities can register receivers on it.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            testMode = appInfo.metaData.getBoolean("TEST");
            userType = appInfo.metaData.getInt("USER_TYPE");
            versionCategory = appInfo.metaData.getInt("VERSION_CATEGORY");
            appName = appInfo.loadLabel(getPackageManager()).toString();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            if (testMode) {
                e.printStackTrace();
            }
            // If the app cannot look up its own package, the process exits; the stack trace prints
            // only if TEST was already read as true before the failure.
            System.exit(0);
        }
        // Premium editions use the JH WeChat app id, and all others use the MC one.
        boolean premium = versionCategory == Edition.EDITION_PREMIUM;
        if (testMode) {
            // Only test builds can point at a server address saved in preferences, falling back to
            // the default address.
            ApiConstants.setServerIp(Prefs.getInstance().getString("serverip", ApiConstants.DEFAULT_SERVER_IP));
        }

        // 取出缓存的用户信息
        selfInfo = new SelfInfo();
        try {
            String cachedSelfInfo = Prefs.getInstance().getString("selfInfo", "");
            // Nothing is parsed when no user info has been cached.
            if (!TextUtils.isEmpty(cachedSelfInfo)) {
                JsonParser.parseSelfInfo(cachedSelfInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error resets the cached user info instead of stopping startup.
            selfInfo.clear();
        }

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, getResources().getString(premium ? R.string.APP_ID_WECHAT_JH : R.string.APP_ID_WECHAT_MC), true);
        wxApi.registerApp(getResources().getString(premium ? R.string.APP_ID_WECHAT_JH : R.string.APP_ID_WECHAT_MC));

        // android图片框架初始化
        Fresco.initialize(this);
        BitmapUtils.init();

        channelForegroundPollInterval = Prefs.getInstance().getInt("channel_foreground_poll_interval", 3);
        channelBackgroundPollInterval = Prefs.getInstance().getInt("channel_background_poll_interval", 15);
        chatForegroundPollInterval = Prefs.getInstance().getInt("chat_foreground_poll_interval", 3);
        chatBackgroundPollInterval = Prefs.getInstance().getInt("chat_background_poll_interval", 15);
        AudioRecorder.init(getApplicationContext());
        // 上报设备信息
        reportDeviceInfo();
    }

    @Override
    public void onTerminate() {
        Log.debug("TupoApp onTerminate");
        super.onTerminate();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any uncaught exception that reaches this handler ends the process.
        System.out.println("uncaughtException");
        System.exit(0);
    }

    private void reportDeviceInfo() {
        // Spaces are stripped from the model name so it stays a single token in the
        // space-separated report.
        String phoneModel = Build.MODEL.replaceAll(" ", "");
        int sdkVersion = Build.VERSION.SDK_INT;
        // userName, subject, grade and phone are not assigned in this class, so the report carries
        // whatever those static fields hold at this point.
        String message = "ixraren.com" + " " + userName + " " + subject + " " + grade + " android phone" + " " + phone + " " + phoneModel + " " + sdkVersion + " " + versionCategory;
        DeviceReporter.getInstance().report(message, 30000);
    }
}
