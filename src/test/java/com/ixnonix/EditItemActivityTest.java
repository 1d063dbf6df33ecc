/*
 * Drives the item editor screen through Robolectric against a freshly installed shipped database,
 * then reads the stored rows back through the item and list DAOs. Two helpers build the screen
 * from the intent extras a caller sends. newItem opens a blank item with itemId -1. milk opens the
 * existing item 10, with an in-list flag chosen per test. Each test fills views and clicks a
 * button, then answers any dialog or child screen (camera, barcode scanner, speech recognizer)
 * through shadows, idling the main looper so posted work runs before the database is read.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.model.ItemDetail;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.SelectableRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The item editor, started with the extras its callers send. */
@RunWith(RobolectricTestRunner.class)
public class EditItemActivityTest {

	/**
	 * These fields are rebuilt in setUp before every test, so each test starts from the same fresh
	 * database.
	 */
	private Context context;
	private ItemDao items;
	private ShoppingListDAO lists;

	@Before
	public void setUp() throws Exception {
		// freshInstall runs before the DAOs are fetched, so both DAOs see the shipped data and
		// nothing left over from an earlier test.
		context = ShippedDatabase.freshInstall();
		items = DatabaseManager.getListDao(context);
		lists = DatabaseManager.getProductDao(context);
	}

	/** As the Aisles popup "add item" starts it. */
	private EditItemActivity newItem() {
		// itemId -1 with an empty name opens the editor blank. defaultListId 1 is the list that
		// the listed helper later reads back.
		Intent intent = new Intent(context, EditItemActivity.class).putExtra("itemId", -1L).putExtra("itemName", "")
				.putExtra("categoryId", 24L).putExtra("categoryName", "").putExtra("subCategoryId", 908L)
				.putExtra("isInList", "N").putExtra("defaultListId", 1L);
		// setup() runs create, start and resume, so views are laid out and clickable when the
		// helper returns.
		return Robolectric.buildActivity(EditItemActivity.class, intent).setup().get();
	}

	/** As the Items popup "edit" starts it for Milk (aisle 3, sub-category 504). */
	private EditItemActivity milk(String isInList) {
		// Unlike newItem, no subCategoryId extra is sent here. Tests that edit Milk read its
		// details back from list 1.
		Intent intent = new Intent(context, EditItemActivity.class).putExtra("itemId", 10L).putExtra("itemName", "Milk")
				.putExtra("categoryId", 3L).putExtra("categoryName", "Dairy & Eggs")
				.putExtra("isInList", isInList).putExtra("defaultListId", 1L);
		return Robolectric.buildActivity(EditItemActivity.class, intent).setup().get();
	}

	/**
	 * Reads a TextView's current text as a String for equality checks.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Scans the items of one category as list 1 sees them and returns the first one with the given
	 * name, or null when none matches. Callers dereference the result at once, so a missing item
	 * fails the test with an exception.
	 */
	private ItemVO listed(long categoryId, String name) {
		for (Object o : items.loadCategoryItems(categoryId, 1)) {
			if (name.equals(((ItemVO) o).getName())) {
				return (ItemVO) o;
			}
		}
		return null;
	}

	@Test
	public void createsAnItem() {
		EditItemActivity activity = newItem();
		((EditText) activity.findViewById(R.id.item_name_edit)).setText("Paper Plates");
		activity.findViewById(R.id.save_item_button).performClick();

		// Saving with only a name filled returns RESULT_OK and a toast message naming the
		// sub-category the item landed in.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("'Paper Plates' saved in sub-category 'My Items'",
				shadowOf(activity).getResultIntent().getStringExtra("toastMessage"));
		ItemVO saved = listed(24, "Paper Plates");
		// getNotes reads "N" after a plain save here and "Y" after the list button in
		// savesANewItemOntoTheOnlyList, so in these tests it tracks whether the item is on list 1.
		assertEquals("N", saved.getNotes());
		// no unit is kept as the "quantity" unit
		assertEquals(1, items.loadItemDetails(saved.getItemId(), 1, "N").getItemUnitId());

		// A second blank editor given the same name in the same category must be refused with an
		// alert rather than saving a duplicate.
		activity = newItem();
		((EditText) activity.findViewById(R.id.item_name_edit)).setText("Paper Plates");
		activity.findViewById(R.id.save_item_button).performClick();
		assertEquals("Item Name 'Paper Plates' already exists in the selected aisle/category",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void refusesABlankName() {
		EditItemActivity activity = newItem();
		activity.findViewById(R.id.save_item_button).performClick();

		// With no name typed, save shows an alert and the screen stays open.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please enter a name for the item.", shadowOf(dialog).getMessage());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void savesANewItemOntoTheOnlyList() {
		EditItemActivity activity = newItem();
		((EditText) activity.findViewById(R.id.item_name_edit)).setText("Paper Plates");
		// With only list 1 present, the list button marks the item as on list 1 and still returns
		// RESULT_OK.
		activity.findViewById(R.id.save_item_to_list_button).performClick();

		assertEquals("Y", listed(24, "Paper Plates").getNotes());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void savesAnItemOntoTheListsTickedInThePicker() {
		// A second list makes the list button open a picker with two rows. The returned id is not
		// used afterwards.
		long party = lists.createGenericShoppingList("Party", "Generic", null);
		EditItemActivity activity = milk("N");
		activity.findViewById(R.id.save_item_to_list_button).performClick();

		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, picker.getListView().getCount());
		// Row 1 is the second entry, Party. Row 0, the shipped list, stays unticked, as the
		// selected-label check below confirms.
		picker.getListView().performItemClick(null, 1, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the dialog button posted, so the database is
		// updated before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		List<String> on = new ArrayList<String>();
		for (Object o : lists.getListNamesForItem(10)) {
			if (((SelectableRecord) o).isSelected()) {
				on.add(((SelectableRecord) o).getLabel());
			}
		}
		assertEquals(Arrays.asList("Party"), on);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void editsAnItemAndItsListRow() {
		// Puts Milk on list 1 first, so the editor opened with isInList "Y" has a list row to load
		// and save.
		lists.restoreOrInsertListItem(10, 504, 3, 1);
		EditItemActivity activity = milk("Y");
		((EditText) activity.findViewById(R.id.item_name_edit)).setText("Whole Milk");
		((CheckBox) activity.findViewById(R.id.taxable_checkbox_1)).setChecked(true);
		((EditText) activity.findViewById(R.id.quantity_item_edit)).setText("3");
		((EditText) activity.findViewById(R.id.price_item_edit)).setText("2.5");
		((CheckBox) activity.findViewById(R.id.coupon_checkbox)).setChecked(true);
		// Ticking the coupon checkbox reveals the row that holds the coupon value field.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.couponrow2).getVisibility());
		((EditText) activity.findViewById(R.id.coupon_value_edit)).setText("0.5");
		((EditText) activity.findViewById(R.id.note_edit)).setText("2%");
		// The favourite image toggles the flag, and the saved detail below expects "Y".
		activity.findViewById(R.id.fav_img).performClick();
		activity.findViewById(R.id.save_item_button).performClick();

		assertEquals("'Whole Milk' saved", shadowOf(activity).getResultIntent().getStringExtra("toastMessage"));
		ItemDetail saved = items.loadItemDetails(10, 1, "Y");
		assertEquals("Whole Milk", saved.getItemName());
		assertEquals("Y", saved.getTaxable());
		assertEquals(3f, saved.getQuantity(), 0f);
		assertEquals(2.5f, saved.getListPrice(), 0f);
		assertEquals("Y", saved.getCoupon());
		assertEquals(0.5f, saved.getCouponValue(), 0f);
		// The coupon type id is never typed, yet the saved detail is expected to hold 1.
		assertEquals(1, saved.getCouponTypeId());
		assertEquals("2%", saved.getNotes());
		assertEquals("Y", saved.getFavorite());
	}

	@Test
	public void comparesPricesAndShowsTheHistory() {
		long party = lists.createGenericShoppingList("Party", "Generic", null);
		// Milk is put on both lists, then each list row gets its own price: 3.25 on Party and 2.5
		// on list 1.
		lists.restoreOrInsertListItem(10, 504, 3, 1);
		lists.restoreOrInsertListItem(10, 504, 3, party);
		ItemDetail detail = items.loadItemDetails(10, party, "Y");
		detail.setListPrice(3.25f);
		items.updateItem(3, party, detail);
		detail = items.loadItemDetails(10, 1, "Y");
		detail.setListPrice(2.5f);
		items.updateItem(3, 1, detail);

		EditItemActivity activity = milk("Y");
		// Each list name and each price is preceded by a newline, in the same order, and each
		// price is followed by a space. So "\n2.5 \n3.25 \n" pairs 2.5 with My Shopping List and
		// 3.25 with Party.
		assertEquals("\nMy Shopping List\nParty\n", text(activity, R.id.store_name_text));
		assertEquals("\n2.5 \n3.25 \n", text(activity, R.id.store_name_value));
		// Only the list 1 price, 2.5, appears in this field, not Party's 3.25.
		assertEquals("\n2.5 \n", text(activity, R.id.list_momentum_value_text));
	}

	/** Plays the camera app: writes a picture where the editor asked for it and hands back OK. */
	private File takePhoto(EditItemActivity activity) throws Exception {
		activity.findViewById(R.id.photo_capture_button).performClick();
		// The photo button must start the camera for a result. The output file location rides in
		// EXTRA_OUTPUT.
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		FileOutputStream out = new FileOutputStream(photo);
		// A real 64 by 48 PNG is written so the editor finds a decodable image at its chosen path.
		// The result intent carries no data, so the picture reaches the editor only through that
		// file.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		return photo;
	}

	@Test
	public void takesAndDeletesAPhoto() throws Exception {
		EditItemActivity activity = milk("N");
		File photo = takePhoto(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_display_row).getVisibility());
		activity.findViewById(R.id.save_item_button).performClick();
		// The saved detail records the absolute path of the file the camera wrote.
		assertEquals(photo.getAbsolutePath(), items.loadItemDetails(10, 1, "N").getPhotoLocation());

		// a photo taken and deleted in one visit is not saved
		activity = milk("N");
		File second = takePhoto(activity);
		// The edit-photo button asks for confirmation. Its positive button is expected to delete
		// the picture file and hide the photo row.
		activity.findViewById(R.id.edit_photo_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.photo_display_row).getVisibility());
		assertTrue(!second.exists());
		activity.findViewById(R.id.save_item_button).performClick();
		// After saving this visit, the detail is expected to report no photo.
		assertEquals("N", items.loadItemDetails(10, 1, "N").getHasPhoto());
	}

	@Test
	public void scansAndRemovesABarcode() {
		EditItemActivity activity = milk("N");
		assertEquals(View.GONE, activity.findViewById(R.id.barcodeInfoRow1).getVisibility());
		// The scan button starts a barcode scanner for a result. The result extras carry the code
		// and its format.
		activity.findViewById(R.id.scanButton).performClick();
		ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scanner.intent.getAction());
		shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "012345678905").putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
		assertEquals("012345678905", text(activity, R.id.barcode_value_edit));
		activity.findViewById(R.id.save_item_button).performClick();
		assertEquals("012345678905", items.loadItemDetails(10, 1, "N").getBarcode());

		activity = milk("N");
		// On a second visit the stored barcode shows its image at once.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.barcodeimage).getVisibility());
		activity.findViewById(R.id.remove_barcode_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.barcodeInfoRow1).getVisibility());
		// Confirming removal clears the barcode in the database before save is pressed, so the
		// code no longer finds the item.
		assertEquals("", items.loadItemDetails(10, 1, "N").getBarcode());
		assertNull(items.findItemByBarcode("012345678905"));
		activity.findViewById(R.id.save_item_button).performClick();
		// A later visit shows no barcode row, so the save after removal did not bring the barcode
		// back.
		assertEquals(View.GONE, milk("N").findViewById(R.id.barcodeInfoRow1).getVisibility());
	}

	@Test
	public void dictatesTheName() {
		EditItemActivity activity = newItem();
		activity.findViewById(R.id.item_name_voice_button).performClick();
		ShadowActivity.IntentForResult recognizer = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.getAction());
		// The recognizer returns several candidates, and the editor is expected to take the first,
		// "paper plates".
		shadowOf(activity).receiveResult(recognizer.intent, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("paper plates", "paper plate"))));

		assertEquals("paper plates", text(activity, R.id.item_name_edit));
	}

	@Test
	public void aScannedBarcodeShowsAndCanBeRemovedAtOnceAndABadPriceStillSaves() {
		EditItemActivity activity = milk("N");
		activity.findViewById(R.id.scanButton).performClick();
		ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "012345678905").putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.barcodeimage).getVisibility());
		// Removing a barcode just scanned, before any save, still opens the confirmation dialog.
		activity.findViewById(R.id.remove_barcode_button).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		activity = milk("N");
		((EditText) activity.findViewById(R.id.item_price)).setText(".");
		activity.findViewById(R.id.save_item_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
