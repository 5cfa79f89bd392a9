/*
 * A registration screen that reuses the base registration flow, but always supplies its own
 * activity_mcregister layout in place of the id the base class passes.
 */
package com.ixraren.microclass.activity;

import android.app.Activity;

import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.view.MCRegistView;
import com.ixraren.xuetuan.activity.BaseRegisterActivity;

public class MCRegisterActivity extends BaseRegisterActivity {
    @Override
    protected void setContentLayout(Activity activity, int layoutResId) {
        super.setContentLayout(this,AppResources.layout.activity_mcregister);
    }

    /**
     * Back returns to the login screen through the registration view.
     */
    @Override
    public void onBackPressed() {
        ((MCRegistView) registerView).backToLogin();
    }
}
