/*
 * Shows the items with barcodes in the current default shopping list and lets the user scan more
 * of them through an external barcode scanner. When a scan comes back, the code looks the barcode
 * up in the local database. A known barcode opens dialog 1, which offers to edit the item or to
 * toggle it in the default list. An unknown barcode starts a worker thread that queries the remote
 * product service through AQuery, and callHandler then signals scanHandler. The static itemVO,
 * barcodeValue and barcodeType fields hold the item being worked on, and the listener and handler
 * classes read them, so they must be set before any dialog or lookup starts.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.GoogleWsHelper;
import com.ixnonix.database.Utility;
import com.ixnonix.model.GroceryItem;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.SelectableRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.miscwidgets.interpolator.EasingType.Type;
import org.miscwidgets.interpolator.ElasticInterpolator;
import org.miscwidgets.widget.Panel;
import org.miscwidgets.widget.Panel.OnPanelListener;

public class ScanViewActivity extends ListActivity implements MyHandler,
		Runnable, OnPanelListener {

	/**
	 * Starts as this and is set again in onCreate; it serves both as the Context and, after a
	 * cast, as the ListActivity.
	 */
	Context context = this;

	ShoppingListDAO shoppingListDAO = null;

	CommonDao commonDAO = null;

	RadioButton rb = null;

	/**
	 * The item the current dialog, context action or lookup acts on. A scan result or a
	 * context-menu selection sets it, and the dialogs and ScanViewActivityDialogButtonClickHandler
	 * read it.
	 */
	public static ItemVO itemVO = null;

	/**
	 * Maps each radio button id to the GroceryItem it stands for; setupBottomPanel fills it.
	 */
	Map shoppingMap = new HashMap();

	long defaultListId;

	String defaultListName;

	TextView shoppingListTextView = null;

	ItemDao itemDAO = null;

	/**
	 * When false, onActivityResult opens the scanner again after request 1339 returns RESULT_OK,
	 * so the user can keep scanning.
	 */
	boolean singleScan = true;
	Map result = null;

	/**
	 * run() starts a lookup only when this is 1, and both lookup paths set it just before they
	 * start the thread.
	 */
	int threadId = 0;

	/**
	 * The look-up's handler. AQuery keeps only a weak reference to it, so the activity holds it
	 * until the reply arrives.
	 */
	GoogleWsHelper wsHelper = null;

	/**
	 * One flag per entry of listData and listNames, in the same order; dialog 6 shows these flags
	 * and the save handler reads them back.
	 */
	boolean[] selections;

	List childList = null;

	String itemName;

	final int favId = Utility.getStaticIntField(R.drawable.class, "favourite");
	final int notFavId = Utility.getStaticIntField(R.drawable.class,
			"notfavourite");

	/**
	 * Rows of the default list that have barcodes; adapter positions and context-menu ids index
	 * into it, and itemNameList holds the matching names in the same order.
	 */
	List scanResult = null;
	List itemNameList = null;
	List listData = null;

	/** Scan result fields */
	public static String resultItemName = null;
	/**
	 * The barcode being looked up. It is filled from the scanner's SCAN_RESULT extra, or from the
	 * item's icon name when a re-lookup is asked for, and becomes the gtin value in the request
	 * URL.
	 */
	public static String barcodeValue;
	public static String barcodeType;

	/** name of the item the context menu was opened for */
	private String itemInContext;
	private CharSequence[] listNames = null;

	/** Menu item ids */
	static final int deleteItemMenuId = 2;
	/**
	 * Context-menu ids; onCreateContextMenu registers them and onContextItemSelected dispatches on
	 * them.
	 */
	static final int editItemMenuId = 1;
	static final int addToMultipleLists = 3;
	static final int lookupBarcode = 4;

	/** messages to be displayed depending upon user's choice */
	String buttonMessage;

	/**
	 * Progress dialog shown during a lookup; callHandler and the pause, stop and destroy callbacks
	 * close it.
	 */
	ProgressDialog pd;

	/** Handlers **/
	Handler handlerTimer = new Handler();
	Handler handlerEvent = new RefreshHandler(this);
	/**
	 * The lookup thread's looper. It is volatile because run() writes it on the worker thread
	 * while callHandler reads and clears it from elsewhere; quitting it ends Looper.loop() so the
	 * thread can exit.
	 */
	private volatile Looper lookupLooper = null;
	private Handler scanHandler = new ScanResultHandler2(this);
	/**
	 * Receives errorCode -3 from run() when no network is available.
	 */
	private Handler exceptionHandler = new ScanErrorHandler(this);

	/** the type of handling that shall happen, based on user input */
	String type = "lookupBarcodeToAdd";

	/** locale, based on user's country, for fetching product information */
	private String locale = "";

	/** timer task */
	private Runnable task = new ScanPollingTask(this);

	private AdView adView;

	/**
	 * Applies the "gkapp" preferences, where full screen defaults to "Y" and orientation to
	 * "Portrait". It then loads the DAOs and the default list, wires up the buttons and panel,
	 * builds the list and starts the sync timer.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// full screen mode, if enabled
		SharedPreferences preferences = context.getSharedPreferences(
				"gkapp", Context.MODE_PRIVATE);
		String fullScreenMode = preferences.getString("fullScreenMode", "Y");
		if (fullScreenMode.equalsIgnoreCase("Y")) {
			// The window flags are set before setContentView below.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// set the screen orientation
		String screenOrientation = preferences.getString(
				"screenOrientation", "Portrait");
		if (screenOrientation.equalsIgnoreCase("Portrait")) {
			// Any value other than "Portrait", ignoring case, lets the sensor pick the
			// orientation.
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		setContentView(R.layout.scanviewlayout); // xml/item_list_view_layout
		((ListActivity) context).setTitleColor(0);
		((ListActivity) context).setTitle("Scan View");

		shoppingListDAO = DatabaseManager.getProductDao(context);
		itemDAO = DatabaseManager.getListDao(context);
		commonDAO = DatabaseManager.getCommonDao(context);

		FlurryAgent.onPageView();
		/** Get the default list Id from the Common Table */
		Map resultMap = commonDAO.getDefaultList();

		// getDefaultList must return a Long under "listId"; a missing value would throw while
		// unboxing.
		defaultListId = (Long) resultMap.get("listId");
		defaultListName = (String) resultMap.get("listName");

		// Defaults to true, so the ad banner appears only when "legal" is stored as false.
		boolean isLite = preferences.getBoolean("legal", true);

		// Get user's scan locale
		locale = preferences.getString("scanLocale", "US");

		// show an ad unless the "legal" preference is set
		if (!isLite) {
			// show Ad
			adView = new AdView(this, AdSize.BANNER,
					"YOUR_ADMOB_PUBLISHER_ID");

			LinearLayout layout = (LinearLayout) findViewById(R.id.adViewId);
			// Inserting at index 1 requires the ad layout to already have at least one child.
			layout.addView(adView, 1);

			// Initiate a generic request to load it with an ad
			AdRequest request = new AdRequest();

			adView.loadAd(request);
		}

		Button singleScanButton = (Button) findViewById(R.id.scansinglebutton);
		singleScanButton.setOnClickListener(new SingleScanClickListener(this));

		Button continuousScanButton = (Button) findViewById(R.id.scanmultiplebutton);
		continuousScanButton.setOnClickListener(new ContinuousScanClickListener(
				this));

		shoppingListTextView = (TextView) findViewById(R.id.shoppingListLabel);
		shoppingListTextView.setText(defaultListName);

		Panel panel = (Panel) findViewById(R.id.topPanel);
		panel.setOnPanelListener(this);
		panel.setInterpolator(new ElasticInterpolator(Type.OUT, 1.0F, 0.3F));

		// Both panel setup and list setup use the DAOs loaded above, so they must run after them.
		setupBottomPanel();

		setupListAdapter();

		// Set up a timer for syncing to server
		initiateRefreshTimer();

	}

	/**
	 * Set up timer for syncing data to server, if needed
	 */
	private void initiateRefreshTimer() {

		// The value is a sync flag: the timer is scheduled only when it equals "Y", ignoring case.
		String authToken = commonDAO.getSyncEnabled();

		// Both onCreate and onResume call this, so removing the callback first keeps at most one
		// pending task.
		if (authToken != null && authToken.equalsIgnoreCase("Y")) {
			// Do a remove of the runnable task first
			handlerTimer.removeCallbacks(task);
			// This schedules the runnable task again in 100
			// milliseconds
			handlerTimer.postDelayed(task, 100);
		}

	}

	/**
	 * Sets up a fade-in and slide-down layout animation for the list
	 */
	final void animateList() {
		// Builds each row's entry animation: a 50 ms fade and a 100 ms slide down from one row
		// height above. The controller's 0.5 delay starts each row half an animation duration
		// after the one before it.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		getListView().setLayoutAnimation(controller);
	}

	final void setupListAdapter() {

		// Reloaded from the database on every call, so edits from other screens show up after a
		// resume or a result.
		scanResult = itemDAO.getBarcodeItems(defaultListId);
		itemNameList = getItemNames(scanResult);
		// The adapter reads scanResult and itemNameList from this activity, so both must be
		// assigned first.
		setListAdapter(new ScanResultAdapter(this, this));
		registerForContextMenu(getListView());

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.scan_view_menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.scanHelp) {
			Intent i = new Intent(this, HelpActivity.class);
			// Create a Bundle with arguments to be passed to the
			// called activity
			Bundle b = new Bundle();
			b.putString("helpFor", "scanView");
			i.putExtras(b);
			// Uses the same request code as the edit activity; onActivityResult reloads the list
			// and may restart scanning.
			startActivityForResult(i, 1339);
		}
		return true;

	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		// Cancels pending AQuery requests so that no lookup callback reaches the destroyed
		// activity.
		com.androidquery.callback.AjaxCallback.cancel();

		if (pd != null && pd.isShowing()) {
			pd.cancel();
			pd.dismiss();
		}
	}

	public void onStart() {
		super.onStart();
		// start flurry tracking
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the sync timer while the activity is not visible; onResume schedules it again.
		handlerTimer.removeCallbacks(task);
		FlurryAgent.onEndSession(this);

		if (pd != null && pd.isShowing()) {
			pd.cancel();
			pd.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (pd != null && pd.isShowing()) {
			pd.cancel();
			pd.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The DAO fields are obtained again after initialize, so they come from the newly
		// initialized manager.
		DatabaseManager.initialize(context);
		shoppingListDAO = DatabaseManager.getProductDao(context);
		itemDAO = DatabaseManager.getListDao(context);
		commonDAO = DatabaseManager.getCommonDao(context);

		// start the timer
		initiateRefreshTimer();

		setupListAdapter();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 1339 comes back from help or edit. On RESULT_OK the list is reloaded, any
		// toastMessage extra is shown, and in continuous mode the scanner is launched again.
		if (requestCode == 1339) {
			if (resultCode == RESULT_OK) {
				setupListAdapter();
				String message = data.getStringExtra("toastMessage");

				if (message != null) {
					Toast toast = Toast
							.makeText(context, message, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.BOTTOM, 0, 70);
					toast.show();
				}

				if (!singleScan) {
					resultItemName = "";
					Intent intent = new Intent(
							"com.google.zxing.client.android.SCAN");
					// The scanner returns its data under the SCAN_RESULT and SCAN_RESULT_FORMAT
					// extras, which the 12345 branch below reads.
					startActivityForResult(intent, 12345);
				}
			}
		} else if (requestCode == 12345) {
			// Cleared on every return from the scanner, whether or not the scan succeeded.
			resultItemName = null;
			if (resultCode == RESULT_OK) {
				// Handle successful scan
				// get barcode value and type
				barcodeValue = data.getStringExtra("SCAN_RESULT");
				barcodeType = data.getStringExtra("SCAN_RESULT_FORMAT");

				// check if remote barcode lookup is needed
				itemVO = itemDAO.findItemByBarcode(barcodeValue);

				// The barcode is not in the local database, so a remote lookup of type
				// lookupBarcodeToAdd runs on a new thread; the final true makes the progress
				// dialog cancelable.
				if (itemVO == null) {
					threadId = 1;
					type = "lookupBarcodeToAdd";
					pd = ProgressDialog
							.show(context,
									getString(R.string.general_please_wait),
									getString(R.string.scan_retrieving_barcode_string),
									true, true);
					new Thread(this).start();
				} else {
					// The barcode matches a stored item: the match is logged to Flurry with its
					// name, type and value, and dialog 1 is shown.
					Map valueMap = new HashMap();
					valueMap.put("ItemName", itemVO.getName());
					valueMap.put("BarcodeType", barcodeType);
					valueMap.put("BarcodeValue", barcodeValue);
					FlurryAgent.logEvent("ScanViewBarcodeScannedEvent",
							valueMap);

					if (!isFinishing()) {
						// Removing the dialog first makes onCreateDialog build it again, because
						// its button listeners capture this item's id, categories and list flag
						// when it is created.
						removeDialog(1);
						showDialog(1);
					}

				}

			}
		}

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		// Managed dialogs are reused, so the message is reset to the current itemVO's name each
		// time the dialog is shown.
		if (id == 1) {
			String name = itemVO.getName();
			((AlertDialog) dialog)
					.setMessage(getString(R.string.scan_dialog_item_exists_string_prefix)
							+ name + "'");
		}
	}

	/**
	 * Builds the dialogs by id: 1 for an item that already exists, 2 for the new-item prompt, 3
	 * for not found, 4 for a service error, 5 for not authenticated and 6 for choosing several
	 * lists. Any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		if (id == 1) {
			long itemId = itemVO.getId();
			// The item's notes hold its "Y"/"N" flag for the default list; they must not be null,
			// because equalsIgnoreCase is called on them below.
			String inList = itemVO.getNotes();

			String iName = itemVO.getName();
			long catId = itemVO.getCategoryId();
			long subCatId = itemVO.getMerchantId();
			// Example: notes "Y" labels the negative button delete, and "N" labels it restore.
			if (inList.equalsIgnoreCase("Y")) {
				buttonMessage = getString(R.string.delete_string); //delete_string
			} else {
				buttonMessage = getString(R.string.restore_string); //restore_string;
			}

			dialog = new AlertDialog.Builder(context)
					.setTitle(R.string.scan_dialog_item_exists_string) //scan_dialog_item_exists_string;
					.setMessage(
							getString(R.string.scan_dialog_item_exists_string_prefix)
									+ iName + "'")
					.setPositiveButton(R.string.edit_label, new EditItemDialogListener(
									this,subCatId))
					.setNegativeButton(buttonMessage,
						new ShoppingListDialogListener(this,inList,itemId,catId,subCatId,iName))
					.create();
		} else if (id == 2) {
			dialog = new AlertDialog.Builder(context).setTitle(R.string.scan_dialog_title_string)//scan_dialog_title_string;
					.setMessage(R.string.scan_dialog_message_string) //scan_dialog_message_string;
					.setPositiveButton(R.string.scan_dialog_positive_button_caption_string, new NewItemDialogListener(this)) //scan_dialog_positive_button_caption_string;
					.setNegativeButton("cancel",new CancelDialogListener3(this))
					.create();

		} else if (id == 3) {
			dialog = new AlertDialog.Builder(context)
					.setIcon(R.drawable.error)//not_found_dialog_icon; 
					.setTitle(R.string.scan_dialog_title_string)//scan_dialog_title_string;
					.setMessage(R.string.not_found_dialog_message_string) //not_found_dialog_message_string;
					.setNegativeButton(R.string.default_positive_button_caption_string, null) //default_positive_button_caption_string;
					.create();

		} else if (id == 4) {
			dialog = new AlertDialog.Builder(context)
					.setIcon(R.drawable.error) //not_found_dialog_icon;
					.setTitle(R.string.default_dialog_title_string) //default_dialog_title_string; 
					.setMessage(R.string.rest_client_error) //rest_client_error;
					.setNegativeButton( R.string.default_positive_button_caption_string, null ) //default_positive_button_caption_string;
					.create();
		} else if (id == 5) {
			dialog = new AlertDialog.Builder(context)
					.setIcon(R.drawable.error) //not_found_dialog_icon;
					.setTitle(R.string.default_dialog_title_string) //default_dialog_title_string; 
					.setMessage(R.string.rest_client_error_not_authenticated) //rest_client_error_not_authenticated;
					.setNegativeButton( R.string.default_positive_button_caption_string, null ) //default_positive_button_caption_string;
					.create();
		} else if (id == 6) {
			// Uses the listNames and selections prepared in onContextItemSelected; the
			// multi-choice list writes each toggle back into this same selections array, which the
			// save handler then reads.
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							getString(R.string.main_dialog_choose_list_string)
									+ itemInContext + "'")
					.setIcon(null)
					.setMultiChoiceItems(listNames, selections,
							new SelectionChangeListener2(this))
					.setPositiveButton(R.string.save_caption,
							new ScanViewActivityDialogButtonClickHandler(this))
					.setNegativeButton(R.string.multiple_dialog_negative_caption,
							new ScanViewActivityDialogButtonClickHandler(this)).create();

		}
		return dialog;

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		// The row id serves as an index into scanResult, so this assumes the adapter returns each
		// row's position as its id.
		int rowIndex = (int) info.id;
		itemVO = (ItemVO) scanResult.get(rowIndex);
		int item_id = item.getItemId();

		if (item_id == editItemMenuId) {
			// start intent for editing item
			Intent i = new Intent(this, EditItemActivity.class);
			// Create a Bundle with arguments to be passed to the called
			// activity
			Bundle b = new Bundle();
			b.putLong("itemId", itemVO.getId());
			b.putString("itemName", itemVO.getName()); // item name
			b.putLong("categoryId", itemVO.getCategoryId());
			b.putLong("subCategoryId", itemVO.getMerchantId());
			b.putString("categoryName", itemVO.getCategoryName());
			b.putString("isInList", itemVO.getNotes());
			b.putLong("defaultListId", defaultListId);
			i.putExtras(b);
			startActivityForResult(i, 1339);

		} else if (item_id == addToMultipleLists) {

			// listNames and selections are built from listData in the same iteration order, so
			// index i refers to the same list in all three.
			listData = shoppingListDAO.getListNamesForItem(itemVO.getId());
			listNames = getListNames(listData);

			selections = new boolean[listData.size()];
			setListSelections(listData, selections);
			itemInContext = itemVO.getName();
			if (!isFinishing()) {
				removeDialog(6);
				showDialog(6);
			}

		} else if (item_id == deleteItemMenuId) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.delete_dialog_title) // delete_dialog_title
					.setMessage(
							getString(R.string.delete_dialog_message_start)
									+ itemVO.getName() + getString(R.string.delete_dialog_message_end))
					.setPositiveButton(R.string.delete_dialog_positive_caption, // delete_dialog_positive_caption
							new DeleteItemDialogListener2(this))
					.setNegativeButton(R.string.delete_dialog_negative_caption, // delete_dialog_negative_caption
							new NoOpDialogListener3(this))
					.create().show();
		} else if (item_id == lookupBarcode) {
			threadId = 1;
			type = "lookupBarcodeToUpdate";
			// A re-lookup takes the barcode stored in the item's icon name and marks the lookup as
			// an update rather than an add.
			barcodeValue = itemVO.getIconName();
			pd = ProgressDialog.show(context, getString(R.string.general_please_wait),
					getString(R.string.scan_retrieving_barcode_string), true, true);
			new Thread(this).start();
		}

		return true;
	}

	/**
	 * Copies each record's label in iteration order; an empty list gives an empty array.
	 */
	private CharSequence[] getListNames(List data) {
		CharSequence[] listNames = new CharSequence[data.size()];
		int counter = 0;
		SelectableRecord selectableRecord = null;
		for (Iterator iterator = data.iterator(); iterator.hasNext();) {
			selectableRecord = (SelectableRecord) iterator.next();
			listNames[counter++] = selectableRecord.getLabel();

		}

		return listNames;

	}

	/**
	 * Copies each record's isSelected flag into the array, which must be at least as long as the
	 * list.
	 */
	private void setListSelections(List listWithSelections, boolean[] selections) {
		int counter = 0;
		SelectableRecord selectableRecord = null;
		for (Iterator iterator = listWithSelections.iterator(); iterator
				.hasNext();) {
			selectableRecord = (SelectableRecord) iterator.next();
			if (selectableRecord.isSelected()) {
				selections[counter++] = true;
			} else {
				selections[counter++] = false;
			}

		}

	}

	/**
	 * Reverses setListSelections by writing each array flag back to its record; the array must
	 * have at least listData.size() entries, otherwise indexing throws.
	 */
	final void extractSelectionsIntoListData(List listData, boolean[] selections) {
		int counter = 0;
		SelectableRecord selectableRecord = null;
		for (Iterator iterator = listData.iterator(); iterator.hasNext();) {
			selectableRecord = (SelectableRecord) iterator.next();
			if (selections[counter++]) {
				selectableRecord.setSelected(true);
			} else {
				selectableRecord.setSelected(false);
			}

		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		// The items appear in the order they are added here, not in id order.
		menu.add(0, addToMultipleLists, 0, R.string.add_to_multiple_label); // add_to_multiple_label
		menu.add(0, editItemMenuId, 0, R.string.edit_label); // edit_label
		menu.add(0, deleteItemMenuId, 0, R.string.delete_item_label); // delete_item_label;
		menu.add(0, lookupBarcode, 0, R.string.lookup_barcode_label); // lookup_barcode_label;

	}

	/**
	 * Returns the names in scanResult order, so they line up with adapter positions.
	 */
	private List getItemNames(List scanResult) {

		List nameList = new ArrayList();

		for (Iterator iterator = scanResult.iterator(); iterator.hasNext();) {
			ItemVO itemVO2 = (ItemVO) iterator.next();
			nameList.add(itemVO2.getName());

		}
		return nameList;
	}

	/**
	 * Toggles the tapped item in the default list according to its notes flag. An "N" item is
	 * inserted or restored and shown with the list icon on a yellow background; a "Y" item is
	 * marked deleted and its icon cleared. The row view and vo are updated in place without
	 * reloading the adapter.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		ImageView checkBox = (ImageView) v
				.findViewById(R.id.icon);

		ItemVO vo = (ItemVO) scanResult.get(position);
		long itemId = vo.getId();
		String itemName = vo.getName();

		long catId = vo.getCategoryId();
		long subCatId = vo.getMerchantId();

		String inList = vo.getNotes();

		if (inList.equalsIgnoreCase("N")) {
			// insert item into default list
			shoppingListDAO.restoreOrInsertListItem(itemId, subCatId, catId,
					defaultListId);
			// Updating the cached flag keeps the next tap on this row consistent with the
			// database.
			vo.setNotes("Y");
			checkBox.setImageResource(Utility.getStaticIntField(R.drawable.class,
					"shoplisticon"));
			v.setBackgroundColor(Color.argb(225, 255, 246, 143));
			Toast toast = Toast.makeText(context, "'" + itemName
					+ getString(R.string.main_list_add_message)
					+ defaultListName + "\"", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 30);
			toast.show();

		} else {
			shoppingListDAO.markItemDeleted(itemId, subCatId, catId,
					defaultListId);
			vo.setNotes("N");
			checkBox.setImageDrawable(null);
			v.setBackgroundColor(Color.argb(50, 255, 255, 255));
			Toast toast = Toast.makeText(context, "'" + itemName
					+ getString(R.string.main_list_delete_message), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 30);

			toast.show();
		}
		((ListActivity) context).setTitleColor(0);

	}

	/**
	 * Closes the progress dialog, sends empty message 0 to scanHandler so the result is handled
	 * there, and then quits the lookup looper so Looper.loop() in run() returns. pd must already
	 * be set, as both lookup paths do before starting the thread.
	 */
	@Override
	public void callHandler() {
		// Kill the progressDialog
		if (pd.isShowing()) {
			pd.cancel();
			pd.dismiss();
		}

		scanHandler.sendEmptyMessage(0);

		if (lookupLooper != null) {
			lookupLooper.quit();
			// Cleared so that a repeated call does not quit the looper again.
			lookupLooper = null;
		}
	}

	@Override
	public void onPanelClosed(Panel panel) {
	}

	@Override
	public void onPanelOpened(Panel panel) {
	}

	/**
	 * Method for setting up the bottom panel
	 */
	final void setupBottomPanel() {

		// Removing the old buttons first means rebuilding the group does not duplicate them.
		RadioGroup rg = (RadioGroup) findViewById(R.id.listRadioGroup);
		rg.removeAllViews();

		GroceryItem groceryItem = null;
		List shoppingListNames = shoppingListDAO.getShoppingListNames();
		for (Iterator iterator = shoppingListNames.iterator(); iterator
				.hasNext();) {
			groceryItem = (GroceryItem) iterator.next();
			rb = new RadioButton(this);
			rb.setText(groceryItem.getName());
			rb.setTextColor(Color.BLACK);
			rb.setTextSize(16.0F);

			// The radio button for the current default list starts checked.
			if (groceryItem.getItemId() == defaultListId) {
				rb.setChecked(true);
			} else {
				rb.setChecked(false);
			}
			rg.addView(rb);
			// The id is read after addView, because RadioGroup gives an id to each radio button
			// that has none when it is added.
			shoppingMap.put(rb.getId(), groceryItem);

		}
		Panel panel = (Panel) findViewById(R.id.topPanel);

		// register listener for shopping list selection
		ShoppingListSelectListener shoppingListSelectListener = new ShoppingListSelectListener(
				this, panel);
		rg.setOnCheckedChangeListener(shoppingListSelectListener);

	}

	@Override
	public void run() {
		// Runs on the worker thread started in onActivityResult or onContextItemSelected.
		if (threadId == 1) {
			if (!Utility.isNetworkAvailable(context)) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				// Without a network no request is made, and the error goes to exceptionHandler as
				// code -3.
				bundle.putInt("errorCode", -3);
				msg.setData(bundle);

				exceptionHandler.sendMessage(msg);

			} else {

				try {
					// look up the barcode through the remote web service
					com.androidquery.AQuery rl = new com.androidquery.AQuery(this);
					// Each lookup runs on a new Thread, so Looper.prepare is called only once per
					// thread; the looper is saved so callHandler can quit it.
					Looper.prepare();
					lookupLooper = Looper.myLooper();
					// Cancels pending AQuery requests before the new request is sent.
					rl.ajaxCancel();

					// Example: with locale "US" the URL carries ?country=US, then urlSuffix, then
					// &restrictBy=gtin: followed by the barcode. The JSON reply goes to wsHelper's
					// jsonCallback method.
					rl.ajax(
							GoogleWsHelper.searchUrl
									+ "?country="
									+ locale
									+ GoogleWsHelper.urlSuffix
									+ "&restrictBy=gtin:" + barcodeValue,
							JSONObject.class, wsHelper = new GoogleWsHelper(this),
							"jsonCallback");

					// Blocks this thread until callHandler quits the looper.
					Looper.loop();
				} catch (Throwable t) {
					// Failures are only logged at debug level under the tag ScanViewActivity.
					Log.d("ScanViewActivity", "Exception caught " + t);
				}

			}

		}

	}

}
