package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.share.ImagePickIntents;

class GalleryMenuClickListener implements View.OnClickListener {
    final MCGalleryActivity activity;

    GalleryMenuClickListener(MCGalleryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only logged-in users get the save menu; otherwise the login screen is started instead.
        if (TupoApplication.selfInfo.isLoggedIn()) {
            activity.showActionSheet();
        } else {
            activity.startActivity(ImagePickIntents.getLoginIntent(activity,
                    "大图浏览"));
        }
    }

}
