/*
 * Click listener that dismisses the AlertDialog it was built with, as the report dialog's cancel
 * button does.
 */
package com.ixraren.xuetuan.share;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    private final AlertDialog dialog;


    DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
