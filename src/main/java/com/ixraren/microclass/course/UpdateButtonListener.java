/*
 * Handles the accept button of the update dialog. A downloaded package that passes AppUpdater's
 * checks leads to the install dialog, and anything else starts UpdateVersionService to fetch it.
 */
package com.ixraren.microclass.course;

import android.content.Intent;
import android.view.View;

import com.base.util.FileUtil;
import com.ixraren.microclass.service.UpdateVersionService;
import com.ixraren.xuetuan.activity.TupoApplication;

import java.io.File;

class UpdateButtonListener implements View.OnClickListener {
    final AppUpdater owner;

    UpdateButtonListener(final AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String apkName = TupoApplication.userCache.apkName;
        String apkPath = FileUtil.getPath(apkName);
        File apkFile = new File(apkPath);
        // A missing file, or one failing isApkValid such as a download of an older version, falls
        // through to a fresh download.
        if (apkFile.exists() && owner.isApkValid(apkPath)) {
            owner.showInstallDialog(apkName);
        } else {
            Intent intent = new Intent(owner.context, UpdateVersionService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startService(intent);
        }

        // The update dialog is closed on both paths.
        if (owner.updateDialog != null) {
            owner.updateDialog.dismiss();
        }
    }
}
