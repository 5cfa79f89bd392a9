/*
 * Click listener that dismisses the PopupWindow it holds; showGuidePopup attaches it so that
 * tapping the guide text closes the popup.
 */
package com.ixraren.xuetuan.share;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {

    private final PopupWindow window;


    PopupDismissListener(PopupWindow window) {
        this.window = window;
    }


    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
