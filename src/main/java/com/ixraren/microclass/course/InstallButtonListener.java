/*
 * Confirm-button handler of the install dialog: it launches the installer for the captured file
 * name through its AppUpdater, then closes that updater's install dialog if one was stored.
 */
package com.ixraren.microclass.course;

import android.view.View;

class InstallButtonListener implements View.OnClickListener {
    final AppUpdater owner;
    private final String apkName;

    InstallButtonListener(final AppUpdater owner, String apkName) {
        this.owner = owner;
        this.apkName = apkName;
    }

    @Override
    public void onClick(View v) {
        owner.installApk(apkName);
        if (owner.installDialog != null) {
            owner.installDialog.dismiss();
        }
    }
}
