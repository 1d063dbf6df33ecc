/*
 * Shows every shopping list as a row and opens the screen that matches the list's type when a row
 * is tapped. setupListAdapter reads the summaries once and derives listNmArray from them, and row
 * clicks, the context menu and the delete dialog all index both arrays by the same position.
 * Background jobs run on a Thread over this object: threadId is set first, run() branches on it,
 * and each branch posts to a handler created on the UI thread. onResume reinitialises the
 * database, fetches the DAOs again, reloads the rows and starts the sync refresh timer, which
 * onPause and onDestroy stop.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.AppRater;
import com.ixnonix.database.Utility;
import com.ixnonix.model.GroceryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.quickaction.widget.QuickActionItem;
import ui.quickaction.widget.QuickActionView;

/**
 * Lists tab (tab 0 of MainActivity): every shopping list with its icons and item count, the "+"
 * quick action for a new retailer, recipe or generic list, the sync button, help and the list
 * chooser. It is also its own Runnable: threadId picks the job run() performs, and each job
 * reports to one of the handlers below.
 */
public class DashboardViewActivity extends ListActivity implements Runnable {

	/**
	 * Ids passed to showDialog and matched in onCreateDialog; the activity keeps each built
	 * dialog, so one is rebuilt only after removeDialog is called for its id.
	 */
	static final int LICENSE_DIALOG = 0;
	static final int LIST_SELECTION_DIALOG = 1;
	static final int OLD_VERSION_DIALOG = 2;
	static final int ABOUT_DIALOG = 3;
	static final int PULL_SYNC_DIALOG = 4;
	static final int PUSH_SYNC_DIALOG = 5;
	static final int DIAGNOSTICS_DIALOG = 6;
	static final int BACKUP_DIALOG = 7;
	static final int RESTORE_DIALOG = 8;
	static final int MERCHANT_UPDATE_DIALOG = 9;
	static final int DELETE_LIST_DIALOG = 10;

	/**
	 * Menu ids of the context items handled in onContextItemSelected.
	 */
	public static final int Delete = Menu.FIRST + 0;
	public static final int Edit = Menu.FIRST + 1;

	Context context = null;
	SharedPreferences prefs = null;
	ProgressDialog pd = null;

	CommonDao commonDAO = null;
	ShoppingListDAO shoppingListDAO = null;

	QuickActionView quickAction = null;
	QuickActionView quickAction2 = null;

	/**
	 * Job of run(): 1 backup, 2 database check before the licence notice, 3 retailer list from
	 * the web site, 4 restore.
	 */
	int threadId = 1;

	/**
	 * Kept in step with listNmArray: entry i of each describes row i, and both are replaced
	 * together in setupListAdapter.
	 */
	List shoppingLists = null;
	String[] listNmArray;
	/**
	 * Every non-null entry is recycled in onStop and onDestroy, so none of these bitmaps may be
	 * drawn after either call.
	 */
	List bitmapList = new ArrayList();

	/**
	 * Source of the LIST_SELECTION_DIALOG items; selections[i] is the tick for listNames[i], so
	 * both arrays must have the same length.
	 */
	List listData = null;
	String[] listNames;
	boolean[] selections;

	/**
	 * Set from the long-pressed row before DELETE_LIST_DIALOG is shown, because onCreateDialog
	 * reads both when building that dialog.
	 */
	long selectedListId;
	String selectedListName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		setContentView(R.layout.dashboardview);

		// The same preference file name must be used wherever these settings are read.
		prefs = context.getSharedPreferences("gkapp", Context.MODE_PRIVATE);

		// Fetched here and again in onResume, after DatabaseManager.initialize, so later calls use
		// the DAOs of the current database.
		commonDAO = DatabaseManager.getCommonDao(context);
		shoppingListDAO = DatabaseManager.getProductDao(context);

		setupActionMenu();
		setupSyncActionMenu();

		Button addButton = (Button) findViewById(R.id.addShoppingListButton);
		addButton.setOnClickListener(new QuickActionClickListener(this));

		Button helpButton = (Button) findViewById(R.id.helpButton);
		helpButton.setOnClickListener(new HelpClickListener(this));

		Button listButton = (Button) findViewById(R.id.mailbutton);
		listButton.setOnClickListener(new ListSelectionClickListener(this));

		registerForContextMenu(getListView());

		// The licence notice waits for the database; DashboardLicenseHandler closes pd.
		threadId = 2;
		// The dialog can be cancelled with the back key; otherwise it stays until the license
		// handler closes it.
		pd = ProgressDialog.show(context, getString(R.string.please_wait_label),
				getString(R.string.loading_lists_msg), false, true);
		// run() reads threadId when the thread starts, so the field must hold the job before
		// start() is called.
		new Thread(this).start();
	}

	/**
	 * Rows are built from listNmArray and shoppingLists by the same position, so both come from one
	 * query.
	 */
	final void setupListAdapter() {
		// The names are built from this same result rather than a second query, so both arrays
		// have the same length and order.
		shoppingLists = shoppingListDAO.getShoppingListSummaries();
		listNmArray = getListNames(shoppingLists);

		ShoppingListAdapter shoppingListAdapter = new ShoppingListAdapter(this, this);
		setListAdapter(shoppingListAdapter);
	}

	/**
	 * One name per list, in list order, so dialog position i and selections[i] refer to the same
	 * list.
	 */
	final String[] getListNames(List lists) {
		// An empty list gives an empty array, and the list then shows no rows.
		String[] names = new String[lists.size()];
		for (int i = 0; i < lists.size(); i++) {
			names[i] = ((GroceryItem) lists.get(i)).getName();
		}
		return names;
	}

	/**
	 * The current default list starts ticked, the others not.
	 */
	final void setListSelections(List lists, boolean[] checkedIds) {
		Map defaultList = commonDAO.getDefaultList();
		// With no default list every entry becomes false.
		Long defaultListId = (defaultList == null) ? null : (Long) defaultList.get("listId");
		for (int i = 0; i < lists.size(); i++) {
			// Example: a default listId of 7 and lists with ids 3, 7 and 9 give false, true,
			// false; checkedIds must hold at least lists.size() entries.
			checkedIds[i] = defaultListId != null && ((GroceryItem) lists.get(i)).getItemId() == defaultListId.longValue();
		}
	}

	/**
	 * Badge text: the checked and the active items of the list, e.g. "2/5".
	 */
	final String getShoppingListCountString(long listId) {
		// The checked count comes first, then the count of all active items, both read from the
		// database on each call.
		return shoppingListDAO.countCheckedListItems(listId) + "/" + shoppingListDAO.countListItems(listId);
	}

	private void setupActionMenu() {
		quickAction = new QuickActionView(context, 1);

		// Each item carries its own id, 1, 2 or 3, in the order added, and that id reaches
		// DashboardQuickActionItemListener when the item is tapped.
		QuickActionItem retailerList = new QuickActionItem(1, getString(R.string.add_retailer_list),
				getResources().getDrawable(R.drawable.retaileractionitem));
		QuickActionItem recipeList = new QuickActionItem(2, getString(R.string.add_recipe_list),
				getResources().getDrawable(R.drawable.recipeactionicon));
		QuickActionItem genericList = new QuickActionItem(3, getString(R.string.add_generic_list),
				getResources().getDrawable(R.drawable.genericactionitem));

		quickAction.addActionItem(retailerList);
		quickAction.addActionItem(recipeList);
		quickAction.addActionItem(genericList);

		quickAction.setOnActionItemClickListener(new DashboardQuickActionItemListener(this));
		quickAction.setOnDismissListener(new DashboardQuickActionDismissListener(this));
	}

	private void setupSyncActionMenu() {
		quickAction2 = new QuickActionView(context, 1);

		// Same layout as the add menu, with ids 1 to 3 handled by
		// DashboardQuickAction2ItemListener.
		QuickActionItem syncSettings = new QuickActionItem(1, getString(R.string.sync_settings_action),
				getResources().getDrawable(R.drawable.usersync));
		QuickActionItem pushSync = new QuickActionItem(2, getString(R.string.push_sync_action),
				getResources().getDrawable(R.drawable.syncnowpush));
		QuickActionItem pullSync = new QuickActionItem(3, getString(R.string.pull_sync_action),
				getResources().getDrawable(R.drawable.syncnowpull));

		quickAction2.addActionItem(syncSettings);
		quickAction2.addActionItem(pushSync);
		quickAction2.addActionItem(pullSync);

		quickAction2.setOnActionItemClickListener(new DashboardQuickAction2ItemListener(this));
		quickAction2.setOnDismissListener(new DashboardQuickAction2DismissListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case LICENSE_DIALOG:
			// Not cancellable, so the user leaves it only through the mail button or the exit
			// button.
			return new AlertDialog.Builder(context).setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.license_title).setMessage(R.string.license_message).setCancelable(false)
					.setPositiveButton(R.string.license_mail_button, new LicensingMailDialogListener(this))
					.setNegativeButton(R.string.exit_button, new ExitAppDialogListener(this)).create();
		case LIST_SELECTION_DIALOG:
			// Built from listNames and selections as they are at the first show; later changes to
			// those arrays do not reach this dialog unless it is removed and built again.
			return new AlertDialog.Builder(context).setTitle(R.string.select_lists_title)
					.setMultiChoiceItems(listNames, selections, new SelectionChangeListener(this))
					.setNeutralButton(R.string.ok, new NeutralDialogListener(this)).create();
		case OLD_VERSION_DIALOG:
			// Three choices; not cancellable, so one of the buttons must be pressed.
			return new AlertDialog.Builder(context).setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.change_log_title).setMessage(R.string.change_log_message).setCancelable(false)
					.setPositiveButton(R.string.developer_current_text, new OldVersionMailDialogListener(this))
					.setNegativeButton(R.string.close_dialog_button, new ExitAppDialogListener2(this))
					.setNeutralButton(R.string.continue_button, new NeutralDialogListener2(this)).create();
		case ABOUT_DIALOG:
			return new AlertDialog.Builder(context).setIcon(R.drawable.launch_image).setTitle(R.string.about_title)
					.setView(LayoutInflater.from(context).inflate(R.layout.about, null))
					.setPositiveButton(R.string.ok, new DismissDialogListener(this)).create();
		case PULL_SYNC_DIALOG:
			return new AlertDialog.Builder(context).setTitle(R.string.pull_sync_title).setMessage(R.string.pull_sync_message)
					.setPositiveButton(R.string.ok, new PullSyncDialogListener(this))
					.setNeutralButton(R.string.cancel, new NeutralDialogListener3(this)).create();
		case PUSH_SYNC_DIALOG:
			return new AlertDialog.Builder(context).setTitle(R.string.push_sync_title).setMessage(R.string.push_sync_message)
					.setPositiveButton(R.string.ok, new PushSyncDialogListener(this))
					.setNeutralButton(R.string.cancel, new NeutralDialogListener4(this)).create();
		case DIAGNOSTICS_DIALOG:
			return new AlertDialog.Builder(context).setTitle(R.string.diagnostics_title).setMessage(R.string.diagnostics_message)
					.setPositiveButton(R.string.ok, new DiagnosticsMailDialogListener(this))
					.setNeutralButton(R.string.cancel, new NeutralDialogListener5(this)).create();
		case BACKUP_DIALOG:
			// The confirm buttons of the backup, restore and retailer update dialogs each start
			// their job through a listener that receives this activity.
			return new AlertDialog.Builder(context).setTitle(R.string.backup_title).setMessage(R.string.backup_message)
					.setPositiveButton(R.string.ok, new SyncStartDialogListener3(this))
					.setNeutralButton(R.string.cancel, new NeutralDialogListener6(this)).create();
		case RESTORE_DIALOG:
			return new AlertDialog.Builder(context).setTitle(R.string.restore_title).setMessage(R.string.restore_message)
					.setPositiveButton(R.string.ok, new SyncStartDialogListener(this))
					.setNeutralButton(R.string.cancel, new NeutralDialogListener7(this)).create();
		case MERCHANT_UPDATE_DIALOG:
			return new AlertDialog.Builder(context).setTitle(R.string.merchant_update_title).setMessage(R.string.merchant_update_message)
					.setPositiveButton(R.string.ok, new SyncStartDialogListener2(this))
					.setNeutralButton(R.string.cancel, new NeutralDialogListener8(this)).create();
		case DELETE_LIST_DIALOG:
			// Built for the list long-pressed last; removed before each show so it is rebuilt.
			return new AlertDialog.Builder(context).setTitle(R.string.delete_list_title)
					.setMessage(selectedListName + "\n\n" + getString(R.string.delete_list_message))
					.setPositiveButton(R.string.ok, new RenameListDialogListener(this, selectedListId, selectedListName))
					.setNegativeButton(R.string.cancel, null).create();
		}
		// Any other id yields no dialog.
		return null;
	}

	/**
	 * The job runs off the UI thread and reports through a handler, which closes pd on the UI
	 * thread.
	 */
	public void run() {
		// Jobs 1 and 4 report success or failure through sendResult; job 3 uses a separate handler
		// for each outcome it recognises.
		if (threadId == 1) {
			// Backup: every table to gk_backup.csv
			boolean saved = Utility.writeBackupCsv(context, DatabaseManager.getMerchantDao(context).readAll(), "gk_backup.csv");
			sendResult(saved);
		} else if (threadId == 2) {
			// The database must be ready before the licence handler runs, so initialize comes
			// before the message is sent.
			DatabaseManager.initialize(context);
			licenseHandler.sendEmptyMessage(0);
		} else if (threadId == 3) {
			// Retailer list from the web site: 1 done, -3 no connection, -11 nothing newer
			int errorCode = Utility.downloadMerchantData(context);
			if (errorCode == 1) {
				toastHandler.sendEmptyMessage(0);
			} else if (errorCode == -3) {
				alertHandler.sendEmptyMessage(0);
			} else if (errorCode == -11) {
				noticeHandler.sendEmptyMessage(0);
			} else {
				// Any error code other than 1, -3 and -11 is reported as a plain failure.
				sendResult(false);
			}
		} else if (threadId == 4) {
			// Restore: a missing file or a short header comes back as errorCode
			Map backupData = Utility.loadBackupData(context);
			// A map without errorCode means the file was read, and only then are the tables
			// replaced.
			if (backupData.get("errorCode") == null) {
				DatabaseManager.getMerchantDao(context).restoreAll(backupData);
				syncCompleteHandler.sendEmptyMessage(0);
			} else {
				sendResult(false);
			}
		}
	}

	/**
	 * The result travels in the message bundle under "resultSuccess" for resultHandler, which runs
	 * on the UI thread.
	 */
	private void sendResult(boolean success) {
		Message msg = new Message();
		Bundle msgBundle = new Bundle();
		msgBundle.putBoolean("resultSuccess", success);
		msg.setData(msgBundle);
		resultHandler.sendMessage(msg);
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {

		// The position indexes shoppingLists and listNmArray, which setupListAdapter fills
		// together.
		GroceryItem shoppingListVO = (GroceryItem) shoppingLists.get(position);

		long shoppingListId = shoppingListVO.getItemId();
		String shoppingListType = shoppingListVO.getUnitType();
		String shoppingListName = listNmArray[position];

		// A null or unknown type falls through to ShoppingListViewActivity with only the id, name
		// and type.
		Intent intent;
		Bundle bundle = new Bundle();
		bundle.putLong("shoppingListId", shoppingListId);
		bundle.putString("shoppingListName", shoppingListName);
		bundle.putString("shoppingListType", shoppingListType);

		// Opened by type, as ShoppingListOpenListener does; the recipe id and the retailer fields
		// are carried as getShoppingListSummaries maps them.
		if (shoppingListType != null && shoppingListType.equalsIgnoreCase("Recipe")) {
			intent = new Intent(this, RecipeActivity.class);
			bundle.putString("action", "edit");
			bundle.putLong("recipeId", shoppingListVO.getWhenCreated());
			bundle.putInt("tabId", 2);
		} else if (shoppingListType != null && shoppingListType.equalsIgnoreCase("Merchant")) {
			intent = new Intent(this, RetailerActivity.class);
			bundle.putString("action", "edit");
			bundle.putInt("tabId", 0);
			bundle.putLong("merchantId", shoppingListVO.getWhenUpdated());
			bundle.putString("hasIcon", shoppingListVO.getNote());
			bundle.putString("iconName", shoppingListVO.getBarcodeValue());
			bundle.putString("custom", shoppingListVO.getImageName());
		} else {
			intent = new Intent(this, ShoppingListViewActivity.class);
		}
		intent.putExtras(bundle);
		// Every return, whatever its request code, reloads the rows in onActivityResult.
		startActivityForResult(intent, 2000);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The header uses the list's name from the same position as the pressed row.
		menu.setHeaderTitle(listNmArray[info.position]);
		menu.add(0, Delete, 0, R.string.delete_list_menu);
		String shoppingListType = ((GroceryItem) shoppingLists.get(info.position)).getUnitType();
		// Only Generic lists get Edit; a list with a null type gets Delete alone.
		if (shoppingListType != null && shoppingListType.equalsIgnoreCase("Generic")) {
			menu.add(0, Edit, 0, R.string.edit_list_menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		if (item.getItemId() == Delete) {
			// Stored before the dialog is shown, because onCreateDialog reads both fields when it
			// builds DELETE_LIST_DIALOG.
			selectedListId = ((GroceryItem) shoppingLists.get(info.position)).getItemId();
			selectedListName = listNmArray[info.position];
			removeDialog(DELETE_LIST_DIALOG);
			showDialog(DELETE_LIST_DIALOG);
		} else if (item.getItemId() == Edit) {
			// EditGenericActivity in edit mode; iconName is the list's own icon file, the path
			// ShoppingListAdapter draws the row icon from.
			GroceryItem shoppingListVO = (GroceryItem) shoppingLists.get(info.position);
			Intent intent = new Intent(this, EditGenericActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", "edit");
			bundle.putLong("shoppingListId", shoppingListVO.getItemId());
			bundle.putString("genericName", listNmArray[info.position]);
			bundle.putString("hasIcon", shoppingListVO.getNote());
			bundle.putString("iconName", shoppingListVO.getPhotoLocation());
			intent.putExtras(bundle);
			startActivityForResult(intent, 2000);
		}
		// Returns true for any item, so the selection is always treated as handled here.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.shopmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.shopSettingsmenuitem) {
			Intent intent = new Intent(this, SettingsViewActivity.class);
			startActivityForResult(intent, 1339);
		} else if (item.getItemId() == R.id.backupmenuitem) {
			// Backup and restore only ask for confirmation here; the jobs start from the dialog's
			// OK listener.
			showDialog(BACKUP_DIALOG);
		} else if (item.getItemId() == R.id.restoremenuitem) {
			showDialog(RESTORE_DIALOG);
		} else if (item.getItemId() == R.id.emaildevmenuitem) {
			Intent mailIntent = new Intent(this, MailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("messageBody", "");
			// The subject names the app and its version so the message can be told apart.
			bundle.putString("messageSubject", getString(R.string.app_name) + " " + MainActivity.AppVersion + " - Question for the developer.");
			bundle.putString("toAddress", "support@mail.example");
			mailIntent.putExtras(bundle);
			startActivityForResult(mailIntent, 1339);
		} else if (item.getItemId() == R.id.diagnosticsmenuitem) {
			showDialog(DIAGNOSTICS_DIALOG);
		} else if (item.getItemId() == R.id.aboutmenuitem) {
			showDialog(ABOUT_DIALOG);
		} else if (item.getItemId() == R.id.commentratemenuitem) {
			// The rating dialog is given an editor of its own preference file.
			AppRater.showRateDialog(this, getSharedPreferences("gkapprater", 0).edit());
		}
		// Every menu item counts as handled, including ids not matched above.
		return true;
	}

	/**
	 * Every return reloads the lists; the edit screens send their toast text as toastMessage.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The rows are reloaded before the result is checked, so a cancelled screen also refreshes
		// them.
		setupListAdapter();

		// A toast appears only for RESULT_OK with data carrying a toastMessage extra.
		if (resultCode == RESULT_OK && data != null) {
			String toastMessage = data.getStringExtra("toastMessage");
			if (toastMessage != null) {
				Toast toast = Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 70);
				toast.show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Done before the DAOs are fetched, so they come from the initialized database.
		DatabaseManager.initialize(context);

		commonDAO = DatabaseManager.getCommonDao(context);
		shoppingListDAO = DatabaseManager.getProductDao(context);

		setupListAdapter();

		// Read again on each resume, so the button follows a sync turned on or off meanwhile.
		String syncEnabled = commonDAO.getSyncEnabled();
		ImageButton syncButton = (ImageButton) findViewById(R.id.btnSyncStatus);
		syncButton.setOnClickListener(new SyncStatusClickListener(this, syncEnabled));

		// The 5-second refresh runs only while sync is on.
		if (syncEnabled != null && syncEnabled.equalsIgnoreCase("Y")) {
			// Removing any pending run first keeps repeated resumes from queuing a second copy;
			// the first refresh follows after 100 ms.
			handlerTimer.removeCallbacks(task);
			handlerTimer.postDelayed(task, 100);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// No refresh is posted while the screen is paused; onResume starts it again only if sync
		// is on.
		handlerTimer.removeCallbacks(task);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each session started here is ended in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		// Bitmaps are recycled when the screen is no longer visible.
		recycleBitmaps();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handlerTimer.removeCallbacks(task);
		// The timer is removed here as well, so no refresh is left pending after the activity
		// ends.
		recycleBitmaps();
	}

	private void recycleBitmaps() {
		for (Object bitmap : bitmapList) {
			if (bitmap != null)
				((Bitmap) bitmap).recycle();
		}
	}

	/**
	 * A Handler built without a looper binds to the thread that creates the activity, the UI
	 * thread, so the messages posted from run() are handled there.
	 */
	Handler handlerTimer = new Handler();
	/**
	 * The runnable below receives this activity as well, and the refresh it performs reaches the
	 * screen through handlerEvent.
	 */
	Handler handlerEvent = new DashboardUpdateHandler(this);
	private Runnable task = new DashboardRefreshRunnable(this);

	/**
	 * One handler per outcome of the background jobs; run() chooses which one receives its
	 * message.
	 */
	private Handler licenseHandler = new DashboardLicenseHandler(this);
	private Handler resultHandler = new DashboardResultHandler(this);
	private Handler toastHandler = new DashboardToastHandler(this);
	private Handler alertHandler = new DashboardAlertHandler(this);
	private Handler noticeHandler = new DashboardNoticeHandler(this);
	private Handler syncCompleteHandler = new SyncCompleteHandler(this);
}
