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

/** J4.18: a generic list with a name and a camera icon, as the Lists "+" popup starts it; J4.19 its edit mode. */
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

	private static File png(File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void createsAListWithACameraIcon() throws Exception {
		activity.findViewById(R.id.addGenericIconButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File photo = png(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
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

	/** J4.19: edit mode, started directly with the extras the Lists screen would send (nothing opens it). */
	@Test
	public void editsAListsNameAndIconFromAFile() throws Exception {
		Intent intent = new Intent(context, EditGenericActivity.class).putExtra("action", "edit").putExtra("shoppingListId", 1L)
				.putExtra("genericName", "My Shopping List").putExtra("hasIcon", "N").putExtra("iconName", "");
		activity = Robolectric.buildActivity(EditGenericActivity.class, intent).setup().get();
		EditText name = (EditText) activity.findViewById(R.id.genericEditNameBox);
		assertEquals("My Shopping List", name.getText().toString());

		activity.findViewById(R.id.addGenericIconButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("Pick an image", picker.intent.getStringExtra("org.openintents.extra.TITLE"));
		File icon = png(new File(context.getCacheDir(), "icon.png"));
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(icon)));
		name.setText("Weekly Shop");
		activity.findViewById(R.id.saveAisleButton).performClick();

		assertEquals("List updated", shadowOf(activity).getResultIntent().getStringExtra("toastMessage"));
		assertTrue(new File(iconOf("Weekly Shop")).exists());
	}
}
