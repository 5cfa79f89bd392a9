package com.ixraren.microclass.activity;

import android.view.View;

import com.ixraren.microclass.course.PopupMenuHelper;

/**
 * Opens the record menu anchored at the tapped button. The popup is kept in actionDialog.
 */
class MenuClickListener implements View.OnClickListener {
    final ClassRecordActivity outerActivity;

    MenuClickListener(ClassRecordActivity classRecordActivity) {
        outerActivity = classRecordActivity;
    }

    @Override
    public void onClick(View anchorButton) {
        outerActivity.actionDialog = PopupMenuHelper.showRecordMenu(outerActivity, anchorButton,
                outerActivity.descriptionClickListener, outerActivity.saveClickListener,
                outerActivity.shareInfoClickListener, outerActivity.deleteClickListener);
    }
}
