/*
 * Runs course saves, single-course loads and course-list loads on one background HandlerThread
 * shared by every instance, then hands each result back to this handler's own thread, where the
 * listener is called. Each public request packs its inputs and a reference to this handler into a
 * CourseMessage and posts it to the worker; the worker writes its result into the same object and
 * sends it back under the same message code. courseId and courseTitle are read on the worker when
 * the request runs, not when it is posted. With no listener set, results are dropped.
 */
package com.ixraren.microclass.course;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.xuetuan.bean.BoardBean;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.share.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 课程操作帮助类，提供请求某个课程数据、保存某个课程对白板绘制板块和聊天记录板块的接口
 */
public class CourseHandler extends Handler {

	/**
	 * Message codes used in both directions: the worker receives one and posts its reply with the
	 * same code, so handleMessage can tell which callback to fire.
	 */
	private static final int MSG_SAVE = 1;
	private static final int MSG_QUERY = 2;
	private static final int MSG_LOAD_LIST = 3;
	private static final int MSG_REFRESH = 4;
	/**
	 * Static, so every CourseHandler shares one worker thread; it is created lazily by the first
	 * instance and nothing here quits it.
	 */
	private static Looper workerLooper = null;

	private CourseListener listener;
	private String courseTitle;
	private String courseId;
	private Handler worker;

	/**
	 * The implicit Handler() constructor binds this object to the calling thread's Looper, so it
	 * must be built on a thread that has one, and all listener callbacks arrive there. Title and
	 * id stay null until the setters are called.
	 */
	public CourseHandler() {
		initWorker();
	}

	/**
	 * 
	 * @param title
	 *            新课程名称
	 * @param id
	 *            新课程分类名称
	 */
	public CourseHandler(String title, String id) {
		courseTitle = title;
		courseId = id;
		initWorker();
	}

	private void initWorker() {
		if (workerLooper == null) {
			// Double-checked so that concurrent first constructions start only one thread;
			// getLooper blocks until the new thread's Looper is ready.
			synchronized (CourseHandler.class) {
				if (workerLooper == null) {
					HandlerThread thread = new HandlerThread("MicroClass");
					thread.start();
					workerLooper = thread.getLooper();
				}
			}
		}

		// Each instance gets its own worker Handler, but all post to the same thread, so requests
		// from every instance run one at a time in posting order.
		worker = createWorkerHandler(workerLooper);
	}

	/**
	 * 设置要操作的课程名称
	 * @param title 课程名称
	 */
	public void setCourseTitle(String title) {
		courseTitle = title;
	}

	/**
	 * 设置要操作的课程分类目录
	 * @param id 课程目录名称
	 */
	public void setCourseId(String id) {
		courseId = id;
	}

	/**
	 * 设置课程处理状况通知
	 * @param l 通知监听器
	 */
	public void setListener(CourseListener l) {
		listener = l;
	}

	/**
	 * 创建用于在工作线程处理课程具体操作的Handler实例，替换该方法的实现可以提供自定义的工作线程Handler
	 * 
	 * @param looper
	 *            线程Looper
	 * @return 线程Handler
	 */
	protected Handler createWorkerHandler(Looper looper) {
		// Called from the constructor, so an override runs before any subclass field initializers
		// have run.
		return new WorkerHandler(looper);
	}

	/**
	 * 给定小白板和聊天记录，异步生成数据并保存至存储
	 * 
	 * @param boards
	 *            小白板数据
	 * @param chats
	 *            聊天记录
	 */
	public void saveRecords(ArrayList<? extends BoardBean.BoardItem> boards,
			Collection<ChatRecord> chats) {
		saveRecordsAndNotify(boards, chats, false);
	}
	/**
	 * 给定小白板和聊天记录，异步生成数据并保存至存储
	 * 
	 * @param boards 小白板数据
	 * @param chats  聊天记录
	 * @param notify 是否要显示通知提示
	 */
	public void saveRecordsAndNotify(ArrayList<? extends BoardBean.BoardItem> boards,
			Collection<ChatRecord> chats, boolean notify) {
		// The save runs on the worker; the outcome comes back later through onSaved, not from this
		// call.
		Message msg = worker.obtainMessage(MSG_SAVE);
		CourseMessage info = new CourseMessage();
		info.handler = this;
		info.records = boards;
		info.chatRecords = chats;
		info.notify = notify;
		msg.obj = info;
		msg.sendToTarget();
	}

	/**
	 * 请求获取课程，结果返回给CourseListener
	 */
	public void loadCourse() {
		Message msg = worker.obtainMessage(MSG_QUERY);
		CourseMessage info = new CourseMessage();
		info.handler = this;
		msg.obj = info;
		msg.sendToTarget();
	}

	/**
	 * 强制刷新传入的课程
	 * 
	 * @param course
	 *            要刷新的课程
	 */
	public void refreshCourse(MicroClass course) {
		// Unlike loadCourse, the given course object is updated in place on the worker and then
		// passed to onCourseLoaded.
		Message msg = worker.obtainMessage(MSG_REFRESH);
		CourseMessage info = new CourseMessage();
		info.handler = this;
		info.course = course;
		msg.obj = info;
		msg.sendToTarget();
	}

	/**
	 * 读取课程列表
	 */
	public void loadCourseList() {
		Message msg = worker.obtainMessage(MSG_LOAD_LIST);
		CourseMessage info = new CourseMessage();
		info.handler = this;
		msg.obj = info;
		msg.sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs on this handler's thread with the CourseMessage the worker filled in. MSG_QUERY and
		// MSG_REFRESH both end in onCourseLoaded.
		CourseMessage mMessage = (CourseMessage) msg.obj;
		switch (msg.what) {
		case MSG_SAVE:
			if (listener != null) {
				listener.onSaved(mMessage.saved);
			}
			break;
		case MSG_QUERY:
		case MSG_REFRESH:
			if (listener != null) {
				listener.onCourseLoaded(mMessage.course);
			}
			break;

		case MSG_LOAD_LIST:
			if (listener != null) {
				listener.onCoursesLoaded(mMessage.courses);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * One object carries a request's inputs to the worker and its results back; handler is where
	 * the reply is sent.
	 */
	protected static final class CourseMessage {
		public Handler handler;
		public Collection<ChatRecord> chatRecords;
		public ArrayList<? extends BoardBean.BoardItem> records;
		public MicroClass course;
		public ArrayList<MicroClass> courses;
		public boolean saved;
		public boolean notify;
	}

	protected class WorkerHandler extends Handler {

		public WorkerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			CourseMessage m = (CourseMessage) msg.obj;
			MicroClass c = null;
			switch (msg.what) {
			case MSG_SAVE:
				// Uses whatever courseId and courseTitle hold at this moment. The toast shows only
				// when the save succeeded and the caller asked for notify; the reply is sent
				// either way, carrying success.
				boolean success = CourseStorage.saveCourseRecords(courseId, 
                        courseTitle, m.chatRecords, m.records);

				if (success && m.notify){
                    ToastUtil.show("保存成功！");
				}
				
				Message saved = m.handler.obtainMessage(msg.what);
				m.saved = success;
				saved.obj = m;
				saved.sendToTarget();
				break;

			case MSG_QUERY:
			case MSG_REFRESH:
				// A passed course supplies its own fields; otherwise this handler's id and title
				// are used. When a course was passed, only its whiteboards and chat records are
				// replaced from the loaded result, so the caller's object is updated rather than
				// swapped.
				c = ChatRecordHelper.loadCourseRecords(m.course == null ? courseId : m.course.name, 
                        m.course == null ? courseTitle : m.course.id);
				if (m.course != null) {
					m.course.whiteboards = c.whiteboards;
					m.course.chatRecords = c.chatRecords;
				} else {
					m.course = c;
				}

				Message loaded = m.handler.obtainMessage(msg.what);
				loaded.obj = m;
				loaded.sendToTarget();
				break;
			case MSG_LOAD_LIST:
				// A null list is not sorted and reaches onCoursesLoaded as null. Otherwise courses
				// are ordered longest duration first, newer createdTime first on equal durations.
				ArrayList<MicroClass> courses = (ArrayList<MicroClass>) CourseStorage
						.loadCourseDetails();
				if (courses != null) {
					Collections.sort(courses, new CourseComparator(this));
				}
				Message courseMsg = m.handler.obtainMessage(MSG_LOAD_LIST);
				m.courses = courses;
				courseMsg.obj = m;
				courseMsg.sendToTarget();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 课程操作通知监听器
	 */
	public interface CourseListener {
		/**
		 * 当课程记录数据成功加载时调用
		 * 
		 * @param c
		 *            成功加载的课程数据
		 */
		public void onCourseLoaded(MicroClass c);

		/**
		 * 当课程保存操作结束时调用
		 * 
		 * @param success
		 *            课程是否保存成功，意义为false即为课程保存失败，true意为课程保存成功
		 */
		public void onSaved(boolean success);

		/**
		 * 课程记录数据加载完成后调用
		 * 
		 * @param courses
		 *            返回的课程记录，返回null说明没有课程记录
		 */
		public void onCoursesLoaded(List<MicroClass> courses);
	}

	/**
	 * No-op listener to extend when only some callbacks are needed.
	 */
	public static class EmptyCourseListener implements CourseListener {

		@Override
		public void onCoursesLoaded(List<MicroClass> courses) {
		}

		@Override
		public void onCourseLoaded(MicroClass c) {
		}

		@Override
		public void onSaved(boolean success) {
		}
	}
}
