package com.ixraren.xuetuan.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.bean.UnreadInfo;

import java.util.HashMap;

/**
 * The local chat database (chat.db). Table unread keeps the unread message count of each chat.
 */
public class ChatDatabase extends SQLiteOpenHelper {

	private static ChatDatabase instance;

	private ChatDatabase(Context context) {
		super(context, "chat.db", null, 1);
	}

	public static synchronized ChatDatabase getInstance() {
		if (instance == null) {
			instance = new ChatDatabase(TupoApplication.appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE unread (chat_id TEXT PRIMARY KEY, unread_count INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Every chat's unread count, keyed by chat id.
	 */
	public HashMap<String, UnreadInfo> getUnreadMap() {
		HashMap<String, UnreadInfo> map = new HashMap<String, UnreadInfo>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT chat_id, unread_count FROM unread", null);
		try {
			while (cursor.moveToNext()) {
				UnreadInfo info = new UnreadInfo();
				info.unreadCount = cursor.getInt(1);
				map.put(cursor.getString(0), info);
			}
		} finally {
			cursor.close();
		}
		return map;
	}
}
