/*
 * Builds AboutActivity and ProtocolActivity under Robolectric with TestJiangHuApp and checks what
 * each shows: the version line built from version name 1.0, and the agreement URL that the
 * WebView's Robolectric shadow last recorded as loaded.
 */
package com.ixraren.youcai.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.ixraren.youcai.R;
import com.ixraren.youcai.TestJiangHuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two read-only screens of the personal centre: about and the user agreement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestJiangHuApp.class)
public class AboutActivityTest {

	@Test
	public void aboutShowsTheVersion() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

		// The label and the version name are separated by three spaces.
		assertEquals("版本号   1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
	}

	@Test
	public void protocolLoadsTheAgreementPage() {
		ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();

		assertEquals("http://www.vendor.example/static/app/html/agreement.html",
				shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
