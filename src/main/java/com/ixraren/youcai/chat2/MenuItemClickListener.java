/*
 * Acts on a pick from the chat message menu. It closes the dialog first, then compares the picked
 * label with the localized strings to choose copy, reorder, delete or save. Because of this, a
 * menu built from any subset of those strings works in any order. Each instance carries the menu's
 * text, used as clipboard text or as the image url, and the long-pressed item's tag as the delete
 * target.
 */
package com.ixraren.youcai.chat2;

import android.view.View;
import android.widget.AdapterView;

import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.youcai.R;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final ChatMessageActionHandler owner;

    private final String[] menuItems;

    private final String text;
    private final Object target;

    MenuItemClickListener(ChatMessageActionHandler owner, String[] menuItems, String text, Object target) {
        this.owner = owner;
        this.menuItems = menuItems;
        this.text = text;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.dismissMenuDialog();
        // A label that matches none of the four does nothing beyond closing the dialog.
        if (owner.resources.getString(R.string.popup_copy_text).equals(menuItems[position])) {
            ResourceUtil.copyToClipboard(owner.context, text);
            ToastUtil.show(R.string.toast_copy_text);
        } else if (owner.resources.getString(R.string.reorder).equals(menuItems[position])) {
            owner.onReorder();
        } else if (owner.resources.getString(R.string.popup_delete).equals(menuItems[position])) {
            owner.onDelete(target);
        } else if (owner.resources.getString(R.string.popup_save_image).equals(menuItems[position])) {
            owner.saveToAlbum(text);
        }
    }
}
