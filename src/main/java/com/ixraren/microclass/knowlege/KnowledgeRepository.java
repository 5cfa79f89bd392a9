/*
 * Holds the knowledge node list for the current user in a lazily created singleton backed by
 * CacheStore. getNodes parses cached JSON once and keeps the list. When nothing is cached it
 * fetches synchronously through loadKnowledge, so a first call can block on the network. refresh
 * runs the same loadKnowledge on a background task, which updates the cache but not a list already
 * held in nodes.
 */
package com.ixraren.microclass.knowlege;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.base.cache.CacheStore;
import com.base.net.NetClient;
import com.base.net.RequestBuilder;
import com.ixraren.microclass.MicroClassConstants.ApiUrls;
import com.ixraren.microclass.course.CourseJsonParser;
import com.ixraren.xuetuan.activity.TupoApplication;

import java.util.List;

public class KnowledgeRepository {
	private static KnowledgeRepository instance;
	private static final int CACHE_VERSION = 1;
	private List<Node> nodes;

	private KnowledgeRepository() {
	}

	public static KnowledgeRepository getInstance() {
		// Double-checked creation, so only the first caller constructs the instance.
		if (instance == null) {
			synchronized (KnowledgeRepository.class) {
				if (instance == null) {
					instance = new KnowledgeRepository();
				}
			}
		}

		return instance;
	}

	public List<Node> getNodes() {
		if (nodes == null) {
			String json = CacheStore.getInstance().get(buildCacheKey());
			if (TextUtils.isEmpty(json)) {
				// Falls back to a network fetch on the calling thread.
				json = loadKnowledge(null);
			}
			nodes = CourseJsonParser.parseChildNodes(json);
		}
		return nodes;
	}

	public void refresh() {
		KnowledgeSyncTask loadTask = new KnowledgeSyncTask(this);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// On Honeycomb and later, execute() runs tasks one after another. The thread pool lets
			// this sync run alongside other tasks.
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			loadTask.execute();
		}
	}

	public String loadKnowledge(String oldJson) {
		if (TextUtils.isEmpty(oldJson)) {
			oldJson = CacheStore.getInstance().get(buildCacheKey());
		}

		String hash = "";
		// The hash field of the previous JSON is sent with the request. Empty or unparsable JSON
		// sends an empty hash, and the parse error is printed.
		if (!TextUtils.isEmpty(oldJson)) {
			try {
				hash = JSON.parseObject(oldJson).getString("hash");
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		RequestBuilder request = RequestBuilder.create(1, 1, ApiUrls.SUB_NODES_URL)
				.param("hash", hash);

		String newJson = (String) NetClient.getInstance().execute(request).body;
		String cacheJson = null;
		// An empty reply keeps the old JSON. Whichever one is chosen is written back under the
		// same key.
		if (TextUtils.isEmpty(newJson)) {
			cacheJson = oldJson;
		} else {
			cacheJson = newJson;
		}

		CacheStore.getInstance().put(buildCacheKey(), cacheJson);
		return cacheJson;
	}

	private String buildCacheKey() {
		StringBuilder keyBuilder = new StringBuilder();
		// Example: user id 42 gives SUB_NODES_URL followed by "_1_1_42". Raising CACHE_VERSION
		// changes every key.
		keyBuilder.append(ApiUrls.SUB_NODES_URL).append("_").append(CACHE_VERSION).append("_");
		keyBuilder.append(1).append("_").append(TupoApplication.selfInfo.userId);

		return keyBuilder.toString();
	}
}
