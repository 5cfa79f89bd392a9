/*
 * Orders ChatRecord objects by ascending timestamp through the raw Comparator interface.
 */
package com.ixraren.youcai.activity;

import com.ixraren.xuetuan.bean.ChatRecord;

import java.util.Comparator;

class ChatRecordComparator implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		// Both arguments are cast to ChatRecord, so any other type throws ClassCastException.
		return compareRecords((ChatRecord) first,
				(ChatRecord) second);
	}

	public int compareRecords(ChatRecord firstRecord,
			ChatRecord secondRecord) {
		// Long.compare avoids subtraction overflow; timestamps 5 and 9 give -1, so the earlier
		// record sorts first.
		return Long.compare(firstRecord.timestamp, secondRecord.timestamp);
	}

	ChatRecordComparator(RecordClassActivity_JH recordClassActivity) {
		activity = recordClassActivity;
	}

	final RecordClassActivity_JH activity;
}
