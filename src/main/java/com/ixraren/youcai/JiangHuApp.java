/*
 * Runs the base application setup, then starts the asynchronous shared-config fetch.
 */
package com.ixraren.youcai;

import com.ixraren.microclass.MicroClassApp;

public class JiangHuApp extends MicroClassApp {

    @Override
    public void onCreate() {
        super.onCreate();
        ShareConfigManager.getInstance().requestConfig();
    }

}
