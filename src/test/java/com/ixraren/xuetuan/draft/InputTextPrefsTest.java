/*
 * Checks that InputTextPrefs keeps drafts per user. parseSelfInfo switches the current user id,
 * and a draft for key c1 is stored in the input_text preferences under c1 plus that id. A second
 * user sees no draft, and the first user's draft is back when they return.
 */
package com.ixraren.xuetuan.draft;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixraren.xuetuan.net.JsonParser;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class InputTextPrefsTest {

	@Test
	public void eachUserKeepsTheirOwnDraftUnderKeyPlusUserId() {
		JsonParser.parseSelfInfo("{\"userId\":12}");
		// As ClassRecordActivity keeps a course's unsent chat text.
		InputTextPrefs.getInstance().putString("c1", "半句话");
		// Key c1 with user 12 becomes c112, read straight from the shared preferences file.
		assertEquals("半句话", RuntimeEnvironment.getApplication().getSharedPreferences("input_text",
				Context.MODE_PRIVATE).getString("c112", null));

		JsonParser.parseSelfInfo("{\"userId\":13}");
		// User 13's key, c113, holds nothing, so the default "" comes back.
		assertEquals("", InputTextPrefs.getInstance().getString("c1", ""));

		JsonParser.parseSelfInfo("{\"userId\":12}");
		assertEquals("半句话", InputTextPrefs.getInstance().getString("c1", ""));
	}
}
