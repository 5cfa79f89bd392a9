/*
 * Opens AccountActivity with an intent from IntentFactory.accountIntent carrying balance 12.5 and
 * total 30, and checks that both are shown with two decimals, the total after its label.
 */
package com.ixraren.youcai.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixraren.youcai.R;
import com.ixraren.youcai.TestJiangHuApp;
import com.ixraren.youcai.intent.IntentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class AccountActivityTest {

	@Test
	public void showsTheBalanceAndTotalItWasOpenedWith() {
		AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
				IntentFactory.accountIntent(RuntimeEnvironment.getApplication(), 12.5f, 30f)).setup().get();

		// Worked: 12.5 becomes 12.50, placed after the yuan sign and a space.
		assertEquals("￥ 12.50", ((TextView) activity.findViewById(R.id.balance)).getText().toString());
		assertEquals("累计收入：￥30.00", ((TextView) activity.findViewById(R.id.sum_money)).getText().toString());
	}
}
