/*
 * Updates the phone field of a RegisterView and its send-code button from the text length after
 * each edit. The send-code button becomes clickable only at exactly eleven characters. The delete
 * button and the username error tip also follow the length.
 */
package com.ixraren.xuetuan.widget.self;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixraren.microclass.R;
import com.ixraren.xuetuan.share.ResourceUtil;

class PhoneTextWatcher implements TextWatcher {
    final RegisterView registerView;
    private CharSequence lastText;
    private int selectionEnd;
    private int selectionStart;

    PhoneTextWatcher(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        lastText = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = registerView.userNameEdit.getSelectionStart();
        selectionEnd = registerView.userNameEdit.getSelectionEnd();
        // An empty field hides the delete button and clears and hides the error tip.
        if (lastText.length() == 0) {
            registerView.deleteButton.setVisibility(View.GONE);
            registerView.usernameErrorTips.setText("");
            registerView.usernameErrorTips.setVisibility(View.GONE);
        } else if (lastText.length() == 11) {
            registerView.userNameEdit.setTextColor(ResourceUtil.getColor(R.color.white));
            registerView.sendPhoneCodeButton.setBackgroundResource(R.drawable.back_white_corner_radius_16);
            registerView.sendPhoneCodeButton.setClickable(true);
        } else if (lastText.length() > 0 && lastText.length() < 11) {
            registerView.deleteButton.setVisibility(View.VISIBLE);
            registerView.userNameEdit.setTextColor(ResourceUtil.getColor(R.color.text_translucent_white));
            registerView.sendPhoneCodeButton.setBackgroundResource(R.drawable.back_white_translucent_corner_radius_16);
            registerView.sendPhoneCodeButton.setClickable(false);
            registerView.usernameErrorTips.setText("");
            registerView.usernameErrorTips.setVisibility(View.GONE);
        }
    }
}
