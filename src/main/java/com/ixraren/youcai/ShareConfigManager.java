/*
 * Holds app-wide shared settings (share title, payment prices and system tags) taken from the
 * config endpoint. requestConfig starts a ShareConfigTask. The task's background step calls
 * loadHashConfig, which sends the cached config's hash, takes the server's reply or falls back to
 * the cached copy, and stores the result in CacheManager. The task then hands that string to
 * parseDetail on the main thread, which fills the public fields of the single instance.
 */
package com.ixraren.youcai;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.cache.CacheManager;
import com.base.net.NetClient;
import com.base.net.RequestBuilder;
import com.ixraren.microclass.MicroClassConstants.ApiUrls;
import com.ixraren.xuetuan.activity.TupoApplication;

/**
 * 江湖共享配置
 */
public class ShareConfigManager {

    /**
     * Part of both the request arguments and the cache key, so changing it points buildCacheKey at
     * a new, empty entry and the next fetch sends an empty hash.
     */
    private static final int CACHE_VERSION = 1;
    public String shareTitle = "";
    /**
     * Prices in currency units, converted from the server's integer hundredths; null until a
     * config with a non-empty pay_prices list has been parsed.
     */
    public float[] payPrices;
    /**
     * Null until a config with a non-empty system_tags list has been parsed; an empty list later
     * keeps the previous tags.
     */
    public String[] systemTags;

    private static ShareConfigManager instance;

    private ShareConfigManager() {

    }

    /**
     * Lazily creates the one instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ShareConfigManager getInstance() {
        if (instance == null) {
            synchronized (ShareConfigManager.class) {
                if (instance == null) {
                    instance = new ShareConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * On API 11 and later the task goes to the thread pool executor instead of the serial default
     * queue; older versions lack executeOnExecutor and use execute().
     */
    public void requestConfig() {
        ShareConfigTask task = new ShareConfigTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * Performs the request synchronously (execute returns the response), which is why it is run
     * from ShareConfigTask's background step. A non-empty argument is taken as the current config;
     * null or empty loads it from the cache. Returns the new response when the body is non-empty,
     * otherwise the old config, and writes the returned string back to the cache.
     */
    public String loadHashConfig(String cachedConfig) {
        if (TextUtils.isEmpty(cachedConfig)) {
            String cacheKey = buildCacheKey();
            cachedConfig = CacheManager.getInstance().getString(cacheKey);
        }
        String cachedHash = "";
        // A cached config that is not valid JSON is logged and skipped, leaving the hash empty.
        if (!TextUtils.isEmpty(cachedConfig)) {
            try {
                cachedHash = JSON.parseObject(cachedConfig).getString("hash");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sends the hash of the current config, which is empty when there is none.
        String responseStr = (String) NetClient.getInstance().execute(
                RequestBuilder.create(1, CACHE_VERSION, ApiUrls.YOUCAI_CONFIG_URL).param("hash", cachedHash)).body;
        // 没有新配置,直接拿老配置出来解析
        if (!TextUtils.isEmpty(responseStr)) {
            cachedConfig = responseStr;
        }
        String cacheKey = buildCacheKey();
        CacheManager.getInstance().putString(cacheKey, cachedConfig);
        return cachedConfig;
    }

    /**
     * Key format is URL_1_version_userId, so each user's config is cached separately. It reads
     * TupoApplication.selfInfo, which must be set before any fetch.
     */
    private String buildCacheKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.YOUCAI_CONFIG_URL).append("_").append(1).append("_").append(CACHE_VERSION).append("_")
                .append(TupoApplication.selfInfo.userId);
        return sb.toString();
    }

    /**
     * Called from ShareConfigTask.onPostExecute on the main thread. The config is applied only
     * when the top-level code is 0; otherwise every field keeps its previous value. Tags and
     * prices are replaced only when their lists are non-empty, while share_title is overwritten on
     * each accepted parse.
     */
    final void parseDetail(String configStr) {
        JSONObject jobj = JSON.parseObject(configStr);
        if (null != jobj && 0 == jobj.getIntValue("code")) {
            JSONObject detail = jobj.getJSONObject("detail");
            JSONArray tagsJson = detail.getJSONArray("system_tags");
            if (null != tagsJson && tagsJson.size() > 0) {
                systemTags = new String[tagsJson.size()];
                tagsJson.toArray(systemTags);
            }
            JSONArray priceArray = detail.getJSONArray("pay_prices");
            if (null != priceArray && priceArray.size() > 0) {
                Integer[] priceInts = new Integer[priceArray.size()];
                priceArray.toArray(priceInts);
                payPrices = new float[priceInts.length];
                for (int i = 0; i < priceInts.length; i++) {
                    // Prices arrive as integer hundredths: 199 becomes 1.99F and 500 becomes 5.0F.
                    payPrices[i] = priceInts[i] / 100F;
                }
            }
            shareTitle = detail.getString("share_title");
        }
    }

}
