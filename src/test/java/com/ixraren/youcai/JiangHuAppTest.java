/*
 * Checks ShareConfigManager after the application starts: the shared config from StubServer fills
 * systemTags, payPrices and shareTitle, and loadHashConfig(null) called twice returns identical
 * text with the same hash.
 */
package com.ixraren.youcai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.ixraren.microclass.McSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class JiangHuAppTest {

	@Test
	public void startKeepsTheServersSharedConfig() throws Exception {
		ShareConfigManager config = ShareConfigManager.getInstance();
		// payPrices is set only once the config reply is handled, so the test polls for it before
		// reading any field.
		McSteps.until(() -> config.payPrices != null);

		assertArrayEquals(new String[] { "语文", "数学", "英语", "物理", "化学" }, config.systemTags);
		assertArrayEquals(new float[] { 1f, 2f, 5f, 10f }, config.payPrices, 0f);
		assertEquals("我录了一节微课，快来看看", config.shareTitle);
	}

	@Test
	public void anUnchangedConfigIsReadFromTheCache() {
		ShareConfigManager config = ShareConfigManager.getInstance();
		String first = config.loadHashConfig(null);

		String again = config.loadHashConfig(null);

		assertTrue(first.contains("share_title"));
		assertEquals(JSON.parseObject(first).getString("hash"), JSON.parseObject(again).getString("hash"));
		assertEquals(first, again);
	}
}
