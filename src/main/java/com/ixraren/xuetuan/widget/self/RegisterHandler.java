/*
 * Applies countdown updates to the SMS code button of a RegisterView. The no-argument Handler
 * constructor binds it to the Looper of the thread that creates it, so the button is changed on
 * that thread.
 */
package com.ixraren.xuetuan.widget.self;

import android.os.Handler;
import android.os.Message;

import com.ixraren.microclass.R;

class RegisterHandler extends Handler {
    final RegisterView registerView;

    RegisterHandler(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void handleMessage(Message msg) {
        // MSG_TICK prefixes the wait text with arg1. MSG_FINISH ends the countdown, clears codeSending
        // and makes the button clickable again.
        switch (msg.what) {
            case RegisterView.MSG_TICK:
                // With arg1 of 42, the button reads "42" followed by the wait string resource.
                registerView.sendPhoneCodeButton.setText(msg.arg1 + registerView.getResources().getString(R.string.signup_get_sms_code_wait));
                break;
            case RegisterView.MSG_FINISH:
                registerView.codeSending = false;
                registerView.sendPhoneCodeButton.setClickable(true);
                registerView.sendPhoneCodeButton.setText(R.string.signup_get_sms_code);
                break;
            default:
                break;

        }
    }
}
