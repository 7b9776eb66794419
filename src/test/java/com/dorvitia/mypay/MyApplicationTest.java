/*
 * Checks that starting the app fills MessageUtil.sdkKind from the manifest meta-data, and that
 * onCreate follows a changed value.
 */
package com.dorvitia.mypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.dorvitia.tool.MessageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void startCreatesMyApplicationWithTheManifestsSdkKind() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertEquals("0", MessageUtil.getInstance().sdkKind);
		// Kind 0 is expected to leave no DKPlatform log at start.
		assertTrue(ShadowLog.getLogsForTag("DKPlatform").isEmpty());
	}

	@Test
	public void kindTwoRunsOtherSDKPaysApplicationInit() {
		Application app = RuntimeEnvironment.getApplication();
		// Editing this bundle changes what the next onCreate reads; a string "2" reads back as "2"
		// through String.valueOf, just as an integer 2 would.
		Bundle metaData = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		metaData.putString("sdkKind", "2");
		app.onCreate();
		assertEquals("2", MessageUtil.getInstance().sdkKind);
		assertEquals(1, ShadowLog.getLogsForTag("DKPlatform").size());
	}
}
