/*
 * Shows a course's whiteboard images in a ViewPager with an "n/total" counter, under a live-room
 * overlay: top and bottom masks, a name and audience line, teacher info, a course button and a
 * share button. The host calls bindLiveInfo before any method that touches the overlay views. The
 * mask, course-state and teacher-info fields are only looked up there. onRoleChanged, from
 * ChatObserver, stores isLive and courseStatus; these pick backgrounds, button text and whether
 * page changes update the counter. setWhiteboards pushes boards into the WhiteboardPagerAdapter
 * and records their indexes. One Handler hides the new-board toast after two seconds and the masks
 * after five.
 */
package com.ixraren.xuetuan.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.ScreenMetrics;
import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.activity.MCGalleryActivity;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.adapter.WhiteboardPagerAdapter;
import com.ixraren.xuetuan.bean.BoardBean;
import com.ixraren.xuetuan.bean.RecommendBean.CourseGroup;
import com.ixraren.xuetuan.bean.LessonBean;
import com.ixraren.xuetuan.bean.LessonItem;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.observer.ChatObserver;
import com.ixraren.xuetuan.share.Analytics;
import com.ixraren.xuetuan.share.DialogFactory;
import com.ixraren.xuetuan.share.ImagePickIntents;
import com.ixraren.xuetuan.share.ShareUtils;
import com.ixraren.xuetuan.share.ToastUtil;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

public class CourseWhiteboardView extends FrameLayout implements Handler.Callback, ViewPager.OnPageChangeListener,
        View.OnClickListener, ChatObserver {

    /**
     * Height at a 405:720 ratio of the screen width, truncated. A 720 px screen gives 405; a 1080
     * px screen gives 607.5, which becomes 607.
     */
    public static int getCourseWhiteBoardHeight() {
        return (int) (405.0F / 720.0F * ScreenMetrics.width);
    }

    /**
     * Checked when the share button is tapped. If no listener is set, or it returns false, no
     * share dialog opens.
     */
    public interface OnShareClickListener {
        boolean canShare();
    }

    /**
     * How long, in milliseconds, the new-board toast stays up before MSG_HIDE_TOAST hides it.
     */
    private static final long DELAY_MS = 2000;
    private static final int MSG_HIDE_TOAST = 15;

    /**
     * Both are null until bindLiveInfo runs. The bottom mask is only shown or animated while
     * isLive is set.
     */
    View maskTop, maskBottom;
    private OnShareClickListener shareClickListener;
    /**
     * Created in bindLiveInfo. It is package-visible, like context and shareDialog, so
     * ShareTargetClickListener can share through it and then dismiss the dialog.
     */
    UMSocialService socialService;
    Dialog shareDialog;
    private String courseName, courseDate, courseTime;
    private int audienceCount;
    private ImageView backButton, photoView, ongoingImage, liveIcon, fullSizeButton, liveShareView;
    private TextView nameText, audienceText, teacherInfoText, courseButton;
    private Handler handler;
    private int courseId, currentPage, courseStatus;
    /**
     * Branched on as 1, 2 or 3. Type 3 drives the live overlay and lesson info. Types 1 and 2 only
     * swap the background on role changes. Type 1 alone shows the new-board toast.
     */
    private int viewType = 1;
    private int drawType;
    /**
     * The absoluteIndex of each shown board, joined with commas. It is empty after startCourse or
     * hideCourse, or when there are no boards.
     */
    private String boardIndexes = "";

    private View mainLayout;
    private ViewPager viewPager;
    private WhiteboardPagerAdapter whiteboardAdapter;
    private TextView dotsText, toastText;
    /**
     * Starts at 1 and is raised on every page selection, whether or not the room is live.
     */
    private int pageSelectCount = 1;

    /**
     * Created on the first showMask and then reused, so removeCallbacks can find and cancel the
     * pending hide.
     */
    private Runnable hideMaskRunnable;
    private List<LessonItem> lessonItems;

    private int pageIndex;

    Context context;

    public CourseWhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as the callback routes delayed messages to handleMessage, on the looper of
        // the thread that builds the view.
        handler = new Handler(this);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), AppResources.layout.layout_lesson_whiteboard, this);

        // 白板新样式布局对象
        mainLayout = findViewById(AppResources.id.main_layout);
        liveShareView = (ImageView) findViewById(AppResources.id.live_share);
        liveShareView.setOnClickListener(this);
        // The share button is shown only when TupoApplication.userType is 1.
        liveShareView.setVisibility(TupoApplication.userType == 1 ? VISIBLE : GONE);
        viewPager = (ViewPager) findViewById(AppResources.id.course_pager);
        viewPager.addOnPageChangeListener(this);
        whiteboardAdapter = new WhiteboardPagerAdapter(getContext());
        viewPager.setAdapter(whiteboardAdapter);
        dotsText = (TextView) findViewById(AppResources.id.course_dots_text);
        toastText = (TextView) findViewById(AppResources.id.course_toast_text);

        // 白板新样式布局对象
        LayoutParams params = (LayoutParams) mainLayout.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = getCourseWhiteBoardHeight();
        mainLayout.setLayoutParams(params);
    }

    // 白板新样式绑定直播软件信息
    public void bindLiveInfo(String name, int audience, String info, int liveType) {
        // The overlay views are looked up here rather than in initViews. toggleMask,
        // updateCourseState, setTeacherInfo and the course and back buttons therefore need this
        // call first.
        maskTop = findViewById(AppResources.id.mask_top);
        backButton = (ImageView) findViewById(AppResources.id.back);
        nameText = (TextView) findViewById(AppResources.id.name);
        audienceText = (TextView) findViewById(AppResources.id.audience);
        teacherInfoText = (TextView) findViewById(AppResources.id.teacher_info);
        ongoingImage = (ImageView) findViewById(AppResources.id.ongoing_image);
        liveIcon = (ImageView) findViewById(AppResources.id.icon_live);
        liveIcon.setImageResource(liveType == 0 ? AppResources.drawable.live_room_live1
                : AppResources.drawable.live_room_live2);
        maskBottom = findViewById(AppResources.id.mask_bottom);
        courseButton = (TextView) findViewById(AppResources.id.bt_course);
        photoView = (ImageView) findViewById(AppResources.id.photo);
        fullSizeButton = (ImageView) findViewById(AppResources.id.full_size);
        // Names longer than five characters are cut to their first five, so "ABCDEFG" shows as
        // "ABCDE". A null name goes to setText unchanged.
        if (name != null && name.length() > 5) {
            name = name.substring(0, 5);
        }
        nameText.setText(name);
        this.audienceCount = audience;
        // The count is stored so that updateCourseState and setAudienceCount can later switch the
        // suffix between 人在线 and 人上课.
        audienceText.setText(audience + "人在线");
        backButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
        fullSizeButton.setOnClickListener(this);
        courseButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        socialService = ShareUtils.createSocialService(context);
    }

    /**
     * Call this before setWhiteboards, onRoleChanged, hideCourse and setLessonInfo, since each of
     * them branches on viewType.
     */
    public void setType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The drawing tool the screen has chosen (0: none); kept for the screen, the view itself does
     * not draw.
     */
    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    /**
     * False until onRoleChanged sets it. It decides whether the bottom mask appears, whether page
     * changes update the counter, and which toast the course button shows.
     */
    boolean isLive;

    @Override
    public void onClick(View v) {
        // A tap on the board area toggles the overlay; a tap on the photo does nothing. The
        // gallery and back branches cast the context to Activity, so the view must live inside an
        // Activity.
        if (v.getId() == AppResources.id.main_layout) {
            toggleMask();
        } else if (v.getId() == AppResources.id.photo) {

        } else if (v.getId() == AppResources.id.full_size) {
            if (whiteboardAdapter.getCount() > 0) {  // open full-screen gallery
                Intent intent = new Intent(getContext(), MCGalleryActivity.class);
                intent.putExtra("cur_Index", viewPager.getCurrentItem());
                intent.putExtra("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                intent.putStringArrayListExtra("image_url", whiteboardAdapter.getImageUrls());
                ((Activity) getContext()).startActivity(intent);
            }
        } else if (v.getId() == AppResources.id.back) {
            Analytics.onEvent(getContext(), "dian_liveroom_back", Analytics.getDefaultParams());
            ((Activity) getContext()).finish();
        } else if (v.getId() == AppResources.id.bt_course) {
            // Only courseStatus 2 reacts here, with a waiting toast whose wording depends on
            // isLive. Other statuses ignore the tap.
            if (isLive) {
                switch (courseStatus) {

                    case 2:
                        ToastUtil.show("对不起，还没有到您的操作时间，请耐心等待～");
                        break;
                }
            } else {
                switch (courseStatus) {
                    case 2:
                        ToastUtil.show("对不起，还没有到您的上课时间，请耐心等待～");
                        break;
                }
            }
        } else if (v.getId() == AppResources.id.live_share) {
            // Logged-in users get the share dialog only if a listener is set and allows it; others
            // get the login screen instead.
            if (TupoApplication.selfInfo.isLoggedIn()) {
                if (shareClickListener != null && shareClickListener.canShare())
                    shareDialog = DialogFactory.getInstance().showShareDialog(context,
                            new ShareTargetClickListener(this), false);
            } else {
                context.startActivity(ImagePickIntents.getLoginIntent(context, "直播大厅—分享"));
            }
        }
    }

    public void shareContent(String title, String url, String imageUrl, String description) {
        // The arguments are reordered for ShareUtils: description comes before url.
        ShareUtils.shareContent(context, socialService, title, description, url, imageUrl);
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.shareClickListener = listener;
    }

    public void setWhiteboards(ArrayList<BoardBean.BoardItem> items, ArrayList<CourseGroup> groups,
            boolean autoScrollToLast) {

        // Any boards give a plain colour background. With none, the placeholder depends on whether
        // courseStatus is 3.
        if (items.size() != 0) {
            setBackgroundColor(getResources().getColor(AppResources.color.back_course_picture));
        } else {  // items size of zero
            setBackgroundResource(courseStatus == 3
                    ? AppResources.drawable.lesson_defback_tuanzhang : AppResources.drawable.lesson_defback_other);
        }

        // A change in board count shows the toast for type 1 outside status 3. Removing the
        // pending message first restarts the two-second timer: two updates one second apart hide
        // the toast two seconds after the second update.
        if (items.size() != whiteboardAdapter.getCount()) {
            if (viewType == 1 && courseStatus != 3) {
                toastText.setVisibility(View.VISIBLE);
                handler.removeMessages(MSG_HIDE_TOAST);
                handler.sendEmptyMessageDelayed(MSG_HIDE_TOAST, DELAY_MS);
            }
            // When the list shrinks, the adapter is set on the pager again so the pager rebuilds
            // and drops pages past the new end. Growth needs only the setData below.
            if (items.size() < whiteboardAdapter.getCount()) {
                whiteboardAdapter.setData(items, groups, viewType);
                viewPager.setAdapter(whiteboardAdapter);
            }
        }
        whiteboardAdapter.setData(items, groups, viewType);
        // update number of dots
        updateDots(items.size());
        if (autoScrollToLast) {
            // With no boards this asks for item -1.
            viewPager.setCurrentItem(whiteboardAdapter.getCount() - 1, true);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // Every item must be an MCWhiteBoard or the cast throws. Boards with absoluteIndex 3,
            // 5 and 8 give "3,5,8".
            MCWhiteBoard board = (MCWhiteBoard) items.get(i);
            builder.append(board.absoluteIndex);
            if (i != items.size() - 1) {
                builder.append(",");
            }
        }
        boardIndexes = builder.toString();
    }

    public void scrollToPage(int page) {
        if (page >= 0 && page < whiteboardAdapter.getCount() && page != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(page, true);
        }
    }

    /**
     * The counter reads the pager's current item plus one over count: item 0 of 4 shows "1/4".
     * INVISIBLE keeps its space in the layout when hidden.
     */
    private void updateDots(int count) {
        // update number of dots
        if (count > 0) {
            dotsText.setVisibility(VISIBLE);
            dotsText.setText(String.valueOf(viewPager.getCurrentItem() + 1) + "/" + count);
        } else {
            dotsText.setText("");
            dotsText.setVisibility(INVISIBLE);
        }
    }

    public int getCourseId() {
        return courseId;
    }

    public String getBoardIndexes() {
        return boardIndexes;
    }

    public int getBoardCount() {
        return whiteboardAdapter.getCount();
    }

    public ArrayList<BoardBean.BoardItem> getWhiteboards() {
        // Returns the adapter's own list field, so changes made by the caller reach the adapter.
        return whiteboardAdapter.showcaseItems;
    }

    /**
     * Later board calls, such as setWhiteboards, getBoardCount and getWhiteboardAt, act on the
     * adapter passed here.
     */
    public void setWhiteboardAdapter(WhiteboardPagerAdapter adapter){
        whiteboardAdapter = adapter;
        viewPager.setAdapter(whiteboardAdapter);
    }

    public BoardBean.BoardItem getCurrentItem() {
        return getWhiteboardAt(viewPager.getCurrentItem());
    }

    /**
     * Returns null for an empty or null list and for any index outside 0..size-1.
     */
    public BoardBean.BoardItem getWhiteboardAt(int index) {
        if (whiteboardAdapter.showcaseItems != null
                && whiteboardAdapter.showcaseItems.size() > 0
                && index >= 0
                && index < whiteboardAdapter.showcaseItems.size()) {
            return whiteboardAdapter.showcaseItems.get(index);
        } else {
            return null;
        }
    }

    public int getPagerCurrentItem() {
        return viewPager == null ? -1 : viewPager.getCurrentItem();
    }

    /**
     * Empties the adapter and resets the page and indexes for the new lesson id. The counter text
     * is left as it was until the next setWhiteboards or updateDots call.
     */
    public void startCourse(int lessonId) {
        // clear bmc items
        setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);  // 显示学习卡
        setBackgroundResource(courseStatus == 3
                ? AppResources.drawable.lesson_defback_tuanzhang : AppResources.drawable.lesson_defback_other);
        whiteboardAdapter.setData(new ArrayList<BoardBean.BoardItem>(), new ArrayList<CourseGroup>(), viewType);
        this.courseId = lessonId;
        currentPage = 0;
        boardIndexes = "";
    }

    public void hideCourse() {
        viewPager.setVisibility(View.GONE);  // 隐藏学习卡
        // For viewType 3 only the pager is hidden, so the overlay stays on screen.
        if (viewType != 3) {
            setVisibility(View.GONE);
        }
        courseId = 0;
        currentPage = 0;
        boardIndexes = "";
    }

    /***
     * Set Lesson information
     *
     * @param isShow whether show whiteboard
     */
    public void setLessonInfo(LessonBean lesson, boolean isShow) {
        // Only viewType 3 acts here. A null lesson keeps the previously stored lessonItems.
        switch (viewType) {
            case 3:

                if (lesson != null) {
                    this.lessonItems = lesson.lessons;
                }

                if (isShow) {
                    viewPager.setVisibility(View.VISIBLE);
                } else {
                    viewPager.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_HIDE_TOAST:
                toastText.setVisibility(View.GONE);
                break;

        }
        // Returns true for every message, including ones with other what values.
        return true;
    }


    public void toggleMask() {
        if (maskTop.getVisibility() != View.VISIBLE) {
            showMask();
        } else {
            hideMask();
        }
    }

    /**
     * Posting again after removing the pending hide restarts the five seconds. Taps three seconds
     * apart hide the masks five seconds after the second tap.
     */
    private void showMask() {
        maskTop.setVisibility(View.VISIBLE);
        maskTop.startAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.anim.liveroom_mask_show_top));
        if (isLive) {
            maskBottom.setVisibility(View.VISIBLE);
            maskBottom.startAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.anim.liveroom_mask_show_bottom));
        }
        if (hideMaskRunnable != null) {
            handler.removeCallbacks(hideMaskRunnable);
        } else {
            hideMaskRunnable = new HideMaskRunnable(this);
        }
        handler.postDelayed(hideMaskRunnable, 5000);
    }

    /**
     * Cancels any pending hide and starts the fade-out animations. The top mask's visibility is
     * not changed here; the attached MaskAnimationListener reacts when its animation ends.
     */
    final void hideMask() {
        if (hideMaskRunnable != null) {
            handler.removeCallbacks(hideMaskRunnable);
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), AppResources.anim.liveroom_mask_gone_top);
        animation.setAnimationListener(new MaskAnimationListener(this));
        maskTop.startAnimation(animation);
        if (isLive) {
            maskBottom.startAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.anim.liveroom_mask_gone_bottom));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        // Counted in every state. The page and counter are only tracked while live, so off-live
        // the counter keeps the value from setWhiteboards.
        pageSelectCount++;
        if (isLive) {
            currentPage = page;
            updateDots(whiteboardAdapter.getCount());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRoleChanged(boolean isLive, int courseStatus) {
        this.isLive = isLive;
        this.courseStatus = courseStatus;
        // Types 1 and 2 only swap the background. Type 3 rebuilds the whole overlay for the new
        // state.
        switch (viewType) {
            case 1:
            case 2:
                // change background
                setBackgroundResource(courseStatus == 3
                        ? AppResources.drawable.lesson_defback_tuanzhang : AppResources.drawable.lesson_defback_other);
                break;
            case 3:
                updateCourseState();
                break;
        }
    }

    private void updateCourseState() {
        // Hides the counter on every role change, live or not.
        updateDots(0);
        if (isLive) {
            maskBottom.setVisibility(View.VISIBLE);
            ongoingImage.setVisibility(View.VISIBLE);
            audienceText.setText(audienceCount + "人上课");
            ((AnimationDrawable) ongoingImage.getDrawable()).start();
            switch (courseStatus) {
                // Status 0 falls through to 1; both hide the course button. Statuses 2 and 3
                // differ only in the button background, gray or green.
                case 0:

                case 1:
                    courseButton.setVisibility(View.GONE);
                    break;
                case 2:
                    courseButton.setVisibility(View.VISIBLE);
                    courseButton.setText(AppResources.string.bt_course_end);
                    courseButton.setBackgroundResource(AppResources.drawable.bt_back_gray_corner);
                    break;
                case 3:
                    courseButton.setVisibility(View.VISIBLE);
                    courseButton.setText(AppResources.string.bt_course_end);
                    courseButton.setBackgroundResource(AppResources.drawable.bt_back_green_corner);
                    break;
            }
        } else {
            // Leaving live resets a non-empty adapter and switches to the off-course background.
            // The button then offers start instead of end.
            setBackgroundResource(AppResources.drawable.liveroom_off_course_bg);
            if(whiteboardAdapter.getCount() > 0){
                whiteboardAdapter.reset();
            }
            maskBottom.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) ongoingImage.getDrawable()).stop();
            ongoingImage.setVisibility(View.GONE);
            audienceText.setText(audienceCount + "人在线");
            switch (courseStatus) {
                case 0:

                case 1:
                    courseButton.setVisibility(View.GONE);
                    break;
                case 2:
                    courseButton.setVisibility(View.VISIBLE);
                    courseButton.setText(AppResources.string.bt_course_start);
                    courseButton.setBackgroundResource(AppResources.drawable.bt_back_gray_corner);
                    break;
                case 3:
                    courseButton.setVisibility(View.VISIBLE);
                    courseButton.setText(AppResources.string.bt_course_start);
                    courseButton.setBackgroundResource(AppResources.drawable.bt_back_green_corner);
                    break;
            }
        }
    }

    public void setTeacherInfo(String focusName, String url, String focusInfo) {
            ImageLoader.getInstance().loadImage(url, photoView);
            // Shown as "info | name".
            teacherInfoText.setText(focusInfo + " | " + focusName);
    }

    public int getPageSelectCount(){
        return pageSelectCount;
    }

    public void setAudienceCount(int count) {
        // Kept for updateCourseState. The label suffix follows isLive, the same way
        // updateCourseState sets it.
        audienceCount = count;
        if (isLive) {
            audienceText.setText(count + "人上课");
        } else {
            audienceText.setText(count + "人在线");
        }
    }

}
