package com.ixraren.microclass.course;

import android.view.View;

class InstallButtonListener implements View.OnClickListener {
    final AppUpdater owner;
    /**
     * An apk file name, resolved through FileUtil.getPath when installing.
     */
    private final String apkPath;

    InstallButtonListener(final AppUpdater owner, String filePath) {
        this.owner = owner;
        this.apkPath = filePath;
    }

    @Override
    public void onClick(View v) {
        owner.installApk(apkPath);
        if (owner.installDialog != null) {
            owner.installDialog.dismiss();
        }
    }
}
