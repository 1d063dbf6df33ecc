/*
 * Launches the splash screen on a fresh install and checks that it hands off to the main activity,
 * finishes itself and records a licence refusal as N under previouslyLicensed in the gkapp
 * preferences.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.ixnonix.backup.ShippedDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** The launcher screen checks the database and the licence, which the stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void startsMainActivityAndStoresTheLicenceRefusal() throws Exception {
		Context context = ShippedDatabase.freshInstall();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		ShadowApplication app = shadowOf(splash.getApplication());
		Intent next = null;
		// The splash work finishes off the test thread, so the next started activity is polled for
		// up to 500 × 10 ms.
		for (int i = 0; i < 500 && next == null; i++) {
			Thread.sleep(10);
			next = app.getNextStartedActivity();
		}

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals("N", context.getSharedPreferences("gkapp", 0).getString("previouslyLicensed", null));
	}
}
