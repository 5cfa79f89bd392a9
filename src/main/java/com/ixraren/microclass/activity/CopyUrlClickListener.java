/*
 * Copy button handler of the video address dialog: it closes the screen's current dialog and puts
 * the captured address on the system clipboard as text.
 */
package com.ixraren.microclass.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyUrlClickListener implements View.OnClickListener {
    final ClassRecordActivity outerActivity;
    private final String shareUrl;

    CopyUrlClickListener(ClassRecordActivity classRecordActivity, String shareUrl) {
        outerActivity = classRecordActivity;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View v) {
        outerActivity.dialog.dismiss();
        ClipboardManager cmb = (ClipboardManager) outerActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(shareUrl);
    }
}
