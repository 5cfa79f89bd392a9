/*
 * Handles the choice of a share target in the whiteboard share dialog. Each grid item is a
 * drawable id. Every id except the xuetuan and link icons is mapped through
 * ShareAdapter.PLATFORM_MAP to a platform and shared. The dialog closes on every tap.
 */
package com.ixraren.xuetuan.im;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.adapter.ShareAdapter;
import com.ixraren.xuetuan.share.ShareUtils;

class ShareTargetClickListener implements AdapterView.OnItemClickListener {

    final CourseWhiteboardView whiteboardView;

    ShareTargetClickListener(CourseWhiteboardView instance) {
        whiteboardView = instance;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        Adapter adapter = parent.getAdapter();
        // The adapter's items are Integer drawable ids, so both the cast and the comparison below
        // depend on that.
        int shareTarget = (Integer) adapter.getItem(position);
        if (shareTarget != AppResources.drawable.share_icon_xuetuan
                && shareTarget != AppResources.drawable.share_icon_link) {
            ShareUtils.shareToPlatform(whiteboardView.context,
                    whiteboardView.socialService,
                    ShareAdapter.PLATFORM_MAP.get(shareTarget));
        }
        // Runs for every target, including the two that share nothing here.
        whiteboardView.shareDialog.dismiss();
    }
}
