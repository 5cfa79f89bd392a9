/*
 * Common base for this app's screens: it adds a shared request code and makes the back key run
 * exitWithAnimation before the default back handling, while the click, network and login hooks
 * have empty bodies.
 */
package com.ixraren.youcai.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 优才的Activity指定的基类，用于封装优才需要执行的各项操作
 */
public class BaseActivity extends com.ixraren.xuetuan.activity.BaseActivity {

    public static final int REQUEST_CODE = 0x1f5;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
    }

    @Override
    public void onClick(View target) {

    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
        super.onBackPressed();
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {

    }

    @Override
    public void onLoginStateChanged() {

    }
}
