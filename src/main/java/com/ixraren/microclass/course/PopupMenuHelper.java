/*
 * Builds and shows the app's dropdown menus and dialogs: the recording page's title menu, the
 * course list's logout menu, an upload progress dialog and the course name dialogs. Both menus
 * inflate a layout, wrap it in a focusable PopupWindow that outside touches can dismiss, bind the
 * caller's click listeners to its items and show it right-aligned under the anchor view; the
 * window is returned so the caller can dismiss it.
 */
package com.ixraren.microclass.course;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.base.util.ScreenMetrics;
import com.ixraren.microclass.R;
import com.ixraren.microclass.b.CourseNameDialog;
import com.ixraren.microclass.b.UploadProgressDialog;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.xuetuan.share.ResourceUtil;

/**
 * 弹出菜单帮助类
 */
public class PopupMenuHelper {

	/**
	 * 创建课程录制页面长按标题显示的菜单和初始化响应
	 * @param context 页面上下文
	 * @param parent 菜单所依赖的视图
	 * @param editName 编辑名称的回调
	 * @param saveListener 保存的回调
	 * @param shareListener 分享的回调
	 * @param audioListener 音频菜单项的回调
	 * @return 创建好的菜单对象
	 */
	public static PopupWindow showRecordMenu(Context context, View parent, 
			OnClickListener editName, OnClickListener saveListener, 
			OnClickListener shareListener, OnClickListener audioListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View menu = inflater.inflate(R.layout.menu_title_to_record, null);

		// Width comes from a dimension resource; height wraps the menu items. The final true makes
		// the window focusable.
		PopupWindow window = new PopupWindow(menu,
				ResourceUtil.getDimension(R.dimen.record_menu_item_width),
				LayoutParams.WRAP_CONTENT,true);
		
		// A background drawable is set so that touches outside the window and the back key dismiss
		// it; update applies the changed flags to the window.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.update();

		// Each item id must exist in the layout, or findViewById returns null and
		// setOnClickListener throws.
		View menuItem = menu.findViewById(R.id.menu_editname);
		menuItem.setOnClickListener(editName);
		menuItem = menu.findViewById(R.id.menu_save);
		menuItem.setOnClickListener(saveListener);
		menuItem = menu.findViewById(R.id.menu_share);
		menuItem.setOnClickListener(shareListener);
		menuItem = menu.findViewById(R.id.menu_audio);
		menuItem.setOnClickListener(audioListener);

		// The x offset puts the menu's right edge 3dp inside the anchor's right edge: with a 300px
		// menu, a 48px anchor and 3dp = 9px, xoff = -(300 + 9 - 48) = -261, so the right edge
		// lands at anchor left + 39, which is anchor right - 9. The -9dp y offset lifts the menu
		// to overlap the anchor's bottom.
		window.showAsDropDown(parent,-(window.getWidth() + ScreenMetrics.dpToPx(3) - parent.getWidth()),ScreenMetrics.dpToPx(-9));

		return window;
	}

	/**
	 * 创建课程列表页面点击右上角显示的菜单和初始化点击响应
	 * @param context 页面上下文
	 * @param parent 菜单所依赖的视图
	 * @param logout 注销的回调
	 * @return 创建好的菜单对象
	 */
	public static PopupWindow showCourseListMenu(Context context, 
			View parent, OnClickListener logout) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View menu = inflater.inflate(R.layout.menu_title_to_courselist, null);

		// Fixed 150dp width, so the offset below aligns it the same way as the record menu.
		PopupWindow window = new PopupWindow(menu, ScreenMetrics.dpToPx(150), LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.update();

		View menuItem = menu.findViewById(R.id.menu_logout);
		menuItem.setOnClickListener(logout);

		window.showAsDropDown(parent,-(window.getWidth() + ScreenMetrics.dpToPx(3) - parent.getWidth()),ScreenMetrics.dpToPx(-9));

		return window;
	}

	/**
	 * 显示上传进度对话框
	 * @param context 页面上下文
	 * @param total 要上传的文件个数
	 * @return 上传进度对话框
	 */
	public static UploadProgressDialog showLoadingDialog(Context context, int total) {
		UploadProgressDialog loading = new UploadProgressDialog(context);
		// Touches outside do not dismiss the dialog while an upload runs; setTotal is called after
		// show.
		loading.setCanceledOnTouchOutside(false);
		loading.show();
		loading.setTotal(total);
		return loading;
	}
	/**
	 * 显示课程名称的对话框
	 * @param context 页面上下文
	 * @return 课程录制名称和描述对话框
	 */
	public static CourseNameDialog showKnowledgeDialog(Context context, String name,
		String description, Node node, CourseNameDialog.CourseNameDialogListener listener) {
		// Variant that prefills a description as well as the name.
		return CourseNameDialog.createWithDescription(context, name, description, node, listener);
	}
	public static CourseNameDialog showKnowledgeDialogByTitle(Context context, String title,
		Node node, CourseNameDialog.CourseNameDialogListener listener){
		// Variant built from a title only, with no description.
		return CourseNameDialog.create(context, title, node, listener);
	}
}
