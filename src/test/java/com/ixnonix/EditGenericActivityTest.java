package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** J4.18: a generic list with a name and a camera icon, as the Lists "+" popup starts it. */
@RunWith(RobolectricTestRunner.class)
public class EditGenericActivityTest {

	private Context context;
	private EditGenericActivity activity;

	@Before
	public void setUp() throws Exception {
		context = ShippedDatabase.freshInstall();
		Intent intent = new Intent(context, EditGenericActivity.class).putExtra("action", "create");
		activity = Robolectric.buildActivity(EditGenericActivity.class, intent).setup().get();
	}

	private String iconOf(String listName) {
		Cursor c = DatabaseManager.openDatabase().rawQuery("select image_location from gk_shopping_list where name = ?",
				new String[] { listName });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	@Test
	public void createsAListWithACameraIcon() throws Exception {
		activity.findViewById(R.id.addGenericIconButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

		((EditText) activity.findViewById(R.id.genericEditNameBox)).setText("Camping");
		activity.findViewById(R.id.saveAisleButton).performClick();

		assertEquals(photo.getAbsolutePath(), iconOf("Camping"));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusesATakenName() {
		((EditText) activity.findViewById(R.id.genericEditNameBox)).setText("My Shopping List");
		activity.findViewById(R.id.saveAisleButton).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(!activity.isFinishing());
	}
}
