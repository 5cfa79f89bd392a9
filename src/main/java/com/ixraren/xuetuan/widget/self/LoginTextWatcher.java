/*
 * Shows the username clear button of a LoginView while the username field holds any text, and
 * hides it once the field is empty.
 */
package com.ixraren.xuetuan.widget.self;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginTextWatcher implements TextWatcher {
    final LoginView loginView;
    private int selectionEnd;
    private int selectionStart;
    private CharSequence lastText;

    LoginTextWatcher(LoginView loginView) {
        this.loginView = loginView;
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
        selectionStart = loginView.userNameInput.getSelectionStart();
        selectionEnd = loginView.userNameInput.getSelectionEnd();
        // lastText is the text after the edit, stored by onTextChanged. Deleting the last
        // character gives length 0 and hides the button; typing one character gives 1 and shows
        // it.
        if (lastText.length() == 0) {
            loginView.clearButton.setVisibility(View.GONE);
        } else if (lastText.length() > 0) {
            loginView.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
