/*
 * Lists the aisles (DisplayOption categories) of the default shopping list and routes to edit,
 * item, reorder, scan, favorites and help screens. The default list id and name come from
 * commonDAO and are re-read in setupBottomPanel, which rebuilds a panel with one radio button per
 * shopping list. categoryList is shared state: the adapter shows it, and click and context-menu
 * handlers index into it by row id. Request code 1339 results reload and animate the list;
 * onResume reloads DAOs, panel and list. With sync enabled a timer task is posted, then removed in
 * onStop.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.Utility;
import com.ixnonix.model.DisplayOption;
import com.ixnonix.model.GroceryItem;

import ui.quickaction.widget.QuickActionView;
import ui.quickaction.widget.QuickActionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.miscwidgets.interpolator.EasingType;
import org.miscwidgets.interpolator.ElasticInterpolator;
import org.miscwidgets.widget.Panel;

public class AisleViewActivity extends ListActivity implements Panel.OnPanelListener {

	Context context = null;
	ItemDao itemDAO = null;
	ShoppingListDAO shoppingListDAO = null;
	CommonDao commonDAO = null;
	RadioButton rb = null;
	long defaultListId;
	String defaultListName;
	/**
	 * Maps each panel radio button's view id to the GroceryItem shopping list it stands for;
	 * replaced with a new map on every setupBottomPanel call.
	 */
	Map shoppingMap = new HashMap();
	TextView shoppingListTextView = null;
	ArrayAdapter adapter = null;
	List categoryList;
	List categoryNameList;

	/**
	 * aisleData, aisleNames and selections are filled together by the show/hide menu action and
	 * share indexes: entry i of each refers to the same aisle.
	 */
	List aisleData = null;
	CharSequence[] aisleNames = null;
	boolean[] selections;
	boolean dialogShown = false;
	Handler handlerTimer = new Handler();
	QuickActionView quickAction = null;
	QuickActionView quickAction2 = null;

	/**
	 * Context menu item ids are offsets from Menu.FIRST; onContextItemSelected switches on them.
	 */
	static final int editAisleMenuId = Menu.FIRST;
	static final int hideAisleMenuId = Menu.FIRST + 1;
	static final int deleteAisleMenuId = Menu.FIRST + 2;

	/**
	 * Ids for the quick action items: ADD_ITEM and ADD_AISLE go on quickAction, the other three on
	 * quickAction2.
	 */
	public static final int ADD_ITEM = 1;
	public static final int ADD_AISLE = 2;
	public static final int SHOW_HIDE_AISLES = 3;
	public static final int REORDER_AISLES = 4;
	public static final int SHOW_HISTORY_VIEW = 5;

	/**
	 * Every row fades in over 50 ms while sliding down from one row height above over 100 ms; the
	 * 0.5 delay starts each row half an animation length after the one before. It plays on the
	 * list's next layout, so callers run it right after setupListAdapter.
	 */
	final void animateList() {
		// Animate and refresh the list
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);

		ListView listView = getListView();
		listView.setLayoutAnimation(controller);

	}// end method animateList
	
	/**
	 * Writes checkbox states back into the aisles by position: checked becomes visible "Y",
	 * unchecked "N". checkedIds needs at least as many entries as the list; with [true, false] the
	 * first aisle gets "Y" and the second "N".
	 */
	final void extractSelectionsIntoAisleData(List categoryList,
			boolean[] checkedIds) {
		int i = 0;
		for (Iterator iterator = categoryList.iterator(); iterator.hasNext();) {

			DisplayOption aisle = (DisplayOption) iterator.next();
			if (checkedIds[i]) {

				aisle.setVisible("Y");

			} else {
				aisle.setVisible("N");
			}
			i++;

		}// end loop

	}// end method extractSelectionsIntoAisleData

	/**
	 * Builds an array sized to the list with each aisle's name at the same index, the item order
	 * the multi-choice dialog uses.
	 */
	final CharSequence[] getAisleNames(List categoryList) {
		CharSequence[] list = new CharSequence[categoryList.size()];

		int i = 0;
		for (Iterator iterator = categoryList.iterator(); iterator.hasNext();) {
			DisplayOption aisle = (DisplayOption) iterator.next();
			list[i] = aisle.getName();
			i++;
		}// end loop

		return list;
	}// end method getAisleNames

	private List getCategoryNames(List <DisplayOption> categoryList){
		List <String> namesList = new ArrayList <String> ();
		
		for ( DisplayOption groceryCategory : categoryList ){
			namesList.add(groceryCategory.getName());
		}
		return namesList;
	}// end of method getCategoryNames

	/**
	 * Returns null when shoppingLists is null, otherwise one name per list entry in order.
	 */
	private CharSequence[] getShoppingListNames(List shoppingLists) {
		CharSequence[] listNames = null;
		if (shoppingLists != null) {
			listNames = new CharSequence[shoppingLists.size()];

			for (int i = 0; i < shoppingLists.size(); i++) {
				GroceryItem shoppingList = (GroceryItem) shoppingLists.get(i);
				listNames[i] = shoppingList.getName();
			}

		}
		return listNames;
	}

	/**
	 * Acts only when commonDAO reports sync as "Y" in any case. Removing pending callbacks first
	 * keeps the repeated calls from onCreate and onResume from queuing the task twice; the task
	 * then runs after 100 ms.
	 */
	private void initiateRefreshTimer(){
		String refreshType = commonDAO.getSyncEnabled();
		if (refreshType != null && refreshType.equalsIgnoreCase("Y")) {
			handlerTimer.removeCallbacks(task);
			// Add the callback to the handler
			handlerTimer.postDelayed(task, 100);			
		}		
	}
	
	/**
	 * Inverse of extractSelectionsIntoAisleData: an aisle is checked unless its visible flag is
	 * "N" in any case, so a null flag counts as shown. Flags [null, "n", "Y"] give [true, false,
	 * true].
	 */
	final void setAisleSelections(List categoryList, boolean[] checkedIds) {
		int i = 0;
		for (Iterator iterator = categoryList.iterator(); iterator.hasNext();) {

			DisplayOption category = (DisplayOption) iterator.next();

			if (category.getVisible() != null
					&& category.getVisible().equalsIgnoreCase("N")) {
				checkedIds[i] = false;
			} else {
				checkedIds[i] = true;
			}
			i++;

		}// end loop

	}// end method setAisleSelections
	
	/**
	 * Builds the first quick action popup with add item and add aisle entries; clicks go to
	 * AisleQuickActionListener and dismissal to AisleViewListener2.
	 */
	private void setupActionMenu() {
		quickAction = new QuickActionView(context, 1);

		QuickActionItem addItem = new QuickActionItem(ADD_ITEM,
				getString(R.string.add_item), getResources().getDrawable(
						R.drawable.ic_menu_add));
		QuickActionItem addAisle = new QuickActionItem(ADD_AISLE,
				getString(R.string.add_aisle), getResources().getDrawable(
						R.drawable.action_add_aisle));

		quickAction.addActionItem(addItem);
		quickAction.addActionItem(addAisle);

		addItem.setEnabled(true);
		addAisle.setEnabled(true);

		quickAction
				.setOnActionItemClickListener(new AisleQuickActionListener(AisleViewActivity.this));
		quickAction
				.setOnDismissListener(new AisleViewListener2(AisleViewActivity.this));

	}// end of method setupActionMenu

	/**
	 * Reloads categoryList for defaultListId and rebuilds the parallel name list before replacing
	 * the adapter, so defaultListId has to be set first.
	 */
	final void setupListAdapter() {

		categoryList = itemDAO.getCategoriesForList(defaultListId);
		categoryNameList = getCategoryNames(categoryList);

		CategoryListAdapter adapter = new CategoryListAdapter(this,
				this);
		setListAdapter(adapter);

	}

	/**
	 * Builds the second quick action popup with show/hide, reorder and history entries, wired to
	 * AisleQuickActionItemListener and AisleViewListener.
	 */
	private void setupMainActionMenu() {
		quickAction2 = new QuickActionView(context, 1);

		QuickActionItem showHideAisle = new QuickActionItem(
				SHOW_HIDE_AISLES, getString(R.string.show_hide_aisles),
				getResources().getDrawable(R.drawable.action_filter_aisle));
		QuickActionItem reorderAisle = new QuickActionItem(
				REORDER_AISLES, getString(R.string.re_arrange_aisles),
				getResources().getDrawable(R.drawable.action_reorder));
		QuickActionItem showHistory = new QuickActionItem(
				SHOW_HISTORY_VIEW, getString(R.string.show_history),
				getResources().getDrawable(R.drawable.action_history));

		quickAction2.addActionItem(showHideAisle);
		quickAction2.addActionItem(reorderAisle);
		quickAction2.addActionItem(showHistory);

		showHideAisle.setEnabled(true);
		reorderAisle.setEnabled(true);
		showHistory.setEnabled(true);

		quickAction2
				.setOnActionItemClickListener(new AisleQuickActionItemListener(
						AisleViewActivity.this));
		quickAction2
				.setOnDismissListener(new AisleViewListener(AisleViewActivity.this));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Only request code 1339 is handled, used by the edit aisle, add aisle, reorder and help
		// launches; the 1338 launch from onListItemClick has no case, and onResume refreshes the
		// list on return.
		switch (requestCode) {
		case 1339:
			if (resultCode == RESULT_OK) {
				setupListAdapter();
				animateList();

				// Read only after RESULT_OK, so a child that returns RESULT_OK has to supply a
				// non-null data intent.
				String toastMessage = intent.getStringExtra("toastMessage");

				if (toastMessage != null) {
					Toast toast = Toast.makeText(context, toastMessage,
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM, 0, 70);
					toast.show();

				}// end if
			}// end if

			break;

		}// end switch

	}// end onActivityResult

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The row id is used as the index into categoryList, so the adapter's ids have to equal
		// list positions.
		int itemId = (int) info.id;
		DisplayOption category = (DisplayOption) categoryList.get(itemId);
		final long categoryId = category.getId();
		final String categoryName = category.getName();

		switch (item.getItemId()) {
		case editAisleMenuId:
			Intent intent = new Intent(this, EditAisleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("categoryId", categoryId);
			bundle.putString("categoryName", categoryName);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1339);
			break;

		// Asks before removing the aisle from the default list; the message joins string resources
		// around the aisle and list names.
		case hideAisleMenuId:
			new AlertDialog.Builder(context)
					.setTitle(R.string.menu_remove_from_this_list)
					.setMessage(
							getString(R.string.delete_list_prequel)
									+ categoryName
									+ getString(R.string.menu_remove_from_this_list_message1)
									+ defaultListName
									+ getString(R.string.menu_remove_from_this_list_message2))
					.setPositiveButton(R.string.yes,
							new RemoveFromListConfirmListener(this, categoryId, categoryName))
					.setNegativeButton(R.string.no, new AisleViewDialogListener(this))
					.create().show();

			break;
		// Offered only for archived aisles; confirmation goes through AisleDeleteConfirmListener.
		case deleteAisleMenuId:
			new AlertDialog.Builder(context)
					.setTitle(R.string.menu_remove_from_this_list)
					.setMessage(
							getString(R.string.menu_deleteMessage)
									+ categoryName
									+ getString(R.string.menu_deleteMessage2))
					.setPositiveButton(R.string.yes,
							new AisleDeleteConfirmListener(this, categoryId, categoryName))
					.setNegativeButton(R.string.no, new AisleDialogListener(this))
					.create().show();
			break;
		}// end switch
		return true;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list);
		context = this;
		
		// The database is initialized before any DAO is fetched from DatabaseManager.
		DatabaseManager.initialize(context);
		itemDAO = DatabaseManager.getListDao(context);
		shoppingListDAO = DatabaseManager.getProductDao(context);
		commonDAO = DatabaseManager.getCommonDao(context);
		Map commonInfo = commonDAO.getDefaultList();
		// Unboxing: getDefaultList must return a "listId" value.
		defaultListId = (Long) commonInfo.get("listId");
		defaultListName = (String) commonInfo.get("listName");
				
		setupListAdapter();
		
		// The preference defaults to true, so the banner is created only when "legal" is stored as
		// false; it is inserted as child 2 of adLayout and then loaded.
		SharedPreferences prefs = context.getSharedPreferences("gkapp",
				Context.MODE_PRIVATE);
		boolean adsEnabled = prefs.getBoolean("legal", true);

		if (!adsEnabled){
			 // Create the adView
		    adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		    LinearLayout layout = (LinearLayout)findViewById(R.id.adLayout);
		    
		    // Add the adView to it
		    layout.addView(adView, 2);
		    
		    // Initiate a generic request to load it with an ad
		    adView.loadAd(new AdRequest());
		}
        
		Button scanButton = (Button) findViewById(R.id.aisle_button_scan);
		LayoutInflater inflater = LayoutInflater.from(this);
		
		// quickAction is built here, ahead of the button listeners below.
		setupActionMenu();
		
	    	scanButton.setOnClickListener(new AisleScanResultsClickListener(AisleViewActivity.this));

		Button favoritesButton = (Button) findViewById(R.id.aisle_button_favorites);
		inflater = LayoutInflater.from(this);		
		
	    	favoritesButton.setOnClickListener(new AisleFavoritesClickListener(AisleViewActivity.this));

		Button actionButton = (Button) findViewById(R.id.aisle_button_action);
		actionButton
				.setOnClickListener(new AisleQuickActionClickListener(AisleViewActivity.this));

		Button manageStoreButton = (Button) findViewById(R.id.aisle_button_stores);
		manageStoreButton
				.setOnClickListener(new AisleCategoryClickListener(AisleViewActivity.this, manageStoreButton));


		setupMainActionMenu();
		
		Button actionButton2 = (Button) findViewById(R.id.aisle_button_action2);
		actionButton2
				.setOnClickListener(new AisleQuickAction2ClickListener(AisleViewActivity.this));


		setupBottomPanel();
		
		// Registering the list makes a long press call onCreateContextMenu.
		registerForContextMenu(getListView());

		initiateRefreshTimer();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Edit and hide are added for every aisle; delete only when the aisle's archived flag is
		// "Y" in any case.
		int itemId = (int) ((AdapterView.AdapterContextMenuInfo)menuInfo).id;

		DisplayOption category = (DisplayOption) categoryList.get(itemId);

		menu.add(0, editAisleMenuId, 0, R.string.edit_aisle);

		menu.add(0, hideAisleMenuId, 0, R.string.menu_hide);

		if (category.getArchived() != null && category.getArchived().equalsIgnoreCase("Y")) {
			menu.add(0, deleteAisleMenuId, 0, R.string.menu_delete);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity caches a dialog per id and calls onCreateDialog only the first time an id is
		// shown. So the id from Utility.randomId decides whether a new dialog is built from the
		// current aisleNames and selections, which supply its initial checked states.
		dialogShown = true;
		return new AlertDialog.Builder(
				this)
				.setTitle(
						getString(R.string.aisle_selection_top)
								+ "\"" + defaultListName + "\"")
				.setIcon(null)
				.setMultiChoiceItems(aisleNames, selections,
						new AisleSelectionListener(this))
				.setPositiveButton(R.string.okay,
						new DialogButtonClickHandler())
				.setNegativeButton(R.string.cancel,
						new DialogButtonClickHandler()).create();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.category_menu, menu);

		return true;
	}

	@Override
	public void onDestroy() {
		// adView is set only when the banner was created in onCreate, hence the null check.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// As in the context menu, the row id serves as the index into categoryList.
		DisplayOption category = (DisplayOption) categoryList.get((int) id);

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		animation.setInterpolator(new LinearInterpolator());
		v.startAnimation(animation);

		Intent intent = new Intent(this, ItemViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("categoryId", category.getId());
		bundle.putString("categoryName", category.getName());
		intent.putExtras(bundle);
		startActivityForResult(intent, 1338);

	}// end method onListItemClick

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Adding an aisle reuses EditAisleActivity with categoryId -1 and an empty name, where
		// editing passes the real id and name.
		if (item.getItemId() == R.id.add_aisle) {
			Intent intent = new Intent(this, EditAisleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("categoryId", -1);
			bundle.putString("categoryName", "");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1339);
		} else if (item.getItemId() == R.id.show_hide_aisles) {
			// Fetches the default list's aisles, fills names and checked states index by index,
			// then opens the multi-choice dialog.
			aisleData = shoppingListDAO.getAisleNames(defaultListId);
			aisleNames = getAisleNames(aisleData);
			selections = new boolean[aisleData.size()];

			setAisleSelections(aisleData, selections);

			showDialog(Utility.randomId());

		} else if (item.getItemId() == R.id.reorder_aisles) {
			Intent intent = new Intent(this, AisleReorder.class);
			Bundle bundle = new Bundle();
			// With reorderType "general" AisleReorder loads every category and never reads
			// shoppingListId, so none is passed.
			bundle.putString("reorderType", "general");
			intent.putExtras(bundle);			
			startActivityForResult(intent, 1339);

		} else if (item.getItemId() == R.id.help) {
			Intent intent = new Intent(this, HelpActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("helpFor", "aisleView");
			bundle.putString("helpText", getString(R.string.help_aisle_view));
			intent.putExtras(bundle);
			startActivityForResult(intent, 1339);

		}

		return true;
	}

	/**
	 * Panel.OnPanelListener requires both callbacks; opening or closing the panel needs no action
	 * here.
	 */
	@Override
	public void onPanelClosed(Panel panel) {

	}

	@Override
	public void onPanelOpened(Panel panel) {

	}
	
	@Override
	public void onResume() {
		super.onResume();		

		// Also runs right after onCreate, so on first launch the DAOs, panel and list are loaded
		// twice; later returns pick up a changed default list or aisles.
		DatabaseManager.initialize(context);
		itemDAO = DatabaseManager.getListDao(context);
		shoppingListDAO = DatabaseManager.getProductDao(context);
		commonDAO = DatabaseManager.getCommonDao(context);
		
		initiateRefreshTimer();
		setupBottomPanel();
		setupListAdapter();
	}

	@Override
	public void onStart()
	{
	    super.onStart();
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	public void onStop()
	{
	    super.onStop();
		// Stops the refresh task while the screen is hidden; initiateRefreshTimer posts it again
		// from onResume.
		handlerTimer.removeCallbacks(task);
	    FlurryAgent.onEndSession(this);
	}	
	
	
	/**
	 * This method sets up the bottom layout panel showing the shopping list
	 * selection
	 */
	
	public void setupBottomPanel() {

		shoppingMap = new HashMap();

		// Re-reads the default list so defaultListId and defaultListName follow changes made
		// elsewhere; like onCreate, it needs a "listId" value in the map.
		Map commonMap = commonDAO.getDefaultList();

		defaultListId = (Long) commonMap.get("listId");
		defaultListName = (String) commonMap.get("listName");

		shoppingListTextView = (TextView) findViewById(R.id.aisleViewShopping);
		shoppingListTextView.setText(defaultListName);

		Panel panel = (Panel) findViewById(R.id.ShoppingListpanel);
		panel.setOnPanelListener(this);
		panel.setInterpolator(new ElasticInterpolator(EasingType.Type.OUT,
				1.0f, 0.3f));

		RadioGroup shoppingTypes = (RadioGroup) findViewById(R.id.aisleViewShoppingType);
		// Clears buttons from earlier calls, since onResume runs this each time the screen
		// returns.
		shoppingTypes.removeAllViews();

		List shoppingLists = shoppingListDAO.getShoppingListNames();

		for (Iterator iterator = shoppingLists.iterator(); iterator.hasNext();) {

			GroceryItem shoppingList = (GroceryItem) iterator.next();

			rb = new RadioButton(this);
			rb.setText(shoppingList.getName());
			rb.setTextColor(Color.WHITE);
			rb.setTextSize(16.0f);

			// Only the list whose id equals defaultListId starts checked.
			if (shoppingList.getItemId() == defaultListId) {
				rb.setChecked(true);
			} else {
				rb.setChecked(false);
			}

			shoppingTypes.addView(rb);

			// Done after addView because RadioGroup gives a generated id to a child added without
			// one; before that every button would report View.NO_ID.
			shoppingMap.put(rb.getId(), shoppingList);
		}// end loop

		shoppingTypes
				.setOnCheckedChangeListener(new AisleShoppingListChangeListener(
						AisleViewActivity.this, panel));

	}// end method setupBottomPanel

	private AdView adView;
	private long[] categoryIdArray;

	/**
	 * Both are built with this activity; initiateRefreshTimer posts task and onStop removes it.
	 */
	private Runnable task = new AisleViewTimerTask(this);
	Handler handlerEvent = new AisleRefreshHandler(this);

	public class DialogButtonClickHandler implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int clicked) {
			
			final AisleViewActivity activity;

			activity = AisleViewActivity.this;
			
			switch (clicked) {
			// On OK the aisles are fetched again and checked states applied by index, so the fetch
			// has to return them in the order the dialog was built with. Visibility is saved for
			// the default list, a toast confirms, and the list is reloaded and animated.
			case DialogInterface.BUTTON1:
				dialog.cancel();
				dialog.dismiss();

				activity.aisleData = activity.shoppingListDAO.getAisleNames(activity.defaultListId);
				activity.extractSelectionsIntoAisleData(activity.aisleData,
						activity.selections);
				activity.shoppingListDAO.updateShowAisles(activity.aisleData,
						activity.defaultListId);
				Toast toast = Toast.makeText(activity.context, activity
						.getString(R.string.aisle_selection_info)
						+ "\""
						+ activity.defaultListName
						+ "\"", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 70);
				toast.show();

				activity.setupListAdapter();
				activity.animateList();

				break;
			// Cancel and any other button only close the dialog, saving nothing.
			case DialogInterface.BUTTON2:
				dialog.cancel();
				dialog.dismiss();
				break;
			default:
				dialog.cancel();
				dialog.dismiss();
				break;
			}// end switch

		}// end method onClick

	}// end class DialogButtonClickHandler
}
