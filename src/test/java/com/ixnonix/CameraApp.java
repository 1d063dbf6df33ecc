/*
 * Acts as the camera app in Robolectric tests: it consumes the capture request the screen last
 * started for a result, writes a PNG to the file that request named, and answers RESULT_OK.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/** Plays the camera app: answers the screen's last capture request with a photo in the asked-for file. */
final class CameraApp {

	private CameraApp() {
	}

	static String takePicture(Activity screen) throws IOException {
		ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		String path = ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		FileOutputStream photo = new FileOutputStream(path);
		// The photo is written and closed before the result is sent, so the file is complete when
		// the screen handles RESULT_OK.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
		photo.close();
		shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
		return path;
	}
}
