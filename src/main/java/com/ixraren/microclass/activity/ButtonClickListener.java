/*
 * Closes the chat activity's menu on click and then passes the activity and the tag captured at
 * construction to BaseChatActivity.deleteRecord.
 */
package com.ixraren.microclass.activity;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final BaseChatActivity owner;
    private final Object tag;

    ButtonClickListener(BaseChatActivity owner_, Object tag_) {
        owner = owner_;
        tag = tag_;
    }

    @Override
    public void onClick(View v) {
        owner.hideMenu();
        BaseChatActivity.deleteRecord(owner, tag);
    }
}
