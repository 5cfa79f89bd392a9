/*
 * On click, closes the chat activity's menu and then passes the activity and the tag captured at
 * construction to BaseChatActivity.deleteRecord.
 */
package com.ixraren.microclass.activity;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    private final Object tag;
    final BaseChatActivity owner;

    TagClickListener(BaseChatActivity owner_, Object tag_) {
        owner = owner_;
        tag = tag_;
    }

    @Override
    public void onClick(View v) {
        owner.hideMenu();
        BaseChatActivity.deleteRecord(owner, tag);
    }
}
