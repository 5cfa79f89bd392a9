/*
 * Applies a drag-and-drop reorder in the chat list by giving the moved record a timestamp beside
 * its drop target. It then rebuilds the activity's recordMap in the new order, under that map's
 * lock, before refreshing the adapter and notifying the activity.
 */
package com.ixraren.microclass.activity;

import com.mobeta.android.dslv.DragSortListView;
import com.ixraren.xuetuan.bean.ChatRecord;

import java.util.ArrayList;

class ReorderListener implements DragSortListView.DropListener {

	final BaseChatActivity activity;

	ReorderListener(BaseChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to) {
		if (from == to) {
			return;
		}
		synchronized (activity.recordMap) {
			ArrayList<ChatRecord> list = new ArrayList<ChatRecord>(activity.recordMap.values());
			long time = list.get(to).timestamp;
			// 拖拽的差值，用以更新时间
			long gap;
			// The gap measures the free time beside the target on the side the record lands. For
			// example, moving from 2 to 5 with target time 500 and next record 510 gives a gap of
			// 10, so the record gets 501.
			if (to == 0) {
				gap = time;
			} else if (to == list.size() - 1) {
				gap = Integer.MAX_VALUE;
			} else if (to < from) {
				gap = time - list.get(to - 1).timestamp;
			} else {
				gap = list.get(to + 1).timestamp - time;
			}
			ChatRecord record = list.remove(from);
			if (gap > 1) {
				// 拖拽后更新拖拽对象的时间，以保持顺序
				record.timestamp = from < to ? time + 1 : time - 1;
			} else {
				// 没有空间插入，该对象可以随意摆放，先占用时间
				record.timestamp = time;
			}
			list.add(to, record);
			// The map is cleared and refilled, keyed by uuid, in the new list order.
			activity.recordMap.clear();
			for (int i = 0; i < list.size(); i++) {
				ChatRecord r = list.get(i);
				activity.recordMap.put(r.uuid, r);
			}
		}
		activity.chatAdapter.setRecords(activity.recordMap, 0);
		activity.onMessagesChanged();
	}
}
