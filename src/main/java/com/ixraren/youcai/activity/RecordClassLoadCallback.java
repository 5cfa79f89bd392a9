/*
 * Fills the recording screen from a loaded course and finishes a pending playback after a save.
 * onCourseLoaded copies boards and chat records into the activity's lists and picks the starting
 * board; onSaved acts only when playbackRequested was set beforehand.
 */
package com.ixraren.youcai.activity;

import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseHandler;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.youcai.intent.IntentFactory;

import java.util.ArrayList;

class RecordClassLoadCallback extends
CourseHandler.EmptyCourseListener {
final RecordClassActivity_JH activity;

RecordClassLoadCallback(RecordClassActivity_JH recordClassActivity) {
    activity = recordClassActivity;
}

@Override
public void onCourseLoaded(MicroClass bean) {
    if (bean == null) {
        return;
    }
    ArrayList<MCWhiteBoard> boards = bean.whiteboards;
    ArrayList<ChatRecord> records = bean.chatRecords;

    // A null list keeps the activity's current entries instead of clearing them.
    if (boards != null) {
        activity.whiteboards.clear();
        activity.whiteboards.addAll(boards);
    }

    if (records != null) {
        activity.allRecords.clear();
        activity.allRecords.addAll(records);
    }
    activity.refreshWhiteboards();
    activity.chatAdapter.notifyDataSetChanged();
    // With no boards, records for index 0 load and numbering starts at 0. Otherwise the last board
    // is selected, the strip scrolls to position size, and numbering continues after the largest
    // index: with three boards it selects 2 and scrolls to 3, and if maxAbsoluteIndex returns 7
    // the counter becomes 8.
    if (activity.whiteboards.size() == 0) {
        activity.loadBoardRecords(0);
        activity.absoluteIndexCounter = 0;
    } else {
        activity.selectWhiteboard(activity.whiteboards.size() - 1);
        activity.horizontalList.scrollToPosition(activity.whiteboards.size());
        activity.absoluteIndexCounter = activity.maxAbsoluteIndex() + 1;
    }
}

@Override
public void onSaved(boolean saved) {
    if (!activity.playbackRequested) {
        return;
    }

    if (saved) {
        activity.startActivity(IntentFactory.coursePlaybackIntent(
                activity.getApplicationContext(), activity.course));
    } else {
        ToastUtil.show("保存课程出错，请重试");
    }
    // Cleared after both outcomes so a later save does not open playback again.
    activity.playbackRequested = false;
}
}
