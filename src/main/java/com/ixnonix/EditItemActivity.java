/*
 * Builds a form that creates a new item (item id -1) or edits an existing one. It fills the form
 * from intent extras and from the DAOs obtained through DatabaseManager, and keeps the form state
 * in editItemVO. Listener objects that receive this activity are wired in onCreate and in the
 * dialogs, and DialogButtonClickHandler works on the package-visible fields and methods. Results
 * of barcode scans, photo capture, voice input and aisle or sub category creation come back
 * through onActivityResult under fixed request codes. saveLogic validates the fields, copies them
 * into editItemVO, then adds or updates the item; it either finishes with a toast message for the
 * caller or opens the list-picking dialog.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.ProductInventory;
import com.ixnonix.database.Utility;
import com.ixnonix.model.AppSettings;
import com.ixnonix.model.DisplayOption;
import com.ixnonix.model.ItemDetail;
import com.ixnonix.model.KeyValueEntry;
import com.ixnonix.model.SelectableRecord;
import com.ixnonix.model.SyncRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditItemActivity extends Activity {
	
	/**
	 * Dialog ids passed to showDialog and removeDialog and matched in onCreateDialog; each id
	 * builds one AlertDialog.
	 */
	private static final int PICK_LIST_DIALOG = 0;
	private static final int REMOVE_BARCODE_DIALOG = 1;
	private static final int DELETE_PHOTO_DIALOG = 2;
	private static final int DELETE_ITEM_DIALOG = 3;
	private static final int ITEM_NAME_ERROR_DIALOG = 4;
	private static final int CATEGORY_NAME_EMPTY_DIALOG = 5;
	private static final int ITEM_ERROR_DIALOG = 6;
	private static final int ITEM_ALREADY_EXISTS_DIALOG = 7;
	
	Context context;
	
	private TableRow itemSizeRow;
	TableRow barcodeInfoRow1;
	TableRow removeBarcodeRow;
	private TableRow capturePhotoRow;
	TableRow photoDisplayRow;
	TableRow deletePhotoRow;
	
	/**
	 * -1 marks a new item; any other value is the row loaded through loadItemDetails and later
	 * passed on by updateItem.
	 */
	private long sourceItemId;
	String sourceItemName;
	private long sourceCategoryId;
	
	private long sourceSubCategoryId;
	/**
	 * "Y" or "N" from the extras. "N" hides the list-only rows, and saveLogic reads the list-only
	 * fields only when it is "Y".
	 */
	private String isInList = "N";
	/**
	 * When true, the save-to-list button is hidden. A new item saved with list handling then goes
	 * straight into the default list without the pick dialog.
	 */
	boolean fromShoppingListView = false;
	ShoppingListDAO shoppingListDAO =null;
	ItemDao itemDAO = null;
	private CommonDao commonDAO = null;
	/**
	 * Holds the form state. onCreate loads or builds it, saveLogic writes the widget values into
	 * it, and dialogs, instance-state saving and DialogButtonClickHandler read it.
	 */
	ItemDetail editItemVO = new ItemDetail();
	
	/**
	 * Row id returned by addItem for a newly added item; it becomes the item id before any list
	 * insert.
	 */
	long id;
	
	
	/**
	 * Drawable ids for the two favorite images, looked up by name through Utility. onCreate and
	 * onRestoreInstanceState pick one of them from the item's favorite flag.
	 */
	final int favId = Utility.getStaticIntField(R.drawable.class, "favourite");
	final int notFavId = Utility.getStaticIntField(R.drawable.class, "notfavourite");
	
	Spinner subCategorySpinner = null;
	
	EditText listPriceEditText = null;
	EditText quantityEditText = null;
	CheckBox couponCheckBox = null;
	EditText couponValueEditText = null;
	Spinner couponTypeSpinner = null;
	EditText noteEditText = null;
	
	Button photoCaptureButton = null;
	ImageView itemPhoto = null;
	/**
	 * When non-null, saveLogic stores its absolute path as the item's photo. A cancelled or failed
	 * photo result sets it back to null.
	 */
	File imageFile = null;
	
	private String sourceCategoryName;
	Button saveItemListButton = null;
	private String sourceBarcodeType;
	private String sourceBarcodeValue;
	
	EditText itemNameEditText = null;

	EditText itemPrice = null;
	
	TextView itemSizeValue = null;
	
	Spinner aisleSpinner = null;
	
	CheckBox taxableCheckBox1 = null;
	CheckBox taxableCheckBox2 = null;
	CheckBox taxableCheckBox3 = null;

	/**
	 * Parallel to the aisle spinner: spinner position n is element n of this list, which is how
	 * saveLogic turns a selection back into an id; subCategoryDataList and unitData pair with
	 * their spinners the same way.
	 */
	List aisleDataList;
	List<SyncRecord> subCategoryDataList;
	List unitData = null;
	Spinner itemUnitSpinner = null;
	
	private long defaultListId;
	private String defaultListNm;
	
	/**
	 * Appended after each price in the store comparison and price history columns. onCreate
	 * replaces it from the preferences, and a missing key gives an empty string there.
	 */
	String priceSymbol = "$";
	
	
	/**
	 * Every decoded photo and generated barcode bitmap is added here so that recycleBitmaps can
	 * release them all in onDestroy.
	 */
	List bitmapList = new ArrayList();
	
	/**
	 * listData, listNames and selections are parallel by index: the labels and checked states are
	 * built from listData in the same iteration order.
	 */
	List listData = null;
	private CharSequence[] listNames=null;
    boolean[] selections;
    private String itemInContext;
    /**
     * Error text from addItem that ITEM_ERROR_DIALOG shows; null after addItem means the add
     * succeeded.
     */
    private String resultError = "";
    
    /**
     * Photo path from the extras or the restored state; it is used as the photo when no new
     * capture file exists.
     */
    String imageLocation = null;
    
    /**
     * Only its presence matters: a non-null value marks the item as having a photo.
     */
    String imageId = null;
    
    ImageView barcodeImage = null;
    
    /**
     * Result of the latest scan; onActivityResult copies both values into editItemVO.
     */
    String rescanBarcodeType;
    String rescanBarcodeValue;
    
    SharedPreferences prefs = null;
    
	
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Kept as a field because dialog builders and adapters in other methods use it as their
		// Context.
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		setContentView(R.layout.edit_item);
		FlurryAgent.onPageView();
		
		
		shoppingListDAO = DatabaseManager.getProductDao(context);
		itemDAO = DatabaseManager.getListDao(context);
		commonDAO = DatabaseManager.getCommonDao(context);
		
		AppSettings taxSetup = commonDAO.getTaxSettings();

		Bundle extras = this.getIntent().getExtras();
		// -1 selects the new-item branch below; any other id loads the stored details.
		sourceItemId = extras.getLong("itemId");
		sourceItemName = extras.getString("itemName");
		sourceCategoryId = extras.getLong("categoryId");
		sourceCategoryName = extras.getString("categoryName");
		sourceSubCategoryId = extras.getLong("subCategoryId");
		isInList = extras.getString("isInList");
		defaultListId = extras.getLong("defaultListId");
		sourceBarcodeType = extras.getString("barcodeType");
		sourceBarcodeValue = extras.getString("barcodeValue");
		imageId = extras.getString("imageId");
		imageLocation = extras.getString("imageLocation");
		fromShoppingListView = extras.getBoolean("fromShoppingListView");

		
		
		// The default list's name appears in the desired-quantity label further down.
		Map<String, String> defaultList = commonDAO.getDefaultList();
		defaultListNm = defaultList.get("listName");
		
		// Display options come from the "gkapp" preferences. A missing keepScreenOn key counts as
		// "N" and a missing screenOrientation as portrait.
		prefs = context.getSharedPreferences("gkapp", 0);
		this.priceSymbol = prefs.getString("priceSymbol", "");
		
		if(prefs.getString("keepScreenOn", "N").equalsIgnoreCase("Y")){
    		this.getWindow().addFlags(
    				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
		}
		
		
		// Any stored value other than "Portrait", compared case-insensitively, lets the sensor
		// choose the orientation.
		if(prefs.getString("screenOrientation", "Portrait").equalsIgnoreCase("Portrait")){
    		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	}else{
    		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    	}
		
		this.setTitle(context.getString(R.string.item_detail_title)+sourceItemName+"'");

		saveItemListButton = (Button) findViewById(R.id.save_item_to_list_button);
		
		// For an existing item the stored details are loaded first. A name, photo path or photo id
		// present in the extras then replaces the loaded value, so the caller's values win.
		if(sourceItemId != -1){
			editItemVO = itemDAO.loadItemDetails(sourceItemId, defaultListId, isInList);
			if(sourceItemName != null){
				editItemVO.setItemName(sourceItemName);
			}
			if(imageLocation != null){
				editItemVO.setPhotoLocation(imageLocation);
			}
			if(imageId != null){
				editItemVO.setHasPhoto("Y");
			}
			// The button is relabelled and shown only when isInList is "N" and hidden only when it
			// is "Y"; a null or other value keeps the layout's default.
			if(isInList != null && isInList.equalsIgnoreCase("N")){
				saveItemListButton.setText(R.string.save_item_to_list);
				saveItemListButton.setVisibility(View.VISIBLE);
			}
			if(isInList != null && isInList.equalsIgnoreCase("Y")){
				saveItemListButton.setVisibility(View.GONE);
			}
	
		}else{
			
			if(imageLocation != null){
				editItemVO.setPhotoLocation(imageLocation);
			}
			
			if(imageId != null){
				editItemVO.setHasPhoto("Y");
			}			
			
			// A new item has nothing to delete, so the delete button is hidden and the save labels
			// switch to their new-item texts. Its aisle, sub category and barcode come straight
			// from the extras, and it starts outside any list.
			Button saveBtn = (Button) findViewById(R.id.save_item_button);
			TextView saveListTitle = (TextView) findViewById(R.id.list_save_label);
			saveListTitle.setText(R.string.item_list_save_label);
			saveBtn.setText(R.string.save_item);
			saveItemListButton.setText(R.string.save_item_to_list);
			Button deleteBtn = (Button) findViewById(R.id.delete_item_button);
			deleteBtn.setVisibility(View.GONE);
			
			if(sourceItemName != null){
				editItemVO.setItemName(sourceItemName);
			}
			editItemVO.setCategoryId(sourceCategoryId);
			editItemVO.setCategoryName(sourceCategoryName);
			editItemVO.setSubCategoryId(sourceSubCategoryId);
			
			editItemVO.setBarcode(sourceBarcodeValue);
			editItemVO.setBarcodeType(sourceBarcodeType);
			editItemVO.setIsInList("N");
			
		}
		
		itemNameEditText = (EditText) findViewById(R.id.item_name_edit);
		itemNameEditText.setText(editItemVO.getItemName());
		
		TextView useListNmTitle = (TextView) findViewById(R.id.desired_qty_label);
		String existingLabel = useListNmTitle.getText().toString();
		// Appends " for (" plus the default list name plus ")" to the label text already in the
		// layout.
		useListNmTitle.setText(existingLabel+" for ("+defaultListNm+")");
		
		final ImageButton itemNameVoiceBtn = (ImageButton) findViewById(R.id.item_name_voice_button);
		
		itemNameVoiceBtn.setOnClickListener(new ItemNameVoiceListener(this,itemNameVoiceBtn));
		// Must run after editItemVO is filled, because the aisle spinner preselects the item's
		// category id.
		setAisleAndSubCategorySpinners();
		
		itemPrice = (EditText) findViewById(R.id.item_price);
		// A price of 0 or less leaves the field empty, and saveLogic turns an empty field back
		// into 0, so such a price is saved back as 0.
		if(editItemVO.getPrice() > 0){
			itemPrice.setText(Float.toString(editItemVO.getPrice()));
		}
		
		this.itemSizeRow = (TableRow) findViewById(R.id.item_size_row);
		
		float itemSize = editItemVO.getItemSize();
		itemSizeValue = (TextView) findViewById(R.id.item_size_edit);
		// Written as a float string, so a size of 1 appears as "1.0".
		itemSizeValue.setText(""+itemSize);
		
		// Unit names are added in unitData's order, so a spinner position indexes unitData
		// directly.
		List<String> unit = new ArrayList<String>();
		unitData = itemDAO.getUnits();
		Iterator it = unitData.iterator();
		while(it.hasNext()){
			KeyValueEntry itemData = (KeyValueEntry)it.next();
			unit.add(itemData.getValue());
		}
		this.itemUnitSpinner = (Spinner) findViewById(R.id.unit_type_spinner);
		//data is already obtained above
		ArrayAdapter unitSpinnerArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, unit);
		unitSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.itemUnitSpinner.setAdapter(unitSpinnerArrayAdapter);

		long unitId = editItemVO.getItemUnitId();
		int selectPosition = 0;
		// Example: unit rows with ids 3, 5 and 8 and a unitId of 5. The counter starts at -1,
		// becomes 0 at id 3 and 1 at id 5, then stops, which selects position 1. A unitId of -1
		// keeps position 0.
		if(unitId != -1){
			// stops at the matching unit; without a match the last entry stays selected
			selectPosition = -1;
			it = unitData.iterator();
			while(it.hasNext()){
				KeyValueEntry temp = (KeyValueEntry) it.next();
				selectPosition++;
				if(temp.getRowId() == unitId){
					break;
				}
			}
		}
		
		this.itemUnitSpinner.setSelection(selectPosition);
		
		Button scanBarcodeButton = (Button) findViewById(R.id.scanButton);
		
		scanBarcodeButton.setOnClickListener(new ScanBarcodeClickListener(this));
	
		
		
		// With no barcode type (null or empty), the barcode info row, the remove row and the image
		// are hidden, and the scan button keeps its label.
		if(editItemVO.getBarcodeType() == null || editItemVO.getBarcodeType().equalsIgnoreCase("")){
			
			
			
			barcodeInfoRow1 = (TableRow) findViewById(R.id.barcodeInfoRow1);
			barcodeInfoRow1.setVisibility(View.GONE);

			removeBarcodeRow = (TableRow) findViewById(R.id.removeBarcodeRow);

			removeBarcodeRow.setVisibility(View.GONE);
			barcodeImage = (ImageView) findViewById(R.id.barcodeimage);
			barcodeImage.setVisibility(View.GONE);
			
		}else{
			scanBarcodeButton.setText("Re-Scan");
			
			
			TextView barcodeValue = (TextView) findViewById(R.id.barcode_value_edit);
			barcodeValue.setText(editItemVO.getBarcode());
			barcodeImage = (ImageView) findViewById(R.id.barcodeimage);
			// Renders the stored barcode at a requested 230 by 95 pixels. When it cannot be
			// encoded, only the image is hidden and the text value stays visible.
			if(!setBarcode(barcodeImage, editItemVO.getBarcode(), editItemVO.getBarcodeType(),230,95)){
				barcodeImage.setVisibility(View.GONE);
			}
			
			
			Button removeBarcode = (Button) findViewById(R.id.remove_barcode_button);
			
			final ShowDialogOneListener dialogOneListener = new ShowDialogOneListener(this);
			removeBarcode.setOnClickListener(dialogOneListener);
		}
		
		
		
		photoCaptureButton = (Button) findViewById(R.id.photo_capture_button);
		photoDisplayRow = (TableRow) findViewById(R.id.photo_display_row);
		
		itemPhoto = (ImageView) findViewById(R.id.item_photo);

		deletePhotoRow = (TableRow) findViewById(R.id.delete_photo_row);
		

		Button editPhotoButton = (Button) findViewById(R.id.edit_photo_button);
		
		// The photo rows show only when hasPhoto is set to something other than "N" or blank. The
		// decoded bitmap is also tracked so that it can be recycled.
		if(editItemVO.getHasPhoto() == null || editItemVO.getHasPhoto().equals("N") || editItemVO.getHasPhoto().trim().equalsIgnoreCase("")){
			photoDisplayRow.setVisibility(View.GONE);
			deletePhotoRow.setVisibility(View.GONE);
		}else{
			photoDisplayRow.setVisibility(View.VISIBLE);
			photoCaptureButton.setText("Re-Capture");
			deletePhotoRow.setVisibility(View.VISIBLE);
			Bitmap bitmap = Utility.decodeBitmapFile(new File(editItemVO.getPhotoLocation()));
			
			itemPhoto.setImageBitmap(bitmap);			
			bitmapList.add(bitmap);	
		}
		
		photoCaptureButton.setOnClickListener(new AttachPhotoClickListener(this));
		
		editPhotoButton.setOnClickListener(new ShowDialogTwoListener(this));
		

		
		taxableCheckBox1 = (CheckBox) findViewById(R.id.taxable_checkbox_1);
		// Each stored taxable flag is compared to "Y" case-insensitively, so it must be non-null
		// here.
		taxableCheckBox1.setChecked(editItemVO.getTaxable().equalsIgnoreCase("Y"));
		TextView taxableLabel1 = (TextView) findViewById(R.id.taxable_text_1);
		
		// The three labels show the rates returned by the tax settings' getZoomLevel, getOffsetX
		// and getOffsetY, in that order, each followed by "%".
		taxableLabel1.setText("Tax 1 \n("+taxSetup.getZoomLevel()+"%)");
		
		
		taxableCheckBox2 = (CheckBox) findViewById(R.id.taxable_checkbox_2);
		taxableCheckBox2.setChecked(editItemVO.getTaxable2().equalsIgnoreCase("Y"));
		TextView taxableLabel2 = (TextView) findViewById(R.id.taxable_text_2);
		
		taxableLabel2.setText("Tax 2 \n("+taxSetup.getOffsetX()+"%)");
		
		taxableCheckBox3 = (CheckBox) findViewById(R.id.taxable_checkbox_3);
		taxableCheckBox3.setChecked(editItemVO.getTaxable3().equalsIgnoreCase("Y"));
		TextView taxableLabel3 = (TextView) findViewById(R.id.taxable_text_3);
		
		taxableLabel3.setText("Tax 3 \n("+taxSetup.getOffsetY()+"%)");
		
		ImageView fav = (ImageView) findViewById(R.id.fav_img);

		// A favorite flag of "Y" shows the favorite image and any other value shows the other
		// image; the flag must be non-null.
		if(editItemVO.getFavorite().equalsIgnoreCase("Y")){
			fav.setImageResource(favId);
		}else {
			fav.setImageResource(notFavId);
		}
		fav.setOnClickListener(new FavoriteToggleListener(this));
		
		// Outside a list, the store, favorite, quantity, price, coupon, note and price-history
		// rows are hidden. The widgets bound in the next block are then never looked up and stay
		// null.
		if(isInList.equalsIgnoreCase("N")){
			TableRow storeId = (TableRow) findViewById(R.id.store_row);
			storeId.setVisibility(View.GONE);

			TableRow favRow = (TableRow) findViewById(R.id.fav_row);
			favRow.setVisibility(View.GONE);
			
			TableRow quantityRow = (TableRow) findViewById(R.id.quantity_row);
			quantityRow.setVisibility(View.GONE);

			TableRow listPriceRow = (TableRow) findViewById(R.id.price_row);
			listPriceRow.setVisibility(View.GONE);

			
			TableRow listCouponValueRow = (TableRow) findViewById(R.id.couponrow2);
			listCouponValueRow.setVisibility(View.GONE);
			
			TableRow listCouponRow = (TableRow) findViewById(R.id.coupon_row);
			listCouponRow.setVisibility(View.GONE);
			
			TableRow listCouponTypeRow = (TableRow) findViewById(R.id.coupon_type_row);
			listCouponTypeRow.setVisibility(View.GONE);
						
			TableRow noteRow = (TableRow) findViewById(R.id.note_row);
			noteRow.setVisibility(View.GONE);
			
			TableRow listMomentumButtonsRow = (TableRow) findViewById(R.id.momentum_row);
			listMomentumButtonsRow.setVisibility(View.GONE);
			
			TableRow listMomentumRow = (TableRow) findViewById(R.id.list_momentum_row);
			listMomentumRow.setVisibility(View.GONE);
			
		}
		// List-only widgets are bound only here; saveLogic reads them only when isInList is "Y".
		if(!isInList.equalsIgnoreCase("N")){
			
			float listPrice = editItemVO.getListPrice();
			listPriceEditText = (EditText) findViewById(R.id.price_item_edit);
			if(listPrice > 0){
				listPriceEditText.setText(Float.toString(listPrice));
			}
			
			float quantity = editItemVO.getQuantity();
			quantityEditText = (EditText) findViewById(R.id.quantity_item_edit);
			quantityEditText.setText(Float.toString(quantity));

	
			
			couponCheckBox =(CheckBox) findViewById(R.id.coupon_checkbox);

			// The coupon value row is visible at start only when the stored coupon flag is "Y".
			if(editItemVO.getCoupon().equalsIgnoreCase("Y")){
				couponCheckBox.setChecked(true);
				TableRow couponValueRow = (TableRow) findViewById(R.id.couponrow2);
				couponValueRow.setVisibility(View.VISIBLE);
			}else{
				couponCheckBox.setChecked(false);
				TableRow couponValueRow = (TableRow) findViewById(R.id.couponrow2);
				couponValueRow.setVisibility(View.GONE);
			}
			
			float couponValue = editItemVO.getCouponValue();
			couponValueEditText = (EditText) findViewById(R.id.coupon_value_edit);
			if(couponValue > 0){
				couponValueEditText.setText(Float.toString(couponValue));
			}
			
			couponCheckBox.setOnCheckedChangeListener(new BarcodeRowVisibilityListener(this));
			
			this.couponTypeSpinner =(Spinner) findViewById(R.id.coupon_type_spinner);
			

			// Position 0 is "$" and position 1 is "%". saveLogic maps position 0 back to coupon
			// type 1 and any other position to type 2.
			List<String> couponType = new ArrayList<String>();
			couponType.add("$");
			couponType.add("%");
			//data is already obtained above
			ArrayAdapter couponTypeSpinnerArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, couponType);
			couponTypeSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			couponTypeSpinner.setAdapter(couponTypeSpinnerArrayAdapter);
			

			// Coupon type 1 selects "$"; any other type id selects "%".
			if(editItemVO.getCouponTypeId() == 1){
				this.couponTypeSpinner.setSelection(0);
			}else{
				this.couponTypeSpinner.setSelection(1);
			}
			
			this.noteEditText = (EditText) findViewById(R.id.note_edit);
			this.noteEditText.setText(editItemVO.getNotes());
			
			final ImageButton noteVoiceBtn = (ImageButton) findViewById(R.id.note_voice_button);
			
			noteVoiceBtn.setOnClickListener(new NoteVoiceClickListener(this,noteVoiceBtn));

		}
		
		TextView storeNames = (TextView) findViewById(R.id.store_name_text);
		TextView storePrices = (TextView) findViewById(R.id.store_name_value);
		
		// Builds two aligned columns with one line per entry, each starting with a newline.
		// Example: stores A at 1.99 and B at 2.49 give names "\nA\nB\n" and prices "\n1.99 $\n2.49
		// $\n" when the symbol is "$".
		List vos = shoppingListDAO.getShoppingListPricesForItem(editItemVO);
		Iterator rankedIt = vos.iterator();

		String storeNamesStr = "\n";
		String storePricesStr = "\n";
		
		
		
		while(rankedIt.hasNext()){
			
			ProductInventory pdVo = (ProductInventory) rankedIt.next();
			storeNamesStr = storeNamesStr + pdVo.getChannel() + "\n";
			storePricesStr = storePricesStr + pdVo.getPrice() + " "+priceSymbol+"\n";

		}
			
		storeNames.setText(storeNamesStr);
		storePrices.setText(storePricesStr);

		// With no entries, only the name column gets the message; the price column keeps its
		// single newline.
		if(vos.size() == 0){
			storeNames.setText("\n        No data found to compare.\n");

		}
		
		TextView momentumItemText = (TextView) findViewById(R.id.list_momentum_item_text);
		TextView momentumValueText = (TextView) findViewById(R.id.list_momentum_value_text);
		
		// The item's price history for the default list, one line per entry: the first column
		// shows getAvailability, and the second shows the price plus the symbol.
		List momentumVos = this.shoppingListDAO.getPriceHistory(editItemVO, defaultListId);
		Iterator momentumMovosIt = momentumVos.iterator();

		String momentumDatesStr = "\n";
		String momentumPricesStr = "\n";
		
		
		
		while(momentumMovosIt.hasNext()){
			
			ProductInventory pdVo = (ProductInventory) momentumMovosIt.next();
			momentumDatesStr = momentumDatesStr + pdVo.getAvailability() + "\n";
			momentumPricesStr = momentumPricesStr + pdVo.getPrice() + " "+priceSymbol+"\n";

		}
			
		momentumItemText.setText(momentumDatesStr);
		momentumValueText.setText(momentumPricesStr);

		if(momentumVos.size() == 0){
			momentumItemText.setText(R.string.list_momentum_no_result_string);

		}
		
		final ShowDialogThreeListener dialogThreeListener = new ShowDialogThreeListener(this);
		
		Button deleteIteButton = (Button) findViewById(R.id.delete_item_button);

		deleteIteButton.setOnClickListener(dialogThreeListener);
		
		Button saveBtn = (Button) findViewById(R.id.save_item_button);
		saveBtn.setOnClickListener(new EditItemSaveListener(this));
		
		// This is the same view as saveItemListButton. Opening from the shopping list view hides
		// it whatever visibility was set above.
		Button saveAndAddBtn = (Button) findViewById(R.id.save_item_to_list_button);
		saveAndAddBtn.setOnClickListener(new EditItemAlwaysSaveListener(this));
		
		
		if(this.fromShoppingListView){
			saveAndAddBtn.setVisibility(View.GONE);
		}
		
		Button cancelBtn = (Button) findViewById(R.id.cancel_item_button);
		cancelBtn.setOnClickListener(new EditItemCloseListener (this));
	}

    /**
     * Copies the checked state of the pick-list dialog into the list records.
     */
    final void extractSelectionsIntoListData(List lists, boolean[] selected){
    	// Walks lists and selected together by index, so selected needs at least one entry per
    	// record. Every record's flag is overwritten; for example, records A and B with {true,
    	// false} leave A selected and B not.
    	int i = 0;
    	Iterator it = lists.iterator();
    	while(it.hasNext()){
    		SelectableRecord record = (SelectableRecord) it.next();
    		if(selected[i]){
    			record.setSelected(true);
    		}else{
    			record.setSelected(false);
    		}
    		i++;
    	}
    }
    
    /**
     * Labels are collected in list order, so dialog row i matches record i of lists and entry i of
     * selections.
     */
    private CharSequence[] getListNames(List lists){
    	CharSequence[] names = new CharSequence[lists.size()];
    	Iterator it = lists.iterator();
    	int i = 0;
    	while(it.hasNext()){
    		names[i] = ((SelectableRecord) it.next()).getLabel();
    		i++;
    	}
    	return names;
    }
    
    /**
     * Does the reverse of extractSelectionsIntoListData: fills selected from each record's flag,
     * so the dialog opens with those rows checked.
     */
    private void setListSelections(List lists, boolean[] selected){
    	int i = 0;
    	Iterator it = lists.iterator();
    	while(it.hasNext()){
    		SelectableRecord record = (SelectableRecord) it.next();
    		if(record.isSelected()){
    			selected[i] = true;
    		}else{
    			selected[i] = false;
    		}
    		i++;
    	}
    }
    
    /**
     * Returns the trimmed text as a float, or stored when it does not parse. For example, "2.5 "
     * gives 2.5 and "abc" gives stored. text must not be null.
     */
    private static float parseOrKeep(String text, float stored){
    	try{
    		return Float.parseFloat(text.trim());
    	}catch(NumberFormatException e){
    		return stored;
    	}
    }
    
    /**
     * Validates the form, stores the item and optionally adds it to shopping lists.
     */
    final void saveLogic(boolean addToList){
    	// The checks run in this order and stop at the first failure: first a blank name, then no
    	// sub category selected (position -1, as with an empty sub category spinner).
    	if(itemNameEditText.getText().toString().trim().equals("")){
    		showDialog(ITEM_NAME_ERROR_DIALOG);
    	}else if(subCategorySpinner.getSelectedItemPosition() == -1){
    		showDialog(CATEGORY_NAME_EMPTY_DIALOG);
    	}else{
    		editItemVO.setItemName(itemNameEditText.getText().toString());
    		// Spinner positions index the lists loaded with them, so the aisle and sub category
    		// ids come straight from aisleDataList and subCategoryDataList.
    		long aisleId = ((DisplayOption) aisleDataList.get(aisleSpinner.getSelectedItemPosition())).getId();
    		editItemVO.setCategoryId(aisleId);
    		long subCategoryId = ((SyncRecord) subCategoryDataList.get(subCategorySpinner.getSelectedItemPosition())).getId();
    		editItemVO.setSubCategoryId(subCategoryId);
    		
    		// Text that does not parse as a number keeps the field's stored value (parseOrKeep). An
    		// empty price saves as 0.
    		if(itemPrice.getText() != null && !itemPrice.getText().toString().trim().equals("")){
    			editItemVO.setPrice(parseOrKeep(itemPrice.getText().toString(), editItemVO.getPrice()));
    		}else{
    			editItemVO.setPrice(0.0F);
    		}
    		
    		// A blank size saves as 1.0 rather than 0, and an unparsable size keeps the stored
    		// size.
    		if(itemSizeValue.getText() != null && !itemSizeValue.getText().toString().trim().equals("")){
    			editItemVO.setItemSize(parseOrKeep(itemSizeValue.getText().toString(), editItemVO.getItemSize()));
    		}else{
    			editItemVO.setItemSize(1.0F);
    		}
    		
    		editItemVO.setTaxable(taxableCheckBox1.isChecked() ? "Y" : "N");
    		editItemVO.setTaxable2(taxableCheckBox2.isChecked() ? "Y" : "N");
    		editItemVO.setTaxable3(taxableCheckBox3.isChecked() ? "Y" : "N");
    		
    		// The list-only widgets exist only in list mode, so they are read only when isInList
    		// is "Y".
    		if(isInList.equalsIgnoreCase("Y")){
    			if(quantityEditText.getText() != null && !quantityEditText.getText().toString().trim().equals("")){
    				editItemVO.setQuantity(parseOrKeep(quantityEditText.getText().toString(), editItemVO.getQuantity()));
    			}else{
    				editItemVO.setQuantity(0.0F);
    			}
    			
    			if(listPriceEditText.getText() != null && !listPriceEditText.getText().toString().trim().equalsIgnoreCase("")){
    				editItemVO.setListPrice(parseOrKeep(listPriceEditText.getText().toString(), editItemVO.getListPrice()));
    			}else{
    				editItemVO.setListPrice(0.0F);
    			}
    			
    			editItemVO.setCoupon(couponCheckBox.isChecked() ? "Y" : "N");
    			// The coupon value and type change only while the box is checked; unchecking it
    			// keeps the old value and type in editItemVO.
    			if(couponCheckBox.isChecked()){
    				if(couponValueEditText.getText() != null && !couponValueEditText.getText().toString().trim().equals("")){
    					editItemVO.setCouponValue(parseOrKeep(couponValueEditText.getText().toString(), editItemVO.getCouponValue()));
    				}else{
    					editItemVO.setCouponValue(0.0F);
    				}
    				// Position 0 ("$") maps to type 1 and any other position to type 2, the
    				// reverse of the selection made in onCreate.
    				if(couponTypeSpinner.getSelectedItemPosition() == 0){
    					editItemVO.setCouponTypeId(1L);
    				}else{
    					editItemVO.setCouponTypeId(2L);
    				}
    			}
    			editItemVO.setNotes(noteEditText.getText().toString());
    		}
    		
    		editItemVO.setIsInList(isInList);
    		// A new capture file wins over the photo path loaded or restored earlier.
    		if(imageFile != null){
    			editItemVO.setPhotoLocation(imageFile.getAbsolutePath());
    			editItemVO.setHasPhoto("Y");
    		}
    		
    		// New item: addItem returns a map that holds either resultError or the new itemId.
    		if(sourceItemId == -1){
    			Map<String, String> log = new HashMap<String, String>();
    			log.put("ItemName", editItemVO.getItemName());
    			log.put("itemCategoryName", ((DisplayOption) aisleDataList.get(aisleSpinner.getSelectedItemPosition())).getName());
    			FlurryAgent.logEvent("AddNewItemEvent", log);
    			
    			// The unit's row id is taken from unitData at the spinner's position.
    			KeyValueEntry unit = (KeyValueEntry) unitData.get(itemUnitSpinner.getSelectedItemPosition());
    			editItemVO.setItemUnitId(unit.getRowId());
    			
    			Map result = itemDAO.addItem(editItemVO);
    			resultError = (String) result.get("resultError");
    			if(resultError == null){
    				id = (Long) result.get("itemId");
    				// From the shopping list view, the item goes straight into the default list.
    				// Otherwise, if getListNamesForItem returns exactly one list, the item goes
    				// into the default list; any other count opens the pick dialog, whose positive
    				// button finishes the save.
    				if(addToList){
    					if(fromShoppingListView){
    						editItemVO.setItemId(id);
    						shoppingListDAO.restoreOrInsertListItem(id, editItemVO.getSubCategoryId(), editItemVO.getCategoryId(), defaultListId);
    						Intent intent = new Intent();
    						intent.putExtra("toastMessage", getString(R.string.item_save_confirmation_1)+editItemVO.getItemName()
    								+getString(R.string.item_save_successful)+" "+getString(R.string.item_save_in_aisle)
    								+" '"+((DisplayOption) aisleDataList.get(aisleSpinner.getSelectedItemPosition())).getName()+"'");
    						setResult(Activity.RESULT_OK, intent);
    						finish();
    					}else{
    						editItemVO.setItemId(id);
    						listData = shoppingListDAO.getListNamesForItem(id);
    						if(listData != null && listData.size() == 1){
    							shoppingListDAO.restoreOrInsertListItem(id, editItemVO.getSubCategoryId(), editItemVO.getCategoryId(), defaultListId);
    							Intent intent = new Intent();
    							intent.putExtra("toastMessage", getString(R.string.item_save_confirmation_1)+editItemVO.getItemName()
    									+getString(R.string.item_save_successful)+" "+getString(R.string.item_save_in_aisle)
    									+" '"+((DisplayOption) aisleDataList.get(aisleSpinner.getSelectedItemPosition())).getName()+"'");
    							setResult(Activity.RESULT_OK, intent);
    							finish();
    						}else{
    							// Prepares the parallel names and checked states that
    							// PICK_LIST_DIALOG shows and DialogButtonClickHandler reads back.
    							listNames = getListNames(listData);
    							selections = new boolean[listData.size()];
    							setListSelections(listData, selections);
    							itemInContext = editItemVO.getItemName();
    							showDialog(PICK_LIST_DIALOG);
    						}
    					}
    				}else{
    					// Saved without list handling: the toast names the item and its chosen sub
    					// category.
    					Intent intent = new Intent();
    					if(!addToList){
    						intent.putExtra("toastMessage", getString(R.string.item_save_confirmation_1)+editItemVO.getItemName()
    								+getString(R.string.item_save_in_sub_category)
    								+((SyncRecord) subCategoryDataList.get(subCategorySpinner.getSelectedItemPosition())).getName()+"'");
    					}
    					setResult(Activity.RESULT_OK, intent);
    					finish();
    				}
    			}else{
    				// Removing the dialog first drops the cached one, so it is rebuilt with the
    				// current resultError instead of the text of an earlier failure.
    				removeDialog(ITEM_ERROR_DIALOG);
    				showDialog(ITEM_ERROR_DIALOG);
    			}
    		}else{
    			// Existing item: updateItem receives the original category id and the default list
    			// id, and returns null on success or an error string.
    			Map<String, String> log = new HashMap<String, String>();
    			log.put("ItemName", editItemVO.getItemName());
    			log.put("itemCategoryName", editItemVO.getCategoryName());
    			log.put("itemSubCategoryName", editItemVO.getSubCategoryName());
    			FlurryAgent.logEvent("UpdateItemEvent", log);
    			
    			KeyValueEntry unit = (KeyValueEntry) unitData.get(itemUnitSpinner.getSelectedItemPosition());
    			editItemVO.setItemUnitId(unit.getRowId());
    			
    			resultError = itemDAO.updateItem(sourceCategoryId, defaultListId, editItemVO);
    			if(resultError == null){
    				// Only shows the pick dialog; DialogButtonClickHandler stores the list choices
    				// and finishes when the user saves there.
    				if(addToList){
    					listData = shoppingListDAO.getListNamesForItem(editItemVO.getItemId());
    					listNames = getListNames(listData);
    					selections = new boolean[listData.size()];
    					setListSelections(listData, selections);
    					itemInContext = editItemVO.getItemName();
    					showDialog(PICK_LIST_DIALOG);
    				}else{
    					Intent intent = new Intent();
    					intent.putExtra("toastMessage", getString(R.string.item_save_confirmation_1)+editItemVO.getItemName()
    							+getString(R.string.item_save_successful));
    					setResult(Activity.RESULT_OK, intent);
    					finish();
    				}
    			}else{
    				// Any update error is reported as the item already existing. Removing the
    				// dialog first rebuilds the message with the current item name.
    				removeDialog(ITEM_ALREADY_EXISTS_DIALOG);
    				showDialog(ITEM_ALREADY_EXISTS_DIALOG);
    			}
    		}
    	}
    }
    
    /**
	 * Overridden method to show dialog prompts.
	 */
    @Override
	protected Dialog onCreateDialog(int id) {
		// Android calls this once per id and reuses the result for later showDialog calls until
		// removeDialog is called for that id. Texts built here stay fixed unless the dialog is
		// removed first.
		Dialog dialog = null;
		AlertDialog.Builder builder;
		switch(id) {
		// Both buttons use DialogButtonClickHandler, which reads listData and selections from this
		// activity when Save is pressed.
		case PICK_LIST_DIALOG:
			dialog = new AlertDialog.Builder(this)
			.setTitle(this.getString(R.string.common_pick_list_question)+itemInContext+"'")
			.setIcon(null)
            .setMultiChoiceItems(this.listNames, selections, 
                    new MultiChoiceListener(this))
            .setPositiveButton(R.string.save_button_text, new DialogButtonClickHandler(this))
            .setNegativeButton(R.string.cancel_button_text, new DialogButtonClickHandler(this))
            .create();
			break;
		case REMOVE_BARCODE_DIALOG:
			dialog = new AlertDialog.Builder(context)
			 .setTitle(R.string.delete_dialog_title1)
		     .setMessage(R.string.remove_item_barcode_question)
		     .setPositiveButton(R.string.yes_button_text, new RemoveBarcodeClickListener(this))
		     .setNegativeButton(R.string.no_button_text, new CancelDialogListener(this))
		     .create();
			break;
		case DELETE_PHOTO_DIALOG:
			dialog = new AlertDialog.Builder(context)
			 .setTitle(R.string.delete_dialog_title1)
		     .setMessage(R.string.photo_delete_question)
		     .setPositiveButton(R.string.yes_button_text, new DeletePhotoListener(this))
		     .setNegativeButton(R.string.no_button_text, new OkDialogListener(this))
		     .create();
			break;
		// The delete prompt puts the item name on its own line between the two message parts.
		case DELETE_ITEM_DIALOG:
			builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.delete_dialog_title1)
		     .setMessage(getString(R.string.delete_item_confirmation)
		    		+"\n"+editItemVO.getItemName()+"\n"+getString(R.string.delete_list_confirmation2) )
		     .setPositiveButton(R.string.yes_button_text, new DeleteItemListener(this))
		     .setNegativeButton(R.string.no_button_text, new NegativeDialogListener(this));
	     dialog = builder.create();
			break;
		case ITEM_NAME_ERROR_DIALOG:
			builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.common_error)
		     .setMessage(R.string.item_shake_name_empty_alert)
		     .setPositiveButton(R.string.dismiss_button_text, new ItemNameShakeListener(this));
	     dialog = builder.create();
			break;
		case ITEM_ERROR_DIALOG:
			builder = new AlertDialog.Builder(context);
			// The message is read from resultError when the dialog is built; it is removed before each show.
			builder.setTitle(R.string.common_are_you_sure)
		     .setMessage(resultError)
		     .setPositiveButton(R.string.dismiss_button_text,new ConfirmNoOpListener(this));
		    dialog = builder.create();
			break;
		case ITEM_ALREADY_EXISTS_DIALOG:
			builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.common_exists)
		     .setMessage(getString(R.string.item_already_exists_for_list_1)+editItemVO.getItemName()+getString(R.string.item_already_exists_for_list_2))
		     .setPositiveButton(R.string.dismiss_button_text, new DismissNoOpListener(this));
	     dialog = builder.create();
			break;
		case CATEGORY_NAME_EMPTY_DIALOG:
			builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.common_aisle_error)
		     .setMessage(R.string.item_error_aisle_required)
		     .setPositiveButton(R.string.dismiss_button_text, new SubCategoryShakeListener(this));
	     dialog = builder.create();
			break;
		}
		return dialog;
	}
    
    @Override
 	public void onDestroy(){
		super.onDestroy();
		
		// Runs on every destroy, including recreation, so each tracked bitmap is released with the
		// activity that created it.
		recycleBitmaps();

		
	}
	
    @Override
	public void onPause() {
	    super.onPause();
	}
	
	
    @Override
	public void onResume() {
	    super.onResume();
	    
	    // Read again each time the activity comes back, so a changed keepScreenOn setting takes
	    // effect. Unlike onCreate, this also clears the flag when the setting is off.
	    prefs = context.getSharedPreferences("gkapp", 0);
	    
	    if(prefs.getString("keepScreenOn", "N").equalsIgnoreCase("Y")){
    		this.getWindow().addFlags(
    				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
		} else {
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	    
	}
	

	
	
	/**
	 * Request codes: 12345 barcode scan, 123412 photo capture, 1340 new sub category, 1339 new
	 * aisle, 1401 and 1501 voice input. Any other code is ignored, and every code except the photo
	 * one ignores non-OK results.
	 */
	@Override
	public void onActivityResult(int rCode, int resultCode, Intent data) {
	  // see which of our activities returned with a result
	  switch (rCode) {
	    case 12345:
	    	// barcode scan
	    	if (resultCode == Activity.RESULT_OK) {
	    		
	    		// SCAN_RESULT and SCAN_RESULT_FORMAT are the extras of ZXing's scan intent;
	    		// setBarcode maps the format name back to a BarcodeFormat.
	    		this.rescanBarcodeValue = data.getStringExtra("SCAN_RESULT");
	    		this.rescanBarcodeType = data.getStringExtra("SCAN_RESULT_FORMAT");
	    		
	    		editItemVO.setBarcodeType(rescanBarcodeType);
	    		editItemVO.setBarcode(rescanBarcodeValue);
				TextView barcodeValue = (TextView) findViewById(R.id.barcode_value_edit);
				barcodeValue.setText(editItemVO.getBarcode());
				
				// Rows hidden in onCreate for an item without a barcode are shown again. The
				// remove button's listener is set here because onCreate sets it only when a
				// barcode existed.
				barcodeInfoRow1 = (TableRow) findViewById(R.id.barcodeInfoRow1);
				barcodeInfoRow1.setVisibility(View.VISIBLE);

				removeBarcodeRow = (TableRow) findViewById(R.id.removeBarcodeRow);

				removeBarcodeRow.setVisibility(View.VISIBLE);
				
				Button removeBarcode = (Button) findViewById(R.id.remove_barcode_button);
				removeBarcode.setOnClickListener(new ShowDialogOneListener(this));
				
				barcodeImage = (ImageView) findViewById(R.id.barcodeimage);
				if(setBarcode(barcodeImage, editItemVO.getBarcode(), editItemVO.getBarcodeType(),230,95)){
					barcodeImage.setVisibility(View.VISIBLE);
				}else{
					barcodeImage.setVisibility(View.GONE);
				}
				
				Map<String, String> log = new HashMap<String, String>();
				// Logs the name from the extras, not the text currently typed into the form.
				log.put("ItemName", sourceItemName);
				
				log.put("BarcodeType", editItemVO.getBarcodeType());
				log.put("BarcodeValue", editItemVO.getBarcode());
				FlurryAgent.logEvent("EditItemBarcodeScannedEvent", log);
				Toast toast = Toast.makeText(context, R.string.edit_item_scan_toast_message, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 30);
				toast.show();
				
	    	}
	      break;
	      
	    case 123412:
	    	// photo capture
			if (resultCode == Activity.RESULT_OK) {
				
		    	// A pending capture file wins; otherwise the path from the extras or the restored
		    	// state is shown. The rows appear before decoding, but editItemVO changes only
		    	// when compressImageFile returns a bitmap.
		    	if(this.imageFile != null){
					photoDisplayRow.setVisibility(View.VISIBLE);
					deletePhotoRow.setVisibility(View.VISIBLE);
					photoCaptureButton.setText("Re-Capture");
			    	Bitmap bitmap = Utility.compressImageFile(imageFile);
			    	if(bitmap != null){
			    		itemPhoto.setImageBitmap(bitmap);
			    		bitmapList.add(bitmap);
			    		editItemVO.setPhotoLocation(imageFile.getAbsolutePath());
						editItemVO.setHasPhoto("Y");
			    	}
		    	}else if(this.imageLocation != null && !this.imageLocation.trim().equalsIgnoreCase("")){
		    		photoDisplayRow.setVisibility(View.VISIBLE);
					deletePhotoRow.setVisibility(View.VISIBLE);
					photoCaptureButton.setText("Re-Capture");
		    		Bitmap bitmap = Utility.compressImageFile(new File(imageLocation));
			    	if(bitmap != null){
			    		itemPhoto.setImageBitmap(bitmap);
			    		bitmapList.add(bitmap);
			    		editItemVO.setPhotoLocation(imageLocation);
						editItemVO.setHasPhoto("Y");
			    	}
		    	}
			
			} else if (resultCode == Activity.RESULT_CANCELED) {

				// Clearing the file keeps saveLogic from attaching a photo that was not taken.
				this.imageFile = null;
			    Toast.makeText(this, R.string.photo_not_taken, Toast.LENGTH_SHORT).show();
			} else {
				this.imageFile = null;
				Toast.makeText(this, R.string.photo_not_taken, Toast.LENGTH_SHORT).show();
			}
			break;
	    case 1340:
	    	// sub category added
	    	if (resultCode == Activity.RESULT_OK) {
	    		
                      
                      String message = data.getStringExtra("toastMessage");
                      // A toast appears only when the child activity returned a message.
                      if(message != null){
                              Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                              toast.setGravity(Gravity.BOTTOM, 0, 70);
                              toast.show();
                      }
                      // Reloads only the sub category spinner, so the new entry can be listed for
                      // the current aisle.
                      this.setSubCategorySpinners();
              }
    		break;
	    case 1339:
	    	// aisle added
	    	if (resultCode == Activity.RESULT_OK) {
	    		
                      
                      String message = data.getStringExtra("toastMessage");
                      if(message != null){
                              Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                              toast.setGravity(Gravity.BOTTOM, 0, 70);
                              toast.show();
                      }
                      // Rebuilds the aisle spinner with its listeners and preselection, so the new
                      // aisle appears.
                      this.setAisleAndSubCategorySpinners();
              }
    		break;
	    case 1401:
	    	// voice input for the item name
	    	if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> text = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if(this.itemNameEditText != null && text != null && text.size()>0){
					// Only the first recognition result is used; RecognizerIntent orders results
					// by confidence.
					this.itemNameEditText.setText(text.get(0));
				}
			}
	    	break;
	    case 1501:
	    	// voice input for the note
	    	if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> text = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// noteEditText is null outside a list, so the result is dropped there.
				if(this.noteEditText != null && text != null && text.size()>0){
					this.noteEditText.setText(text.get(0));
				}
			}
	    	break;
	    	
	  }// end switch
	  
	}
	

	

	/**
	 * Reloads the categories on every call and rebuilds the adapter. The preselection works like
	 * the unit one: with aisle ids 2, 4 and 6, a category id of 6 selects position 2; an unknown
	 * id such as 9 also ends on position 2, the last entry.
	 */
	private void setAisleAndSubCategorySpinners(){
	   List<String> aisle = new ArrayList<String>();
	   aisleDataList = itemDAO.getCategories();
		Iterator it = aisleDataList.iterator();
		while(it.hasNext()){
			DisplayOption itemData = (DisplayOption)it.next();
			aisle.add(itemData.getName());
		}
		this.aisleSpinner = (Spinner) findViewById(R.id.aisle_spinner);
		//data is already obtained above
		ArrayAdapter aisleSpinnerArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, aisle);
		aisleSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.aisleSpinner.setAdapter(aisleSpinnerArrayAdapter);

		ImageButton aisleAddButton = (ImageButton) findViewById(R.id.aisle_add_button);
		AddAisleClickListener AddAisleButtonListener = new AddAisleClickListener(this);
		aisleAddButton.setOnClickListener(AddAisleButtonListener);

		long aisleId = editItemVO.getCategoryId();
		
		int selectPosition = 0;
		if(aisleId != -1){
			// stops at the matching aisle; without a match the last entry stays selected
			selectPosition = -1;
			it = aisleDataList.iterator();
			while(it.hasNext()){
				DisplayOption temp = (DisplayOption) it.next();
				selectPosition++;
				if(temp.getId() == aisleId){
					break;
				}
			}
		}
		
		this.aisleSpinner.setSelection(selectPosition);
		
		
		// The selection listener and both add buttons are wired again on every rebuild.
		this.aisleSpinner.setOnItemSelectedListener(new AisleSelectedListener(this));

		ImageButton subCatAddButton = (ImageButton) findViewById(R.id.sub_category_add_button);
		subCatAddButton.setOnClickListener(new SubCategoryAddClickListener(this));
	}
	
	/**
	 * Reads the aisle spinner's current position, so setAisleAndSubCategorySpinners must have run
	 * first. Both branches load the sub categories of the selected aisle.
	 */
	final void setSubCategorySpinners(){
		if(editItemVO.getCategoryId() != -1){
			subCategoryDataList = itemDAO.getSubCategories(((DisplayOption) aisleDataList.get(aisleSpinner.getSelectedItemPosition())).getId());
		}else{
			long aisleId = ((DisplayOption) aisleDataList.get(aisleSpinner.getSelectedItemPosition())).getId();
			subCategoryDataList = itemDAO.getSubCategories(aisleId);
		}
		
		List<String> subCategory = new ArrayList<String>();
		Iterator it = subCategoryDataList.iterator();
		while(it.hasNext()){
			SyncRecord itemData = (SyncRecord) it.next();
			subCategory.add(itemData.getName());
		}
		this.subCategorySpinner = (Spinner) findViewById(R.id.sub_category_spinner);
		ArrayAdapter subCategorySpinnerArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, subCategory);
		subCategorySpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.subCategorySpinner.setAdapter(subCategorySpinnerArrayAdapter);
		
		editItemVO.getSubCategoryName();
		
		int selectPosition = 0;
		// The search runs only when the activity was started with a sub category id other than -1,
		// but it matches the item's current sub category id. With no match, the last entry stays
		// selected.
		if(sourceSubCategoryId != -1){
			// stops at the item's sub category; without a match the last entry stays selected
			selectPosition = -1;
			it = subCategoryDataList.iterator();
			while(it.hasNext()){
				SyncRecord temp = (SyncRecord) it.next();
				selectPosition++;
				if(temp.getId() == editItemVO.getSubCategoryId()){
					break;
				}
			}
		}
		
		this.subCategorySpinner.setSelection(selectPosition);
	}
	
	
	/**
	 * The format name is matched case-insensitively, and null or unknown names fall back to UPC_A.
	 * Returns false on any exception, such as text the format cannot encode, and true after the
	 * image is set.
	 */
	private boolean setBarcode(ImageView barcodeImage, String barcode, String barcodeFormat,int barcodeImgWidth, int barcodeImgHeight){
		MultiFormatWriter writer = new MultiFormatWriter();
		try {
		
			BarcodeFormat useFormat = BarcodeFormat.UPC_A;
			
			if(barcodeFormat != null && barcodeFormat.equalsIgnoreCase("UPC_A")){
				useFormat = BarcodeFormat.UPC_A;
			}else if(barcodeFormat != null && barcodeFormat.equalsIgnoreCase("EAN_8")){
				useFormat = BarcodeFormat.EAN_8;
			}else if(barcodeFormat != null && barcodeFormat.equalsIgnoreCase("EAN_13")){
				useFormat = BarcodeFormat.EAN_13;
			}else if(barcodeFormat != null && barcodeFormat.equalsIgnoreCase("UPC_E")){
				useFormat = BarcodeFormat.UPC_E;
			}else if(barcodeFormat != null && barcodeFormat.equalsIgnoreCase("QR_CODE")){
				useFormat = BarcodeFormat.QR_CODE;
			}else if(barcodeFormat != null && barcodeFormat.equalsIgnoreCase("CODE_39")){
				useFormat = BarcodeFormat.CODE_39;
			}else if(barcodeFormat != null && barcodeFormat.equalsIgnoreCase("CODE_128")){
				useFormat = BarcodeFormat.CODE_128;
			}else if(barcodeFormat != null && barcodeFormat.equalsIgnoreCase("ITF")){
				useFormat = BarcodeFormat.ITF;
			}
			
			// The matrix need not have exactly the requested size, so the pixel loop uses the
			// matrix's own width and height.
			BitMatrix bm = writer.encode(barcode,useFormat,barcodeImgWidth,barcodeImgHeight);
			
				final int width = bm.getWidth();
				final int height = bm.getHeight();
				int[] pixels = new int[width * height];
		        for (int y = 0; y < height; y++) {
		            // Row-major layout: with a width of 230, pixel x 5 in row 2 sits at index 2 *
		            // 230 + 5 = 465.
		            int offset = y * width;
		            for (int x = 0; x < width; x++) {
		                pixels[offset + x] = bm.get(x, y) ? Color.BLACK : Color.WHITE;
		            }
		        }
		        
		        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		        b.setPixels(pixels, 0, width, 0, 0, width, height);
		        // Tracked so that onDestroy recycles it; the caller's image view shows it until
		        // then.
		        bitmapList.add(b);
		        barcodeImage.setImageDrawable(new BitmapDrawable(b));
			
	        return true;
		} catch (Exception se) {
			return false;
		}
	}
	
	
	 /**
	  * Runs after onCreate with the bundle written by onSaveInstanceState, so barcode, favorite
	  * and photo values here replace the ones onCreate loaded.
	  */
	 @Override
	 protected void onRestoreInstanceState(Bundle savedInstanceState) {
	  super.onRestoreInstanceState(savedInstanceState);
	  if (savedInstanceState != null) {
		 String barcodeType = savedInstanceState.getString("barcodeType");
		 // A missing barcode type means the item had no barcode when saved, so both barcode fields
		 // are cleared.
		 if(barcodeType != null){
			 String barcodeValue = savedInstanceState.getString("barcodeValue");
			 editItemVO.setBarcodeType(barcodeType);
		     editItemVO.setBarcode(barcodeValue);
			 TextView barcodeValue1 = (TextView) findViewById(R.id.barcode_value_edit);
			 barcodeValue1.setText(editItemVO.getBarcode());
			 
			 barcodeInfoRow1 = (TableRow) findViewById(R.id.barcodeInfoRow1);
			 barcodeInfoRow1.setVisibility(View.VISIBLE);

			 removeBarcodeRow = (TableRow) findViewById(R.id.removeBarcodeRow);

			 removeBarcodeRow.setVisibility(View.VISIBLE);
		 }else{
			 editItemVO.setBarcodeType(null);
		     editItemVO.setBarcode(null);
		 }
		 String fav = savedInstanceState.getString("fav");
		 if(fav != null){
			 ImageView favView = (ImageView) findViewById(R.id.fav_img);
			 if(fav.equalsIgnoreCase("Y")){
					favView.setImageResource(favId);
				}else {
					favView.setImageResource(notFavId);
				}
			 editItemVO.setFavorite(fav);
		 }
		 
		 String photoLocation = savedInstanceState.getString("photoLocation");
		 this.imageLocation = savedInstanceState.getString("imageLocation");
		 String hasPhoto = savedInstanceState.getString("hasPhoto");
			// The photo is restored only when hasPhoto is "Y" and a path exists; a non-blank saved
			// photoLocation wins over imageLocation. The views are looked up again before use.
			if(hasPhoto != null && (photoLocation != null || imageLocation != null) && hasPhoto.equalsIgnoreCase("Y")){
				
					this.photoCaptureButton = (Button) findViewById(R.id.photo_capture_button);
					this.photoCaptureButton.setText("Re-Capture");
					this.photoDisplayRow = (TableRow) findViewById(R.id.photo_display_row);
					this.itemPhoto = (ImageView) findViewById(R.id.item_photo);
					this.deletePhotoRow = (TableRow) findViewById(R.id.delete_photo_row);
				this.photoDisplayRow.setVisibility(View.VISIBLE);
				this.deletePhotoRow.setVisibility(View.VISIBLE);
				File file = null;
				if(photoLocation != null && !photoLocation.trim().equalsIgnoreCase("")){
					file = new File(photoLocation);
					editItemVO.setPhotoLocation(photoLocation);
				}else{
					file = new File(this.imageLocation);
					editItemVO.setPhotoLocation(this.imageLocation);
				}
				Bitmap bitmap = Utility.decodeBitmapFile(file);
				itemPhoto.setImageBitmap(bitmap);
				bitmapList.add(bitmap);		
	
				editItemVO.setHasPhoto(hasPhoto);
			}
	  }
	 }
	 
	 @Override
	 protected void onSaveInstanceState(Bundle outState) {
	  super.onSaveInstanceState(outState);

	  // Barcode keys are written only with a type; the restore side reads a missing type as no
	  // barcode.
	  if(editItemVO.getBarcodeType() != null){

		  outState.putString("barcodeType", editItemVO.getBarcodeType());
		  outState.putString("barcodeValue", editItemVO.getBarcode());
	  }
	  outState.putString("fav", editItemVO.getFavorite());
	  outState.putString("hasPhoto", editItemVO.getHasPhoto());
	  outState.putString("photoLocation", editItemVO.getPhotoLocation());
	  if(this.imageLocation != null){
		  outState.putString("imageLocation", this.imageLocation);
	  }
	 }
	 
	 /**
	  * Skips null entries. Recycled bitmaps must not be drawn again, which is why this runs only
	  * from onDestroy.
	  */
	 private void recycleBitmaps(){
		
		Iterator bitmapIt = bitmapList.iterator();
		while(bitmapIt.hasNext()){
			Bitmap bitmapNew = (Bitmap) bitmapIt.next();
			if(bitmapNew != null){
				bitmapNew.recycle();
			}
		}
		 
	 }
	 
		@Override
		public void onStart() {
		 super.onStart();
		 // The analytics session opened here is closed in onStop, so each start is paired with a
		 // stop.
		 FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}

		@Override
		public void onStop() {
		 super.onStop();
		 FlurryAgent.onEndSession(this);
		}

		@Override
		public Object onRetainNonConfigurationInstance() {
			// Returning null keeps no object across configuration changes; state carries over only
			// through the saved instance bundle.
			return null;
		}
		
		
		
}
