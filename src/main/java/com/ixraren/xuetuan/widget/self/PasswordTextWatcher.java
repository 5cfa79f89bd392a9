/*
 * Recolors the password field of a RegisterView as it changes. Six or more characters turn it blue
 * and hide the password error tip; fewer turn it dark gray and leave the tip as it is.
 */
package com.ixraren.xuetuan.widget.self;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixraren.microclass.R;
import com.ixraren.xuetuan.share.ResourceUtil;

class PasswordTextWatcher implements TextWatcher {
    final RegisterView registerView;
    private CharSequence lastText;

    PasswordTextWatcher(RegisterView registerView) {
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
        // The length comes from the text onTextChanged stored for this edit. A five-character
        // password stays gray, and typing a sixth character turns it blue.
        if (lastText.length() >= 6) {
            registerView.passwordEdit.setTextColor(ResourceUtil.getColor(R.color.activity_blue));
            registerView.pwdErrorTips.setVisibility(View.GONE);
        } else if (lastText.length() < 6) {
            registerView.passwordEdit.setTextColor(ResourceUtil.getColor(R.color.text_dark_gray));

        }
    }
}
