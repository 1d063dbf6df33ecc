package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The barcode scanner as Robolectric plays it, and waiting for the look-up's threads. */
final class Scans {

	private Scans() {
	}

	/** Presses the scan button; the scanner hands back the barcode. */
	static void scan(ScanViewActivity activity, String barcode) {
		activity.findViewById(R.id.scansinglebutton).performClick();
		IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scanner.intent.getAction());
		assertEquals(12345, scanner.requestCode);
		shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", barcode).putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
	}

	/** Runs the main looper until done gives a value (worker threads and servers answer meanwhile). */
	static <T> T await(Callable<T> done) throws Exception {
		for (int i = 0; i < 3000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = done.call();
			if (value != null) {
				return value;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** The next screen the activity starts for a result (request 1339). */
	static Intent nextStarted(final Activity activity) throws Exception {
		return await(new Callable<Intent>() {
			public Intent call() {
				IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
				return next == null ? null : next.intent;
			}
		});
	}

	static Dialog nextDialog() throws Exception {
		return await(new Callable<Dialog>() {
			public Dialog call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog) ? d : null;
			}
		});
	}
}
