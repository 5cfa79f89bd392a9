/*
 * Background job for ShareConfigManager.requestConfig: it fetches and caches the config string off
 * the main thread, then passes it to the manager's parseDetail on the main thread.
 */
package com.ixraren.youcai;

import android.os.AsyncTask;

class ShareConfigTask extends AsyncTask<Void, Void, String> {
    final ShareConfigManager manager;

    ShareConfigTask(ShareConfigManager manager) {
        this.manager = manager;
    }

    @Override
    protected String doInBackground(Void... params) {
        return ShareConfigManager.getInstance().loadHashConfig(null);
    }

    @Override
    protected void onPostExecute(String result) {
        manager.parseDetail(result);
    }
}
