/*
 * Shows the username error tip when the phone field of a RegisterView loses focus while empty.
 * This listener never hides the tip; PhoneTextWatcher does that.
 */
package com.ixraren.xuetuan.widget.self;

import android.text.TextUtils;
import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final RegisterView registerView;

    PhoneFocusListener(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(registerView.userNameEdit.getText().toString())) {
            registerView.usernameErrorTips.setVisibility(View.VISIBLE);
        }
    }
}
