/*
 * Shows one shopping list as an expandable list where items are checked off, edited, moved,
 * priced, removed, photographed and looked up by barcode. setupExpandableListAdapter reloads
 * cartList from shoppingListDAO and groups it. createGroupList makes a map per category plus a
 * checked-out group with categoryId -1, and createChildList builds the matching rows; stored
 * expand state and price labels are then restored. Taps, the context menu and the quick-action
 * popup lead to onCreateDialog ids and listener classes that read and write this activity's
 * fields, such as cartVO, selectedCartVO and selections. run() does network lookups on a worker
 * thread chosen by threadId and reports back through Handler fields.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Spinner;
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
import com.ixnonix.database.ProductJsonParser;
import com.ixnonix.database.Utility;
import com.ixnonix.model.ShoppingItem;
import com.ixnonix.model.CartRowMap;
import com.ixnonix.model.GroceryItem;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.PriceStats;
import com.ixnonix.model.SelectableRecord;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Also serves as the Runnable for its own worker threads: each lookup starts new Thread(this), so
 * threadId and barcodeValue must be set before the thread starts. The animation and dialog-key
 * interfaces are implemented with empty or constant bodies.
 */
public class ShoppingListViewActivity extends ExpandableListActivity implements DialogInterface.OnKeyListener,
                                                              Animation.AnimationListener, Runnable {

	/**
	 * Preferences file "gkapp", read again in onRestoreInstanceState and onResume. Per-list keys
	 * are built from shoppingListId: scroll position, panel state, checked-group state and the
	 * last-seen time stamp.
	 */
	SharedPreferences prefs;
	
	String shoppingListName;
	String shoppingListType;
	/**
	 * Adapter child data: entry i is the list of CartRowMap rows for the group at index i of
	 * groupList, and each row holds its ShoppingItem under the key "cartVO". Adapter group and
	 * child positions index straight into it.
	 */
	List childList = null;
	/**
	 * Group maps with keys category, categoryId (a Long, -1 for the checked-out group) and
	 * branchOpen. createChildList removes groups that end up empty, so this list and childList
	 * stay the same length.
	 */
	List groupList = null;
	/**
	 * Items of this list as loaded by shoppingListDAO.getShoppingListItems; both list builders and
	 * the price totals read it.
	 */
	List cartList = null;

	/**
	 * Menu item ids shared by the context menu and the quick-action popup; onContextItemSelected
	 * switches on them.
	 */
	public static final int DeleteId = 5;
	public static final int MoveId = 6;	
	public static final int LookupItemId = 7;	
	public static final int SetPrice = 8;
	public static final int EditId = 4;
	
    private static final int PHOTO_QUICK_EDIT_DIALOG = 5;

	
	TextView inCartLabel = null;
	TextView totalLabel = null;
	/**
	 * Set to 1 by expand-all and to 2 by collapse-all in onOptionsItemSelected.
	 */
	int expanded = -1;
	/**
	 * Replaced in onCreate by the priceSymbol preference, so this initial value only lasts until
	 * then.
	 */
	String priceSymbol = "$";
	
	/**
	 * Picks the job run() performs: 1 UPC database lookup of the barcode, 2 export, 3 import,
	 * 4 product lookup by barcode. Set it before the thread starts.
	 */
	int threadId = 0;
	/**
	 * Reply of the lookupUPC XML-RPC call in job 1 of run(); it keeps its earlier value when the
	 * reply is not a HashMap.
	 */
	HashMap result = null;
	
	
	/**
	 * Names of the other lists offered by the move dialog, in the same order as
	 * shoppingListIdNameData. CONFIRM_MOVE_DIALOG indexes it with selectedShoppingListPosition.
	 */
	protected CharSequence[] shoppingListNames;
	private List listData = null;
	/**
	 * Labels and checked flags for the ITEM_EXISTS_IN_MULTIPLE dialog, one entry per list that
	 * contains the tapped item. Both are filled together in onChildClick and
	 * onRestoreInstanceState, and selections is read back by extractSelectionsIntoListData, so the
	 * two must keep the same length and order as the records they came from.
	 */
	private CharSequence[] listNames = null;
	boolean[] selections;
	/**
	 * Editor on prefs, recreated whenever prefs is reloaded; each write through it in this class
	 * is followed by commit.
	 */
	SharedPreferences.Editor editor;
	
	
	/**
	 * Dialog ids for showDialog and onCreateDialog. CONFIRM_MOVE_DIALOG's value 7 is also written
	 * as a literal in ShoppingListViewActivityDialogButtonClickHandler, so the two must change
	 * together.
	 */
	private static final int MOVE_TO_ANOTHER_LIST = 0;
	private static final int ITEM_EXISTS_IN_MULTIPLE = 1;
    protected static final int NO_CHECKED_ITEMS_TO_CLEAR = 2;
	protected static final int REMOVE_CHECKED_ITEMS_DIALOG = 3;
	protected static final int NO_FAVORITES_DIALOG = 4;
	private static final int ONLY_ONE_LIST_NO_MOVE_DIALOG = 6;
	private static final int CONFIRM_MOVE_DIALOG = 7;
	private static final int NO_ITEM_WITH_BARCODE = 8;
	private static final int IMAGE_SIZE_TOO_LARGE = 9;
    protected static final int NO_NETWORK_FOUND = 10;
    protected static final int SERVER_CURRENTLY_DOWN = 11;
	private static final int REMOVE_ALL_ITEMS_WARNING = 12;
	protected static final int REMOVE_ITEM_DIALOG = 14;
	private static final int NO_MATCH_FOUND = 15;
	private static final int NO_ITEM_FOUND = 13;
	private static final int SET_PRICE = 16;
	
	/**
	 * Progress dialog for the barcode lookups; jsonCallback cancels it when the product search
	 * replies.
	 */
	ProgressDialog pd;
	float itemQuantity;
	TextView quantityValue;
	
	/**
	 * Records from getOtherShoppingListNames behind the move dialog; index i matches
	 * shoppingListNames[i].
	 */
	List shoppingListIdNameData;
	LinearLayout shoppingListLayout;
	
	/**
	 * Tax rate read from commonDAO on each full rebuild; the price methods use their own local
	 * taxPercentage instead.
	 */
	float taxPercentage = 0;
	/**
	 * Bitmaps decoded for photo results, kept so onStop and onDestroy can recycle them.
	 */
	List bitmapList = new ArrayList();
	
	SimpleExpandableListAdapter expListAdapter = null;
	Context context = this;

	/**
	 * Group and child of the row under the last context menu; itemPosition comes from the menu
	 * info id.
	 */
	int groupPosition = 0;
	int itemPosition = 0;
	/**
	 * Group and child of the last tapped row. Being static, they are shared by every instance of
	 * this activity, and onSaveInstanceState stores them in the bundle.
	 */
	static int viewGroupPosition = 0;
	static int viewChildPosition = 0;
	
	
	ShoppingListDAO shoppingListDAO = null;
	ItemDao itemDAO = null;
	CommonDao commonDAO = null;
	long shoppingListId = 0;
	
	/**
	 * Runs the refresh task after initiateRefreshTimer posts it; onStop and onDestroy remove it
	 * again.
	 */
	Handler handlerTimer  = new Handler();
	
	/**
	 * Drawable ids looked up by field name through Utility.getStaticIntField.
	 */
	final int photoIconId = Utility.getStaticIntField(R.drawable.class,"camera_small");
	final int barcodeIconId = Utility.getStaticIntField(R.drawable.class,"barcodesmall");
	
	
	/**
	 * Gate for onGroupExpand and onGroupCollapse. expandGroup and collapseGroup call those
	 * callbacks too, so callers clear this before a rebuild, and setupExpandableListAdapter sets
	 * it again only after applying stored states. Without that, the rebuild's own expanding would
	 * be saved as the user's choice.
	 */
	boolean allowExpandCollapseEvent = false;
	
	
	/**
	 * Position chosen in the move dialog's single-choice list, used to name the destination in
	 * CONFIRM_MOVE_DIALOG.
	 */
	int selectedShoppingListPosition = 0;
	/**
	 * Item targeted by the context menu or quick-action popup. SET_PRICE, CONFIRM_MOVE_DIALOG and
	 * REMOVE_ITEM_DIALOG read it, so it must be set before those dialogs are shown.
	 */
	ShoppingItem selectedCartVO = null;
	
	TextView notesTextView = null;
	CheckBox couponCheckBox = null;
	CheckBox taxableCheckBox = null;
	Spinner spinner = null;
	Spinner categorySpinner = null;
	EditText itemName = null;
	EditText priceEditText = null;
	/**
	 * Cleared in onSaveInstanceState so that an activity recreated from saved state skips the
	 * random hint toast once; onCreate sets it back to true at its end.
	 */
	private static boolean showToast = true;
	CartStateHolder cartStateHolder = new CartStateHolder(this);

	Button quantityLabel = null;
	
	/**
	 * Scanned code and its format from the scanner result. barcodeValue also takes an item's
	 * getSubCategoryName for a context-menu lookup, and run() sends it to the lookup services.
	 */
	String barcodeType;	 
	String barcodeValue;	 	    
    /**
     * When true, onChildClick only records the tapped position and leaves the item unchanged.
     */
    boolean editMode = false;
    /**
     * State of a pending photo request. onActivityResult shows the new picture in tempPhotoImage
     * and stores its path on photoEditCartVO, so these must be set before the camera (request
     * 123412) or the picker (request 1) starts. imageFile is the camera's target file, and fileId
     * is passed to Utility.cacheImageFile for picked files.
     */
    File imageFile = null;
	String fileId;	    
	ImageView tempPhotoImage = null;
	ShoppingItem photoEditCartVO = null;
	

	/**
	 * Item of the last tapped row, or the one restored in onRestoreInstanceState; the
	 * multiple-list dialog and ShoppingListViewActivityDialogButtonClickHandler2 act on it.
	 */
	ShoppingItem cartVO = null;
    /**
     * User id for job 3 of run(), which lower-cases and trims it, so it must be non-null before
     * that job starts.
     */
    String importId;
	
	/**
	 * lastUpdatedDate is the time stamp stored for this list when it was last left, or 0 if none;
	 * createGroupList marks items newer than it. maxTimeStamp is the newest item time stamp seen
	 * in the current rebuild, and it is what onPause, onStop and onDestroy store.
	 */
	long lastUpdatedDate = 0;
	long maxTimeStamp = 0;
   boolean clicked = false;
   
   /**
    * Number of checked items, counted by createChildList and shown in countTextView.
    */
   int checkedCount = 0;
   
   TextView countTextView = null;

   /**
    * Slide-in panels; their open state is stored per list under addPanelOpen and searchPanelOpen
    * followed by the list id.
    */
   LinearLayout addPanel = null;   
   LinearLayout searchPanel = null;   
   
   /**
    * Search text. null shows every item; otherwise only items whose getCouponCode contains it,
    * ignoring case, get rows.
    */
   String filterValue = null;
   
   
   EditText searchEditText = null;   
   boolean firstTimeSearch = true;   
   
   View quickActionView = null;
   
   
   /**
    * Posted by initiateRefreshTimer; RefreshTimerTask receives this activity.
    */
   private Runnable task = new RefreshTimerTask(this);
   

 	boolean legal = true;
 	private AdView adView;
 	
    /**
     * Formats with at most two decimals and no forced zeros, so 2.5 prints as 2.5 and 3 as 3.
     */
    DecimalFormat df = null;   
    
    ui.quickaction.widget.QuickActionView quickAction2 = null;
    
    /**
     * locale and scanLocale come from preferences in onCreate; scanLocale is sent as the country
     * of the product search in job 4.
     */
    private String locale = "";
    private String scanLocale = "";
    /**
     * True between onCreate and the first onResume, which then skips its own rebuild because
     * onCreate has just done one.
     */
    private boolean fromOnCreate = true;

	
	/**
	 * Export for job 2 of run(); the DAO does the work and the return code is always 0.
	 */
	private int exportCartData()  {
		shoppingListDAO.exportCart(context);
		return 0;
	}
	
	/**
	 * Applies the choices from the multiple-list dialog to the records. Entry i of
	 * selectionsArrayed belongs to record i, so the list must be in the order used to build the
	 * dialog, and the array must be at least as long as the list. If isInList is "N" in any case,
	 * each chosen record is hidden; otherwise each chosen record is unhidden. Unchosen records
	 * keep their hidden flag.
	 */
	final void extractSelectionsIntoListData(List listsForThisItem, boolean[] selectionsArrayed, String isInList) {
		int position = 0;	
      	for (Iterator iterator = listsForThisItem.iterator(); iterator.hasNext();) {
      		SelectableRecord shoppingList = (SelectableRecord) iterator.next();        		         		
      		if (isInList != null && isInList.equalsIgnoreCase("N")) {
          		if (selectionsArrayed[position] == true) {                      			
          			shoppingList.setHidden(true);              			
          		}	    	
      		} else {
          		if (selectionsArrayed[position] == true) {                      			
          			shoppingList.setHidden(false);              		
          		}	    		
      		}	      
      		position++;
    	}	
	}	

	/**
	 * Builds the plain-text export of the cart. A heading starts each run of equal getMerchantId
	 * values, and each item adds a line with a [ ] or [x] box, its getCouponCode, its quantity and
	 * any note. Lines within a run are separated by a comma. Items must arrive sorted by merchant
	 * id, or a heading repeats each time the id changes. For A and B under id 3 the text is the
	 * heading, A's line, a comma, then B's line.
	 */
	private String getCartContentsAsString(List cartByCategoryList) {
		long lastCategoryId = -1;
		StringBuffer data = null;	
		boolean isFirst = true;

		data = new StringBuffer(getString(R.string.export_cart));
		for (Iterator iterator = cartByCategoryList.iterator(); iterator.hasNext();) {
				ShoppingItem cartVO = (ShoppingItem)iterator.next();
	            if (lastCategoryId != cartVO.getMerchantId()) {
	            	data = data.append("\n\n" + cartVO.getShoppingListName() + " : \n");
	                isFirst = true;
	            }
	        	lastCategoryId = cartVO.getMerchantId();
	        		
	            if (!isFirst) {
	                data = data.append(", \n");                
	            }        		                	
	        	String checkMark = "[ ] ";
	        	if (cartVO.getChecked().equalsIgnoreCase("Y")) {
	        		checkMark = "[x] ";
	        	}
		        if (cartVO.getNotes() == null || cartVO.getNotes().equalsIgnoreCase("") ) {
		        	data = data.append("        " + checkMark + cartVO.getCouponCode() + " : Qty - " + cartVO.getUnitMultiplier());
		        } else {
		        	data = data.append("        " + checkMark + cartVO.getCouponCode() + " : Qty - " + cartVO.getUnitMultiplier() + " : Note - \"" + cartVO.getNotes() + "\"");
		        }
        	     isFirst = false;
		}
		data = data.append("\n\n----------------------------------------------------------------").append(getString(R.string.export_cart_instruction));
    	
		String email = data.toString();
 

		return email;
	}	
	
	/**
	 * Totals for the checkout summary, over checked items only. The three tax rates are percents
	 * divided by 100, and each applies to an item according to its enabled, favorite and hasIcon
	 * flags. A discount applies only when isInCart is "Y": getShoppingListId equal to 1 selects a
	 * flat amount, and any other value selects a percent.
	 */
	private final PriceStats getCheckoutSummaryData(List cartList) {
		
       	DecimalFormat decimalFormat = new DecimalFormat("0.00000");
       	decimalFormat.setMinimumFractionDigits(2);
    	decimalFormat.setMaximumFractionDigits(2);		
		
		
		Map cartInfoMap = new HashMap();
	
		
		Map taxInfoMap = commonDAO.getTaxSettingsMap();

		// The casts require getTaxSettingsMap to hold a Boolean under taxable and Floats under the
		// three rate keys; a missing key throws here.
		boolean taxable = ((Boolean)(taxInfoMap.get("taxable"))).booleanValue();
		float taxPerc = ((Float)(taxInfoMap.get("taxPerc"))).floatValue()/100;
		float taxPerc2 = ((Float)(taxInfoMap.get("taxPerc2"))).floatValue()/100;
		float taxPerc3 = ((Float)(taxInfoMap.get("taxPerc3"))).floatValue()/100;

		// With taxes off every rate is zeroed, so the per-item tax flags below no longer change
		// anything.
		if (!taxable) {
			taxPerc = 0;
			taxPerc2 = 0;
			taxPerc3 = 0;
		}
	    
        int itemCount = 0; 
        float taxTotal = 0;
        float grandTotalTotal = 0;
        float itemTotal = 0;
        float discountTotal = 0;
        
        for (Iterator iterator = cartList.iterator(); iterator.hasNext();) {
        	ShoppingItem cartVO = (ShoppingItem) iterator.next();
        	
          	if (cartVO.getChecked().equals("Y") ) {
        		itemCount++;
          		
        	boolean taxable1 = false;
        	boolean taxable2 = false;	
        	boolean taxable3 = false;
        	if (cartVO.getEnabled().equalsIgnoreCase("Y")) {
        		taxable1 = true;
        	}
        	if (cartVO.getFavorite().equalsIgnoreCase("Y")) {
        		taxable2 = true;
        	}
        	if (cartVO.getHasIcon().equalsIgnoreCase("Y")) {
        		taxable3 = true;
        	}    
        	
        	float quantity = cartVO.getUnitMultiplier();
        	 
        	float unitPrice = cartVO.getUnitPrice(); 
        	
        	String cartVOInCart = cartVO.getIsInCart();
        	
        	float discountValue = cartVO.getShoppingListId();
        	float discount = cartVO.getCouponValue();
        	
        	if (cartVOInCart != null && cartVOInCart.equalsIgnoreCase("Y") ) {
        		if (discountValue == 1) { // use flat discount
        			// Capped at the unit price so the price never drops below zero. A price of
        			// 3.00 with a flat 5.00 gives a 3.00 discount per unit and a unit price of 0.
        			float flatDiscount = Math.min(discount, unitPrice);
        			discountTotal = discountTotal + flatDiscount * quantity; 
            		unitPrice = unitPrice  - flatDiscount;     		 
        		} 
        	
        		else { // use percent discount
        			discountTotal = discountTotal + ((unitPrice * discount)/100) * quantity;
        			unitPrice = unitPrice - ((unitPrice * discount)/100) ;
        		}       
        	} 

        	// The subtotal uses the undiscounted price; the discount is reported separately, and
        	// tax is charged on the discounted price.
        	itemTotal = itemTotal +  (cartVO.getUnitPrice() * quantity);

        	
        	// Rates add up: an item flagged for an 8% rate and a 2% rate is taxed at 0.10.
        	float taxPercentage = 0f;
        	if (taxable1) {
        		taxPercentage += taxPerc;
        	}
        	if (taxable2) {
        		taxPercentage += taxPerc2;
        	}	
        	if (taxable3) {
        		taxPercentage += taxPerc3;
        	}	
        	// Worked example: price 2.00, quantity 3, 10% discount and one 8% rate. Unit price
        	// 1.80, tax 1.80 × 3 × 0.08 = 0.432, grand total 5.40 + 0.432 = 5.832, item total
        	// 6.00, discount 0.60.
        	taxTotal = taxTotal + unitPrice * quantity * taxPercentage;        	    
            grandTotalTotal = grandTotalTotal + (unitPrice * quantity) + (unitPrice * quantity * taxPercentage);
         		
        } //  check item is selected inner IF

       } // end for loop
     

        
        // REMOVE_CHECKED_ITEMS_DIALOG reads these fields with this meaning: minPrice is the
        // undiscounted subtotal, avgPrice the tax, totalPrice the grand total, maxPrice the
        // discount and count the number of checked items.
        PriceStats priceStats = new PriceStats();
        priceStats.setMinPrice(itemTotal);
        priceStats.setAvgPrice(taxTotal);
        priceStats.setTotalPrice(grandTotalTotal);
        priceStats.setMaxPrice(discountTotal);
        priceStats.setCount(itemCount);



		return priceStats;

	}	

	/**
	 * Labels of the records in list order, for the multiple-list dialog.
	 */
	private CharSequence[] getListNames(List listsForThisItem) {
		CharSequence[] names = new CharSequence[listsForThisItem.size()];
		Iterator iterator = listsForThisItem.iterator();
		int position = 0;
		while (iterator.hasNext()) {
			names[position] = ((SelectableRecord) iterator.next()).getLabel();
			position++;
		}
		return names;
	}
	
	/**
	 * Builds the two footer labels. Unlike getCheckoutSummaryData, it walks every item: each item
	 * counts toward the total label, and checked ones also count toward the in-cart label, each at
	 * its discounted price plus tax. For two items at 2.00, quantity 1, no tax and one of them
	 * checked, the labels show 2.00 in cart and 4.00 in total.
	 */
	private final Map getPriceCount(List cartList) {
		
       	DecimalFormat decimalFormat = new DecimalFormat("0.00000");
       	decimalFormat.setMinimumFractionDigits(2);
    	decimalFormat.setMaximumFractionDigits(2);		
		
		
		Map cartInfoMap = new HashMap();
	
		
		Map taxInfoMap = commonDAO.getTaxSettingsMap();

		boolean taxable = ((Boolean)(taxInfoMap.get("taxable"))).booleanValue();
		float taxPerc = ((Float)(taxInfoMap.get("taxPerc"))).floatValue()/100;
		float taxPerc2 = ((Float)(taxInfoMap.get("taxPerc2"))).floatValue()/100;
		float taxPerc3 = ((Float)(taxInfoMap.get("taxPerc3"))).floatValue()/100;

		if (!taxable) {
			taxPerc = 0;
			taxPerc2 = 0;
			taxPerc3 = 0;
		}
	    
        String inCartPrice = null;
        String totalCartPrice = null;
        float inCartTotal = 0;
        float totalCartTotal = 0;
        
		
        for (Iterator iterator = cartList.iterator(); iterator.hasNext();) {
        	ShoppingItem cartVO = (ShoppingItem) iterator.next();
        	
        	boolean taxable1 = false;
        	boolean taxable2 = false;	
        	boolean taxable3 = false;
        	if (cartVO.getEnabled().equalsIgnoreCase("Y")) {
        		taxable1 = true;
        	}
        	if (cartVO.getFavorite().equalsIgnoreCase("Y")) {
        		taxable2 = true;
        	}
        	if (cartVO.getHasIcon().equalsIgnoreCase("Y")) {
        		taxable3 = true;
        	}    
                
        	float quantity = cartVO.getUnitMultiplier();
        	 
        	String cartVOInCart = cartVO.getIsInCart();
        	
        	float discountValue = cartVO.getShoppingListId();
        	float discount = cartVO.getCouponValue();
        	
        	float unitPrice = cartVO.getUnitPrice(); 
        	
        	if (cartVOInCart != null && cartVOInCart.equalsIgnoreCase("Y") ) {
        		if (discountValue == 1) { // use flat discount
            		// A flat discount larger than the price clamps the unit price to 0, the same
            		// result as the cap in getCheckoutSummaryData.
            		unitPrice = unitPrice  - discount; 
            		if (unitPrice < 0) {
            			unitPrice = 0;
            		}
        		} 
        	
        		else { // use percent discount
        			unitPrice = unitPrice - ((unitPrice * discount)/100) ;
        		}       
        	} 

        	if (cartVO.getChecked().equals("Y") ) {
        	
        	float taxPercentage = 0f;
        	if (taxable1) {
        		taxPercentage += taxPerc;
        	}
        	if (taxable2) {
        		taxPercentage += taxPerc2;
        	}	
        	if (taxable3) {
        		taxPercentage += taxPerc3;
        	}	
        		
        	
        	inCartTotal = inCartTotal + (unitPrice * quantity) + (unitPrice * quantity * taxPercentage);        	    
            totalCartTotal = totalCartTotal + (unitPrice * quantity) + (unitPrice * quantity * taxPercentage);

        	    
        	} else {
            	float taxPercentage = 0f;
            	if (taxable1) {
            		taxPercentage += taxPerc;
            	}
            	if (taxable2) {
            		taxPercentage += taxPerc2;
            	}	
            	if (taxable3) {
            		taxPercentage += taxPerc3;
            	}	
            		            	
                totalCartTotal = totalCartTotal + (unitPrice * quantity) + (unitPrice * quantity * taxPercentage);
        	}
       }
     
        // setupExpandableListAdapter and the 1344 branch of onActivityResult color characters 0 to
        // 8 of these strings separately, and setSpan needs each text to be at least nine
        // characters long.
        inCartPrice = getString(R.string.in_cart) + " " + priceSymbol + decimalFormat.format(inCartTotal);
        totalCartPrice = getString(R.string.total) + " " + priceSymbol + decimalFormat.format(totalCartTotal);
        
        cartInfoMap.put("inCartPrice", inCartPrice);
        cartInfoMap.put("totalCartPrice", totalCartPrice);



		return cartInfoMap;

	}	


	/**
	 * Names of the lists in dataList in the same order, or null when dataList is null.
	 */
	private CharSequence[] getShoppingListNames(List dataList) {

		CharSequence[] names;
		
		if (dataList != null){
			names = new CharSequence[dataList.size()];
		} else {
			return null;
		}
		for (int i=0; i < dataList.size(); i++){ 
			names[i] = ((GroceryItem)dataList.get(i)).getName();		
	    }  
		
		return names;
		
	}
	
	

	private int importCartData(String userId) {
		return 1;
	}
	
	/**
	 * Runs only when sync is enabled. Any pending post is removed before posting again, so calls
	 * from both onCreate and onResume leave a single task, due 100 ms later.
	 */
	private void initiateRefreshTimer() {
		String syncEnabled = commonDAO.getSyncEnabled();
		if (syncEnabled != null && syncEnabled.equalsIgnoreCase("Y") ) {
			this.handlerTimer.removeCallbacks(this.task);
			this.handlerTimer.postDelayed(this.task, 100);
		}
	}	

	
	/**
	 * Recycles each non-null bitmap collected from photo results.
	 */
	private void recycleBitmaps() {
		Iterator iter = bitmapList.iterator();
		while (iter.hasNext()) {
		Bitmap bitmap = (Bitmap) iter.next();
		if (bitmap != null) {
			bitmap.recycle();
		}
		}
	}

	
	/**
	 * Sets entry i to true when record i is cartVO's item and to false otherwise. cartVO must
	 * already hold the tapped item, and selectionsArrayed must be at least as long as the list.
	 */
	private void setListSelections(List listsForThisItem, boolean[] selectionsArrayed) {
		int position = 0;	
      	for (Iterator iterator = listsForThisItem.iterator(); iterator.hasNext();) {
      		SelectableRecord shoppingList = (SelectableRecord) iterator.next();        		
      		if (cartVO.getItemId() == shoppingList.getRecordId()) {
      			selectionsArrayed[position] = true;
      		} else {
      			selectionsArrayed[position] = false;
      		}	          		
      		position++;
    	}	   
	}	
	
	/**
	 * Opens the quick-action popup for the child at groupPosition and childPosition, whose item
	 * becomes selectedCartVO. Edit, Set Price, Remove and Move are always offered. Lookup is
	 * offered only when getSubCategoryName is not blank, the same value onContextItemSelected
	 * passes as the barcode to job 4. CartItemActionListener gets the positions so it can act on
	 * the chosen row.
	 */
	final void setupActionMenu(View view, int groupPosition, int childPosition) {
		
		quickActionView = view;
		
        selectedCartVO = (ShoppingItem) ((Map) ((List)this.childList.get(groupPosition)).get(childPosition)).get("cartVO");
		
		ui.quickaction.widget.QuickActionView mQuickAction  = new ui.quickaction.widget.QuickActionView(view.getContext(), 1);
		ui.quickaction.widget.QuickActionItem editItem      = new ui.quickaction.widget.QuickActionItem(EditId, "Edit Item", getResources().getDrawable(R.drawable.menu_icon_edit));  
		ui.quickaction.widget.QuickActionItem setPriceItem      = new ui.quickaction.widget.QuickActionItem(SetPrice, "Set Price", getResources().getDrawable(R.drawable.dollar));
		ui.quickaction.widget.QuickActionItem removeItem      = new ui.quickaction.widget.QuickActionItem(DeleteId, "Remove Item", getResources().getDrawable(R.drawable.menu_icon_delete));
		ui.quickaction.widget.QuickActionItem moveItem      = new ui.quickaction.widget.QuickActionItem(MoveId, "Move Item", getResources().getDrawable(R.drawable.menu_icon_register));
		mQuickAction.addActionItem(editItem);
		mQuickAction.addActionItem(setPriceItem);		
		mQuickAction.addActionItem(removeItem);
		mQuickAction.addActionItem(moveItem);
		
      if (selectedCartVO.getSubCategoryName() != null && !(selectedCartVO.getSubCategoryName().trim().equals("")) ) {
    	  ui.quickaction.widget.QuickActionItem lookupItemItem      = new ui.quickaction.widget.QuickActionItem(LookupItemId, "Lookup Item", getResources().getDrawable(R.drawable.magnifier));
  		mQuickAction.addActionItem(lookupItemItem);
  		lookupItemItem.setEnabled(true);
      }    		    	  
		
	    editItem.setEnabled(true); 
        setPriceItem.setEnabled(true);		
	    removeItem.setEnabled(true);
	    moveItem.setEnabled(true);
	    
	    
	    mQuickAction.setOnActionItemClickListener(new CartItemActionListener(this, mQuickAction, groupPosition, childPosition));

	    mQuickAction.setOnDismissListener(new SilentCallbackTwo(this));    
		mQuickAction.show(view);
	}



	/**
	 * Wires the three add-bar buttons to their navigation and add listeners.
	 */
	private void setupAddBarButtons() { 


	      Button btnCart = (Button)findViewById(R.id.mainButtonA);
	      Button btnFav = (Button)findViewById(R.id.mainButtonB);
	      Button btnHistory = (Button)findViewById(R.id.mainButtonC);
	
	      btnCart.setOnClickListener(new AddItemClickListener2(this));
	      btnFav.setOnClickListener(new MainTabNavigationListener(this));
	      btnHistory.setOnClickListener(new MainTabTwoNavigationListener(this));
 

	}


	
	
	/**
	 * Rebuilds the list and then scrolls back: pos is the flat position to show first and top is
	 * its pixel offset from the list top, both read by the caller before the rebuild.
	 */
	final void setupExpandableListAdapter(int pos, int top, boolean updateAdapter) {
		setupExpandableListAdapter(updateAdapter);
		
		getExpandableListView().setSelectionFromTop(pos, top);

        registerForContextMenu(getExpandableListView());

	}
	
	/**
	 * Rebuilds all list data and views. With updateCartList true, cartList is reloaded from the
	 * DAO first; otherwise the current cartList is regrouped. Order matters: createGroupList must
	 * run before createChildList, which removes empty groups from groupList, and the adapter is
	 * set before any group is expanded or collapsed. countTextView must already be found, because
	 * the last step writes checkedCount into it.
	 */
	final void setupExpandableListAdapter(boolean updateCartList) {
		if (updateCartList) {
			cartList = shoppingListDAO.getShoppingListItems(shoppingListId, this.cartList);
		}
		
		groupList = createGroupList(cartList);
		childList = createChildList(groupList, cartList);
		
		// maxTimeStamp keeps its old value when the list is empty.
		if (timeStampList != null && timeStampList.size() > 0) {
			long timeStamp = ((Long)Collections.max(timeStampList)).longValue();
			maxTimeStamp = timeStamp;
		}
		expListAdapter =
	        new CartListAdapter(
	            this,
	            this,
	            groupList, // groupData describes the first-level entries
	            R.layout.cartrow_group_view,	       // Layout for the first-level entries
	            new String[] {"category"},     // Key in the groupData maps to display
	            new int[] {R.id.groupName}, // Data under "category" key goes into this TextView	           
	            childList,                 // childData describes second-level entries
	            R.layout.cartrow_view,          // Layout for second-level entries
	            new String[] {"item"},     // Keys in childData maps to display
	            new int[] {R.id.itemName}   // Data under the keys above go into these TextViews
	            
	        );

	    getExpandableListView().setAdapter( expListAdapter );     
	    // Every group is expanded first, and the loop below then applies each group's stored
	    // state.
	    for (int i=0; i < groupList.size();i++) {
               getExpandableListView().expandGroup(i);
        }	    
        registerForContextMenu(getExpandableListView());
       	taxPercentage = commonDAO.getTaxRate();	    
	       
    	// Footer totals are recomputed from the same cartList the rows were built from.
    	Map cartInfoMap = getPriceCount(this.cartList);
        
        
    	
        inCartLabel = (TextView)findViewById(R.id.inCartLabel);
        totalLabel = (TextView)findViewById(R.id.totalCartLabel);
        inCartLabel.setText(cartInfoMap.get("inCartPrice").toString(), TextView.BufferType.SPANNABLE);
        totalLabel.setText(cartInfoMap.get("totalCartPrice").toString(), TextView.BufferType.SPANNABLE);

      
       
        Spannable span = (Spannable) inCartLabel.getText();
        // The first nine characters of each label get one color and the rest of the label another.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#9999FF")), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);       // set color

        span = (Spannable) inCartLabel.getText();
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 9,  inCartLabel.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);       // set color

        span = (Spannable) totalLabel.getText();
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#9999FF")), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);       // set color

        span = (Spannable) totalLabel.getText();
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 9,  totalLabel.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);       // set color

        
	    getExpandableListView().setChildDivider(getResources().getDrawable(R.drawable.divider));
	    
	    
        // Keep Checked Group expanded as much as possible	    
             
        for (int i=0; i < groupList.size();i++) {
        	Map groupMap = (Map)groupList.get(i);
        	
        	String branchOpen = (String) groupMap.get("branchOpen");
        	// branchOpen is the getTaxable value of the first item seen in that category.
        	if (branchOpen.equalsIgnoreCase("Y")) {
                getExpandableListView().expandGroup(i);
            } else {
              getExpandableListView().collapseGroup(i);
            }        	
        	
            
           
    	    // The checked-out group's state is stored in preferences under checkedGroup plus the
    	    // list id, defaulting to Expanded, and it overrides the branchOpen of Y that
    	    // createGroupList gives that group.
    	    if (((Long)groupMap.get("categoryId")).longValue() == -1) {
    	    	String groupState = prefs.getString("checkedGroup" + Long.toString(shoppingListId),"Expanded");
    	    	if (groupState.equalsIgnoreCase("Expanded")) {
    	    	   getExpandableListView().expandGroup(i);	    		    		
    	    	} else {
     	    	   getExpandableListView().collapseGroup(i);
    	    	}
    		}  
    			
        			
	    }       	
        
        Button headerView = (Button) findViewById(R.id.listNameDisplay);
        // A long click on the list name header is handled by ExpandCollapseLongClick.
        headerView.setOnLongClickListener(new ExpandCollapseLongClick(this));
        
        expListAdapter.notifyDataSetChanged();
        
        // The empty-view text is set only for normal lists (a list opened with no type is one).
        // list_restore is shown when the list has deleted rows, which isItemDeleted reports as
        // false.
        if (shoppingListType == null || shoppingListType.equalsIgnoreCase(this.getString(R.string.normal_list))) {
            //   Empty View            

        	if (cartList == null || cartList.size() == 0) {
        		boolean itemDeleted = shoppingListDAO.isItemDeleted(shoppingListId);
        		TextView tv = ((TextView)getExpandableListView().getEmptyView());
        		if (!itemDeleted) {
                      tv.setText(R.string.list_restore);
        		} else {
                      tv.setText(R.string.empty_list);       			
        		}
        	}
        }
	    
	    // Only from here on may the user's own expand and collapse be stored.
	    allowExpandCollapseEvent = true;        
	    countTextView.setText(Integer.valueOf(checkedCount).toString());	    
      
	}
	

	/**
	 * Regroups the current cartList under filterValue without reloading it, without updating the
	 * price labels and without applying stored expand states: every group is opened. If
	 * allowExpandCollapseEvent is still true, these expandGroup calls store each group as open
	 * through onGroupExpand.
	 */
	final void setupExpandableListAdapterForSearch() {

		groupList = createGroupList(cartList);
		childList = createChildList(groupList, cartList);
		
		if (timeStampList != null && timeStampList.size() > 0) {
			long timeStamp = ((Long)Collections.max(timeStampList)).longValue();
			maxTimeStamp = timeStamp;
		}
		expListAdapter =
	        new CartListAdapter(
	            this,
	            this,
	            groupList, // groupData describes the first-level entries
	            R.layout.cartrow_group_view,	       // Layout for the first-level entries
	            new String[] {"category"},     // Key in the groupData maps to display
	            new int[] {R.id.groupName}, // Data under "category" key goes into this TextView	           
	            childList,                 // childData describes second-level entries
	            R.layout.cartrow_view,          // Layout for second-level entries
	            new String[] {"item"},     // Keys in childData maps to display
	            new int[] {R.id.itemName}   // Data under the keys above go into these TextViews
	          

	        );

	    getExpandableListView().setAdapter( expListAdapter );     
	    for (int i=0; i < groupList.size();i++) {
               getExpandableListView().expandGroup(i);
        }	    
      
	}	
	
	
	
	/**
	 * Builds the popup behind the main action button; its item ids are the ones
	 * onOptionsItemSelected handles.
	 */
	private void setupMainActionMenu() {
		quickAction2 = new ui.quickaction.widget.QuickActionView(context, 1);
		ui.quickaction.widget.QuickActionItem reorderItem      = new ui.quickaction.widget.QuickActionItem(R.id.shopReorderAisles, getString(R.string.reorder), getResources().getDrawable(R.drawable.sort));
		ui.quickaction.widget.QuickActionItem removeAllItem      = new ui.quickaction.widget.QuickActionItem(R.id.clearall, getString(R.string.removeall), getResources().getDrawable(R.drawable.clearactionitem));
		ui.quickaction.widget.QuickActionItem collapseGroupsItem      = new ui.quickaction.widget.QuickActionItem(R.id.collapseAisles, getString(R.string.collapseall), getResources().getDrawable(R.drawable.menu_minus));
		ui.quickaction.widget.QuickActionItem expandGroupsItem      = new ui.quickaction.widget.QuickActionItem(R.id.expandAisles, getString(R.string.expandall), getResources().getDrawable(R.drawable.menu_plus));
		ui.quickaction.widget.QuickActionItem settingsItem      = new ui.quickaction.widget.QuickActionItem(R.id.shopListSettings, getString(R.string.menu_settings), getResources().getDrawable(R.drawable.menu_main_options));
		quickAction2.addActionItem(collapseGroupsItem);
		quickAction2.addActionItem(expandGroupsItem);
		quickAction2.addActionItem(removeAllItem);		
		quickAction2.addActionItem(reorderItem);		
		quickAction2.addActionItem(settingsItem);
 		
	    expandGroupsItem.setEnabled(true); 
	    collapseGroupsItem.setEnabled(true); 
	    removeAllItem.setEnabled(true); 
	    reorderItem.setEnabled(true); 
	    settingsItem.setEnabled(true);	     	    
	    quickAction2.setOnActionItemClickListener(new QuickActionItemListener(this));


	    quickAction2.setOnDismissListener(new SilentCallbackOne(this));    
	}	
	

    /**
     * Builds one row list per group in groupMaps. Checked items (getChecked "Y") go only to the
     * checked-out group with categoryId -1; other items go to the group whose name matches their
     * getShoppingListName, ignoring case. The search filter decides which items get rows, and
     * checkedCount counts checked items whether or not they are shown. Groups left without rows
     * are removed from groupMaps itself, and i steps back so the next group is not skipped. With
     * Dairy, Produce and checked-out groups where both Produce items are checked, two row lists
     * come back and groupMaps loses Produce.
     */
    public List createChildList(List groupMaps, List cartList) {
		    
		    checkedCount = 0;
		    List result = new ArrayList();
		    for( int i=0; i < groupMaps.size(); i++ ){
		    	Map groupMap = (Map) groupMaps.get(i);
		    	String tempGroup = (String) groupMap.get("category");   	
		    	Long categoryId = (Long) groupMap.get("categoryId");   	
		    	    	
		    	List secList = new ArrayList();
		    	    
		    	for( int k=0; k < cartList.size(); k++ ){
		        	ShoppingItem cartVO = (ShoppingItem) cartList.get(k);
		        	
		        	if (cartVO.getChecked() != null && (cartVO.getChecked()).equals("Y") && categoryId.longValue() == -1){
		        		
		        		if (filterValue == null || ((cartVO.getCouponCode().toLowerCase())).indexOf(filterValue.toLowerCase()) != -1 ) {
			        		CartRowMap rowMap = new CartRowMap();
				    		rowMap.put("cartVO", cartVO);		        			
			        		secList.add(rowMap);
		        		}	        		
		        		checkedCount++;
		        	} else if ((cartVO.getShoppingListName()).equalsIgnoreCase(tempGroup)    && (cartVO.getChecked() == null || (cartVO.getChecked()).equalsIgnoreCase("N"))){
		        		if (filterValue == null || cartVO.getCouponCode().toLowerCase().indexOf(filterValue.toLowerCase()) != -1 ) {		      		    
		        		    		CartRowMap rowMap = new CartRowMap();
				    		        rowMap.put("cartVO", cartVO);		    		    		
		        		    		secList.add(rowMap);
		        		}		        	
		        	}	        	 		        	 
		        }
		    	
		    	// Rows within a group follow CartRowMap's own ordering.
		    	Collections.sort(secList);
		        
		      	if(secList.size() == 0){
				    groupMaps.remove(i--);
				    continue;
			    }
		      	
		    	result.add(secList);
		    }	      
	        return result;
	    }
	  	    

	    
	    /**
	     * Time stamps of all items, collected by createGroupList; setupExpandableListAdapter takes
	     * the largest as maxTimeStamp.
	     */
	    List timeStampList = null;
	    
	    /**
	     * Builds one group map per distinct getShoppingListName, ignoring case, in order of first
	     * appearance, with categoryId from getMerchantId and branchOpen from getTaxable of that
	     * first item. A non-empty list always gets a trailing checked-out group with categoryId -1
	     * and branchOpen "Y", which createChildList removes again when nothing is checked. Items
	     * in Dairy, Produce and dairy give the groups Dairy, Produce and checked-out.
	     */
	    public List createGroupList(List cartList) {

		    List result = new ArrayList();
		    List nameList = new ArrayList();
		    timeStampList = new ArrayList();
		    	
		    for( int i=0; i < cartList.size(); i++ ){
		        Map m = new HashMap();
		        ShoppingItem cartVO = (ShoppingItem)cartList.get(i);
		        // Items changed since the last visit get iconName "Y". On a first visit
		        // lastUpdatedDate is 0 and nothing is marked, and an icon name that is already set
		        // is kept.
		        if (cartVO.getTimeStamp() > lastUpdatedDate && lastUpdatedDate != 0 && cartVO.getIconName() == null) {
		        	cartVO.setIconName("Y");
		        }		        	
		        timeStampList.add(new Long(cartVO.getTimeStamp()));		    	
		        
		        boolean isUniqueCategory = true;
		        for( int k=0; k < nameList.size(); k++ ){
		        	if (((String)nameList.get(k)).equalsIgnoreCase(cartVO.getShoppingListName())){
                        isUniqueCategory = false;					
					}
				}
		        if (isUniqueCategory) {
		          m.put("category", cartVO.getShoppingListName());
		          m.put("categoryId", cartVO.getMerchantId());
		          m.put("branchOpen", cartVO.getTaxable());		          		          
				  result.add(m);
				  nameList.add(cartVO.getShoppingListName());
		        }		        
		    }
		    if (cartList != null && cartList.size() > 0) {
		        Map m = new HashMap();
			    m.put("category", this.getString(R.string.checked_out));
			    m.put("categoryId", new Long(-1));		    
			    m.put("branchOpen", "Y");
				result.add(m);		    	
		    }
		    return result;
	}	    
	    	   
	    
	   

	    /**
	     * AQuery calls this by name, as given in the ajax call of job 4, when the product search
	     * replies. Quitting the worker's looper first ends the Looper.loop in run() so that thread
	     * can finish. The parser's static fields are cleared before parsing so no earlier result
	     * lingers; then the progress dialog is closed and lookupHandler is told to show the
	     * result.
	     */
	    public void jsonCallback(String jsonStringUrl, JSONObject data, com.androidquery.callback.AjaxStatus callback) {

	    	if (lookupLooper != null) {
	    		lookupLooper.quit();
	    		lookupLooper = null;
	    	}
	    	ProductJsonParser.currentLink = null;
	    	ProductJsonParser.searchResult = null;
	    	ProductJsonParser.parseSearchResponse(data);	    	
	    	if (pd.isShowing()) {
	    		pd.cancel();
	    		pd.dismiss();
	    	}
	    	lookupHandler.sendEmptyMessage(0);
	     }  	    

	    /**
	     * Set by the worker thread in job 4 and cleared by jsonCallback; volatile so that each
	     * thread sees the other's write.
	     */
	    private volatile Looper lookupLooper = null;
	    /**
	     * run() reports to these from the worker thread: exceptionHandler gets errorCode -3 when
	     * there is no network and -8 when the XML-RPC lookup fails.
	     */
	    private Handler lookupHandler = new BarcodeScanHandler(this);
	 	private Handler scanHandler = new ResultDescriptionHandler(this);
	    private Handler exceptionHandler = new ErrorCodeHandler(this);
	 	   

		/**
		 * Dispatches on the request code: 54321 is the barcode scanner, 1339 covers activities
		 * that may return a toastMessage, 123412 is the camera, 1344 is settings and 1 is the
		 * image picker.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {

			if(requestCode == 54321) { 
				if (resultCode == RESULT_OK) { 
			            barcodeValue = data.getStringExtra("SCAN_RESULT");
			            barcodeType = data.getStringExtra("SCAN_RESULT_FORMAT");
			           
			            // A known barcode toggles or restores its item; an unknown one shows
			            // NO_ITEM_WITH_BARCODE and starts the online lookup.
			            ItemVO itemVO = itemDAO.findItemByBarcode(barcodeValue);
			            if (itemVO != null) {
							long itemId = itemVO.getId();
			            	// Here itemVO.getNotes holds the on-a-list flag and getUnitName holds
			            	// the checked flag (ItemDao.findItemByBarcode).
			            	String isChecked = itemVO.getNotes();
							String itemName = itemVO.getName();							
						    long categoryId = itemVO.getCategoryId();
							long shoppingListId = itemVO.getMerchantId();
							String isInCart = itemVO.getUnitName();
									
				            if (isChecked.equalsIgnoreCase("Y")) { // if on a list
				            	
				          	  shoppingListDAO.toggleChecked(itemId, shoppingListId, categoryId,  this.shoppingListId);
				            	     String message = "checked";
				            	     // The toast wording follows the state before the toggle: an
				            	     // item that was in the cart is reported as unchecked.
				            	     if (isInCart.equalsIgnoreCase("Y")) {
				                   	     message = "unchecked";	             	        
				            	     }
					            	 Utility.showCustomToast(context, getString(R.string.item_uppercase) + itemName + "' " + message + getString(R.string.in_cart_message),
					   		 			  -1,  
										  null, (int)(130 * (getResources().getDisplayMetrics().density)) );	             	     
				            } else {
   				          	  shoppingListDAO.restoreOrInsertListItem(itemId, shoppingListId, categoryId, this.shoppingListId);
				        	  Utility.showCustomToast(context, 	 getString(R.string.item_uppercase) + itemName + getString(R.string.added_to_list_suffix),
								      -1,  
									  null, (int)(130 * (getResources().getDisplayMetrics().density)) );      
				            } 
				            
				        	allowExpandCollapseEvent = false;
				        	// Rebuilt with a fresh load so the scanned item shows in its new
				        	// place.
				        	setupExpandableListAdapter(true);	
				            
			            }	else {
			            			            	
			            		// removeDialog before showDialog discards any cached instance so
			            		// that onCreateDialog builds the dialog again from current fields;
			            		// the same pair precedes the other showDialog calls in this class.
			            		removeDialog(NO_ITEM_WITH_BARCODE);	            	
								showDialog(NO_ITEM_WITH_BARCODE);			            	
								// The unknown code's description is looked up online (job 1 of run()).
								threadId = 1;
								pd = ProgressDialog.show(this, this.getString(R.string.lookup_dialog_title), this.getString(R.string.lookup_desc), true, true);
								new Thread(this).start();
			            }
					        			            
				 } 
			} else if(requestCode == 1339) { 
					
					if (resultCode == RESULT_OK) { 
						allowExpandCollapseEvent = false;
						String message = data.getStringExtra("toastMessage");
						if (message != null) {
							
							Utility.showCustomToast(context, message,
						    			  -1,  
										  null, (int)(130 * (getResources().getDisplayMetrics().density)) );
						}
						
					} 					
			} else if(requestCode == 123412) { 
				
				if (resultCode == RESULT_OK) {  
						
						// Camera result, with the picture expected in imageFile. It is shown in
						// tempPhotoImage and kept for recycling. The row gets unitName "Y" and
						// merchantName set to the path, and itemDAO.setPhoto stores the path under
						// getQuantity, which serves as the item id throughout this class.
						if (imageFile != null) {
							Bitmap bitmap = Utility.resizeImageFile(imageFile);


							ImageView iView;
							if (bitmap != null) {
							    iView = tempPhotoImage;

						        iView.setImageBitmap(bitmap);
						        bitmapList.add(bitmap);
						    
						        this.photoEditCartVO.setUnitName("Y");
						        this.photoEditCartVO.setMerchantName(imageFile.getAbsolutePath());						        						        						       				        						      		        				
								itemDAO.setPhoto(this.photoEditCartVO.getQuantity(), imageFile.getAbsolutePath());

								
								
						        ViewGroup.LayoutParams params = iView.getLayoutParams(); 

						        // The thumbnail side is 50 dp converted with the display density,
						        // for example 100 px on a density-2 screen.
						        params.width = (int) (50 * (getResources().getDisplayMetrics().density));
						                 params.height = (int) (50 * (getResources().getDisplayMetrics().density));
						        iView.setLayoutParams(params);	
							}
						}						
						
				} else if (resultCode == RESULT_CANCELED) { 
						// A cancelled or failed capture forgets the target file.
						imageFile = null;
					Toast.makeText(this, R.string.image_upload_fail, Toast.LENGTH_SHORT).show();

				} else {
					imageFile = null;
					Toast.makeText(this, R.string.image_upload_fail, Toast.LENGTH_SHORT).show();					
				} 	
				
			} else if(requestCode == 1344) { 

	         	// Only the footer labels are recomputed and recolored here; the list itself is not
	         	// rebuilt.
	         	Map cartInfoMap = getPriceCount(this.cartList);
	              
	            inCartLabel.setText(cartInfoMap.get("inCartPrice").toString(), TextView.BufferType.SPANNABLE);
	            totalLabel.setText(cartInfoMap.get("totalCartPrice").toString(), TextView.BufferType.SPANNABLE);

	            Spannable span = (Spannable) inCartLabel.getText();
	            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);       // set color

	            span = (Spannable) totalLabel.getText();
	            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);       // set color
			  			
			} else if(requestCode == 1 && resultCode == RESULT_OK && data != null) { 
					boolean imageSizeTooLarge = false;
					try {						   						   						   						   
					
						   String imageDataString = data.getDataString();
						    File imageFile2 = org.openintents2.filemanager.util.FileUtils.getFile(data.getData());
						   if (imageFile2 != null && imageFile2.exists()) {
							   long fileSize = imageFile2.length();
							   // Picked files over 60000 bytes are refused with
							   // IMAGE_SIZE_TOO_LARGE, and nothing is saved.
							   if (fileSize > 60000) {
								   imageSizeTooLarge = true;
								   removeDialog(IMAGE_SIZE_TOO_LARGE);							   
								   showDialog(IMAGE_SIZE_TOO_LARGE);							   
							   }
						   }							   
						   if (!imageSizeTooLarge) {	
					        String filePath = null;
						    if (imageDataString != null) {
					            //OI FileManager
						        Map imageMap = Utility.cacheImageFile(context, imageFile2, fileId);
						        if (imageMap != null) {
						           filePath = (String)imageMap.get("path");
						           Bitmap image = (Bitmap)imageMap.get("bitmap");

						           ImageView iView;

										if (image != null) {
										    iView = tempPhotoImage;
									        iView.setImageBitmap(image);
								        }
								    }
						    }
				
				
						    // The saved file is decoded again for the thumbnail, which replaces
						    // the bitmap shown above and is added to bitmapList.
						    if (filePath != null) {												 						    						    

					        this.photoEditCartVO.setUnitName("Y");
					        this.photoEditCartVO.setMerchantName(filePath);
					        itemDAO.setPhoto(this.photoEditCartVO.getQuantity(), filePath);

					        ViewGroup.LayoutParams params = this.tempPhotoImage.getLayoutParams(); 

					        params.width = (int) (50 * (getResources().getDisplayMetrics().density));
					                 params.height = (int) (50 * (getResources().getDisplayMetrics().density));
					        this.tempPhotoImage.setLayoutParams(params);

								Bitmap image = null;
								
								image = Utility.decodeBitmapFile(new File(filePath));

									if (image != null) {
									    tempPhotoImage.setImageBitmap(image);
								        bitmapList.add(image);
									}
						    }
						   } 
						    
					
					} catch (Exception e){
					}
			}		
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}
		
		/**
		 * A tap toggles the item's checked state unless edit mode is on. Items on more than one
		 * list open ITEM_EXISTS_IN_MULTIPLE instead, with listNames and selections prepared for
		 * it. Otherwise the row is restyled at once, may slide out, and the list is rebuilt from
		 * the database at the same scroll position. Returns true so the list view takes no further
		 * action.
		 */
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
				int childPosition, long id) {
			
			
			viewChildPosition = childPosition;
			viewGroupPosition = groupPosition;

			
			if (!editMode) {

				ImageView isChecked = (ImageView)v.findViewById(R.id.cartIcon);
				TextView tvName = (TextView)v.findViewById(R.id.itemName);
				TextView tvQuantity = (TextView)v.findViewById(R.id.quantity_label);
				TextView tvIconImage = (TextView)v.findViewById(R.id.subCategory);
				TextView tvPrice = (TextView)v.findViewById(R.id.priceLabel);
				
			    shoppingListLayout = (LinearLayout)v.findViewById(R.id.listItemColumn);
				   
			    shoppingListLayout.clearAnimation();
			    
			    
				
				cartVO = (ShoppingItem)((Map) ((List)this.childList.get(groupPosition)).get(childPosition)).get("cartVO");
				long cartId = 0;
				long categoryId = 0;
				long shoppingListId = 0;
				cartId = cartVO.getQuantity();
				categoryId = cartVO.getSubCategoryId();
				shoppingListId = cartVO.getMerchantId();
			
				
				
			// Only a single-list item is toggled directly; for an item on several lists the dialog
			// lets the user pick which lists change.
			if (shoppingListDAO.hasMultipleListEntries(cartId, categoryId, shoppingListId)) {
				List listsForThisItem = shoppingListDAO.getListsContainingItem(cartId, categoryId, shoppingListId);
				listNames = getListNames(listsForThisItem);
		        selections = new boolean[listsForThisItem.size()];
		        setListSelections(listsForThisItem, selections);
				
				removeDialog(ITEM_EXISTS_IN_MULTIPLE);					
				showDialog(ITEM_EXISTS_IN_MULTIPLE);						
			} else {
				String returnChecked = "";
				
				// toggleChecked returns the new state, and "Y" means the item is now checked.
				returnChecked = shoppingListDAO.toggleChecked(cartId, categoryId, shoppingListId, this.shoppingListId);				
				
				
				if (returnChecked != null && returnChecked.equalsIgnoreCase("Y")){ // Was unchecked now checked
					isChecked.setImageResource(Utility.getStaticIntField(R.drawable.class,"cartchecked"));
					tvName.setTextColor(Color.RED);
					tvName.setTypeface(Typeface.DEFAULT_BOLD);
					tvName.setPaintFlags(tvName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					tvPrice.setTypeface(Typeface.DEFAULT);
					tvPrice.setTextColor(Color.RED);
					tvPrice.setPaintFlags(tvName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					tvIconImage.setTextColor(Color.RED);
					tvIconImage.setPaintFlags(tvName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					
					// The slide animation plays only for lists of more than six items with no
					// search filter.
					if (this.cartList != null && this.cartList.size() > 6 && filterValue == null ) {					
			        Animation slide = android.view.animation.AnimationUtils.loadAnimation(this,
			            R.anim.slide_out_right_cartrow);				
					    v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				        v.startAnimation(slide);                        		           
					}
				} else {
					isChecked.setImageResource(Utility.getStaticIntField(R.drawable.class,"cartunchecked"));
					tvName.setTypeface(Typeface.DEFAULT_BOLD);
					tvName.setTextColor(Color.DKGRAY);
					tvName.setPaintFlags(tvName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					tvPrice.setTypeface(Typeface.DEFAULT);
					tvPrice.setTextColor(Color.BLACK);
					tvPrice.setPaintFlags(tvName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					tvQuantity.setTextColor(Color.BLACK);
					tvQuantity.setPaintFlags(tvName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);	
					tvIconImage.setTextColor(Color.BLACK);
					tvIconImage.setPaintFlags(tvName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			
					if (this.cartList != null && this.cartList.size() > 6 && filterValue == null ) {					
			        Animation slide = android.view.animation.AnimationUtils.loadAnimation(this,
			            R.anim.slide_out_left_cartrow);				
					    v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				        v.startAnimation(slide);                        		           
					}					
				}
			    
		        	allowExpandCollapseEvent = false;
		        	
		        	ExpandableListView listView = this.getExpandableListView();
		        	// The scroll position is read before the rebuild because setting a new adapter
		        	// resets it.
		        	int pos = listView.getFirstVisiblePosition();
		        	View itemView = listView.getChildAt(0);
		        	int top = (itemView==null)?0:itemView.getTop();
		        	if (viewGroupPosition <= groupPosition && viewChildPosition <= childPosition ) {	
		        		this.setupExpandableListAdapter(pos, top, true);
		        	} else {
		        		this.setupExpandableListAdapter(pos, top, true);
		        	}
			
				
			}	
			
			}	
			return true;
			
		}
	    

		/**
		 * Acts on the context menu choice for the row whose position is read again from the menu
		 * info. (int) info.id is used as the child index, which holds while the adapter's child
		 * ids equal child positions. Edit, Delete and Move return true; SetPrice and LookupItemId
		 * break out and return whatever the superclass gives.
		 */
		@Override
		public boolean onContextItemSelected(MenuItem aItem) {
			
			boolean returnValue = true;
			
			ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) aItem.getMenuInfo();
			 	 
			// A group header (every header row carries this id) has no item to act on.
			if (info.targetView.getId() == R.id.checkedOutGroupRow) {
				return returnValue;
			}
			
			ExpandableListView expListView = (ExpandableListView) info.targetView.getParent();   
			     
			
			groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
			itemPosition = (int) info.id;
			selectedCartVO = (ShoppingItem) ((Map) ((List)this.childList.get(groupPosition)).get(itemPosition)).get("cartVO");
	 
	        switch ( aItem.getItemId() ) {
	        
	        
	        case EditId:
	        	// Opens the editor with the row's ids; its result arrives as request 1339.
	        	Intent intent7 = new Intent(this, EditItemActivity.class);
	    		Bundle bundle7 = new Bundle();
	    		bundle7.putLong("itemId", selectedCartVO.getQuantity());
	    		bundle7.putString("itemName", selectedCartVO.getCouponCode());
	    		bundle7.putLong("categoryId", selectedCartVO.getMerchantId());
	    		bundle7.putString("categoryName", selectedCartVO.getShoppingListName());
	    		bundle7.putLong("subCategoryId", selectedCartVO.getSubCategoryId());  	    		
	    		bundle7.putString("isInList", "Y");  	    		
	    		bundle7.putLong("defaultListId", shoppingListId);  
	    		intent7.putExtras(bundle7);          
	    		startActivityForResult(intent7, 1339);       		
	        	
	        	return true;        	
	        	
	        case DeleteId:    
	        	  // Marks the row deleted for this list, slides it out and rebuilds while keeping
	        	  // the scroll position.
	        	  shoppingListDAO.markItemDeleted(this.selectedCartVO.getQuantity(), this.selectedCartVO.getSubCategoryId(), this.selectedCartVO.getMerchantId(), shoppingListId);
						Animation slide = android.view.animation.AnimationUtils.loadAnimation(this,
								R.anim.slide_out_right_cartrow);
				        info.targetView.setBackgroundColor(Color.argb(0, 0, 0, 0));
				        info.targetView.startAnimation(slide);                        
					
	        	allowExpandCollapseEvent = false;
	        	ExpandableListView listView = this.getExpandableListView();
	        	int pos = listView.getFirstVisiblePosition();
	        	View itemView = listView.getChildAt(0);
	        	int top = (itemView==null)?0:itemView.getTop();
	        	setupExpandableListAdapter(pos, top, true);
	            return true;    
	            

	        case MoveId:  
	     
                long listCount = shoppingListDAO.getShoppingListCount();	        	
	        	
	        	// With a single list there is nowhere to move the item to.
	        	if (listCount == 1) {
			        removeDialog(ONLY_ONE_LIST_NO_MOVE_DIALOG);					
			        showDialog(ONLY_ONE_LIST_NO_MOVE_DIALOG);							        	
	        	} else {
			        removeDialog(MOVE_TO_ANOTHER_LIST);					
			        showDialog(MOVE_TO_ANOTHER_LIST);	
		        	
			        allowExpandCollapseEvent = false;
		        	ExpandableListView listView2 = this.getExpandableListView();
		        	int pos2 = listView2.getFirstVisiblePosition();
		        	View itemView2 = listView2.getChildAt(0);
		        	int top2 = (itemView2==null)?0:itemView2.getTop();
		        	
		        	setupExpandableListAdapter(pos2, top2, true);
	        	}        	
	        

	            return true;              
	            
	            
	        case SetPrice:
			        removeDialog(SET_PRICE);					
			        showDialog(SET_PRICE);							        	
	            break;	        	

	            
	            
	        case LookupItemId: 
		        // Looks up the barcode stored in getSubCategoryName through job 4 of run() on a
		        // new thread.
		        threadId = 4; // for Lookup
		        
		        barcodeValue = selectedCartVO.getSubCategoryName();
		        
			  	pd = ProgressDialog.show(this, this.getString(R.string.lookup_dialog_title), this.getString(R.string.lookup_desc), true, true);
			        
				Thread thread = new Thread(this);
				thread.start();                                                                                                     	
	            
	            break;	            
	            
	        }
            returnValue = super.onContextItemSelected(aItem);

			return returnValue;
		}
	    

		
		
		/**
		 * Reads display preferences and intent extras, builds the list and wires every button.
		 * Window features are requested before setContentView, as Android requires. The DAOs,
		 * lastUpdatedDate and countTextView are all set before setupExpandableListAdapter(true),
		 * which needs each of them.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);

			prefs = context.getSharedPreferences(
					  "gkapp", MODE_PRIVATE);

			
			if (prefs.getString("fullScreenMode", "Y").equalsIgnoreCase("Y")) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}		
			
			if (prefs.getString("screenOrientation", "Portrait").equalsIgnoreCase("Portrait")) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);			
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);							
			}
			
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			
	        Bundle extras = getIntent().getExtras(); 
	        String toastMessage = null;
	        	
	        if(extras !=null) 
	        { 
	        	// shoppingListType may be absent; setupExpandableListAdapter then treats the list as
	        	// a normal one.
	        	shoppingListId = extras.getLong("shoppingListId");
	        	shoppingListName = extras.getString("shoppingListName");
	        	shoppingListType = extras.getString("shoppingListType");        	
	        	toastMessage = extras.getString("toastMessage");        	
	        } 

	        this.setContentView(R.layout.cartlist);        
	      
			
			// The banner view is added only when the legal preference is false.
			if (!prefs.getBoolean("legal", true)) {
				this.adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	    
				LinearLayout adLayout = (LinearLayout)findViewById(R.id.adLayout);
				adLayout.addView(this.adView, 1);
				this.adView.loadAd(new AdRequest());
			}
	        
	        this.fromOnCreate = true;
	        FlurryAgent.onPageView();	
	        df = new DecimalFormat("0.00000");
	    	df.setMinimumFractionDigits(0);
	    	df.setMaximumFractionDigits(2);       
	        
	    	// Read before the first build so createGroupList can mark items changed since the last
	    	// visit.
	    	lastUpdatedDate = prefs.getLong(Long.toString(shoppingListId), 0);
	        editor = prefs.edit();
	        
		    Button headerView = (Button) findViewById(R.id.listNameDisplay);
		    headerView.setText(shoppingListName); 
		    
		    this.shoppingListDAO = DatabaseManager.getProductDao(this.context);
		    this.itemDAO = DatabaseManager.getListDao(this.context);
		    this.commonDAO = DatabaseManager.getCommonDao(this.context);
		    this.priceSymbol = prefs.getString("priceSymbol", "");
		    
		    locale = prefs.getString("locale", "USA");
		    scanLocale = prefs.getString("scanLocale", "US");
			
	        Map valueMap = new HashMap();
	    	valueMap.put("locale", locale);
	    	valueMap.put("priceSymbol", priceSymbol);
	    	
		    Map eventMap = new HashMap();
	        if (this.cartList != null && this.cartList.size() > 0) {
	     		eventMap.put("Cart size", new String(String.valueOf(this.cartList.size())));
	    	} else {
	    		eventMap.put("Cart size", "0");
	    	}
	        
	        countTextView = (TextView)findViewById(R.id.countValue);
		    commonDAO.setDefaultListId(shoppingListId);		    
		    
			setupExpandableListAdapter(true);
		    
				String keepScreenOn = prefs.getString("keepScreenOn", "N");
				Log.d("ShoppingListViewActivity", "KeepScreenOn is ********************* : "+ keepScreenOn);
				if (keepScreenOn.equalsIgnoreCase("Y")) {
					   getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
		    
		    addPanel = (LinearLayout)findViewById(R.id.expandableAddList);				    		    		        
		    String addPanelOpen = prefs.getString("addPanelOpen" + Long.toString(shoppingListId),null);
		    
	        setupAddBarButtons();

		    
		    // A panel is open only when its stored state is "Y"; otherwise it is hidden with its
		    // bottom margin set to minus its height. When the search panel is open, its layout
		    // margin is left as it is.
		    if (addPanelOpen == null) {
		        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) addPanel.getLayoutParams();
		        lp.bottomMargin =  0 - lp.height;
		        addPanel.setVisibility(View.GONE);
		    } else if (addPanelOpen.equalsIgnoreCase("Y")) {
		        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) addPanel.getLayoutParams();
		        lp.bottomMargin =  0;
		        addPanel.setVisibility(View.VISIBLE);            
		    } else {
		        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) addPanel.getLayoutParams();
		        lp.bottomMargin =  0 - lp.height;
		        addPanel.setVisibility(View.GONE);                
		    }          				    

		    ImageButton mainCartQuickAddButton = (ImageButton) findViewById(R.id.mainCartQuickAdd);
		    
		    mainCartQuickAddButton.setOnClickListener(new AddPanelToggleClick(this,mainCartQuickAddButton));
				    
			searchPanel = (LinearLayout)findViewById(R.id.expandableSearchList);				    		    		        
			String searchPanelOpen = prefs.getString("searchPanelOpen" + Long.toString(shoppingListId),null);
			    
		    if (searchPanelOpen == null) {
		        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchPanel.getLayoutParams();
		        lp.bottomMargin =  0 - lp.height;
		        searchPanel.setVisibility(View.GONE);
		    } else if (searchPanelOpen.equalsIgnoreCase("Y")) {
		        searchPanel.setVisibility(View.VISIBLE);            
		    } else {
		        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchPanel.getLayoutParams();
		        lp.bottomMargin =  0 - lp.height;
		        searchPanel.setVisibility(View.GONE);                
		    }        
		    
            ImageButton clearCartSearchIconButton = (ImageButton) findViewById(R.id.clearCartSearchIcon);	            
            
            clearCartSearchIconButton.setOnClickListener(new SearchClearClick(this, clearCartSearchIconButton));             
			
		    ImageButton mainCartSearchButton = (ImageButton) findViewById(R.id.mainCartSearch);
            mainCartSearchButton.setOnClickListener(new SearchOpenClick(this, clearCartSearchIconButton));            
		    ImageButton searchPanelToggleButton = (ImageButton) findViewById(R.id.searchPanelToggle);		    		    

		    searchPanelToggleButton.setOnClickListener(new SearchPanelToggleClick(this,searchPanelToggleButton, clearCartSearchIconButton));		    
		    
		    searchEditText = (EditText)findViewById(R.id.cartSearchText);
		    searchEditText.addTextChangedListener(new CartSearchTextWatcher(this, clearCartSearchIconButton));
			

		    setupMainActionMenu();
		    
		    final ImageButton mainCartActionButton = (ImageButton) findViewById(R.id.mainCartActionButton);
		    
		    mainCartActionButton.setOnClickListener(new QuickActionClickListener2(this));

	        final ImageButton mainListActionButton = (ImageButton) findViewById(R.id.mainListActionButton);
	        
            mainListActionButton.setOnClickListener(new ListActionClickListener(this));
            
            
	  
	        Button listStatus = (Button) findViewById(R.id.checkoutButton);
	        listStatus.setOnClickListener(new ListStatusDialogListenerA(this));	  
	        
	        ImageView listStatusImageCheck = (ImageView) findViewById(R.id.checkoutButtonImageCheck);
	        listStatusImageCheck.setOnClickListener(new ListStatusDialogListenerB(this));	  
	        
	        TextView listStatusText = (TextView) findViewById(R.id.countValue);
	        listStatusText.setOnClickListener(new ListStatusDialogListenerC(this));	          
	        
	         final ImageButton mainCartHistoryButton = (ImageButton) findViewById(R.id.mainCartHistory);
	         
	         mainCartHistoryButton.setOnClickListener(new HistoryNavigationListener(this));

		     final ImageButton mainCartFavoritesButton = (ImageButton) findViewById(R.id.mainCartFavorites);
		     
		     mainCartFavoritesButton.setOnClickListener(new FavoritesNavigationListener(this));
		     
		     final ImageButton mainCartEditButton = (ImageButton) findViewById(R.id.mainCartEditItems);
		     
		     mainCartEditButton.setOnClickListener(new EditModeToggleListener(this, mainCartEditButton));		     
		        
			// A toast from the intent takes precedence. Otherwise, for a non-empty list and unless
			// the activity is being restored from saved state, one of two hint toasts is picked at
			// random with even odds.
			if (toastMessage != null) {
				
				Utility.showCustomToast(context, "\u2605 " + toastMessage + " \u2605",
		    			  -1,  
						  null, (int)(130 * (getResources().getDisplayMetrics().density)) );
			} else if (cartList != null && cartList.size() > 0 && showToast) {
				
				Random random = new Random();
				if (random.nextInt(2) == 1 ) {
					Utility.showCustomToast(context, getString(R.string.onCreate_toast_message_simple),
									  R.drawable.search_icon,							
						    		  getString(R.string.onCreate_toast_message_space_holder), (int)(150 * (getResources().getDisplayMetrics().density)) );				
				} else {

					Utility.showCustomToast(context, getString(R.string.onCreate_toast_message_simple),
									  R.drawable.arrow_icon,							
						    		  getString(R.string.onCreate_toast_message_space_holder), (int)(150 * (getResources().getDisplayMetrics().density)) );				
				}
			}
			showToast = true;
			
			initiateRefreshTimer();		     
		     
		}	
		
		/**
		 * Offers Edit, Remove, Move and Set Price for item rows, plus barcode lookup when
		 * getSubCategoryName is not blank. It records the row in groupPosition, itemPosition and
		 * selectedCartVO for onContextItemSelected.
		 */
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) menuInfo;
			
			// No context menu for a group header; every header row carries this id.
			if (info.targetView.getId() != R.id.checkedOutGroupRow) {
				super.onCreateContextMenu(menu, v, menuInfo);
				
				ExpandableListView expListView = (ExpandableListView) info.targetView.getParent();
				
				groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
				itemPosition = (int) info.id;
				selectedCartVO = (ShoppingItem) ((Map) ((List)this.childList.get(groupPosition)).get(itemPosition)).get("cartVO");
				
				menu.add(0, EditId, 0, R.string.edit_label);
				menu.add(0, DeleteId, 1, R.string.remove_label);
				menu.add(0, MoveId, 2, R.string.move_label);
				menu.add(0, SetPrice, 3, "Set Price");
				if (selectedCartVO.getSubCategoryName() != null && !(selectedCartVO.getSubCategoryName().trim().equals("")) ) {
					menu.add(0, LookupItemId, 3, R.string.lookup_barcode_label);
				}
			}
		}
	
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.shopping_list_menu, menu);
	        return true;
	    }	    

		
	    /**
	     * Builds each dialog from the activity's current fields, which is why callers call
	     * removeDialog first. Returns null for an id without a case.
	     */
	    @Override
	    protected Dialog onCreateDialog(final int id) {
			switch (id) {
	        case MOVE_TO_ANOTHER_LIST:
	
	  	        AlertDialog subalert = null;
	  	        
	        	
      	        // Loads the other lists into shoppingListIdNameData and shoppingListNames for
      	        // CONFIRM_MOVE_DIALOG, with item 0 shown as checked. OK opens the confirmation
      	        // through ShoppingListViewActivityDialogButtonClickHandler.
      	        List dataList = shoppingListDAO.getOtherShoppingListNames(this.shoppingListId);
      	      shoppingListIdNameData = dataList;
      	        shoppingListNames = getShoppingListNames(dataList);

      		    subalert =
      		    	new AlertDialog.Builder(this)
      		    	    .setTitle("Select Destination List")
      	 		    	.setSingleChoiceItems(shoppingListNames, 0, new ShoppingListPickClick(this))
      	 		    	.setPositiveButton("OK", new ShoppingListViewActivityDialogButtonClickHandler(this) )     
	                    .setNegativeButton(R.string.cancel, new DismissDialogClick(this))
                        .create();  
      	    
	  	        return subalert;
	  	        
	        case ITEM_EXISTS_IN_MULTIPLE:
		        AlertDialog alert = null;
		        
		        // An unchecked item offers moving it to the chosen lists, and a checked one offers
		        // marking it as not bought. Both variants use
		        // ShoppingListViewActivityDialogButtonClickHandler2 for their buttons.
		        if (this.cartVO.getChecked() != null && this.cartVO.getChecked().equalsIgnoreCase("N")) {
			        alert =
			        	new AlertDialog.Builder(this)
			        	.setTitle(R.string.is_in_multiple_lists)
	        			.setIcon(null)
	        			.setMultiChoiceItems(listNames, selections, new ItemSelectionListener(this))
	        			.setPositiveButton(R.string.move_item, new ShoppingListViewActivityDialogButtonClickHandler2(this) )
	        			.setNegativeButton(R.string.cancel, new ShoppingListViewActivityDialogButtonClickHandler2(this) )		
	        			.create();  
		        } else {
			        alert =
		        	new AlertDialog.Builder(this)
				    .setTitle(R.string.make_item_not_bought)
        			.setIcon(null)
        			.setMultiChoiceItems(listNames, selections, new SelectionStateListener(this))
        			.setPositiveButton(R.string.make_bought_label, new ShoppingListViewActivityDialogButtonClickHandler2(this) )
        			.setNegativeButton(R.string.cancel, new ShoppingListViewActivityDialogButtonClickHandler2(this) )		
        			.create();		        
		        }

		          return alert;	 	
	
	        case NO_CHECKED_ITEMS_TO_CLEAR:
	        	AlertDialog clearDialog =  new AlertDialog.Builder(context)
	            .setIcon(R.drawable.alert_dialog_icon)
	            .setTitle(R.string.no_checked_out_items)
	            .setMessage(R.string.check_out_an_item_and_then_click_this_option)
	            .setNeutralButton(R.string.ok_label, null)
	            .create();                      
	        	
	        	return clearDialog;
	 	        	
	        case REMOVE_CHECKED_ITEMS_DIALOG: {
	        	View summaryView = LayoutInflater.from(context).inflate(R.layout.checkoutsummarydialog, null);
	        	TextView itemCountText = (TextView) summaryView.findViewById(R.id.noOfItems);
	        	TextView itemTotalText = (TextView) summaryView.findViewById(R.id.subtotal);
	        	TextView taxTotalText = (TextView) summaryView.findViewById(R.id.taxes);
	        	TextView discountTotalText = (TextView) summaryView.findViewById(R.id.savings);
	        	TextView grandTotalText = (TextView) summaryView.findViewById(R.id.totalValue);
	        	
	        	DecimalFormat decimalFormat = new DecimalFormat("0.00000");
	        	decimalFormat.setMinimumFractionDigits(2);
	        	decimalFormat.setMaximumFractionDigits(2);
	        	
	        	// The PriceStats fields carry subtotal, tax, discount and grand total as set by
	        	// getCheckoutSummaryData.
	        	PriceStats priceStats = getCheckoutSummaryData(cartList);
	        	itemCountText.setText(Integer.toString(priceStats.getCount()));
	        	itemTotalText.setText(priceSymbol + decimalFormat.format(priceStats.getMinPrice()));
	        	taxTotalText.setText(priceSymbol + decimalFormat.format(priceStats.getAvgPrice()));
	        	discountTotalText.setText("-" + priceSymbol + decimalFormat.format(priceStats.getMaxPrice()));
	        	grandTotalText.setText(priceSymbol + decimalFormat.format(priceStats.getTotalPrice()));
	        	
	        	return new AlertDialog.Builder(context)
	        		.setIcon(R.drawable.home)
	        		.setTitle(R.string.checkout_title)
	        		.setView(summaryView)
	        		.setCancelable(false)
	        		.setPositiveButton(R.string.checkout_caption, new ClearCheckedItemsConfirm(this))
	        		.setNegativeButton(R.string.delete_dialog_negative_caption, new CancelDialogClick(this))
	        		.create();
	        }

	        case NO_FAVORITES_DIALOG:
	        	AlertDialog favoriteDialog =  new AlertDialog.Builder(context)
	            .setIcon(R.drawable.alert_dialog_icon)
	            .setTitle(R.string.no_favorites_title)
	            .setMessage(R.string.validate_blank_notes)
	            .setNeutralButton(R.string.ok_label, null)
	            .create();                      
	        	
	        	return favoriteDialog;

	        case ONLY_ONE_LIST_NO_MOVE_DIALOG:
		    	 String noMoveString =  "";
		    	 
		    	 noMoveString = getString(R.string.cartrow_no_move_message);

		    	 
	        	 AlertDialog newNoMoveDialog = new AlertDialog.Builder(context)
	        	 .setIcon(R.drawable.alert_dialog_icon)
	        	 .setTitle(R.string.no_move_title)
	        	 .setMessage(noMoveString)
	        	 .setNegativeButton(R.string.close_caption, null)
	    	 .create();
	        	 
	        	 return newNoMoveDialog;	 
	        	 
	        
	        case CONFIRM_MOVE_DIALOG:
	        	return new AlertDialog.Builder(context)	    
	        	        .setTitle(this.getString(R.string.confirm_dialog_title))
	        	        .setIcon(R.drawable.alert_dialog_icon)
		    	    	.setMessage(this.getString(R.string.move_item_you_selected) + ":\n\n" + "\"" + selectedCartVO.getCouponCode() + "\"" + "\n" + this.getString(R.string.to_list) + "\n\n" + "\"" + shoppingListNames[selectedShoppingListPosition] + "\"")
				        .setPositiveButton(R.string.okay, new MoveItemConfirmClick(this))
				        .setNegativeButton(R.string.delete_dialog_negative_caption, new NoOpDialogClickTwo(this))	         
		            .create();
	        
	        case NO_MATCH_FOUND:
	        	return new AlertDialog.Builder(context)	    
	        		.setIcon(R.drawable.alert_dialog_icon)
	        		.setTitle(R.string.no_match_title)
	        		.setMessage(R.string.no_match_message)
	        		.setNeutralButton(R.string.ok_label, null)
		            .create();	
	        	
	        case NO_ITEM_WITH_BARCODE:
	        	 return new AlertDialog.Builder(context)
		    	 
		    	 .setIcon(R.drawable.alert_dialog_icon)
		    	 .setTitle(R.string.no_item_for_barcode_title)
		    	 .setMessage(R.string.no_item_for_barcode_description)
		         .setNegativeButton(R.string.ok_label, null)
		     .create();

	        case SET_PRICE: {
	        	View priceView = LayoutInflater.from(context).inflate(R.layout.setpricedialog, null);
	        	EditText priceText = (EditText) priceView.findViewById(R.id.listPriceEditText);
	        	// The field is prefilled only for a positive price, so a price of 0 shows an empty
	        	// box.
	        	if (selectedCartVO.getUnitPrice() > 0.0) {
	        		priceText.setText(Float.toString(selectedCartVO.getUnitPrice()));
	        	}
	        	AlertDialog priceDialog = new AlertDialog.Builder(context)
	        		.setIcon(R.drawable.dollar)
	        		.setTitle("" + selectedCartVO.getCouponCode())
	        		.setView(priceView)
	        		.setCancelable(false)
	        		.setPositiveButton(R.string.save_caption, new RenameItemConfirmClick(this, priceText))
	        		.setNegativeButton(R.string.cancel, new NoOpDialogClick(this))
	        		.create();
	        	priceText.setOnFocusChangeListener(new SearchFocusListener(this, priceDialog));
	  	        return priceDialog;
	        }
	        	
	        case REMOVE_ALL_ITEMS_WARNING:
	  	        
	  	        return  new AlertDialog.Builder(context)	    
	    	        .setTitle(this.getString(R.string.confirm_dialog_title))
	    	        .setMessage(this.getString(R.string.remove_all_items_warning_message))
	    	        .setIcon(R.drawable.alert_dialog_icon)
			        .setPositiveButton(R.string.okay, new DeleteListConfirmClick(this))
			        .setNegativeButton(R.string.delete_dialog_negative_caption, new NoOpDialogClickThree(this))	         
	            .create();

	  	        
	        case SERVER_CURRENTLY_DOWN:
	        	AlertDialog networkDialog2 =  new AlertDialog.Builder(context)
	            .setIcon(R.drawable.alert_dialog_icon)
	            .setTitle(R.string.no_network_title)
	            .setMessage(R.string.net_server_down)
	            .setNegativeButton(R.string.ok_label, null)
	            .create();                      

	        	return networkDialog2;

	        	
	        case NO_NETWORK_FOUND:
	        	AlertDialog networkDialog =  new AlertDialog.Builder(context)
	            .setIcon(R.drawable.alert_dialog_icon)
	            .setTitle(R.string.no_network_title)
	            .setMessage(R.string.no_network_network_message)
	            .setNegativeButton(R.string.ok_label, null)
	            .create();                      

	        	return networkDialog;	
	        	
	        case REMOVE_ITEM_DIALOG:
				return new AlertDialog.Builder(context)
				.setTitle(this.getString(R.string.confirm_dialog_title))
				.setMessage(this.getString(R.string.are_you_sure_you_want_to_remove_the_item)+ " \n\n" + "\"" + selectedCartVO.getCouponCode() + "\"")
				.setIcon(R.drawable.alert_dialog_icon)
			    .setPositiveButton(R.string.okay, new DeleteItemConfirmClick(this))
			    .setNegativeButton(R.string.delete_dialog_negative_caption, new CancelDialogClickTwo(this))	                
			    .create();	        	
			    
	        	
	        case IMAGE_SIZE_TOO_LARGE:
	        	return new AlertDialog.Builder(context)
	        	    .setTitle(R.string.file_too_large_title)
	        	    .setMessage(R.string.file_too_large_message)
					.setIcon(R.drawable.alert_dialog_icon)
					.setPositiveButton(R.string.ok_label, new NoOpDialogClickFour(this))
				    .create();			    

		    case NO_ITEM_FOUND:
		    	 String noItemString =  "";
		    			 
		    	 noItemString = getString(R.string.is_in_no_lists);
		    	 
	        	 AlertDialog newCustomDialog2 = new AlertDialog.Builder(context)
	        	 .setIcon(R.drawable.alert_dialog_icon)
	        	 .setTitle(R.string.no_item_title)
	        	 .setMessage(noItemString)
	        	 .setNegativeButton(R.string.ok_label, null)
	    	 .create();
	        	 
	        	 return newCustomDialog2;	       
	        	
			}
	        return null;
	
		}

		
		/**
		 * Saves the newest item time stamp under the list id, so the next visit marks only items
		 * newer than it.
		 */
		@Override
		public void onPause() {
			
			
			super.onPause();
			
			this.editor.putLong(Long.toString(shoppingListId), maxTimeStamp);					
			this.editor.commit();		
			
		}	
		
		
		/**
		 * Rebuilds the list at the saved scroll position and restores the tapped item together
		 * with the dialog data that ITEM_EXISTS_IN_MULTIPLE and its buttons read. updateType
		 * records how far the steps got, and any exception is logged as an analytics event with
		 * that stage instead of being thrown.
		 */
		@Override
		public void onRestoreInstanceState(Bundle savedInstanceState) {
			super.onRestoreInstanceState(savedInstanceState);
			
        	int updateType = 0;
        	
			try {

				
				prefs = context.getSharedPreferences(
						  "gkapp", MODE_PRIVATE);
				
		    	lastUpdatedDate = prefs.getLong(Long.toString(shoppingListId), 0);
		        editor = prefs.edit();				
		        
		        updateType = 1;
				
				int listPosition2 = savedInstanceState.getInt("listPosition");
				int listItemPosition2 = savedInstanceState.getInt("listItemPosition");
				
				updateType = 2;
				
				setupExpandableListAdapter(listPosition2,listItemPosition2, true);	

				updateType = 3;		        	
				viewGroupPosition = savedInstanceState.getInt("viewGroupPosition");
	        	viewChildPosition = savedInstanceState.getInt("viewChildPosition");
	        	
	        	updateType = 4;
	        	
	        	if (this.childList != null && this.childList.size() > 0) {
	        	
	        		updateType = 5;
	        		
	        		// The bounds checks cover a list that has changed since the state was saved.
	        		if (this.childList.size() > viewGroupPosition) {
		        		List groupList = (List)this.childList.get(viewGroupPosition);
		        		
		        		if (groupList != null && groupList.size() > viewChildPosition) {

		    				cartVO = (ShoppingItem)((Map) ((List)this.childList.get(viewGroupPosition)).get(viewChildPosition)).get("cartVO");

		    				
		    				updateType = 6;
		    				
		    		        List listsForThisItem =    shoppingListDAO.getListsContainingItem(cartVO.getQuantity(), cartVO.getSubCategoryId(), cartVO.getMerchantId());
							this.selectedCartVO = this.cartVO;						
							
							
							updateType = 7;	
							
							
							listNames = getListNames(listsForThisItem);

							selections = new boolean[listsForThisItem.size()];
	
	 
							updateType = 8;			
							setListSelections(listsForThisItem, selections);		    				
		        		}
	        		}
	        	}	
	        	
	         
			}  catch (Exception e2) {
				        Map eventMap = new HashMap();
		        	eventMap.put("ShopListOnRestoreException", e2  + " : " + e2.getMessage() + " : " + updateType);
		        	FlurryAgent.logEvent("ExceptionEvent", eventMap);
	
			}			  	
		}	
		
		
		
		/**
		 * Reinitializes the database manager and restarts the refresh timer. After a plain resume,
		 * the list is rebuilt at the scroll stored by onSaveInstanceState, or at -1 when nothing
		 * was stored; right after onCreate it is not rebuilt again. Screen-on and full-screen
		 * flags are reapplied from preferences each time.
		 */
		@Override
		public void onResume() {
			super.onResume();
			
			DatabaseManager.initialize(context);
			allowExpandCollapseEvent = false;
			initiateRefreshTimer();
							
			
			allowExpandCollapseEvent = false;				
			prefs = context.getSharedPreferences(
					  "gkapp", MODE_PRIVATE);
			
			lastUpdatedDate = prefs.getLong(Long.toString(shoppingListId), 0);
			editor = prefs.edit();					
			
			if (!fromOnCreate) {			
			  int listPosition3 = prefs.getInt("listPosition", -1);
		   	  int listItemPosition3 = prefs.getInt("listItemPosition",-1);
			  setupExpandableListAdapter(listPosition3,listItemPosition3, true);				
			}	 
			// onStart cleared the flag; from here on the user's own expand and collapse are stored.
			allowExpandCollapseEvent = true;
			this.fromOnCreate = false;
			
			String keepScreenOn = prefs.getString("keepScreenOn", "N");				
			if (keepScreenOn.equalsIgnoreCase("Y")) {
				   getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			
			if (prefs.getString("fullScreenMode", "Y").equalsIgnoreCase("Y")) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}					
			
		}	
		
		
		/**
		 * Stores the scroll position in both the bundle and preferences; onRestoreInstanceState
		 * reads the bundle and onResume reads preferences.
		 */
		@Override
		public void onSaveInstanceState(Bundle outState) {
			showToast = false;
			ExpandableListView listView = this.getExpandableListView();
        	int pos = listView.getFirstVisiblePosition();
        	View itemView = listView.getChildAt(0);
        	int top = (itemView==null)?0:itemView.getTop();		
        	
        	outState.putInt("listPosition", pos);
        	outState.putInt("listItemPosition", top);
           	
         	
		    outState.putInt("viewGroupPosition", viewGroupPosition);
        	outState.putInt("viewChildPosition", viewChildPosition);
        	
        	
			this.editor.putInt("listPosition", pos);					
			this.editor.putInt("listItemPosition", top);					
			this.editor.commit();					
        	
        	
        	super.onSaveInstanceState(outState);
		}	
		
	
		@Override
		public void onStart() {
			super.onStart();
			allowExpandCollapseEvent = false;
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}


		/**
		 * Stops the refresh task, saves the newest time stamp and recycles photo bitmaps.
		 */
		@Override
		public void onStop() {
			super.onStop();
			FlurryAgent.onEndSession(this);
			this.handlerTimer.removeCallbacks(this.task);
			this.editor.putLong(Long.toString(shoppingListId), maxTimeStamp);					
			this.editor.commit();
			this.recycleBitmaps();
		}	
		
		/**
		 * Repeats onStop's cleanup after releasing the ad view.
		 */
		@Override
		public void onDestroy() {
			if (adView != null) {
				adView.destroy();
			}
			super.onDestroy();
			this.handlerTimer.removeCallbacks(this.task);
			this.editor.putLong(Long.toString(shoppingListId), maxTimeStamp);					
			this.editor.commit();
			this.recycleBitmaps();
		}	
		
		
	Handler handlerEvent = new ExpandStateHandler(this);	
		
		/**
		 * Stores a collapse made by the user: a category group through setAisleOpen with its
		 * categoryId, and the checked-out group (-1) in preferences. Ignored while
		 * allowExpandCollapseEvent is false.
		 */
		@Override
		public void onGroupCollapse(int groupPosition) {
			
	        if(allowExpandCollapseEvent) {
	        	
			    Map groupMap = (Map) groupList.get(groupPosition);
			    if (((Long)groupMap.get("categoryId")).longValue() != -1 ) {
	        	    shoppingListDAO.setAisleOpen(shoppingListId, ((Long)groupMap.get("categoryId")).longValue(), false);      	        	
			    } else {
			    	editor.putString("checkedGroup" + Long.toString(shoppingListId), "Collapsed");
			    	editor.commit();	
			    }
	        }	    			    
		    
		}	
		
		
		
		
		/**
		 * Counterpart of onGroupCollapse for expanding, storing the group as open.
		 */
		@Override
		public void onGroupExpand(int groupPosition) {
			if(allowExpandCollapseEvent) {
		     	    Map groupMap = (Map) groupList.get(groupPosition);
		     	    if (((Long)groupMap.get("categoryId")).longValue() != -1 ) {
	        	        shoppingListDAO.setAisleOpen(shoppingListId, ((Long)groupMap.get("categoryId")).longValue(), true);     		     	    	
		     	    } else {
				    	editor.putString("checkedGroup" + Long.toString(shoppingListId), "Expanded");
				    	editor.commit();		     	    	
		     	    }
			}
		}

		
		/**
		 * Returns true for every key, so a dialog using this listener consumes all keys.
		 */
		@Override
		public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
			boolean returnValue = true;
		
			
			return returnValue;
		}	
		
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    	    return super.onKeyDown(keyCode, keyEvent);
	    }

	    /**
	     * Back starts MainActivity on tab 0 and finishes this activity, reporting the key as
	     * handled; other keys go to the superclass.
	     */
	    @Override
	    public boolean onKeyUp (int keyCode, KeyEvent keyEvent) {
	    	boolean returnValue = true;
	    		    	
	    	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	
	    		returnValue = true;
	    	} else {
	    		returnValue = super.onKeyUp(keyCode, keyEvent);
	 	    }

	    	switch (keyCode) {
	    	    case KeyEvent.KEYCODE_BACK:

	    		    Intent intent = new Intent(this, MainActivity.class );
	    		    Bundle bundle = new Bundle();        
	    		    bundle.putInt("tabId", 0);                
	    		    intent.putExtras(bundle);

	    		    this.startActivityForResult(intent, 1339);

	        	    finish();
	    	}	
	    	
	    	
	    	return returnValue;
	    }	

	    /**
	     * Handles the options menu ids, which the main action popup shares. Every choice returns
	     * true, including unknown ids.
	     */
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	int groupCount = 0;
	    	
	    	if (item.getItemId() == R.id.shopReorderAisles) {

	  	    	Intent intent2 = new Intent(this, AisleReorder.class);
	    		Bundle bundle2 = new Bundle();        
	    		bundle2.putLong("shoppingListId", shoppingListId);   
	    		bundle2.putString("reorderType", "shoppinglist");     		
	    		intent2.putExtras(bundle2);	    	

	    		this.startActivityForResult(intent2, 1339);     		    		
	    		
	    	} else if (item.getItemId() == R.id.clearall) {
	    		
				removeDialog(REMOVE_ALL_ITEMS_WARNING);					
				showDialog(REMOVE_ALL_ITEMS_WARNING);	
	    		
	    	} else if (item.getItemId() == R.id.shopListSettings) {
	    		
	    		Intent intent = new Intent(this, SettingsViewActivity.class);
	    		
	    		this.startActivityForResult(intent, 1344);   	
	    	} else if (item.getItemId() == R.id.shopListHelp) {

	    		      Intent intent3 = new Intent(this, HelpActivity.class);
	    		      Bundle bundle3 = new Bundle();           
		    		  bundle3.putString("helpFor", "ShoppingList");         
	    		      intent3.putExtras(bundle3);
	    		      this.startActivityForResult(intent3, 1339);   
	    	} else if (item.getItemId() == R.id.collapseAisles) {
	    		
	    		groupCount = groupList.size();
	    		for (int i1=0; i1 < groupCount; i1++) {
	  	        	getExpandableListView().collapseGroup(i1);
		    	}       			    		    		
	     		expanded = 2;  

	    	} else if (item.getItemId() == R.id.expandAisles) {
	    		groupCount = groupList.size();
	    		for (int i1=0; i1 < groupCount; i1++) {
	  	          getExpandableListView().expandGroup(i1);
		    	}       
	     		expanded = 1;  	    			
	    	}
	    	
	    	return true;
	    }

	    /**
	     * Worker-thread body; threadId picks the job. Jobs 1 and 4 first check the network and
	     * report errorCode -3 through exceptionHandler when there is none. Jobs 2 and 3 build a
	     * message holding their return code.
	     */
	    @Override
	    public void run() {

	        if (threadId == 1) { // scan for barcode  
	        	
	  		   if (!Utility.isNetworkAvailable(context)) {
	  		   
					   Message message = new Message();
						Bundle bundle = new Bundle();
					                bundle.putInt("errorCode", -3);
					                message.setData(bundle);            
					    exceptionHandler.sendMessage(message);	

				        return;
				    }  		
	  		   
	           org.apache.xmlrpc.client.XmlRpcClient client = new org.apache.xmlrpc.client.XmlRpcClient();
	           org.apache.xmlrpc.client.XmlRpcClientConfigImpl clientConfig = new org.apache.xmlrpc.client.XmlRpcClientConfigImpl();
	             try {
	                 clientConfig.setServerURL(new java.net.URL("http://www.upcdatabase.com/rpc"));
	                 client.setConfig(clientConfig);
	             	 
	                 // The result is stored only when the reply is a HashMap; scanHandler is
	                 // messaged in both cases.
	                 if (client.execute("lookupUPC", new Object[] { barcodeValue }) instanceof HashMap)
	                 {
	                     result = (HashMap) client.execute("lookupUPC", new Object[] { barcodeValue });
	                 }
	                 
	                 scanHandler.sendEmptyMessage(0);
	                 
	             } catch (Exception e) {
	            	 
					   Message message = new Message();
						Bundle bundle = new Bundle();
					                bundle.putInt("errorCode", -8);
					                message.setData(bundle);            
					    exceptionHandler.sendMessage(message);	 
	  		     }
	        
	        } else if (threadId == 2) {
	    		int returnCode = exportCartData();     
	    		
				Message message2 = new Message();
				Bundle bundle2 = new Bundle();
				bundle2.putInt("returnCode", returnCode);
				message2.setData(bundle2);            
	    		
	        } else if (threadId == 3) {
	    		int returnCode = importCartData(importId.toLowerCase().trim());
	    		
				Message message2 = new Message();
				Bundle bundle2 = new Bundle();
				bundle2.putInt("returnCode", returnCode);
				bundle2.putString("userId", importId.toLowerCase().trim());
				message2.setData(bundle2);            
	    		
	        } else if (threadId == 4) {
		    	if (!Utility.isNetworkAvailable(context))   {
					   Message message = new Message();
						Bundle bundle = new Bundle();
					                bundle.putInt("errorCode", -3);
					                message.setData(bundle);            
					    exceptionHandler.sendMessage(message);	
				        return;
			    } else {
			        try {
						com.androidquery.AQuery l = new com.androidquery.AQuery(this);
						// The AQuery callback needs a looper on this thread: Looper.prepare
						// creates one, lookupLooper exposes it to jsonCallback, and Looper.loop
						// blocks here until jsonCallback quits it. Each lookup runs on a new
						// thread, so prepare is called once per thread.
						Looper.prepare();
						lookupLooper = Looper.myLooper();
						l.ajaxCancel();			        
			            // Searches by GTIN equal to the barcode, with scanLocale as the country.
			            l.ajax(ProductJsonParser.searchUrl + "?country=" + scanLocale + ProductJsonParser.urlSuffix  + "&restrictBy=gtin:" + barcodeValue, JSONObject.class, this, "jsonCallback");
			            Looper.loop();
			        } catch(Throwable exception) {
					        Log.d("ScanViewActivity", "Exception caught " + exception);
			            }		        

		    	}	
	        }	    	
            
	    }	
}
