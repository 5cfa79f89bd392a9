/*
 * Manages each course as a folder on external storage holding a .txt record of chats and
 * whiteboard items, imported media files named by timestamp, a properties file of metadata, and
 * whiteboard data and temp subfolders. All paths come from getAppStorageDir through getCoursesRoot
 * and getCourseDir, and each of these ends in a separator so names can be appended directly.
 * Writers such as saveCourseRecords, importCourseFile and the setCourse* methods create folders on
 * demand. loadCourseDetails scans the course folders and rebuilds MicroClass objects from the
 * properties and the record's JSON. Most I/O failures are printed and reported as false or null.
 */
package com.ixraren.microclass.course;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.util.FileNameUtil;
import com.base.util.FileUtil;
import com.ixraren.microclass.Edition;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.bean.BoardBean;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.share.FormatUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CourseStorage {

	/**
	 * File name that getScreenShotPath joins onto a given folder.
	 */
	public final static String SCREENSHOT_FILE_NAME = "screenShot.jpg";
	/**
	 * Per-course key/value file; copyFolderContents skips it, so a copied course starts without
	 * cid, upload or other metadata.
	 */
	public final static String PROPERTIES_FILE_NAME = "property.properties";

	/**
	 * Returns false when the source is missing. With move set, a rename is tried first; if the
	 * rename fails, or move is false, the file is copied, so a failed rename leaves the source in
	 * place.
	 */
	public static boolean importCourseFile(String course, String from,
			long time, String fileName, boolean move) {
		boolean result = false;
		File f = new File(from);
		if (!f.exists())
			return result;

		String dirpath = getCourseDir(course);
		File dir = new File(dirpath);
		if (!dir.exists())
			dir.mkdirs();

		// The target name is built from time and the extension from fileName, so a second import
		// with the same time and extension replaces the first.
		String path = getCourseFilePath(course, String.valueOf(time), fileName);
		File target = new File(path);
		if (move && f.renameTo(target)) 
			result = true;
		else if(FileUtil.copyFile(from, target.getAbsolutePath()))
			result = true; 

		return result;
	}

	/**
	 * The result ends in a separator, so callers such as joinPath can append a file name directly.
	 */
	public static String getCourseDir(String course) {
		return new StringBuilder().append(getCoursesRoot()).append(course)
				.append(File.separator).toString();
	}

	/**
	 * When Edition.isPremium is false, a segment for the current user's id sits between the app
	 * directory and "course", so each user sees only their own courses.
	 */
	public static String getCoursesRoot() {
		if (Edition.isPremium())
			return new StringBuilder().append(getAppStorageDir())
					.append(File.separator).append("course")
					.append(File.separator).toString();
		else
			return new StringBuilder().append(getAppStorageDir())
					.append(TupoApplication.selfInfo.userId)
					.append(File.separator).append("course")
					.append(File.separator).toString();
	}
	
	public static String getAppStorageDir() {
		return Environment.getExternalStorageDirectory()
				+ File.separator + MicroClassApp.appContext.getPackageName()
				+ File.separator;
	}

	/**
	 * The file name combines the time string, passed through FileNameUtil.toFileName, with the
	 * extension of fileName; "123" and "a.png" give <courseDir>/123.png. deleteCourseFile and the
	 * thumbnail lookup rebuild paths the same way.
	 */
	public static String getCourseFilePath(String course, String time,
			String fileName) {
		String extension = FormatUtils.getFileExtension(fileName);
		return new StringBuilder().append(getCourseDir(course))
				.append(FileNameUtil.toFileName(time)).append(".").append(extension).toString();
	}

	/**
	 * Wall-clock milliseconds as a decimal string; copyCourse uses it as the new folder name.
	 */
	public static String currentTimeString() {
		return new StringBuilder().append(System.currentTimeMillis())
				.toString();
	}

	/**
	 * Synchronized on the class, so writes to any course are serialized. The file is always
	 * <name>.txt and is fully overwritten; data is encoded with the platform default charset.
	 */
	public static synchronized boolean writeTextFile(String course,
			String fileName, String data) {
		boolean result = false;
		FileOutputStream fos = null;
		try {
			String fpath = getCourseDir(course);
			File f = new File(fpath);
			if (!f.exists())
				f.mkdirs();
			File fl = new File(fpath, fileName + ".txt");
			if (!fl.exists())
				fl.createNewFile();
			fos = new FileOutputStream(fl);
			fos.write(data.getBytes());
			fos.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}
	
	/**
	 * Holding the chattingList lock while serializing keeps other code that locks the same list
	 * from changing it mid-snapshot. The JSON has "whiteboard" and "chats" keys, which
	 * loadCourseDetails reads back.
	 */
	public static boolean saveCourseRecords(String course,
			String fileName, Collection<ChatRecord> chattingList, List<? extends BoardBean.BoardItem> boards) {
		synchronized (chattingList) {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("whiteboard", ChatRecordHelper.listToJson(boards));
			jsonObj.put("chats", ChatRecordHelper.toJsonArray(chattingList));
			return writeTextFile(course, fileName, jsonObj.toJSONString());
		}
	}

	/**
	 * Returns null when the file does not exist or reading fails; an empty file gives an empty
	 * string.
	 */
	public static String readTextFile(String course, String fileName) {
		String result = null;
		FileInputStream fis = null;
		try {
			String fpath = getCourseDir(course);
			File f = new File(fpath, fileName + ".txt");
			if (!f.exists()) {
				return result;
			}
			fis = new FileInputStream(f);
			// collect all bytes first so multi-byte characters are not split between reads
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[1024]; 
			int len = 0;
			while ((len = fis.read(chunk)) > 0) {
				buffer.write(chunk, 0, len);
			}
			result = buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
				
		}
		
		return result;		
	}

	/**
	 * Returns null when the root folder is missing, and an empty list when it holds no courses. A
	 * folder counts only if it contains at least one .txt file, whose base name becomes the
	 * MicroClass name.
	 */
	public static List<MicroClass> listCourseFolders() {
		File coursesDir = new File(getCoursesRoot());
		if (!coursesDir.exists())
			return null;

		List<MicroClass> result = new ArrayList<MicroClass>();
		String txtbasename;
		File[] subdirs = coursesDir.listFiles();
		File subdir;
		boolean hasSubject;
		for (int i = 0; i < subdirs.length; i++) {
			subdir = subdirs[i];
			if (!subdir.isDirectory())
				continue;
			txtbasename = getFirstTxtBaseName(subdir);
			hasSubject = !TextUtils.isEmpty(txtbasename);
			if (hasSubject)
				result.add(new MicroClass(txtbasename, subdir.getName()));
		}

		return result;
	}

	/**
	 * Like listCourseFolders, but also fills each MicroClass from the properties file and from the
	 * last chat and first whiteboard item in the record. Missing properties read as null or "" and
	 * fall back to defaults.
	 */
	public static List<MicroClass> loadCourseDetails() {
		File coursesDir = new File(getCoursesRoot());
		if (!coursesDir.exists())
			return null;

		List<MicroClass> result = new ArrayList<MicroClass>();
		File[] subdirs = coursesDir.listFiles();
		if (subdirs == null)
			return result; 
		String txtbasename;
		File subdir;
		for (int i = 0; i < subdirs.length; i++) {
			subdir = subdirs[i];
			if (!subdir.isDirectory())
				continue;
			File properties = new File(subdir, PROPERTIES_FILE_NAME);
			String shareurl = getCourseProperty(properties, "share_content_url");
			txtbasename = getFirstTxtBaseName(subdir);
			String knowledgeIds = getCourseProperty(properties, "firstKonwledgeId");
			String knowledgeSubIds = getCourseProperty(properties, "secondKonwledgeId");
			String knowledgeName = getCourseProperty(properties, "knowledge_name");
			ArrayList<Node> knowledgeNodes = null; 
			// The three knowledge properties are ';'-separated lists matched by position. An empty
			// or missing id becomes -1, so names "a;b" with first ids "3;4" give nodes (?, a, 3) and
			// (?, b, 4).
			if(!TextUtils.isEmpty(knowledgeName)) {
				knowledgeNodes = new ArrayList<Node>();
				String[] kNames = knowledgeName.split(";");
				String[] firstIds = knowledgeIds.split(";");
				String[] secondIds = knowledgeSubIds.split(";");
				for (int j = 0; j < kNames.length; j++) {
					int sid = j >= secondIds.length || TextUtils.isEmpty(secondIds[j])?-1:Integer.parseInt(secondIds[j]);
					int fid = j >= firstIds.length || TextUtils.isEmpty(firstIds[j])?-1:Integer.parseInt(firstIds[j]);
					knowledgeNodes.add(new Node(sid, kNames[j], fid));
				}
			}
			if (!TextUtils.isEmpty(txtbasename)) {
				MicroClass course = new MicroClass(txtbasename,
						subdir.getName());
				// "top" holds the time written by markCourseTop and becomes duration, with 1 when
				// unset. The "price" property becomes rating, with 0 when unset.
				String date = getCourseProperty(properties, "top");
				String ratingStr = getCourseProperty(properties, "price");
				course.duration = TextUtils.isEmpty(date) ? 1 : Long.parseLong(date);
				course.createdTime = subdir.lastModified();
				course.description = shareurl;
				course.rating = TextUtils.isEmpty(ratingStr) ? 0 : Float.parseFloat(ratingStr);
				course.knowledgeNodes = knowledgeNodes;
				// course.name is used as the folder and course.id as the text base name; a missing
				// file gives null content, and the null jsonObject check leaves chats and wb null.
				String content = readTextFile(course.name, course.id);
				JSONObject jsonObject =	JSONObject.parseObject(content);
				JSONArray chats = null, wb = null;
				if(jsonObject != null) {
					chats = JSON.parseArray(jsonObject.getString("chats"));
					wb = JSON.parseArray(jsonObject.getString("whiteboard"));
				}
				if(chats!=null && chats.size() > 0) {
					course.teacherName = lastChatSummary(chats);
					
				}
				if(wb!=null && wb.size() > 0) {
					// Only the first whiteboard item supplies the thumbnail. Without img_name,
					// bg_img is taken as a URL; otherwise bg_img serves as the time part of a
					// local file name built by getCourseFilePath.
					JSONObject first = wb.getJSONObject(0);   
					String imgUrl = first.getString("bg_img");
					String imgName = first.getString("img_name");
					if(TextUtils.isEmpty(imgName)) {
						course.thumbnailUrl = imgUrl;
					}
					else
						course.thumbnailUrl = getCourseFilePath(course.name, imgUrl, imgName);
				}
				result.add(course);
			} 
		}

		return result;
	}
	
	/**
	 * Takes the last chat's msg_type: type 1 gives the chat's own text, five other types give a
	 * fixed bracketed label, and any other type gives an empty string.
	 */
	private static String lastChatSummary(JSONArray chats) {
		JSONObject lastChat = chats.getJSONObject(chats.size()-1);
		String result="";
		switch(lastChat.getIntValue("msg_type")) {
		case 1:
			result = lastChat.getString("text"); 
			break;
		case 132:
			result = "[白板]";
			break;
		case 6:
			result = "[EMOJI]";
			break;
		case 2:
			result = "[图片]";
			break;
		case 3:
			result = "[语音]";
			break;
		case 5:
			result = "[文件]";
			break;
			
		}
		return result;
	}

	private static String[] listTxtNames(File subdir) {
		TxtFileFilter txtFileFilter = new TxtFileFilter();
		return subdir.list(txtFileFilter);
	}

	/**
	 * Returns null when either the course folder or its properties file is missing, and creates
	 * nothing; readers use it so a plain lookup leaves the disk unchanged.
	 */
	private static File findCourseProperties(String courseName) {
		File result = null;
		String coursePath = getCourseDir(courseName);
		File dir = new File(coursePath);
		if (!dir.exists())
			return result;

		File properties = new File(coursePath, PROPERTIES_FILE_NAME);
		result = properties.exists() ? properties : null;

		return result;
	}

	/**
	 * Creates the folder and an empty properties file if needed, and returns null only if file
	 * creation throws. Each setter then does nothing.
	 */
	private static File getOrCreateProperties(String courseName) {
		String coursePath = getCourseDir(courseName);
		File result = null;
		File dir = new File(coursePath);
		if (!dir.exists())
			dir.mkdirs();

		result = new File(coursePath, PROPERTIES_FILE_NAME);
		if (!result.exists()) {
			try {
				result.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				result = null;
			}
		}

		return result;

	}

	/**
	 * list() order is not specified, so when a folder holds several .txt files, which one names
	 * the course depends on the file system.
	 */
	private static String getFirstTxtBaseName(File dir) {
		String result = null;
		String[] txtfiles = listTxtNames(dir);
		if (txtfiles != null && txtfiles.length > 0) {
			result = txtfiles[0];
			result = result.substring(0, result.lastIndexOf(".txt"));
		}
		return result;
	}
 
	/**
	 * Falls back to the folder name when there is no properties file or no "cid" key.
	 */
	public static String getCourseCid(String folderName) {
		String result = folderName;
		File coursePropertiesFile = findCourseProperties(folderName);
		if (coursePropertiesFile != null) {
			result = PropertiesStore.load(coursePropertiesFile).getProperty("cid", folderName);
		}
		return result;
	}

	/**
	 * Only a case-insensitive "true" under "upload" counts; a missing file or key means false.
	 */
	public static boolean isCourseUploaded(String folderName) {
		boolean result = false;
		File coursePropertiesFile = findCourseProperties(folderName);
		if (coursePropertiesFile != null) {
			result = PropertiesStore.load(coursePropertiesFile).getProperty("upload", "false")
					.equalsIgnoreCase("true");
		}
		return result;
	}

	public static boolean isUploaded(File properties) {
		boolean result = false;
		if (properties != null && properties.exists()) {
			result = PropertiesStore.load(properties).getProperty("upload", "false")
					.equalsIgnoreCase("true");
		}
		return result;
	}

	/**
	 * Returns null when the properties file is missing, and "" when only the key is missing.
	 */
	public static String getCourseProperty(String folderName, String key) {
		String result = null;
		File courseProperties = findCourseProperties(folderName);
		if (courseProperties != null)
			result = PropertiesStore.load(courseProperties).getProperty(key, "");

		return result;
	}

	public static String getCourseProperty(File courseProperties, String key) {
		String result = null;
		if (courseProperties != null && courseProperties.exists())
			result = PropertiesStore.load(courseProperties).getProperty(key, "");
		return result;
	}

	/**
	 * Each setter loads the whole file, changes it and saves it again, so keys it does not touch
	 * are kept.
	 */
	public static void setCourseCid(String folderName, String cid) {
		File coursePropertiesFile = getOrCreateProperties(folderName);
		if (coursePropertiesFile != null) {
			Properties pros = PropertiesStore.load(coursePropertiesFile);
			pros.put("cid", cid);
			PropertiesStore.save(coursePropertiesFile, pros);
		}
	}

	public static void setCourseUploaded(String folderName, boolean uploaded) {
		File coursePropertiesFile = getOrCreateProperties(folderName);
		if (coursePropertiesFile != null) {
			Properties pros = PropertiesStore.load(coursePropertiesFile);
			pros.put("upload", String.valueOf(uploaded));
			PropertiesStore.save(coursePropertiesFile, pros);
		}
	}

	public static void setCourseProperty(String folderName, String key,
			String value) {
		File coursePropertiesFile = getOrCreateProperties(folderName);
		if (coursePropertiesFile != null) {
			Properties pros = PropertiesStore.load(coursePropertiesFile);
			pros.put(key, value);
			PropertiesStore.save(coursePropertiesFile, pros);
		}
	}

	public static void setCourseProperties(String folderName,
			Map<String, String> properties) {
		File coursePropertiesFile = getOrCreateProperties(folderName);
		if (coursePropertiesFile != null) {
			Properties pros = PropertiesStore.load(coursePropertiesFile);
			pros.putAll(properties);
			PropertiesStore.save(coursePropertiesFile, pros);
		}
	}

	/**
	 * Rebuilds the path the same way as importCourseFile, so the same time and file name must be
	 * passed to reach the same file.
	 */
	public static boolean deleteCourseFile(String course, String time,
			String fileName) {
		boolean result = false;
		String filePath = getCourseFilePath(course, time, fileName);
		File file = new File(filePath);
		if (file.exists())
			result = file.delete();
		return result;
	}

	public static boolean deleteCourse(String course) {
		boolean result = false;
		String coursePath = getCourseDir(course);
		File courseDir = new File(coursePath);
		if (courseDir.exists())
			result = deleteRecursively(courseDir);
		return result;
	}

	/**
	 * Returns the result of deleting the top directory only; a plain file passed in is left alone
	 * and gives false.
	 */
	public static boolean deleteRecursively(File fileOrDirectory) {
		boolean result = false;

		if (fileOrDirectory.isDirectory()) {
			File[] filesInDirectory = fileOrDirectory.listFiles();
			for (int i = 0; i < filesInDirectory.length; i++) {
				File subFile = filesInDirectory[i];
				if (subFile.isDirectory())
					deleteRecursively(subFile);
				else
					subFile.delete();
			}
			result = fileOrDirectory.delete();
		}
		return result;
	}

	public static boolean renameTxtFile(String course, String oldName,
			String newName) {
		String dir = getCourseDir(course);
		File oldf = new File(dir, oldName + ".txt");
		File newf = new File(dir, newName + ".txt");
		return oldf.renameTo(newf);
	}

	/**
	 * Also puts a .nomedia file in the course folder. Returns true if the text file already
	 * existed.
	 */
	public static boolean createTxtFile(String course, String txtName) {
		File fl = new File(getCourseDir(course));
		if (!fl.exists()) {
			fl.mkdirs();
		}
		createNoMediaFile(fl);

		File txtFile = new File(fl, txtName + ".txt");
		boolean result;
		if (!txtFile.exists()) {
			try {
				result = txtFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			}
		} else
			result = true;
		return result;
	}

	/**
	 * 在当前文件夹创建.nomedia文件，隐藏文件夹
	 * 
	 * @param folder
	 *            文件夹目录
	 */
	private static boolean createNoMediaFile(File folder) {
		boolean result;
		File nomedia = new File(folder, ".nomedia");
		if (!nomedia.exists()) {
			try {
				result = nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			}
		} else
			result = true;
		return result;
	}

	public static void markCourseTop(String courseName) {
		CourseStorage.setCourseProperty(courseName, "top",
				String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * The copy goes into a folder named by the current millisecond. Returns null if the source is
	 * missing or copying yields no .txt name, even when other files were copied.
	 */
	public static MicroClass copyCourse(String course) {
		String newCourseName = null;
		MicroClass courseDetail = null;
		File from = new File(CourseStorage.getCourseDir(course));
		if (!from.exists())
			return courseDetail;
		String newFolderName = CourseStorage.currentTimeString();
		File to = new File(CourseStorage.getCourseDir(newFolderName));
		newCourseName = copyFolderContents(from, to);
		if(!TextUtils.isEmpty(newCourseName))
			courseDetail = new MicroClass(newCourseName, newFolderName);
		return courseDetail;
	}

	/**
	 * Returns the new base name of the last .txt file copied at this level; subfolder results are
	 * ignored. "abc.txt" becomes "abc(新).txt" and the method returns "abc(新)". Any exception makes
	 * the result null.
	 */
	public static String copyFolderContents(File srcFolder, File destFolder) {
		String destFileName = null;
		try {
			if (!destFolder.exists()) {
				destFolder.mkdirs();
			}
			File[] files = srcFolder.listFiles();
			FileInputStream is;
			FileOutputStream os;
			int len;
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isFile()) {
					File outFile;
					String extension = FormatUtils.getFileExtension(file.getName());
					if ("properties".equals(extension))
						continue;
					is = new FileInputStream(file);
					if("txt".equals(extension)) {
						String srcFileName = file.getName();
						// lastIndexOf(extension) - 1 also removes the dot before "txt".
						destFileName = srcFileName.substring(0, srcFileName.lastIndexOf(extension) - 1) + "(新)";
						outFile = new File(destFolder, destFileName + "." + extension);
					} else 
						outFile = new File(destFolder, file.getName());
					outFile.createNewFile();
					os = new FileOutputStream(outFile);
					byte[] buffer = new byte[5 * 1024];
					while ((len = is.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
					os.flush();
					os.close();
					is.close();
				} else if (file.isDirectory()) {
					File dstSubFolder = new File(destFolder.getAbsolutePath()
							+ File.separator + file.getName());
					copyFolderContents(file, dstSubFolder);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			destFileName = null;
		}
		
		return destFileName;
	}

	public static File getOrCreateFile(File folder, String fileName) {
		if (!folder.exists())
			folder.mkdirs();
		File wbf = new File(folder, fileName);
		if (!wbf.exists()) {
			try {
				wbf.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return wbf;
	}

	/**
	 * Layout under a course: whiteboard/data/<whiteboardId>/ and whiteboard/temp/, built by the
	 * methods below.
	 */
	public static String getWhiteboardDir(String courseName) {
		return new StringBuilder().append(getCourseDir(courseName))
				.append("whiteboard").append(File.separator).toString();
	}

	public static File getCourseDataDir(String courseName, String whiteboardId) {
		String dataDirPath = getDataDirPath(courseName, whiteboardId);
		File result = new File(dataDirPath);
		if (!result.exists())
			result.mkdirs();
		return result;

	}

	public static String getDataDirPath(String courseName, String whiteboardId) {
		return new StringBuilder()
				.append(getWhiteboardDir(courseName))
				.append("data").append(File.separator).append(whiteboardId)
				.append(File.separator).toString();
	}

	/**
	 * Plain concatenation with no separator added, so parentPath must already end in one; a null
	 * parent yields "null" as a prefix.
	 */
	public static String joinPath(String parentPath, String fileName) {
		return new StringBuilder(String.valueOf(parentPath))
				.append(fileName).toString();
	}

	public static File getTempDir(String courseName) {
		File folder = new File(new StringBuilder()
				.append(getWhiteboardDir(courseName)).append("temp")
				.append(File.separator).toString());
		if (!folder.exists())
			folder.mkdirs();
		return folder;
	}

	/**
	 * Shared by all courses and users, unlike the per-course temp folder from getTempDir.
	 */
	public static String getTempRootPath() {
		return new StringBuilder().append(getAppStorageDir()).append("temp")
				.append(File.separator).toString();
	}

	public static File getPlaybackDir() {
		File folder = new File(new StringBuilder()
				.append(getTempRootPath()).append("playback")
				.append(File.separator).toString());
		if (!folder.exists())
			folder.mkdirs();
		return folder;
	}

	public static String getScreenShotPath(String folderDir) {
		return (new File(folderDir, SCREENSHOT_FILE_NAME)).getAbsolutePath();
	}

	/**
	 * Returns the name of the folder that holds the last path element: "/a/b/c.jpg" gives "b".
	 * startPath must contain at least one separator, or the first substring gets a negative end
	 * index.
	 */
	public static String getParentFolderName(String startPath) {
		String parentPath = startPath.substring(0, startPath.lastIndexOf(File.separator));
		return parentPath.substring(parentPath.lastIndexOf(File.separator) + 1, parentPath.length());
	}

}
