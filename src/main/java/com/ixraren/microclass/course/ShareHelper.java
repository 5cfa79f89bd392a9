/*
 * Sets up the social sharing service and the text used when a course is shared, choosing app ids,
 * title format and default description by whether the premium edition is running.
 */
package com.ixraren.microclass.course;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.microclass.Edition;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.R;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.share.ShareUtils;
import com.umeng.socialize.controller.UMSocialService;

public class ShareHelper {
	public static UMSocialService createShareService(Context context) {
		String wechatId = null;
        String wechatSecret = null;
        // The QQ id and key are the same for both editions; only the WeChat pair depends on the
        // edition.
        String qqId = ResourceUtil.getString(R.string.APP_ID_QQ_MC);
        String qqSecret = ResourceUtil.getString(R.string.APP_KEY_QQ_MC);
        
        boolean premium = Edition.isPremium();
        
       	wechatId = ResourceUtil.getString(premium ? R.string.APP_ID_WECHAT_JH
   					: R.string.APP_ID_WECHAT_MC);
       	wechatSecret = ResourceUtil.getString(premium ? R.string.APP_SECRET_WECHAT_JH
   					: R.string.APP_SECRET_WECHAT_MC);
       

		return ShareUtils.setupPlatforms(context, qqId, qqSecret, wechatId,
				wechatSecret);
	}
	
	public static String buildShareTitle(String title) {
        // Premium gives "title - appName"; otherwise the title gets a fixed bracketed prefix.
        return Edition.isPremium() ? new StringBuilder(title).append(" - ")
                .append(MicroClassApp.appName).toString() : "【小微课】" + title;
    }
	
    public static String getShareContent(String id) {
        String desc = CourseStorage.getCourseProperty(id, "description");
        // A null or empty stored description falls back to an edition-specific default string.
        if (TextUtils.isEmpty(desc)) {
            if (Edition.isPremium()) {
                desc = ResourceUtil.getString(R.string.share_content_youcai);
            } else {
                desc = ResourceUtil.getString(R.string.share_content_jingpinke);
            }
        }
        return desc;
    }
}
