/*
 * Robolectric tests for the generic-list editor. setUp gives a fresh database and an editor in
 * "create" mode. The icon button offers a choice: the positive button takes a camera photo
 * (answered by writing a PNG to the requested file), the neutral button picks a file. After
 * saving, iconOf reads the stored image_location from gk_shopping_list to see which icon was kept.
 * The edit test reaches the editor through the Lists tab long-press menu, then passes the editor's
 * result to the dashboard's onActivityResult by hand.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.model.GroceryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A generic list with a name and a camera icon, as the Lists "+" popup starts it; its edit mode from the Lists long-press. */
@RunWith(RobolectricTestRunner.class)
public class EditGenericActivityTest {

	private Context context;
	private EditGenericActivity activity;

	@Before
	public void setUp() throws Exception {
		context = ShippedDatabase.freshInstall();
		// The "create" action opens an empty editor for a new list.
		Intent intent = new Intent(context, EditGenericActivity.class).putExtra("action", "create");
		activity = Robolectric.buildActivity(EditGenericActivity.class, intent).setup().get();
	}

	/**
	 * Returns image_location of the first row with this name, or null when none matches. The
	 * cursor is closed in finally, even when reading throws.
	 */
	private String iconOf(String listName) {
		Cursor c = DatabaseManager.openDatabase().rawQuery("select image_location from gk_shopping_list where name = ?",
				new String[] { listName });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * Writes an 80x80 PNG into the file and returns that same File, so it can be wrapped around a
	 * new File. The width of 80 is checked later to tell this icon apart.
	 */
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
		// The idle runs the dialog's click handler, which starts the camera request.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The PNG is written to the path the request named before the result is delivered, so the
		// editor finds a real image.
		File photo = png(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

		((EditText) activity.findViewById(R.id.genericEditNameBox)).setText("Camping");
		activity.findViewById(R.id.saveAisleButton).performClick();

		// The saved icon is the camera file itself, stored by its absolute path.
		assertEquals(photo.getAbsolutePath(), iconOf("Camping"));
		// Save returns to MainActivity and finishes the editor.
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusesATakenName() {
		((EditText) activity.findViewById(R.id.genericEditNameBox)).setText("My Shopping List");
		// The shipped list already uses this name, so save only raises an alert and the editor
		// stays open.
		activity.findViewById(R.id.saveAisleButton).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(!activity.isFinishing());
	}

	/** Lists tab, long-press a Generic list, "Edit list" (a Merchant row offers only Delete); Save returns there. */
	@Test
	@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealActivityGroup.class,
			RealTabs.RealTabActivity.class, RealTabs.NoSdkSandbox.class})
	public void editsAListsNameAndIconFromAFile() throws Exception {
		// A Merchant list is added so row 1 is a Merchant row and row 0 stays the shipped generic
		// list.
		DatabaseManager.getProductDao(context).createShoppingList(3, "Fresh Market", "Merchant");
		File own = png(new File(context.getCacheDir(), "own.png"));
		// List 1 gets an 80-pixel icon, so the editor's preview can be checked after it loads.
		DatabaseManager.getProductDao(context).setListImageLocation(1, own.getAbsolutePath());
		context.getSharedPreferences("gkapp", 0).edit().putFloat("termsAcceptedVersion", 1.0f)
				.putFloat("whatsNewScreenViewedVersion", 6.4f).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		DashboardViewActivity lists = (DashboardViewActivity) main.get().getLocalActivityManager().getActivity("shop");
		// Same wait as the dashboard test: poll until the start-up job closes pd, at most about 5
		// seconds.
		for (int i = 0; i < 500 && lists.pd.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		lists.getListView().getChildAt(1).performLongClick();
		// The Merchant row's menu has a single entry; it is dismissed so the next long-press opens
		// a fresh dialog.
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		lists.getListView().getChildAt(0).performLongClick();
		// Item 1 of the generic row's menu is "Edit list", which starts the editor intent read
		// below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		activity = Robolectric.buildActivity(EditGenericActivity.class, intent).setup().get();
		EditText name = (EditText) activity.findViewById(R.id.genericEditNameBox);
		assertEquals("My Shopping List", name.getText().toString());
		// A width of 80 shows the editor loaded list 1's stored icon file.
		assertEquals(80, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.genericIconImage)).getDrawable()).getBitmap().getWidth());

		activity.findViewById(R.id.addGenericIconButton).performClick();
		// The neutral button starts a file picker; its title extra is checked below.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("Pick an image", picker.intent.getStringExtra("org.openintents.extra.TITLE"));
		File icon = png(new File(context.getCacheDir(), "icon.png"));
		// The picked file comes back as a file Uri in the result data.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(icon)));
		name.setText("Weekly Shop");
		activity.findViewById(R.id.saveAisleButton).performClick();
		// The editor was built on its own, not started for a result, so its result code and intent
		// are passed to the dashboard with request code 2000.
		lists.onActivityResult(2000, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

		assertEquals("List updated", ShadowToast.getTextOfLatestToast());
		// The dashboard's in-memory list is rebuilt, so row 0 shows the new name.
		assertEquals("Weekly Shop", ((GroceryItem) lists.shoppingLists.get(0)).getName());
		assertTrue(new File(iconOf("Weekly Shop")).exists());
		// This class has no @After, so MainActivity is destroyed here.
		main.destroy();
	}
}
