/*
 * Shows the about screen with a title bar and the app version taken from
 * MicroClassApp.versionName. onCreate builds the views once, and the back icon is routed through
 * this activity's onClick.
 */
package com.ixraren.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.microclass.MicroClassApp;
import com.ixraren.youcai.R;

/**
 * 关于界面
 * 
 */
public class AboutActivity extends BaseActivity {

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        initData();
    }
    private void initData(){
    	setupViews();
    }
    private void setupViews() {
        // The layout has to be set before the findViewById calls below, which look up views inside
        // it.
        setContentLayout(this, R.layout.activity_about);
        setupTitleBar();
        TextView tvVersion = (TextView) findViewById(R.id.version);
        String versionStr = "版本号   " + MicroClassApp.versionName;
        tvVersion.setText(versionStr);
    }

    private void setupTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.home);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back);
        // Taps on the back icon reach onClick; it is the only view here given this listener.
        back.setOnClickListener(this);
        ImageView right = (ImageView) findViewById(R.id.home_right);
        // The right-hand title icon is not used on this screen, and the divider line is hidden but
        // keeps its space.
        right.setVisibility(View.GONE);
        findViewById(R.id.title_line).setVisibility(View.INVISIBLE);
        TextView title =(TextView)findViewById(R.id.title);
        title.setText("关于");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home:
            exitWithAnimation();
            break;
        default:
            break;
        }
        // Back still falls through to the base handler after exitWithAnimation(), so both run for the home
        // button.
        super.onClick(v);
    }
}
