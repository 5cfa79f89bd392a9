/*
 * Builds explicit Intents for the app's screens. Each static method names the target activity and
 * puts its arguments into extras under fixed keys, leaving the start to the caller. A null
 * MicroClass gives an intent with no extras instead of failing.
 */
package com.ixraren.youcai.intent;

import android.content.Context;
import android.content.Intent;

import com.ixraren.microclass.activity.CourseWhiteBoardActivity;
import com.ixraren.microclass.activity.MCGalleryActivity;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.xuetuan.activity.ChatShowBigEmojiActivity;
import com.ixraren.youcai.activity.AboutActivity;
import com.ixraren.youcai.activity.AccountActivity;
import com.ixraren.youcai.activity.AppGuideActivity;
import com.ixraren.youcai.activity.CourseInfoActivity;
import com.ixraren.youcai.activity.CourseListActivity;
import com.ixraren.youcai.activity.CoursePlaybackActivity;
import com.ixraren.youcai.activity.FeedbackActivity;
import com.ixraren.youcai.activity.PersonalActivity;
import com.ixraren.youcai.activity.ProtocolActivity;
import com.ixraren.youcai.activity.RecordClassActivity_JH;
import com.ixraren.youcai.activity.WeChatLoginActivity;

import java.util.ArrayList;

public class IntentFactory {
    /** 课程列表页 */
    public static Intent courseListIntent(Context context) {
        return new Intent(context, CourseListActivity.class);
    }
    
    /** app导航页 */
    public static Intent landingIntent(Context context) {
        return new Intent(context, AppGuideActivity.class);
    }
    
    /** 课程回放页面 */
    public static Intent coursePlaybackIntent(Context context,MicroClass microClass){
        Intent intent = new Intent(context, CoursePlaybackActivity.class);
        if (microClass != null) {
            // The class's id goes under "course_name", its name under "course_id", and its
            // description under "share_content_url".
            intent.putExtra("course_name", microClass.id);
            intent.putExtra("course_id", microClass.name);
            intent.putExtra("share_content_url", microClass.description);
        }
        return intent;
    }

    /** 个人中心 */
    public static Intent personalCenterIntent(Context context){
        return new Intent(context, PersonalActivity.class);
    }

    /** 我的账户 */
    public static Intent accountIntent(Context context, float balance, float sum) {
        Intent intent = new Intent(context, AccountActivity.class);
        // These are float extras, so readers must use getFloatExtra with these keys.
        intent.putExtra("balance", balance);
        intent.putExtra("sum", sum);

        return intent;
    }

    /** 微信登录 */
    public static Intent wechatLoginIntent(Context context) {
        return new Intent(context, WeChatLoginActivity.class);
    }

    /** 课程详情页 */
    public static Intent courseInfoIntent(Context context,MicroClass microClass)
    {
        Intent intent = new Intent(context, CourseInfoActivity.class);
        if (microClass != null) {
            // The whole object is passed, which putExtra accepts only because MicroClass is
            // Serializable or Parcelable.
            intent.putExtra("microclass", microClass);
        }
        
        return intent;
    }
    
    /** 录制直播课 */
    public static Intent recordClassIntent(Context context,MicroClass microClass)
    {
        Intent intent = new Intent(context, RecordClassActivity_JH.class);
        if (microClass != null) {
            intent.putExtra("microclass", microClass);
        }
        
        return intent;
    }
    
    /** 图片浏览 */
    public static Intent galleryIntent(Context context,int position,ArrayList<String> imageUrls) {
        Intent intent = new Intent(context, MCGalleryActivity.class);
        // The index key is "cur_Index", with a capital I, and the urls go under "image_url". The
        // chat gallery passes a record's arraylistPosition here.
        intent.putExtra("cur_Index", position);
        intent.putStringArrayListExtra("image_url", imageUrls);
        
        return intent;
    }
    
    public static Intent bigEmojiIntent(Context context, String first, String second) {
        Intent intent = new Intent(context, ChatShowBigEmojiActivity.class);
        // onStickerClick passes the record's blob_id as first and its getBlodUrl() value as
        // second.
        intent.putExtra("blob_id", first);
        intent.putExtra("blob_url", second);
        
        return intent;
    }
    
    /** 课程白板页 */
    public static Intent courseWhiteboardIntent(Context context,String classId,String courseId) {
        Intent intent = new Intent(context, CourseWhiteBoardActivity.class);
        // From the chat handler, classId is the course name the handler was built with.
        intent.putExtra("class_id", classId);
        // courseId is stored under "course_id". The chat handler passes a blob id here.
        intent.putExtra("course_id", courseId);
        
        return intent;
    }
    
    /** 反馈 */
    public static Intent feedbackIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    /** 关于 */
    public static Intent aboutIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    /** 用户协议 */
    public static Intent protocolIntent(Context context) {
        return new Intent(context, ProtocolActivity.class);
    }

}
