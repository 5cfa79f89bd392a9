/*
 * Shows the user's balance and a total amount that the launching intent passes as the float extras
 * "balance" and "sum". initData reads both into fields before showAmounts sets the layout and
 * writes them into two text views, formatted by TimeFormatter.formatDecimal. The back icon closes
 * the screen.
 */
package com.ixraren.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.microclass.course.TimeFormatter;
import com.ixraren.youcai.R;

/**
 * 我的余额
 * 
 */
public class AccountActivity extends BaseActivity {

    private float balance;
    private float sumMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }
    
    private void initData(){
        Intent data = getIntent();
        // A missing extra reads as 0, so the screen still opens and shows zero amounts.
        balance = data.getFloatExtra("balance", 0.0f);
        sumMoney = data.getFloatExtra("sum", 0.0f);
        showAmounts();
    }

    private void showAmounts() {
        setContentLayout(this, R.layout.activity_account);
        setupTitleBar();
        TextView remain = (TextView) findViewById(R.id.balance);
        TextView sum = (TextView) findViewById(R.id.sum_money);
          
        // The balance gets a yuan sign prefix, while the total is placed into the
        // R.string.sum_money format string.
        String remainAmount = "￥ " + TimeFormatter.formatDecimal(balance);
        remain.setText(remainAmount);
        String sumAmount = getString(R.string.sum_money, TimeFormatter.formatDecimal(sumMoney));
        sum.setText(sumAmount);
    }

    private void setupTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.home);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back);
        back.setOnClickListener(this);
        // Only the back icon is active; the right-hand icon is hidden.
        ImageView right = (ImageView) findViewById(R.id.home_right);
        right.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.my_balance);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home:
            // Back here closes with finish() rather than exitWithAnimation(), and the base handler still runs
            // afterwards.
            finish();
            break;
        default:
            break;
        }
        super.onClick(v);
    }
}
