/*
 * Builds, shows and returns dialogs and popup windows made from app layout resources, and wires
 * caller-supplied click listeners into their views. The dialog helpers create an AlertDialog or
 * Dialog, call show, then set or look up content in its window. The popup helpers inflate a
 * layout, configure a focusable PopupWindow that closes on outside touches, fill in texts and
 * listeners, and position it with showAsDropDown relative to an anchor view. Callers keep the
 * returned instance to dismiss it later; StringArrayAdapter backs the simple list dialog.
 */
package com.ixraren.xuetuan.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.ScreenMetrics;
import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.adapter.CommonIssueAdapter;
import com.ixraren.xuetuan.adapter.ImagePagerAdapter;
import com.ixraren.xuetuan.widget.self.MenuTitleView;

import java.util.ArrayList;

public class DialogUtils {


    /**
     * 显示列表
     */
    public static AlertDialog showListDialog(Context context, String[] titles,
                    AdapterView.OnItemClickListener listener) {
        AlertDialog dialog = null;

        dialog = new AlertDialog.Builder(context).create();
        // show must run before setContentView on the window, because AlertDialog installs its own
        // content when first shown and would replace a view set earlier.
        dialog.show();

        ListView listView = (ListView) ResourceUtil.getInflater().inflate(AppResources.layout.layout_list, null);
        listView.setAdapter(new StringArrayAdapter(AppResources.layout.item_list_course_dialog, titles));
        listView.setOnItemClickListener(listener);
        // The list fills the width minus 20dp margins on both sides and wraps its height.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ScreenMetrics.dpToPx(20);
        lp.rightMargin = lp.leftMargin;
        dialog.getWindow().setContentView(listView, lp);

        return dialog;
    }


    /**
     * 显示Pair列表
     */
    public static AlertDialog showPairListDialog(Context context, String title, ArrayList<Pair<String, String>> valuesList,
                    OnValuesSelectedListener listener) {
        AlertDialog dialog = null;

        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(AppResources.layout.dialog_list);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // Lists longer than six entries get a fixed 400dp window height, so the list scrolls
        // inside it instead of growing the dialog; shorter lists keep the default height.
        if (valuesList.size() > 6) {
            lp.height = ScreenMetrics.dpToPx(400);
        }
        dialog.getWindow().setAttributes(lp);

        TextView titleView = (TextView) dialog.getWindow().findViewById(AppResources.id.title);
        titleView.setText(title);
        ListView list = (ListView) dialog.getWindow().findViewById(AppResources.id.list);
        // The selection listener is handed to the adapter; the ListView itself gets no item click
        // listener here.
        CommonIssueAdapter adapter = new CommonIssueAdapter(valuesList, listener);
        list.setAdapter(adapter);

        return dialog;
    }

    /**
     * 显示修改密码
     */
    public static Dialog showNewPasswordDialog(Context context, View.OnClickListener listener) {
        Dialog dialog;

        dialog = new Dialog(context);
        // The no-title feature is requested before any content is set, as Android requires window
        // features to be requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(AppResources.layout.dialog_newpwd);
        // Only the save button is wired to the listener, and the dialog is shown once its content
        // is in place.
        dialog.getWindow().findViewById(AppResources.id.savepwd).setOnClickListener(listener);
        dialog.show();

        return dialog;
    }

    /**
     * 显示图片对话框
     */
    public static Dialog showImagePagerDialog(Context context, ArrayList<String> images) {
        AlertDialog dialog = null;

        dialog = new AlertDialog.Builder(context).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        ViewPager viewPager = new ViewPager(context);
        ImagePagerAdapter adapter = new ImagePagerAdapter(context, images);
        viewPager.setAdapter(adapter);
        // The pager starts at index images.size() * 100, e.g. 300 for three images, which is a
        // multiple of the image count; an empty list starts at 0.
        viewPager.setCurrentItem(images.size() * 100);
        dialog.getWindow().setContentView(viewPager);

        return dialog;
    }

    /**
     * 显示提示气泡
     */
    public static PopupWindow showTipsPopup(Context context, View anchorView, int type,
                    View.OnClickListener actionListener) {
        // These fixed sizes drive the placement below: the horizontal offset centres a 78dp-wide
        // area on the anchor, and the vertical one lifts the popup above it.
        int popDownX = ScreenMetrics.dpToPx(78);
        int popDownY = ScreenMetrics.dpToPx(33);
        View view = View.inflate(context, AppResources.layout.dialog_pop_tips, null);
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside-touchable so that touching outside
        // the popup dismisses it; every popup helper here repeats this block.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        TextView action = (TextView) pop.getContentView().findViewById(AppResources.id.action);
        // The string resource id is stored as the tag as well as shown as text, so a shared click
        // listener can tell which action was tapped through getTag().
        action.setTag(type);
        action.setText(type);
        action.setOnClickListener(actionListener);
        // showAsDropDown measures from the anchor's bottom-left corner. For a 200px by 60px
        // anchor, if dpToPx(78) gives 156 and dpToPx(33) gives 66, then x = 100 - 78 = 22 and y =
        // -(60 + 66) = -126, which puts the popup's top 66px above the anchor's top.
        pop.showAsDropDown(anchorView, anchorView.getWidth() / 2 - popDownX / 2, -(anchorView.getHeight() + popDownY));

        return pop;
    }

    /**
     * 显示菜单
     */
    public static PopupWindow showTitleMenu(Context context, View anchorView, View.OnClickListener shareListener,
                    View.OnClickListener reshareListener, View.OnClickListener editListener,
                    View.OnClickListener addMemberListener, View.OnClickListener quitTuanListener,
                    View.OnClickListener dissolveTuanListener, View.OnClickListener turnCourseListener, boolean showTuanZhangOnly,
                    boolean menuOptions, boolean classStatus, int signUpStatus, int role, int state) {
        int popUpX = ScreenMetrics.dpToPx(12);
        int popDownY = ScreenMetrics.dpToPx(3);
        View view = LayoutInflater.from(context).inflate(AppResources.layout.dialog_title_menu, null);
        // The width comes from a dimension resource instead of WRAP_CONTENT, so pop.getWidth()
        // returns that fixed width when the offset is computed.
        PopupWindow pop = new PopupWindow(view, ResourceUtil.getDimension(AppResources.dimen.menu_title_item_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        MenuTitleView menu = (MenuTitleView) pop.getContentView().findViewById(AppResources.id.menu_view);
        menu.setShowTuanZhangOnlyText(showTuanZhangOnly);
        menu.setMenuOptions(menuOptions);
        menu.setClassStatus(classStatus);
        menu.setSignUpStatus(signUpStatus);
        menu.updateQuitXuetuanVisibility(role, state);
        menu.setClickListeners(shareListener, reshareListener, editListener, addMemberListener, quitTuanListener,
                        dissolveTuanListener, turnCourseListener);
        // With x = anchorWidth - popupWidth - 12dp, the popup's right edge sits 12dp inside the
        // anchor's right edge, and the popup hangs 3dp below the anchor. For example, a 96px
        // anchor, a 300px popup and 24px for 12dp give x = -(300 + 24 - 96) = -228.
        pop.showAsDropDown(anchorView, -(pop.getWidth() + popUpX - anchorView.getWidth()), popDownY);

        return pop;
    }

    /**
     * 显示名片与屏蔽菜单
     */
    public static PopupWindow showP2pMenu(Context context, View anchorView, View.OnClickListener addCardListener,
                    View.OnClickListener shieldListener, View.OnClickListener shieldCancelListener, boolean isShield) {
        int popUpX = ScreenMetrics.dpToPx(12);
        int popDownY = ScreenMetrics.dpToPx(3);
        View view = LayoutInflater.from(context).inflate(AppResources.layout.dialog_title_menu_p2p, null);
        PopupWindow pop = new PopupWindow(view, ResourceUtil.getDimension(AppResources.dimen.menu_title_item_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();

        pop.getContentView().findViewById(AppResources.id.menu_card).setOnClickListener(addCardListener);
        View menuShield = pop.getContentView().findViewById(AppResources.id.menu_shield);
        View menuShieldCancel = pop.getContentView().findViewById(AppResources.id.menu_shield_cancel);
        // isShield decides which one of the shield and cancel-shield items stays visible, and only
        // that item gets a listener.
        if (isShield) {
            menuShield.setVisibility(View.GONE);
            menuShieldCancel.setOnClickListener(shieldCancelListener);
        } else {
            menuShield.setOnClickListener(shieldListener);
            menuShieldCancel.setVisibility(View.GONE);
        }

        pop.showAsDropDown(anchorView, -(pop.getWidth() + popUpX - anchorView.getWidth()), popDownY);

        return pop;
    }

    // args 依次为控件 id 与其点击监听，成对出现
    public static PopupWindow showPopupWithButtons(Context context, View anchorView,
                    int layoutId, Object... args) {
        final PopupWindow pop;
        int offsetY = ScreenMetrics.dpToPx(-10);
        View view = LayoutInflater.from(context).inflate(layoutId, null);

        pop = new PopupWindow(view, ResourceUtil.getDimension(AppResources.dimen.menu_title_item_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        // args must alternate an Integer view id and an OnClickListener. An odd count throws
        // ArrayIndexOutOfBoundsException at args[i + 1], and wrong types throw ClassCastException.
        // Each named view is made visible, so views not listed keep the visibility their layout
        // gives them.
        for (int i = 0; i < args.length; i += 2) {
            int resId = (Integer) args[i];
            View.OnClickListener l = (View.OnClickListener) args[i + 1];
            View t = pop.getContentView().findViewById(resId);
            t.setOnClickListener(l);
            t.setVisibility(View.VISIBLE);
        }
        // The right edge sits 13dp inside the anchor's right edge, and the negative 10dp y offset
        // overlaps the anchor's bottom.
        pop.showAsDropDown(anchorView, -(pop.getWidth() + ScreenMetrics.dpToPx(13) - anchorView.getWidth()), offsetY);

        return pop;
    }
    
    /**
     * 显示单个提示气泡
     */
    public static PopupWindow showSingleTipsPopup(Context context, View anchorView, int text,
                    View.OnClickListener actionListener, int offsetX, int offsetY) {       
        // Delegates with no extra vertical offset.
        return showSingleTipsPopupWithOffset(context, anchorView, text, actionListener, offsetX, offsetY, 0);
    }
    
    /**
     * 显示单个提示气泡
     */
    public static PopupWindow showSingleTipsPopupWithOffset(Context context, View anchorView, int text,
                    View.OnClickListener actionListener, int offsetX, int offsetY, int additionalOffsetY) {
        // offsetX and offsetY are given in dp and converted here, while additionalOffsetY is added
        // as raw pixels to lift the popup further.
        int popDownX = ScreenMetrics.dpToPx(offsetX);
        int popDownY = ScreenMetrics.dpToPx(offsetY);
        View view = LayoutInflater.from(context).inflate(AppResources.layout.dialog_pop_tips1, null);
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        TextView action = (TextView) pop.getContentView().findViewById(AppResources.id.action_single);
        action.setTag(text);
        action.setText(text);
        action.setOnClickListener(actionListener);
        pop.showAsDropDown(anchorView, anchorView.getWidth() / 2 - popDownX / 2, -(anchorView.getHeight() + popDownY + additionalOffsetY));
        
        return pop;
    }
    
    /**
     * 显示多提示气泡
     */
    public static PopupWindow showDualTipsPopup(LayoutInflater inflater, View anchorView,
                    int left, int right, View.OnClickListener leftListener, View.OnClickListener rightListener, 
                    int offsetX, int offsetY) {
        // Delegates with no extra vertical offset.
        return showDualTipsPopupWithOffset(inflater, anchorView, left, right, leftListener, rightListener, offsetX, offsetY, 0);
    }
    
    /**
     * 显示多提示气泡
     */
    public static PopupWindow showDualTipsPopupWithOffset(LayoutInflater inflater, View anchorView,
                    int left, int right, View.OnClickListener leftListener, View.OnClickListener rightListener, 
                    int offsetX, int offsetY, int additionalOffsetY) {
        // Placement follows the single-tip popup, and each of the two actions is tagged with its
        // own string id so one listener could tell them apart.
        int popDownX = ScreenMetrics.dpToPx(offsetX);
        int popDownY = ScreenMetrics.dpToPx(offsetY);
        View view = inflater.inflate(AppResources.layout.dialog_pop_tips2, null);
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        TextView leftAction = (TextView) pop.getContentView().findViewById(AppResources.id.action_left);
        leftAction.setTag(left);
        leftAction.setText(left);
        leftAction.setOnClickListener(leftListener);
        TextView rightAction = (TextView) pop.getContentView().findViewById(AppResources.id.action_right);
        rightAction.setTag(right);
        rightAction.setText(right);
        rightAction.setOnClickListener(rightListener);
        pop.showAsDropDown(anchorView, anchorView.getWidth() / 2 - popDownX / 2, -(anchorView.getHeight() + popDownY + additionalOffsetY));
        
        return pop;
    }
    
    /**
     * 显示3个提示气泡
     */
    public static PopupWindow showTriTipsPopup(LayoutInflater inflater, View anchorView,
                    int left, int center, int right, View.OnClickListener leftListener, 
                    View.OnClickListener centerListener, View.OnClickListener rightListener,
                    int offsetX, int offsetY) {   
        // Unlike the single and dual variants there is no additionalOffsetY; placement uses the
        // same centring formula with the caller's dp values.
        int popDownX = ScreenMetrics.dpToPx(offsetX);
        int popDownY = ScreenMetrics.dpToPx(offsetY);
        View view = inflater.inflate(AppResources.layout.dialog_pop_tips3, null);
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        
        TextView leftAction = (TextView) pop.getContentView().findViewById(AppResources.id.action_tri_left);
        leftAction.setTag(left);
        leftAction.setText(left);
        leftAction.setOnClickListener(leftListener);
        TextView centerAction = (TextView) pop.getContentView().findViewById(AppResources.id.action_tri_center);
        centerAction.setTag(center);
        centerAction.setText(center);
        centerAction.setOnClickListener(centerListener);
        TextView rightAction = (TextView) pop.getContentView().findViewById(AppResources.id.action_tri_right);
        rightAction.setTag(right);
        rightAction.setText(right);
        rightAction.setOnClickListener(rightListener);
        pop.showAsDropDown(anchorView, anchorView.getWidth() / 2 - popDownX / 2, -(anchorView.getHeight() + popDownY));
        
        return pop;
    }
    
    /**
     * 显示操作气泡
     */
    public static PopupWindow showGuidePopup(Context context, View anchorView, int image, int text, int offsetX, int offsetY) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.dialog_guide, null);
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        pop.setAnimationStyle(AppResources.style.popwindow_anim_style);
        TextView tips = (TextView) pop.getContentView().findViewById(AppResources.id.guide_text);
        tips.setText(text);
        // The image resource becomes the text view's background, and tapping it dismisses the
        // popup through PopupDismissListener.
        tips.setBackgroundResource(image);
        tips.setOnClickListener(new PopupDismissListener(pop));
        // These offsets are passed straight through as pixels, unlike the tip popups, which
        // convert dp first.
        pop.showAsDropDown(anchorView, offsetX, offsetY);

        return pop;
    }

    /**
     * 获取当前手机状态栏高度
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the framework dimen is absent, and the height then stays 0.
        int resourceId = ResourceUtil.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = ResourceUtil.getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * 显示举报对话框
     */
    public static AlertDialog showReportDialog(Context context, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();

        RelativeLayout reportLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                        AppResources.layout.dialog_report, null);
        TextView type0 = (TextView) reportLayout.findViewById(AppResources.id.type0);
        TextView type1 = (TextView) reportLayout.findViewById(AppResources.id.type1);
        TextView type2 = (TextView) reportLayout.findViewById(AppResources.id.type2);
        TextView type3 = (TextView) reportLayout.findViewById(AppResources.id.type3);
        TextView type4 = (TextView) reportLayout.findViewById(AppResources.id.type4);
        TextView type5 = (TextView) reportLayout.findViewById(AppResources.id.type5);
        TextView type6 = (TextView) reportLayout.findViewById(AppResources.id.type6);
        TextView cancelView = (TextView) reportLayout.findViewById(AppResources.id.cancle);
        type0.setOnClickListener(listener);
        type1.setOnClickListener(listener);
        type2.setOnClickListener(listener);
        type3.setOnClickListener(listener);
        type4.setOnClickListener(listener);
        type5.setOnClickListener(listener);
        type6.setOnClickListener(listener);
        // Cancel dismisses the dialog. The seven report types share one listener, which receives
        // the clicked view to tell them apart.
        cancelView.setOnClickListener(new DialogDismissListener(dialog));
        // Content is set after show for the same reason as in showListDialog.
        dialog.show();
        dialog.getWindow().setContentView(reportLayout);

        return dialog;
    }


    /**
     * Adapter over a fixed String array. Each row inflates layoutId, which must contain a TextView
     * with the id text.
     */
    public static class StringArrayAdapter extends BaseAdapter {

        private int layoutId;

        private String[] values;


        public StringArrayAdapter(int layoutId, String[] values) {
            this.layoutId = layoutId;
            this.values = values;
        }


        @Override
        public int getCount() {
            return values.length;
        }


        @Override
        public Object getItem(int position) {
            return values[position];
        }


        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and only the text is rebound.
            if (convertView == null) {
                convertView = ResourceUtil.getInflater().inflate(layoutId, parent, false);
            }

            ((TextView) convertView.findViewById(AppResources.id.text)).setText(values[position]);

            return convertView;
        }

    }

    public interface OnValuesSelectedListener {
        public void onValuesSelected(String value1, String value2);
    }

    public interface OnDialogActionListener {
        public void onConfirm();

        public void onCancel();
    }
}
