/*
 * Shows the items of one category, or of a set of scan results, as an expandable list, and lets
 * the user put items on the default shopping list, raise their quantity, edit or delete items and
 * sub-categories, and look items up by barcode. Items come from the DAOs into itemList and are
 * split into groupList and childList, two parallel lists where childList.get(i) holds the rows of
 * groupList.get(i), and then handed to an adapter. Nearly every change rebuilds that whole
 * structure through setupExpandableListAdapter while keeping the scroll offset. The item being
 * acted on is kept in itemVO, and the separate listener and handler classes read and write this
 * activity's fields directly. A barcode lookup runs run() on a new thread with its own Looper, and
 * jsonCallback parses the reply, dismisses the progress dialog, posts to a handler and quits that
 * looper.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ExpandableListActivity;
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
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.ProductJsonParser;
import com.ixnonix.database.Utility;
import com.ixnonix.model.GroceryItem;
import com.ixnonix.model.ItemNameAscending;
import com.ixnonix.model.ItemNameDescending;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.SelectableRecord;
import com.ixnonix.model.SyncRecord;

import ui.quickaction.widget.QuickActionItem;
import ui.quickaction.widget.QuickActionView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.miscwidgets.interpolator.EasingType.Type;
import org.miscwidgets.interpolator.ElasticInterpolator;
import org.miscwidgets.widget.Panel;
import org.miscwidgets.widget.Panel.OnPanelListener;

public class ItemViewActivity extends ExpandableListActivity implements Runnable, OnPanelListener {
			
	Context context = null;
	
	/**
	 * The default list fields come from commonDAO in onCreate and again in setupBottomPanel;
	 * defaultListId is the list that taps, removals and quantity changes apply to.
	 */
	String defaultListName;
	long defaultListId;
	long categoryId;
    String categoryName;
    
    /**
     * Parallel structures: groupList holds one map per group and childList holds, at the same
     * index, the list of row maps for that group, each carrying its ItemVO under "itemVO".
     */
    List childList = null;
    List groupList = null;
    
    ShoppingListDAO shoppingListDAO = null;
    ItemDao itemDAO = null;
    CommonDao commonDAO = null;
    
	/**
	 * Items from the last full database load; the grouping methods read from it.
	 */
	List itemList = new ArrayList();
	List subCategoryList = new ArrayList();
	RadioButton rb = null;
	/**
	 * Radio button id to GroceryItem, filled in setupBottomPanel so a checked button can be traced
	 * back to its shopping list.
	 */
	Map shoppingMap = new HashMap();
	TextView shoppingListTextView = null; 
	boolean expanded = false;
	final int favId = Utility.getStaticIntField(R.drawable.class, "favourite");
	final int notFavId = Utility.getStaticIntField(R.drawable.class, "notfavourite");
	
	final int photoIconId = Utility.getStaticIntField(R.drawable.class, "camera_small");
	final int barcodeIconId = Utility.getStaticIntField(R.drawable.class, "barcodesmall");
	final int favourite = Utility.getStaticIntField(R.drawable.class, "favourite");
	
	/**
	 * Starts false so the expand and collapse calls made during the first adapter build are not
	 * written back to the database; it is set true at the end of that build and stays true.
	 */
	private boolean allowExpandCollapseEvent = false;
	private int itemMenuId = 0;
	boolean dialogShown = false;
	protected static final int NO_NETWORK_FOUND = 10;
	protected static final int SERVER_CURRENTLY_DOWN = 11;
	private static final int NO_ITEM_FOUND = 13;
	protected static final int PICK_LIST = 9;
	
	/**
	 * listData, listNames and selections are parallel by position and feed the PICK_LIST dialog;
	 * all three must be rebuilt together for the same item.
	 */
	List listData = null;
	
	CharSequence[] listNames = null;
	boolean[] selections;
	
	
	/**
	 * Set when a group row is long-pressed, then passed to the add-item and edit-sub-category
	 * screens.
	 */
	long subCategoryId = 0;
	
	/**
	 * Picks the ascending or the descending row wrapper in the child list builders, which then
	 * decides the order Collections.sort gives.
	 */
	boolean sortAscending = true;
	
	LinearLayout addPanel = null;
	LinearLayout searchPanel;
	
	/**
	 * Null shows every item; otherwise only items whose name contains this text, ignoring case,
	 * get rows.
	 */
	String filterValue = null;
	EditText searchEditText = null;
	ImageButton clearSearchButton = null;
	
	/**
	 * Together with backupItemList, caches one database load for rebuilds that pass showAllItems
	 * false; a full load sets it back to true so the cache is reloaded next time.
	 */
	boolean firstTime = true;
	List backupItemList = null;
	boolean firstTimeSearch = true;
	
	/**
	 * The item the current menu action, dialog or lookup works on; dialog builders and listener
	 * classes read it from here.
	 */
	ItemVO itemVO;
	
	View quickActionView = null;
	
	/**
	 * Configured in onCreate to print quantities with up to two decimals.
	 */
	DecimalFormat df = null;
	String priceSymbol = "$";
	
	String barcodeValue;
	
	String type = null;
	String viewType = null;
	
	boolean singleScan = true;
	String resultItemName = "";
	
	String scanBarcodeValue = null;
	String barcodeType = null;
	/**
	 * Chooses which handler jsonCallback posts to: "scan" goes to scanHandler, anything else to
	 * lookupHandler.
	 */
	String scanType = "lookup";
	String itemInContext;
	String listType;
	ProgressDialog pd;
	/**
	 * run() only starts a lookup when this is 1, so callers set it before starting the thread.
	 */
	int threadId;
	
	private String scanLocale = "";

	Panel bottomPanel = null;
	
	/**
	 * Lets onResume skip its rebuild right after onCreate, which has already built the list
	 * through setupBottomPanel.
	 */
	private boolean fromOnCreate = true;
	
	/**
	 * Written on the lookup thread and read and cleared on another in jsonCallback, hence
	 * volatile.
	 */
	private volatile Looper lookupLooper = null;
	
    /**
     * Position of the last tapped child; static, so shared by every instance, and saved and
     * restored with the instance state.
     */
    static int viewGroupPosition = 0;
    static int viewChildPosition = 0;
    
    private AdView adView;    
	

    /**
     * Ids shared by the quick action items and the context menu entries, so one set of values
     * identifies each action in both menus.
     */
    final static int deleteItemMenuId = 2;
    final static int editCategoryMenuId = 3;
    final static int editItemMenuId = 1;
    final static int addNewItemMenuId = 4;
    final static int deleteCategoryMenuId = 5;
    final static int addToMultipleLists = 6;
    final static int LookupItemMenuId = 7;
    final static int removeFromList = 8;
    final static int removeFromFavs = 9;
    final static int addToFavs = 10;
    final static int reduceQty = 11;
    
    
    
    ItemVO selectedItemVO;
    
	
    /**
     * Fades each row in over 50 ms while sliding it down from one row height above; the 0.5 delay
     * starts each row half an animation length after the previous one.
     */
    final void animateList() {
  	  AnimationSet set = new AnimationSet(true);

  	  Animation animation = new AlphaAnimation(0.0f, 1.0f);
  	  animation.setDuration(50);
  	  set.addAnimation(animation);

  	  animation = new TranslateAnimation(
  	      Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
  	      Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
  	  );
  	  animation.setDuration(100);
  	  set.addAnimation(animation);

  	  LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
  	  getExpandableListView().setLayoutAnimation(controller);
  	}
	
	/**
	 * Copies the dialog's checkbox states back onto the records by position; selections must have
	 * at least as many entries as the list, or the index runs past its end.
	 */
	final void extractSelectionsIntoListData(List list, boolean[] selections) {
		int index = 0;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			SelectableRecord record = (SelectableRecord)iter.next();
			if (selections[index] == true) {
				record.setSelected(true);
			} else {
				record.setSelected(false);
			}
			index++;
		}
	}
	
	/**
	 * Builds the popup for one row; which actions appear depends on the item's flags, and the
	 * chosen action is handled by ChildItemMenuListener with the same group and child positions.
	 */
	final void setupActionMenu (View view, int groupPos, int childPos) {
		
		quickActionView = view;
		
		// The row's item is looked up by position, so childList must still match what the list
		// shows.
		selectedItemVO = (ItemVO) ((Map) ((List) childList.get(groupPos))
                .get(childPos)).get("itemVO");
		
		QuickActionView quickAction = new QuickActionView(view.getContext(), 1);
		
		QuickActionItem editItem = new QuickActionItem(editItemMenuId, getString(R.string.edit_item), getResources().getDrawable(R.drawable.gkicon_edititem));
		QuickActionItem deleteItem = new QuickActionItem(deleteItemMenuId, getString(R.string.delete_item), getResources().getDrawable(R.drawable.gkicon_deleteitem));
		QuickActionItem addToListsItem = new QuickActionItem(addToMultipleLists, getString(R.string.add_to_multi_lists), getResources().getDrawable(R.drawable.gkicon_addtolist));
		QuickActionItem lookupItem = new QuickActionItem(LookupItemMenuId, getString(R.string.lookup_item), getResources().getDrawable(R.drawable.gkicon_lookupitem));
		QuickActionItem removeFromListItem = new QuickActionItem(removeFromList, getString(R.string.remove_from_list), getResources().getDrawable(R.drawable.gkicon_removefromlist));
		QuickActionItem removeFromFavsItem = new QuickActionItem(removeFromFavs, getString(R.string.remove_from_favorites), getResources().getDrawable(R.drawable.iconfavicon));
		QuickActionItem addToFavsItem = new QuickActionItem(addToFavs, getString(R.string.add_to_favorites), getResources().getDrawable(R.drawable.iconfavicon));
		QuickActionItem reduceQtyItem = new QuickActionItem(reduceQty, getString(R.string.reduce_qty), getResources().getDrawable(R.drawable.gkicon_subtract));
		
		quickAction.addActionItem(editItem);
		editItem.setEnabled(true);
		
		// A non-blank icon name is what a lookup sends as the barcode, so lookup is only offered
		// when one is present.
		if (selectedItemVO.getIconName() != null && ! selectedItemVO.getIconName().trim().equals("")) {
			quickAction.addActionItem(lookupItem);
			lookupItem.setEnabled(true);
		}
		
		// Notes of "Y" marks an item already on the current list; reducing is only offered when it
		// is on the list and its quantity is above 1.
		if (selectedItemVO.getNotes() != null && selectedItemVO.getNotes().equalsIgnoreCase("Y")
				&& selectedItemVO.getUnitMultiplier() > 1) {
			quickAction.addActionItem(reduceQtyItem);
			reduceQtyItem.setEnabled(true);
		}
		
		// A barcode flag of "Y" offers removal from favourites and null or "N" offers adding; any
		// other value offers neither.
		if (selectedItemVO.getBarcode() != null && selectedItemVO.getBarcode().equalsIgnoreCase("Y")) {
			quickAction.addActionItem(removeFromFavsItem);
			removeFromFavsItem.setEnabled(true);
		}
		
		if (selectedItemVO.getBarcode() == null || selectedItemVO.getBarcode().equalsIgnoreCase("N")) {
			quickAction.addActionItem(addToFavsItem);
			addToFavsItem.setEnabled(true);
		}
		
		if (selectedItemVO.getNotes() != null && selectedItemVO.getNotes().equalsIgnoreCase("Y")) {
			quickAction.addActionItem(removeFromListItem);
			removeFromListItem.setEnabled(true);
		}
		
		quickAction.addActionItem(addToListsItem);
		addToListsItem.setEnabled(true);
		
		quickAction.addActionItem(deleteItem);
		deleteItem.setEnabled(true);
		
		// Copied to itemVO so the dialogs and listeners that run after a choice act on this item.
		itemVO = selectedItemVO;

		quickAction.setOnActionItemClickListener(new ChildItemMenuListener(this, quickAction, groupPos, childPos));
		quickAction.setOnDismissListener(new EmptyCallbackListener(this));
		
		quickAction.show(view);
		
	}
	
	/**
	 * Reads the current default list, builds the item list for it, and fills the bottom panel's
	 * radio group with one button per shopping list, checking the default one.
	 */
	final void setupBottomPanel() {
		
		Map map = commonDAO.getDefaultList();
		defaultListId = (Long) map.get("listId");
		defaultListName = (String) map.get("listName");
		listType = (String) map.get("listType");
		
		shoppingListTextView = (TextView) findViewById(R.id.shoppingListTextView);	
		shoppingListTextView.setText(defaultListName);
		
		// The list is built here rather than in onCreate itself, after the default list id has
		// been read.
		setupExpandableListAdapter(true);
		
		bottomPanel =   (Panel) findViewById(R.id.myPanel);
    	bottomPanel.setOnPanelListener(this);
    	bottomPanel.setInterpolator(new ElasticInterpolator(Type.OUT, 1.0f, 0.3f));

    	RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup2);
		 
 	    // Old buttons are removed first so calling this again does not duplicate the choices.
 	    radioGroup.removeAllViews();

 	    List allLists = shoppingListDAO.getShoppingListNames();

 	    for (Iterator iter = allLists.iterator(); iter.hasNext();) {
			GroceryItem groceryItem = (GroceryItem) iter.next();

			rb = new RadioButton(this);
		    rb.setText(groceryItem.getName());
		    rb.setTextColor(Color.WHITE);
		    rb.setTextSize(16);
		    if (groceryItem.getItemId() == defaultListId) {
		    	rb.setChecked(true);
		    } else {
		    	rb.setChecked(false);
		    }
		    
		    radioGroup.addView(rb);
		    
			
			// Put after addView because RadioGroup gives an added child an id when it has none, so
			// the key is the id the button keeps.
			shoppingMap.put(rb.getId(), groceryItem);
		}
 	   radioGroup.setOnCheckedChangeListener(new ShoppingListSwitchListener(this)); 
	}

	/**
	 * Rebuilds the list, then scrolls back to the given flat position with the given pixel offset
	 * from the top; callers pass the first visible position and the top of its view so the list
	 * appears not to move.
	 */
	final void setupExpandableListAdapter(int listPosition, int listItemPosition, boolean showAllItems) {
		setupExpandableListAdapter(showAllItems);
		getExpandableListView().setSelectionFromTop(listPosition,
				listItemPosition);

		registerForContextMenu(getExpandableListView());

	}

	/**
	 * Loads or reuses the items, groups them, installs a new adapter and restores each group's
	 * expanded state.
	 */
	final void setupExpandableListAdapter(boolean showAllItems) {
		Log.d("ItemViewActivity", "In ItemViewActivity.setupExpandableListAdapter ******************************************************************");
		// True loads fresh from the database every time; false reuses backupItemList, loading it
		// only on the first such call after a full load.
		if (showAllItems) {
			if (viewType != null && viewType.equalsIgnoreCase("scanResults")) {
				itemList = itemDAO.loadGenericItems(defaultListId);
			} else {
				itemList = itemDAO.loadCategoryItems(categoryId,
						defaultListId);
			}
			// A full load makes the cached one stale, so the next sort or filter loads again.
			firstTime = true;
		} else {
			if (firstTime) {
				if (viewType != null && viewType.equalsIgnoreCase("scanResults")) {
					backupItemList = itemDAO.loadGenericItems(defaultListId);
				} else {
					backupItemList = itemDAO.loadCategoryItems(categoryId,
							defaultListId);
				}
				firstTime = false;
			}

			itemList = backupItemList;
		}

		// The scan view groups by category name over the items themselves; the category view
		// groups by the sub-categories stored for categoryId.
		if (viewType != null && viewType.equalsIgnoreCase("scanResults")) {
			groupList = createGroupListForScanView(itemList);
			childList = createChildListForScanView(groupList,
					itemList, showAllItems);
		} else {
			subCategoryList = itemDAO.getSubCategories(categoryId);
			groupList = createGroupList(subCategoryList);
			// When showAllItems is false this call also removes empty groups from groupList, so
			// groupList is only final after it returns.
			childList = createChildList(groupList, itemList,
					showAllItems);

		}

		SimpleExpandableListAdapter mAdapter;

		// The two branches differ only in which group map key, "category" or "subCategoryNm",
		// fills the group row title.
		if (viewType != null && viewType.equalsIgnoreCase("scanResults")) {
			mAdapter = new ItemExpandableListAdapter(this, this, 
				groupList, R.layout.group_row,
				new String[] { "category" }, new int[] { R.id.row_name },
				childList, R.layout.child_row, new String[] { "item" },
				new int[] { R.id.grocery_item });
		} else {
			mAdapter = new ItemExpandableListAdapter(this, this, 
					groupList, R.layout.group_row,
					new String[] { "subCategoryNm" }, new int[] { R.id.row_name },
					childList, R.layout.child_row, new String[] { "item" },
					new int[] { R.id.grocery_item });
		}
		setListAdapter(mAdapter);

		registerForContextMenu(getExpandableListView());

		// Scan results always open every group; the category view follows each sub-category's
		// stored branchOpen flag of "Y".
		if (viewType != null && viewType.equalsIgnoreCase("scanResults")) {
			for (int i = 0; i < groupList.size(); i++) {

				getExpandableListView().expandGroup(i);

			}
		} else {
			for (int i = 0; i < groupList.size(); i++) {
				if (((String) ((Map) groupList.get(i)).get("branchOpen"))
						.equalsIgnoreCase("Y")) {
					getExpandableListView().expandGroup(i);
				} else {
					getExpandableListView().collapseGroup(i);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
		allowExpandCollapseEvent = true;
	}

	/**
	 * For each group, collects the items whose merchant id equals the group's subCategoryId and
	 * pass the name filter, wraps each in a sortable map and sorts the group. When showAllItems is
	 * false, empty groups are removed from the passed groupList itself and the index is stepped
	 * back so the next group is not skipped. Example: groups A, B, C with B empty: at i = 1 B is
	 * removed, i drops to 0, the loop moves to 1 which is now C, and the result is [A rows, C
	 * rows], still aligned with groupList.
	 */
	public List createChildList(List groupList, List itemList, boolean showAllItems) {

		List childList = new ArrayList();

		for (int i = 0; i < groupList.size(); i++) {

			Long subCategoryId = (Long) ((Map) groupList.get(i))
					.get("subCategoryId");

			List groupTempList = new ArrayList();

			for (int j = 0; j < itemList.size(); j++) {

				ItemVO itemVO = (ItemVO) itemList.get(j);
				if (itemVO.getMerchantId() == subCategoryId) {
					if (filterValue == null
							|| itemVO.getName().toLowerCase().indexOf(
									filterValue.toLowerCase()) != -1) {

						if (sortAscending) {
							ItemNameAscending itemGroupMap = new ItemNameAscending();
							itemGroupMap.put("itemVO", itemVO);
							groupTempList.add(itemGroupMap);
						} else {
							ItemNameDescending itemGroupMap = new ItemNameDescending();
							itemGroupMap.put("itemVO", itemVO);
							groupTempList.add(itemGroupMap);
						}
					}
				}

			}

			// The wrappers are what make the rows comparable; the order comes from the wrapper
			// class chosen above.
			Collections.sort(groupTempList);

			// when filtering, groups without matching items are dropped
			if (!showAllItems) {
				if (groupTempList.size() == 0) {
					groupList.remove(i);
					i--;
				} else {
					childList.add(groupTempList);
				}
			} else {
				childList.add(groupTempList);
			}
		}

		return childList;
	}

	/**
	 * Same as createChildList, but matches items to groups by categoryId, the key
	 * createGroupListForScanView stores.
	 */
	public List createChildListForScanView(List groupList, List itemList, boolean showAllItems) {

		List childList = new ArrayList();

		for (int i = 0; i < groupList.size(); i++) {

			Long categoryId = (Long) ((Map) groupList.get(i))
					.get("categoryId");

			List groupTempList = new ArrayList();

			for (int j = 0; j < itemList.size(); j++) {

				ItemVO itemVO = (ItemVO) itemList.get(j);
				if (itemVO.getCategoryId() == categoryId) {
					if (filterValue == null
							|| itemVO.getName().toLowerCase().indexOf(
									filterValue.toLowerCase()) != -1) {

						if (sortAscending) {
							ItemNameAscending itemGroupMap = new ItemNameAscending();
							itemGroupMap.put("itemVO", itemVO);
							groupTempList.add(itemGroupMap);
						} else {
							ItemNameDescending itemGroupMap = new ItemNameDescending();
							itemGroupMap.put("itemVO", itemVO);
							groupTempList.add(itemGroupMap);
						}
					}
				}

			}

			Collections.sort(groupTempList);

			if (!showAllItems) {
				if (groupTempList.size() == 0) {
					groupList.remove(i);
					i--;
				} else {
					childList.add(groupTempList);
				}
			} else {
				childList.add(groupTempList);
			}
		}

		return childList;
	}

	/**
	 * Builds one group map per sub-category name, ignoring case; for duplicate names only the
	 * first record's id and branch state become the group key.
	 */
	public List createGroupList(List subCategoryList) {

		List groupList = new ArrayList();
		List addedNames = new ArrayList();

		for (int i = 0; i < subCategoryList.size(); i++) {

			Map groupMap = new HashMap();
			SyncRecord subCategory = (SyncRecord) subCategoryList.get(i);

			// skip sub-categories whose name was already added
			boolean isNew = true;
			for (int j = 0; j < addedNames.size(); j++) {
				if (((String) addedNames.get(j)).equalsIgnoreCase(subCategory.getName())) {
					isNew = false;
				}
			}

			if (isNew) {
				groupMap.put("subCategoryNm", subCategory.getName());
				groupMap.put("subCategoryId", subCategory.getId());
				groupMap.put("branchOpen", subCategory.getBranchOpen());
				groupList.add(groupMap);
				addedNames.add(subCategory.getName());
			}
		}

		return groupList;
	}

	/**
	 * Builds one group per distinct category name among the items, ignoring case, in the order
	 * names first appear; the first item's category id becomes the group key.
	 */
	public List createGroupListForScanView(List itemList) {

		List groupList = new ArrayList();
		List addedNames = new ArrayList();

		for (int i = 0; i < itemList.size(); i++) {

			Map groupMap = new HashMap();
			ItemVO itemVO = (ItemVO) itemList.get(i);

			// skip categories whose name was already added
			boolean isNew = true;
			for (int j = 0; j < addedNames.size(); j++) {
				if (((String) addedNames.get(j)).equalsIgnoreCase(itemVO.getCategoryName())) {
					isNew = false;
				}
			}

			if (isNew) {
				groupMap.put("category", itemVO.getCategoryName());
				groupMap.put("categoryId", itemVO.getCategoryId());
				groupList.add(groupMap);
				addedNames.add(itemVO.getCategoryName());
			}
		}

		return groupList;
	}

	/**
	 * Returns the records' labels in list order, so index i of the result names record i and
	 * matches selections[i].
	 */
	final CharSequence[] getListNames(List listData) {
		CharSequence[] listNames = new CharSequence[listData.size()];
		int i = 0;
		for (Iterator iter = listData.iterator(); iter.hasNext();) {
			SelectableRecord sRecord = (SelectableRecord) iter.next();
			listNames[i] = ((CharSequence) sRecord.getLabel());
			i++;
		}
		
		

		return listNames;
	}
	
	
	/**
	 * Receives the barcode search reply, resets the parser's shared results before parsing so an
	 * old result cannot be shown, then closes the progress dialog.
	 */
	public void jsonCallback(String url, JSONObject jsonResponse, AjaxStatus errorInfo) {
		ProductJsonParser.currentLink = null;
		ProductJsonParser.searchResult = null;
        ProductJsonParser.parseSearchResponse(jsonResponse);
        
        if (pd.isShowing()) {
        	pd.cancel();
        	pd.dismiss();
        }
        
        if (scanType.equalsIgnoreCase("scan")) {
    		scanHandler.sendEmptyMessage(0);
    	} else {
    		lookupHandler.sendEmptyMessage(0);
    	}
        
        // The lookup is done, so the worker's looper can end and its thread finish.
        Looper workerLooper = lookupLooper;
        if (workerLooper != null) {
        	lookupLooper = null;
        	workerLooper.quit();
        }
        
	}
	
	/**
	 * Result code 0 is a cancel and leaves everything as is. Code 12345 is a barcode scan, 1339 is
	 * a return from the edit screens, and any other code just rebuilds the list at the current
	 * scroll position.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		if (resultCode == 0) {
			return;
		} else if (requestCode == 12345) {

			// Handle successful scan
			resultItemName = null;
			if (resultCode == RESULT_OK) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
		
				
				barcodeType = formatName;
				barcodeValue = contents;
				
				// A barcode already stored opens the item-found dialog; an unknown one starts an
				// online lookup on a new thread.
				itemVO = itemDAO.findItemByBarcode(barcodeValue);
				
				if (itemVO == null) {
					threadId = 1;
					type = "lookupBarcodeToAdd";
					pd = ProgressDialog.show(context, getString(R.string.please_wait), getString(R.string.looking_up_barcode), true, true);
					new Thread(this).start();
				} else {
					
					Map flurryMap = new HashMap();
					flurryMap.put("ItemName", itemVO.getName());
					flurryMap.put("BarcodeType", barcodeType);
					flurryMap.put("BarcodeValue", barcodeValue);
					
					FlurryAgent.logEvent("ScanViewBarcodeScannedEvent", flurryMap);
					
					if (! isFinishing()) {
						// Managed dialogs are cached per id, so the old one is removed first and
						// onCreateDialog builds it again with the current itemVO.
						removeDialog(1);
						showDialog(1);
					}
				}
			
				
			}
		} else if (requestCode == 1339) {

			if (resultCode == RESULT_OK) {
				ExpandableListView myView = getExpandableListView();
				// The first visible position and the top of its view are saved before the rebuild
				// so the list can be scrolled back to them.
				int listPosition = myView.getFirstVisiblePosition();
				View v = myView.getChildAt(0);
				int listItemPosition = (v == null) ? 0 : v.getTop();

				setupExpandableListAdapter(listPosition, listItemPosition,
						true);
				String toastMessage = intent.getStringExtra("toastMessage");
				if (toastMessage != null) {
					Toast toast = Toast.makeText(context, toastMessage,
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.BOTTOM, 0, 70);
					toast.show();
				}
			}
		} else {
			ExpandableListView myView = getExpandableListView();
			int listPosition = myView.getFirstVisiblePosition();
			View v = myView.getChildAt(0);
			int listItemPosition = (v == null) ? 0 : v.getTop();

			setupExpandableListAdapter(listPosition, listItemPosition,
					true);
		}

	}

	/**
	 * A tap on an item already on the default list raises its quantity by 1; a tap on any other
	 * item puts it on the list. Either way the database and the row's ItemVO are both updated, so
	 * the row reflects the change without reloading.
	 */
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// Remembered so a restored instance can rebuild the list dialog data for the same row.
		ItemViewActivity.viewChildPosition = childPosition;
		ItemViewActivity.viewGroupPosition = groupPosition;
		
		ItemVO itemVO = (ItemVO) ((Map) ((List) childList
				.get(groupPosition)).get(childPosition)).get("itemVO");

		String notes = itemVO.getNotes();
		
		long itemId = itemVO.getId();
		String itemName = itemVO.getName();

		if (v != null) {
			ItemViewHolder itemViewHolder = (ItemViewHolder)v.getTag();
			
			if (notes.equalsIgnoreCase("Y")) {
				
				float quantity = itemVO.getUnitMultiplier();
				quantity = quantity + 1;
				
				shoppingListDAO.updateItemQuantityInList(defaultListId, itemId, itemVO.getCategoryId(),
						itemVO.getMerchantId(), quantity);
				
				TextView priceTextView =  itemViewHolder.getPriceButton();
				// df prints the quantity with at most two decimals, so 3.0 shows as "3" and 2.5 as
				// "2.5".
				priceTextView.setText("" + df.format(quantity));
				priceTextView.setVisibility(View.VISIBLE);
				
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
				priceTextView.startAnimation(anim);
				
				itemVO.setUnitMultiplier(quantity);
				
			} else {
				ImageView imageView =  itemViewHolder.getShoplistIcon();
				imageView.setImageResource(Utility.getStaticIntField(R.drawable.class, "shoplisticon"));
				
				float quantity = itemVO.getUnitMultiplier();
				
				shoppingListDAO.restoreOrInsertListItem(itemId, itemVO
	                    .getMerchantId(), itemVO.getCategoryId(), defaultListId);

				TextView priceTextView =  itemViewHolder.getPriceButton();
		    	priceTextView.setVisibility(View.VISIBLE);
		    	priceTextView.setText("" + df.format(quantity));
		    	
				// Marked locally so the next tap on this row takes the quantity branch.
				itemVO.setNotes("Y");

				v.setBackgroundColor(Color.argb(225, 255, 246, 143)); 

				Toast toast = Toast.makeText(context,
						"'" + itemName + getString(R.string.added_to_list) + defaultListName + "'", Toast.LENGTH_SHORT);
				
				toast.setGravity(Gravity.BOTTOM, 0, 30);
	            toast.show();
				
			}
		    
		}
		

		return true;
	}

	/**
	 * Handles a long-press menu choice: a group row sets the sub-category fields, any other row
	 * sets itemVO, and the chosen id then selects the action.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		
		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item.getMenuInfo();
	    ExpandableListView listView = (ExpandableListView) info.targetView.getParent();
	    
	    int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
	    
	    String subCategoryName = null;
	    
	    
		// info.id is used as the child's index within its group.
		int position = (int)info.id;
	    if (info.targetView.getId() == R.id.group_layout) {
	    	Map map = (Map) groupList.get(groupPosition); 
	    	subCategoryId = (Long) map.get("subCategoryId");
	    	subCategoryName = (String) map.get("subCategoryNm");
	    	itemMenuId = item.getItemId();
	    } else {
	    	itemVO = (ItemVO) ((Map) ((List) childList
					.get(groupPosition)).get(position)).get("itemVO");
	    	itemMenuId = item.getItemId();
	    }
	    

        
        // The dialog is removed before showing so it is rebuilt from the new listNames and
        // selections arrays.
        if (itemMenuId == addToMultipleLists) {
        	listData = shoppingListDAO.getListNamesForItem(itemVO.getId());
			listNames = getListNames(listData);
			selections = new boolean[listData.size()];
			setListSelections(listData, selections);
			itemInContext = itemVO.getName();
			
			removeDialog(PICK_LIST);
			showDialog(PICK_LIST);
        }else if (itemMenuId == removeFromList) {
        	
        	// After the database change the whole list is rebuilt at the same scroll position so
        	// the row loses its on-list state.
        	shoppingListDAO.markItemDeleted(itemVO.getId(), itemVO.getMerchantId(), itemVO.getCategoryId(), defaultListId);
        	
        	ExpandableListView myView = getExpandableListView();
			int firstPosition = myView.getFirstVisiblePosition();
			View v = myView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();

			setupExpandableListAdapter(firstPosition, top, true);
        	
        	Toast toast = Toast.makeText(context, "'" + itemVO.getName()
					+ getString(R.string.removed_from_list) + defaultListName + "'", Toast.LENGTH_SHORT);
			
			toast.setGravity(Gravity.BOTTOM, 0, 30);
            toast.show();
            
        }else if (itemMenuId == editItemMenuId) {
	        	// Every edit and add screen is started with request code 1339, whose result
	        	// rebuilds the list and may show a toast message.
	        	Intent intent = new Intent(this, EditItemActivity.class);
	             Bundle bundle = new Bundle();
	             bundle.putLong("itemId", itemVO.getId());
	             bundle.putString("itemName", itemVO.getName());
	             bundle.putLong("categoryId", itemVO.getCategoryId());
	             bundle.putString("categoryName", categoryName);
	             bundle.putString("isInList", itemVO.getNotes());
	             bundle.putLong("defaultListId", defaultListId);
	             intent.putExtras(bundle);
	             startActivityForResult(intent, 1339);	
	             
            
	    } else if (itemMenuId == deleteItemMenuId) {
	    		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.verify).setMessage(getString(R.string.delete_item_msg) + itemVO.getName() + getString(R.string.question_mark)).setPositiveButton(R.string.yes, new DeleteItemDialogListener(this)).setNegativeButton(R.string.no, new DismissDialogListener3(this)).create();
	    		dialog.show();
			
           
        }  else if (itemMenuId == addNewItemMenuId) {
        		Intent intent = new Intent(this, EditItemActivity.class);
             Bundle bundle = new Bundle();
             // An item id of -1 asks for a new item, placed in the sub-category whose row was
             // long-pressed.
             bundle.putLong("itemId", -1);
             bundle.putLong("categoryId", categoryId);
             bundle.putString("categoryName", categoryName);
             bundle.putLong("subCategoryId", subCategoryId);
             bundle.putString("isInList", "N");
             bundle.putLong("defaultListId", defaultListId);
             
             intent.putExtras(bundle);
             startActivityForResult(intent, 1339);	
             
            
	    }  else if (itemMenuId == editCategoryMenuId) {
        	Intent intent = new Intent(this, EditSubCategoryActivity.class);
        	Bundle bundle = new Bundle();
            bundle.putLong("subCategoryId", subCategoryId);
            bundle.putString("subCategoryName", subCategoryName);
            bundle.putLong("categoryId", categoryId);
            bundle.putString("categoryName", categoryName);
            
            intent.putExtras(bundle);
            startActivityForResult(intent, 1339);	
        } else if (itemMenuId == deleteCategoryMenuId) {
        	AlertDialog dialog = new AlertDialog.Builder(context).
            setTitle(R.string.verify)
           .setMessage(getString(R.string.delete_category_msg) + subCategoryName + getString(R.string.delete_category_question))
           .setPositiveButton(R.string.yes, new DeleteSubCategoryListener(this))
           .setNegativeButton(R.string.no, new NoOpDialogListener2(this))
           .create();

            dialog.show();
        	
        } else if (itemMenuId == LookupItemMenuId) {
        	
        	// The item's icon name is sent as the barcode, and scanType "lookup" routes the reply
        	// to lookupHandler.
        	threadId = 1;
        	scanType = "lookup";
        	barcodeValue = itemVO.getIconName();
        	
        	pd = ProgressDialog.show(context, getString(R.string.please_wait), getString(R.string.looking_up_barcode), true, true);
			new Thread(this).start();
        }
        


        return true;
	}

	/**
	 * Gets the DAOs, applies the stored window and orientation preferences, reads the category
	 * from the intent, switches the layout between the scan and the category view, wires every
	 * button, and builds the list through setupBottomPanel.
	 */
	public void onCreate(Bundle savedInstanceState) {

	
		super.onCreate(savedInstanceState);
		context = this;
		
		shoppingListDAO = DatabaseManager.getProductDao(context);
        itemDAO = DatabaseManager.getListDao(context);
        commonDAO = DatabaseManager.getCommonDao(context);
        
        SharedPreferences settings = context.getSharedPreferences("gkapp", 0);
        String fullScreenMode = settings.getString("fullScreenMode", "Y");
        
        if (fullScreenMode.equalsIgnoreCase("Y")) {
        	// Full screen, keep-screen-on and orientation all come from the "gkapp" preferences;
        	// fullScreenMode defaults to on and orientation to portrait.
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			      WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        String screenOrientation = settings.getString("screenOrientation", "Portrait");
        
        if (screenOrientation.equalsIgnoreCase("Portrait")) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
        } else {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
		
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_overview_layout2);
        
        fromOnCreate = true;
        
        FlurryAgent.onPageView();
        
        // With minimum fraction digits 0 and maximum 2, 1.0 prints as "1" and 1.256 as "1.26".
        df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(0);
		df.setMaximumFractionDigits(2);
		
		Bundle intentExtras = getIntent().getExtras();
		categoryId = intentExtras.getLong("categoryId");
        categoryName = intentExtras.getString("categoryName");
        viewType = intentExtras.getString("type");
        
        Button categoryButton = (Button)findViewById(R.id.itemCategoryButton);
    	
        LinearLayout shoppingListLayout = (LinearLayout) findViewById(R.id.shoppingListLayout);
        
        LinearLayout scanHeader = (LinearLayout) findViewById(R.id.scanHeader);
        LinearLayout categoryOpsHeader = (LinearLayout) findViewById(R.id.categoryOpsHeader);
        LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
        
        FrameLayout mainView = (FrameLayout) findViewById(R.id.main_view);
		
        ImageButton addNewItemButton2 = (ImageButton) findViewById(R.id.addnewItemButton2);
		ImageButton addNewItemButton =  (ImageButton) findViewById(R.id.addnewItemButton);
		
	    View verticalDivider = findViewById(R.id.verticalDivider);
        
        // The scan view hides the shopping list bar and the add button and shows the scan header,
        // footer and a spinning scan button; the category view shows the reverse.
        if (viewType != null && viewType.equalsIgnoreCase("scanResults")) {
        	shoppingListLayout.setVisibility(View.GONE);
        	mainView.setVisibility(View.VISIBLE);
        	Animation anim = AnimationUtils.loadAnimation(context, R.anim.spin);
        	addNewItemButton2.startAnimation(anim);
        	addNewItemButton.setVisibility(View.GONE);
        	verticalDivider.setVisibility(View.GONE);
        	
        	scanHeader.setVisibility(View.VISIBLE);
        	footer.setVisibility(View.VISIBLE);
        	categoryOpsHeader.setVisibility(View.GONE);
        } else {
        	shoppingListLayout.setVisibility(View.VISIBLE);
        	mainView.setVisibility(View.GONE);
        	addNewItemButton.setVisibility(View.VISIBLE);
        	verticalDivider.setVisibility(View.VISIBLE);
        	
        	scanHeader.setVisibility(View.GONE);
        	categoryOpsHeader.setVisibility(View.VISIBLE);
        	footer.setVisibility(View.GONE);
        }
        
        addNewItemButton2.setOnClickListener(new ScanClickListener(this));
        
    	categoryButton.setText("" + categoryName);
    	
    	Map map = commonDAO.getDefaultList();
		defaultListId = (Long) map.get("listId");
		defaultListName = (String) map.get("listName");
		listType = (String) map.get("listType");

		Map eventParms = new HashMap();
		eventParms.put("AisleName", categoryName);
		eventParms.put("ShoppingListName", defaultListName);
		FlurryAgent.logEvent("ItemView", eventParms);

		boolean legal = settings.getBoolean("legal", true);
        scanLocale = settings.getString("scanLocale", "US");
        
        String keepScreenOn = settings.getString("keepScreenOn", "N");
		
		if (keepScreenOn.equalsIgnoreCase("Y")) {
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
        // The banner ad is only created when the stored "legal" flag is false, and it is inserted
        // as the third child of the main layout.
        if (! legal) {
        	
        	
        	// Create an ad.  
           adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

           // Add the ad to the view.
           LinearLayout main = (LinearLayout) findViewById(R.id.main_layout);
           main.addView(adView, 2);
           // Initiate a generic request to load it with an ad.
           adView.loadAd(new AdRequest());
            
        }
        
        if (viewType == null || ! viewType.equalsIgnoreCase("scanResults")) {
        
			// Outside the scan view one of two tips is shown with equal chance; the offset is 80
			// density-independent pixels, so 160 pixels at density 2.0.
			Random rand = new Random();
			
			int first = rand.nextInt(2);
			
			if (first == 1) {
				Utility.showCustomToast(context, getString(R.string.are_you_shopping),
						R.drawable.ic_menu_pick, getString(R.string.ensure_on_list),
						(int)(80 * getResources().getDisplayMetrics().density));
			} else {
				Utility.showCustomToast(context, getString(R.string.double_tap_item),
						-1, null, 
						(int)(80 * getResources().getDisplayMetrics().density));
			}
        }
        
        ImageButton expandButton = (ImageButton) findViewById(R.id.expandAllButton);
		OnClickListener expandButtonListener = new ExpandToggleClickListener(this, expandButton);
		expandButton.setOnClickListener(expandButtonListener);

		ImageButton sortButton = (ImageButton) findViewById(R.id.sortAllButton);
		OnClickListener sortButtonListener = new SortClickListener(this, sortButton);
		sortButton.setOnClickListener(sortButtonListener);
		
		ImageButton expandButton2 = (ImageButton) findViewById(R.id.expandAllButton2);
		OnClickListener expandButton2Listener = new ExpandToggleImageListener(this, expandButton2);
		
		expandButton2.setOnClickListener(expandButton2Listener);
		
		ImageButton sortButton2 = (ImageButton) findViewById(R.id.sortAllButton2);
		OnClickListener sortButton2Listener = new SortWithExpandClickListener(this, sortButton2, sortButton);
		
		sortButton2.setOnClickListener(sortButton2Listener);


		addPanel = (LinearLayout) findViewById(R.id.addPanel);
		LinearLayout.LayoutParams addMessageLayoutParams = (LinearLayout.LayoutParams) addPanel
				.getLayoutParams();
		// A negative bottom margin equal to the panel's height keeps it just below its slot, e.g.
		// height 60 gives a margin of -60.
		addMessageLayoutParams.bottomMargin = 0 - addMessageLayoutParams.height;
		addPanel.setVisibility(View.GONE);

		
		addNewItemButton.setOnClickListener(new AddPanelClickListener(this, addNewItemButton) );
		
		ImageButton viewShoppingListButton = (ImageButton) findViewById(R.id.viewShoppingListButton);
		OnClickListener viewShoppingListButtonListener = new ItemViewListClickListener(this);
		
		viewShoppingListButton.setOnClickListener(viewShoppingListButtonListener);
		
		ImageButton openShoppingListButton = (ImageButton) findViewById(R.id.openShoppingListButton);
		OnClickListener openShoppingListButtonListener = new ShoppingListOpenListener(this);
		
		openShoppingListButton.setOnClickListener(openShoppingListButtonListener);
		
		searchPanel = (LinearLayout) findViewById(R.id.searchPanel);
		LinearLayout.LayoutParams messageLayoutParams = (LinearLayout.LayoutParams) searchPanel
				.getLayoutParams();
		messageLayoutParams.bottomMargin = 0 - messageLayoutParams.height;
		searchPanel.setVisibility(View.GONE);

		clearSearchButton = (ImageButton) findViewById(R.id.clearSearchButton);
		OnClickListener clearSearchButtonListener = new ClearSearchClickListener(this);
		clearSearchButton.setOnClickListener(clearSearchButtonListener);

		searchEditText = (EditText) findViewById(R.id.lookupTextEd2);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		ImageButton closeButton = (ImageButton) findViewById(R.id.closeSearchButton);

		OnClickListener closeButtonListener = new HideSearchFastListener(this, closeButton);
		closeButton.setOnClickListener(closeButtonListener);

		ImageButton closeButton2 = (ImageButton) findViewById(R.id.closeSearchButton2);

		OnClickListener closeButton2Listener = new HideSearchSlowListener(this, closeButton2);

		closeButton2.setOnClickListener(closeButton2Listener);


		// The same category button whose text was set earlier also gets the expand or collapse all
		// listener.
		Button scanButton = (Button) findViewById(R.id.itemCategoryButton);
		OnClickListener scanListener = new ExpandCollapseAllClickListener(this);
		scanButton.setOnClickListener(scanListener);

		
		setupBottomPanel();
    
	}
	 
	

	
	 
	/**
	 * Group rows get the sub-category actions, but only outside the scan view; item rows always
	 * get add-to-lists, edit and delete, plus remove when on the list and lookup when a barcode is
	 * stored.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {

		ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) menuInfo;

		ExpandableListView listView = (ExpandableListView) info.targetView.getParent();
		
		int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		
		int position = (int)info.id;

	       if (info.targetView.getId() == R.id.group_layout) {
	    	   

	    		if (viewType == null || ! viewType.equalsIgnoreCase("scanResults")) {
	    	       menu.add(0, editCategoryMenuId, 0, R.string.edit_category);
	    	       menu.add(0, deleteCategoryMenuId, 0, R.string.delete_category);
	    	       menu.add(0, addNewItemMenuId, 0, R.string.add_new_item);
	    	   } 
	    	   
	       } else {
	    	   selectedItemVO = (ItemVO) ((Map) ((List) childList
						.get(groupPosition)).get(position)).get("itemVO");
	    	   
	    	   
	    	   if (selectedItemVO.getNotes() != null && selectedItemVO.getNotes().equalsIgnoreCase("Y")) {
	    		   menu.add(0, removeFromList, 0, R.string.remove_from_list);
	    	   }
	    	   menu.add(0, addToMultipleLists, 0, R.string.add_to_multi_lists);
	           menu.add(0, editItemMenuId, 0, R.string.edit_item);
	           menu.add(0, deleteItemMenuId, 0, R.string.delete_item);
	           if (selectedItemVO.getIconName() != null && !selectedItemVO.getIconName().trim().equals("")) {
	        	   menu.add(0, LookupItemMenuId, 7, R.string.lookup_item);
	           }
	       }

	}
 
	
	/**
	 * Builds each managed dialog from the fields current at that moment, which is why callers set
	 * itemVO or the list arrays and remove the old dialog before showing one.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;

		switch (id) {
		case 1: {
			long itemId = itemVO.getId();
			String isInList = itemVO.getNotes();
			String itemName = itemVO.getName();
			long itemCategoryId = itemVO.getCategoryId();
			long itemSubCategoryId = itemVO.getMerchantId();
			// The second button removes an item already on the list and adds one that is not,
			// judged by its notes flag.
			String listButtonLabel = isInList.equalsIgnoreCase("Y") ? getString(R.string.remove_from_list)
					: getString(R.string.add_to_list);
			dialog = new AlertDialog.Builder(context).setTitle(R.string.item_found)
					.setMessage(getString(R.string.item_found_msg) + itemName + "'")
					.setPositiveButton(R.string.edit_item, new EditItemSubCategoryListener(this, itemSubCategoryId))
					.setNegativeButton(listButtonLabel,
							new ScanAddToListListener(this, isInList, itemId, itemCategoryId,
									itemSubCategoryId, itemName)).create();
			break;
		}
		case 2:
			dialog = new AlertDialog.Builder(context).setTitle(R.string.item_not_found)
					.setMessage(R.string.item_not_found_add_msg)
					.setIcon(R.drawable.alert_dialog_icon)
					.setPositiveButton(R.string.add_item, new CreateItemFromBarcodeListener(this))
					.setNegativeButton("cancel", new CloseDialogListener2(this)).create();
			break;
		case 3:
			dialog = new AlertDialog.Builder(context).setIcon(
					R.drawable.info_dialog_icon)
					.setTitle(R.string.item_not_found).setMessage(
							R.string.item_not_found_msg)
					.setNegativeButton(R.string.ok, null).create();
			break;
		// setMultiChoiceItems writes each tick back into the selections array, which the Done
		// button handler then reads.
		case PICK_LIST:
			dialogShown = true;
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							getString(R.string.add_to) + itemInContext
									+ "\"").setIcon(null)
					.setMultiChoiceItems(listNames, selections,
							new ListSelectionListener(this))
					.setPositiveButton(R.string.done, new ItemViewActivityDialogButtonClickHandler(this))
					.setNegativeButton(R.string.cancel,
							new ItemViewActivityDialogButtonClickHandler(this)).create();
			break;

		case NO_NETWORK_FOUND:
			dialog = new AlertDialog.Builder(context).setIcon(
					R.drawable.alert_dialog_icon)
					.setTitle(R.string.error).setMessage(
							R.string.no_network_msg)
					.setNegativeButton(R.string.ok, null).create();

			break;
		case SERVER_CURRENTLY_DOWN:
			dialog = new AlertDialog.Builder(context).setIcon(
					R.drawable.alert_dialog_icon)
					.setTitle(R.string.error).setMessage(
							R.string.server_is_down).setNegativeButton(
							R.string.ok, null).create();

			break;
		// Builds the same dialog as id 3.
		case NO_ITEM_FOUND:
			dialog = new AlertDialog.Builder(context).setIcon(
					R.drawable.info_dialog_icon)
					.setTitle(R.string.item_not_found).setMessage(
							R.string.item_not_found_msg)
					.setNegativeButton(R.string.ok, null).create();

			break;

		default:
			break;
		}
		
		return dialog;
	}
	
	/**
	 * Returning false keeps the options menu from showing, so the scan view has none and the
	 * category view gets the inflated action bar menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean hideAddButton = false;
		
		if (viewType != null && viewType.equalsIgnoreCase("scanResults")) {
			hideAddButton = false;
		} else {
		    MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.action_bar, menu);
		    hideAddButton = true;
		}
	    
	    return hideAddButton;
	}


	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();

	}



	
	/**
	 * Saves the collapsed state so a later rebuild keeps the group closed; scan groups are not
	 * stored sub-categories, so nothing is saved for them.
	 */
	public void onGroupCollapse(int gPos) {
		if (allowExpandCollapseEvent) {
			if (viewType == null || ! viewType.equalsIgnoreCase("scanResults")) {
				long groupId = (Long)   ((Map) groupList.get(gPos)).get("subCategoryId");
				itemDAO.setSubCategoryBranchOpen(groupId, false);
			}
		}
	}

	public void onGroupExpand(int gPos) {
		if (allowExpandCollapseEvent) {
			if (viewType == null || ! viewType.equalsIgnoreCase("scanResults")) {
				long groupId = (Long)   ((Map) groupList.get(gPos)).get("subCategoryId");
				itemDAO.setSubCategoryBranchOpen(groupId, true);
			}
		}
	}

	/**
	 * Both actions use id -1 to ask the edit screens for a new record and request code 1339 so the
	 * list is rebuilt on return.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
		if (item.getItemId() == R.id.menu_add) {
			
			Intent intent = new Intent(this, EditItemActivity.class);
	             Bundle bundle = new Bundle();
	             bundle.putLong("itemId", -1);
	             bundle.putLong("categoryId", categoryId);
	             bundle.putString("categoryName", categoryName);
	             bundle.putLong("subCategoryId", -1);
	             bundle.putString("isInList", "N");
	             bundle.putLong("defaultListId", defaultListId);
	             
	             intent.putExtras(bundle);
	             startActivityForResult(intent, 1339);	

			
		} else if (item.getItemId() == R.id.menu_addgroup) {
			Intent intent = new Intent(this, EditSubCategoryActivity.class);
        	Bundle bundle = new Bundle();
            bundle.putLong("subCategoryId", -1);
            bundle.putString("subCategoryName", "");
            bundle.putLong("categoryId", categoryId);
            bundle.putString("categoryName", categoryName);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1339);	
		}

		return true;
	} 


	public void onPanelClosed(Panel panel) {
		
	}


	public void onPanelOpened(Panel panel) {
		
	}


	public void onPause() {
		super.onPause();
		
		
	}


	/**
	 * Rebuilds the list at the saved scroll position and rebuilds the list dialog data for the
	 * saved row, since a restored list dialog needs those arrays. Any failure, for example a saved
	 * position that no longer exists, is sent as an event rather than stopping the activity.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		try {
			setupExpandableListAdapter(
					savedInstanceState.getInt("listPosition"), savedInstanceState
					.getInt("listItemPosition"), true);
			
			if (childList != null && childList.size() > 0) {
				viewGroupPosition = savedInstanceState.getInt("viewGroupPosition");
				viewChildPosition = savedInstanceState.getInt("viewChildPosition");
				
				itemVO = (ItemVO) ((Map) ((List) childList
						.get(viewGroupPosition)).get(viewChildPosition)).get("itemVO");
				listData = shoppingListDAO.getListNamesForItem(itemVO.getId());
				listNames = getListNames(listData);
				selections = new boolean[listData.size()];
				setListSelections(listData, selections);
				itemInContext = itemVO.getName();
			}
		} catch (Exception ex) {
			Map eventParms = new HashMap();
			eventParms.put("ItemViewRestoreException", ex + " : " + ex.getMessage());
			FlurryAgent.logEvent("ExceptionEvent", eventParms);
		}

	}


	/**
	 * Re-initialises the database manager and fetches the DAOs again before any rebuild uses them.
	 */
	public void onResume() {
		super.onResume();
		
		DatabaseManager.initialize(context);
		
		shoppingListDAO = DatabaseManager.getProductDao(context);
        itemDAO = DatabaseManager.getListDao(context);
        commonDAO = DatabaseManager.getCommonDao(context);
        ExpandableListView myView = getExpandableListView();
        int listPosition = myView.getFirstVisiblePosition();
        View v = myView.getChildAt(0);
        int listItemPosition = (v == null) ? 0 : v.getTop();
        
        // Skipped only on the resume that follows onCreate, which has already built the list.
        if (! fromOnCreate) {
        	setupExpandableListAdapter(listPosition, listItemPosition, true);
        }
        
        fromOnCreate = false;
        
		SharedPreferences settings = context.getSharedPreferences("gkapp", 0);
		
		String keepScreenOn = settings.getString("keepScreenOn", "N");
		
		// Both cases are handled so a preference change made elsewhere takes effect when the
		// screen returns.
		if (keepScreenOn.equalsIgnoreCase("Y")) {
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}


	/**
	 * Saves the scroll position in the same form setupExpandableListAdapter restores, plus the
	 * last tapped row.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		
		ExpandableListView myView = getExpandableListView();
        int listPosition = myView.getFirstVisiblePosition();
        View v = myView.getChildAt(0);
        int listItemPosition = (v == null) ? 0 : v.getTop();
		
        savedInstanceState.putInt("listPosition", listPosition);
        savedInstanceState.putInt("listItemPosition", listItemPosition);
    	
    	savedInstanceState.putInt("viewGroupPosition", viewGroupPosition);
    	savedInstanceState.putInt("viewChildPosition", viewChildPosition);
		
		super.onSaveInstanceState(savedInstanceState);
	}
	
	public void onStart() {
	
		super.onStart();
		// Each session started here is closed in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	public void onStop() {
	
		super.onStop();
		
		FlurryAgent.onEndSession(this);
	}

	
        /**
         * Runs on a thread started by the scan result or the lookup menu action. Without a network
         * it sends error code -3 to exceptionHandler and returns; otherwise it prepares a Looper
         * for this thread, starts the request and loops until jsonCallback quits it. Each lookup
         * starts a new thread, so Looper.prepare is only called once per thread.
         */
        public void run() {
        	
            if (threadId == 1) {
            	  
            	  if (! Utility.isNetworkAvailable(context)) {
            		  Message message = new Message();
                	  Bundle bundle = new Bundle();
                	  bundle.putInt("errorCode", -3);
                	  message.setData(bundle);
                	  exceptionHandler.sendMessage(message);
                	  return;
                  }
            	
            	
            	  try {
	            	 com.androidquery.AQuery loader = new com.androidquery.AQuery(this);
	             	 	Looper.prepare();
	             	 	// Stored so jsonCallback can end this loop once the reply has been
	             	 	// handled.
	             	 	lookupLooper = Looper.myLooper();
	                    // Cancels any request still running on this loader before starting the new
	                    // one.
	                    loader.ajaxCancel();

	                    // the result is delivered to jsonCallback
	                    loader.ajax(ProductJsonParser.searchUrl + "?country=" + scanLocale + ProductJsonParser.urlSuffix
	                            + "&restrictBy=gtin:" + barcodeValue, 
	                    		JSONObject.class, ItemViewActivity.this,
	                            "jsonCallback");
	                    
	                    
	                    Looper.loop();
	                    
                  } catch(Throwable e) {
                	  Log.d("ItemViewActivity", "Exception caught " + e);
                  }
                  
            }  
        }
        

        /**
         * Created along with the activity and used to get lookup results and errors from the
         * worker thread back to the screen.
         */
        private Handler lookupHandler = new ItemScanHandler(this);
        
        private Handler exceptionHandler = new BarcodeLookupHandler(this);
        
        private Handler scanHandler = new ScanResultHandler(this);
        
        
    /**
     * Copies each record's selected flag into the array at the same index; the array must be at
     * least as long as the list.
     */
    void setListSelections(List listData, boolean[] selections) {
		int i = 0;
		for (Iterator iter = listData.iterator(); iter.hasNext();) {
			SelectableRecord sRecord = (SelectableRecord) iter.next();
			if (sRecord.isSelected()) {
				selections[i] = true;
			} else {
				selections[i] = false;
			}
			i++;
		}

	}
    

}
