/*
 * A login screen that reuses the base login flow with its own layout and calls
 * setBackEnabled(false). Back instead broadcasts "close.all.activity" through the app's broadcast
 * manager, finishes this screen, clears CacheManager and disables the exit transition.
 */
package com.ixraren.microclass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.activity.BaseLoginActivity;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.base.cache.CacheManager;

public class MCLoginActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(false);
    }

    @Override
    protected void setContentLayout(Activity activity, int layoutResId) {
        // The layout id passed in is ignored; this screen always uses activity_mclogin.
        super.setContentLayout(this,AppResources.layout.activity_mclogin);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setAction("close.all.activity");
        TupoApplication.broadcastManager.sendBroadcast(intent);
        this.finish();
        CacheManager.clear();
        overridePendingTransition(0, 0);
    }
}
