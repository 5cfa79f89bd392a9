/*
 * Takes a course loaded by the course handler and copies its whiteboards and chat records into the
 * owning screen's lists, then redraws both views. A null course is ignored. Each list is replaced
 * only when the loaded course carries it, so a missing list leaves the screen's current one in
 * place.
 */
package com.ixraren.microclass.activity;

import com.ixraren.microclass.bean.MCWhiteBoard;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseHandler;
import com.ixraren.xuetuan.bean.ChatRecord;

import java.util.ArrayList;
import java.util.List;

class ClassDataListener extends CourseHandler.EmptyCourseListener {
    final ClassRecordActivity outerActivity;

    ClassDataListener(ClassRecordActivity classRecordActivity) {
        outerActivity = classRecordActivity;
    }

    @Override
    public void onCourseLoaded(MicroClass microClass) {
        if (microClass == null) {
            return;
        }
        // Reloaded from storage (also after an upload ends), so the screen's saves apply again.
        outerActivity.hasLoadedRecords = false;
        ArrayList<MCWhiteBoard> whiteboardList = microClass.whiteboards;
        List<ChatRecord> records = microClass.chatRecords;
        if (whiteboardList != null) {
            outerActivity.whiteboardList.clear();
            outerActivity.whiteboardList.addAll(whiteboardList);
            outerActivity.refreshWhiteboard();
        }
        if (records != null) {
            outerActivity.recordMap.clear();
            for (ChatRecord record : records) {
                // The map is keyed by uuid, so when two records share a uuid only the later one
                // stays.
                outerActivity.recordMap.put(record.uuid, record);
            }
            outerActivity.chatAdapter.setRecords(outerActivity.recordMap, 0);
        }
    }
}
