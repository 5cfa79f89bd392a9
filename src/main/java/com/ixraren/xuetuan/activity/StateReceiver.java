/*
 * Routes local broadcasts to the activity that registered it: login changes call
 * onLoginStateChanged, a close-all request runs exitWithAnimation, and network changes pass the
 * current availability to onNetworkStateChanged; other actions are ignored.
 */
package com.ixraren.xuetuan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StateReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    StateReceiver(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("login.state.changed".equals(action)) {// 用户登录状态已改变
                    activity.onLoginStateChanged();
                } else if ("close.all.activity".equals(action)) {// 退出全部页面
                    activity.exitWithAnimation();
                } else if ("net.state.changed".equals(action)) {// 设备网络状态已改变
                    // Availability is read when the broadcast arrives, not taken from the intent.
                    activity.onNetworkStateChanged(activity.isNetworkAvailable());
                }
            }
        }
