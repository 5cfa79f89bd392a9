/*
 * Checks that UpdateVersionService.downloadFile returns false for an apk url under
 * ApiConstants.BASE_URL that the server no longer holds. Robolectric builds and creates the
 * service first, so it runs with a context.
 */
package com.ixraren.microclass.service;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.base.util.FileUtil;
import com.ixraren.microclass.TestMicroClassApp;
import com.ixraren.xuetuan.constants.ApiConstants;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Category(TestMicroClassApp.class)
public class UpdateVersionServiceTest {

	@Test
	public void anApkTheServerNoLongerHoldsIsAFailedDownload() throws Exception {
		UpdateVersionService service = Robolectric.buildService(UpdateVersionService.class, new Intent()).create().get();
		String url = ApiConstants.BASE_URL + "/apk/gone.apk";
		// The local target path is the one FileUtil.getPath derives from the same url, and false
		// is the failure result expected.
		assertFalse(service.downloadFile(url, FileUtil.getPath(url)));
	}
}
