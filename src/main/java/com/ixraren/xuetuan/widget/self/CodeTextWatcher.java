/*
 * Recolors the SMS code field of a RegisterView as the user types. A code of exactly six
 * characters turns blue and hides the code error tip, and a shorter one turns dark gray.
 */
package com.ixraren.xuetuan.widget.self;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixraren.microclass.R;
import com.ixraren.xuetuan.share.ResourceUtil;

class CodeTextWatcher implements TextWatcher {
    final RegisterView registerView;
    private CharSequence lastText;

    CodeTextWatcher(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        this.lastText = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // lastText is the text that onTextChanged stored for this same edit, so it is the text
        // after the change. Lengths above six match neither branch and keep the current color and
        // tip.
        if (lastText.length() == 6) {
            registerView.phoneCodeEdit.setTextColor(ResourceUtil.getColor(R.color.activity_blue));
            registerView.phoneCodeErrorTips.setVisibility(View.GONE);
        } else if (lastText.length() < 6) {
            registerView.phoneCodeEdit.setTextColor(ResourceUtil.getColor(R.color.text_dark_gray));

        }
    }
}
