/*
 * Copies unread counts from the chat database into the owning UnreadStatePrefs when run, writing
 * only entries whose count is above zero. Each key is stored under the owner's user-suffixed name,
 * and entries with a null info or a zero count are skipped without any write.
 */
package com.ixraren.xuetuan.draft;

import com.ixraren.xuetuan.bean.UnreadInfo;
import com.ixraren.xuetuan.db.ChatDatabase;

import java.util.HashMap;

class RefreshUnreadTask implements Runnable {
    final UnreadStatePrefs owner;

    RefreshUnreadTask(UnreadStatePrefs owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HashMap<String, UnreadInfo> unreadInfos = ChatDatabase.getInstance()
                .getUnreadMap();
        for (String key : unreadInfos.keySet()) {
            UnreadInfo info = unreadInfos.get(key);
            if (info != null && info.unreadCount > 0) {
                owner.putInt(key, info.unreadCount);
            }
        }
    }
}
