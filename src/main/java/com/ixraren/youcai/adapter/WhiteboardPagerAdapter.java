/*
 * Pages through whiteboard images in a ViewPager, with one inflated page per board, or a single
 * default page with a reminder when there are no boards. Each page's view is its own key object.
 * pageCount counts live pages, and notifyDataSetChanged copies it into skipCount. getItemPosition
 * then reports that many pages as removed, which forces the pager to recreate them from the
 * current boards.
 */
package com.ixraren.youcai.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.microclass.image.MicroClassImageLoader;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.youcai.R;

import java.util.ArrayList;
import java.util.List;

public class WhiteboardPagerAdapter extends PagerAdapter {

    private List<MCWhiteBoard> boards;
    private MicroClassImageLoader imageLoader;
    private ArrayList<String> imageUrls;

    private int skipCount;
    // Pages instantiated and not yet destroyed.
    private int pageCount;

    public WhiteboardPagerAdapter(List<MCWhiteBoard> boards) {
        super();
        this.boards = boards;
        this.imageLoader = MicroClassImageLoader.getInstance();
        this.imageUrls = new ArrayList<String>();
        this.buildImageUrls();
    }

    /**
     * Appends one local file path per board to imageUrls, in board order.
     */
    protected void buildImageUrls() {
        for (int i = 0; i < boards.size(); i++) {
            MCWhiteBoard board = this.boards.get(i);
            this.imageUrls.add(CourseStorage.getCourseFilePath(board.courseid, board.bg_img, board.img_name));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        this.buildImageUrls();
        // Sets how many pages to rebuild: every page the pager holds. E.g. with 3 pages, the next
        // 3 getItemPosition calls return POSITION_NONE.
        skipCount = pageCount;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        final int size = boards.size();
        // An empty list still yields one page, the default page built in instantiateItem.
        return size <= 0 ? 1 : size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = ResourceUtil.getInflater();
        // Inflated without a parent and added by hand; the view itself is returned as the page
        // key, which isViewFromObject matches by identity.
        View view = inflater.inflate(R.layout.layout_record_whiteboard_item, null);
        container.addView(view);
        pageCount++;
        View remindView = view.findViewById(R.id.whiteboard_reminder);
        // With no boards only position 0 exists (getCount is 1), so that page shows the default
        // image and the reminder.
        if (boards.size() > 0) {
            MCWhiteBoard board = this.boards.get(position);
            this.imageLoader.loadImageWithFallback(board.courseid,
                    board.bg_img, board.img_name, (ImageView)view.findViewById(R.id.image));
            remindView.setVisibility(View.GONE);
        } else {
            this.imageLoader.loadResourceImage(R.drawable.lesson_defback_tuanzhang,
                    (ImageView)view.findViewById(R.id.image));
            remindView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Keeps pageCount equal to the number of pages currently in the container.
        pageCount--;
    }

    // after a data change, report every page as gone once so the pager rebuilds them
    @Override
    public int getItemPosition(Object object) {
        if (skipCount > 0) {
            skipCount--;
            return POSITION_NONE;
        }
        // Once the rebuild count is spent, the base answer, POSITION_UNCHANGED, applies.
        return super.getItemPosition(object);
    }

}
