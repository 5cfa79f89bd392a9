/*
 * A full-screen image gallery. It reads image paths, the start index and flags from the intent,
 * shows each image as a zoomable page in a ViewPager, and returns the save count, plus savedUrls
 * in edit mode, from finish(). Outside edit mode with more than one image, the adapter adds a wrap
 * page at each end and onPageSelected jumps off it, so swiping loops. Pages load through Fresco,
 * and FinalImageListener reloads oversized images with ResizeOptions. A long press, or the menu
 * button for a logged-in user, opens a one-item action sheet whose save entry loads the current
 * bitmap and saves it through GalleryBitmapCallback.
 */
package com.ixraren.microclass.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.Log;
import com.base.util.FileUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.share.BitmapUtils;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.xuetuan.widget.fresco.MultiTouchViewPager;
import com.ixraren.xuetuan.widget.fresco.ZoomableImageView;
import com.ixraren.xuetuan.widget.self.ActionSheetDialog;

import java.util.ArrayList;

public class MCGalleryActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
        ActionSheetDialog.OnActionSheetItemClickListener {

    /**
     * Width or height at or above which FinalImageListener scales an image down and reloads it.
     */
    static final int MAX_IMAGE_SIZE = 4096;
    private MultiTouchViewPager pager;
    private ImageView menuView;
    private ArrayList<String> imageUrls;
    private ArrayList<String> savedUrls;
    /**
     * Zero-based index of the image shown first, taken from the "cur_Index" extra, which defaults
     * to 0.
     */
    private int currentIndex;
    private TextView pageIndexView;
    private boolean editMode;// 是否编辑模式
    private GalleryPagerAdapter galleryAdapter;
    /**
     * Incremented once for each save entry that loadBitmap returns from without throwing, and
     * returned as "count".
     */
    private int savedCount;
    private View.OnClickListener menuClickListener = new GalleryMenuClickListener(this);
    private ImageView rotateView;
    private View.OnClickListener rotateClickListener = new OrientationClickListener(this);
    /**
     * Built on first use in showActionSheet and then reused.
     */
    private ActionSheetDialog actionSheet;

    /**
     * When true, each URL is a local file path; when false, the cached copy is tried before the
     * network URL.
     */
    private boolean isLocal;//是否是本地图片url
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_gallery);

        savedUrls = new ArrayList<String>();
        pager = (MultiTouchViewPager) findViewById(AppResources.id.pager);
        pageIndexView = (TextView) findViewById(AppResources.id.page_index);
        menuView = (ImageView) findViewById(AppResources.id.menu_view);
        rotateView = (ImageView) findViewById(AppResources.id.rotate);
        // Must run after the views are found, because it sets their visibility and click
        // listeners.
        loadIntentExtras(getIntent());
        setTheme(AppResources.style.ActionSheetStyleIOS7);
    }


    /**
     * 分析intent 参数
     *
     * @param intent
     */
    private void loadIntentExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        currentIndex = bundle.getInt("cur_Index");
        imageUrls = bundle.getStringArrayList("image_url");
        editMode = bundle.getBoolean("edit_image", false);
        // The caller can force an orientation; otherwise it follows the sensor.
        setRequestedOrientation(bundle.getInt("screen_orientation",
                ActivityInfo.SCREEN_ORIENTATION_SENSOR));
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(menuClickListener);
        rotateView.setVisibility(View.VISIBLE);
        rotateView.setOnClickListener(rotateClickListener);
        isLocal = bundle.getBoolean("is_local",true);
        galleryAdapter = new GalleryPagerAdapter();
        pager.setAdapter(galleryAdapter);
        if (imageUrls != null && imageUrls.size() > 0) {
            pageIndexView.setText((currentIndex + 1) + "/" + imageUrls.size());
            // Outside edit mode, page 0 is a wrap page, so image i sits on page i + 1. For
            // example, currentIndex 2 opens page 3, which toRealPosition maps back to image 2.
            pager.setCurrentItem(editMode ? currentIndex : currentIndex + 1);
        } else {
            // With no images there is nothing to show, so the gallery closes at once.
            this.finish();
        }
        // registers this activity as the page change listener
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Only edit mode returns the URL list; every exit returns the save count with RESULT_OK.
        if (editMode) {
            intent.putStringArrayListExtra("image_url", savedUrls);
        }
        intent.putExtra("count", savedCount);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    public void showActionSheet() {
        if (actionSheet == null) {
            actionSheet = new ActionSheetDialog(this);
            actionSheet.setCancelText("取消");
            actionSheet.setButtons(new String[]{"保存到手机"});
            actionSheet.setOnItemClickListener(this);
            actionSheet.setCancelOnOverlayClick(true);
        }
        actionSheet.display();
    }

    public class GalleryPagerAdapter extends PagerAdapter {
        private int pendingRefreshCount = 0;
        private ViewGroup currentContainer;

        // page count; two extra pages wrap around when browsing several images
        @Override
        public int getCount() {
            // Example: three images give five pages, laid out as image 2, images 0 to 2, then
            // image 0. A single image, or edit mode, gets no wrap pages.
            return imageUrls.size() == 1 || editMode ? imageUrls.size()
                    : imageUrls.size() + 2;
        }

        // whether the page view belongs to the given key object
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // removes the page view from the container
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // remembers the container of the primary page
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentContainer = container;
        }

        /** 数据变化后, 调用view的刷新函数 */
        @Override
        public int getItemPosition(Object object) {
            // After notifyDataSetChanged(), the next getCount() lookups report position none so every page is rebuilt; once
            // the count reaches 0, the base answer applies.
            int ret;
            if (pendingRefreshCount > 0) {
                pendingRefreshCount--;
                ret = POSITION_NONE; // the page is recreated
            } else {
                ret = super.getItemPosition(object);
            }
            return ret;
        }

        // data set changed
        @Override
        public void notifyDataSetChanged() {
            // Every page position reports POSITION_NONE for the next getCount() lookups, which
            // forces the pager to rebuild every page.
            pendingRefreshCount = getCount();
            if (currentContainer != null) {
                View currentView = currentContainer
                        .getChildAt(getCount() > 1 ? 1 : 0);
                if (currentView != null) {
                    currentView.invalidate();
                }
            }
            super.notifyDataSetChanged();
        }

        // creates the page for the given position
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition;
            if (editMode) {
                realPosition = position;
            } else {
                // Maps the wrap pages onto the last and first images, so each page gets a valid
                // index into imageUrls.
                realPosition = toRealPosition(position);
            }

            ZoomableImageView view = new ZoomableImageView(MCGalleryActivity.this);
            // A new page loads with no resize; FinalImageListener reloads it smaller if the image
            // is too large.
            loadImage(realPosition, view, null);
            try {
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                Log.error("初始化图片view失败");
                e.printStackTrace();
            }
            view.setOnViewTapListener(new GalleryViewTapListener(this));
            view.setOnLongClickListener(new GalleryLongClickListener(this));
            return view;
        }

        MCGalleryActivity getActivity() {
            return MCGalleryActivity.this;
        }
    }

    /**
     * Subtracts the leading wrap page, matching the page layout in getCount().
     */
    private int getCurrentImageIndex() {
        return imageUrls.size() == 1 || editMode ? pager.getCurrentItem()
                : pager.getCurrentItem() - 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 51: {
                if (resultCode == 200) {
                    finish();
                }
                break;
            }
        }
    }

    // page scrolled
    @Override
    public void onPageScrolled(int position, float percent, int pixel) {

    }

    // page selected: jumps over the wrap-around pages and updates the index text
    @Override
    public void onPageSelected(int position) {
        // Example with three images: selecting page 0 silently jumps to page 3, which shows the
        // same last image. Selecting page 4 jumps to page 1, which shows the first image. The
        // index text then uses the real position.
        if (!editMode) {
            if (position == 0) {
                pager.setCurrentItem(imageUrls.size(), false);
            } else if (position == imageUrls.size() + 1) {
                pager.setCurrentItem(1, false);
            }
            position = toRealPosition(position);
        }
        if (imageUrls != null && imageUrls.size() > 0) {
            pageIndexView
                    .setText((position + 1) + "/" + imageUrls.size());
        }
    }

    private int toRealPosition(int position) {
        // Example with three images: page 0 gives 2, page 4 gives 0, and pages 1 to 3 give 0 to 2.
        return position == 0 ? imageUrls.size() - 1 : (position == imageUrls
                .size() + 1 ? 0 : position - 1);
    }

    // page scroll state changed
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(int index) {
        switch (index) {
            // The sheet has only the one save button, so index 0 is the only case.
            case 0: {//保存到手机
                try {
                    // getCurrentImageIndex removes the wrap-page offset before the URL is looked
                    // up.
                    BitmapUtils.loadBitmap(imageUrls.get(getCurrentImageIndex()),
                            this, new GalleryBitmapCallback(this));
                    // Counted and shown only when saveImage did not throw.
                    savedCount++;
                    ToastUtil.show("已经保存到相册！");
                } catch (Exception e) {
                    ToastUtil.show("保存失败！");
                    if (TupoApplication.DEBUG) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    void loadImage(int position, ZoomableImageView view,
                           ResizeOptions options) {
        ImageRequest[] requests;
        if (isLocal) {
            requests = new ImageRequest[]{ImageRequestBuilder
                    .newBuilderWithSource(
                            Uri.parse("file://" + imageUrls.get(position)))
                    .setResizeOptions(options).build()};
        } else {
            // Remote images first try the cached copy at FileUtil.getCachePath, then the URL
            // itself; Fresco shows the first request that is available.
            requests = new ImageRequest[2];
            requests[0] = ImageRequestBuilder
                    .newBuilderWithSource(
                            Uri.parse("file://"
                                    + FileUtil.getCachePath(imageUrls
                                    .get(position))))
                    .setResizeOptions(options).build();
            // An empty URL leaves the second slot null, so only the cache path is requested.
            if (!TextUtils.isEmpty(imageUrls.get(position))) {
                requests[1] = ImageRequestBuilder
                        .newBuilderWithSource(
                                Uri.parse(imageUrls.get(position)))
                        .setResizeOptions(options).build();
            }
        }

        PipelineDraweeControllerBuilder builder = Fresco
                .newDraweeControllerBuilder();
        builder.setFirstAvailableImageRequests(requests);
        // Passing the old controller lets Fresco reuse it for this view instead of building one
        // from scratch.
        builder.setOldController(view.getController());
        // The listener keeps the position and view, so a resize reload goes back to the same page.
        builder.setControllerListener(new FinalImageListener(this, position, view));
        view.setController(builder.build());
    }

    /**
     * 新的 intent到达
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the URL list and flags, and notifyDataSetChanged then forces every
        // existing page to be rebuilt.
        loadIntentExtras(intent);
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Point point = ResourceUtil.getScreenSize(this);
        // After a configuration change, the requested orientation is locked to whichever shape the
        // screen has, so it no longer follows the sensor.
        if (point.x > point.y) {    // 如果宽度大于高度, 当前屏幕为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
