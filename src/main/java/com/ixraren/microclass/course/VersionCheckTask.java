/*
 * Asks the version-check endpoint for update info off the main thread and stores the parsed reply
 * in TupoApplication.userCache. Then, on the main thread, it opens AppUpdater's update dialog when
 * the cached version code is newer. The Context given to execute is carried through as the task's
 * result so onPostExecute can use it.
 */
package com.ixraren.microclass.course;

import android.content.Context;
import android.os.AsyncTask;

import com.base.net.NetClient;
import com.base.net.NetResponse;
import com.base.net.RequestBuilder;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.constants.ApiConstants;
import com.ixraren.xuetuan.net.JsonParser;
import com.ixraren.xuetuan.share.ToastUtil;

import java.net.HttpURLConnection;

class VersionCheckTask extends AsyncTask<Context, Void, Context> {
    private final boolean showResultToast;

    VersionCheckTask(boolean showToast) {
        showResultToast = showToast;
    }

    @Override
    protected Context doInBackground(Context... params) {
        return fetchVersionInfo(params);
    }

    @Override
    protected void onPostExecute(Context context) {
        handleVersionResult(context);
    }

    protected Context fetchVersionInfo(Context... params) {
        RequestBuilder request = RequestBuilder.create(0, 2, ApiConstants.VERSION_CHECK_URL)
                .param("version", String.valueOf(TupoApplication.versionCode))
                .param("app", TupoApplication.appName);
        NetResponse resp = NetClient.getInstance().execute(request);
        // Only an HTTP 200 replaces userCache. On any other status the previous value, possibly
        // from an earlier check, is kept and judged below.
        if (resp.statusCode == HttpURLConnection.HTTP_OK) {
            TupoApplication.userCache = JsonParser.parseVersionInfo((String) resp.body);
        }
        // Callers must pass at least one Context; the first one is handed to onPostExecute.
        return params[0];
    }

    protected void handleVersionResult(Context context) {
        if (TupoApplication.userCache != null && TupoApplication.userCache.versionCode > MicroClassApp.versionCode) {
            new AppUpdater(context).showUpdateDialog();
        } else if (showResultToast) {
            ToastUtil.show("当前已经是最新版本!");
        }
    }
}
