/*
 * Shows the result of a product search held in the static ProductJsonParser.searchResult: names
 * and descriptions in two text switchers with previous and next buttons, product photos loaded by
 * URL through AQuery, and a list of price entries sorted with ScanResultComparator. onCreate reads
 * display settings from the "gkapp" preferences and the launching Intent extras, whose "type"
 * decides the title and which table rows stay visible. It then fills the name, description and
 * image arrays and their counters, which the update methods and the click listeners (each given
 * this activity) share. onCreate must have run before any update method, since the arrays, buttons
 * and switchers are only assigned there. onResume rebuilds the price list and reapplies the screen
 * flags, and onStop and onDestroy recycle the bitmaps in bitmapList.
 */
package com.ixnonix;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.a.a.a.a.a.c;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.database.ProductJsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScanResultActivity extends ListActivity
{
	/**
	 * Set to this activity in onCreate and used for resources and preferences; it is null before
	 * onCreate runs.
	 */
	Context context = null;
    
    /**
     * Bitmaps held here are recycled by recycleBitmaps in both onStop and onDestroy.
     */
    List  bitmapList    = new ArrayList();
	
	/**
	 * These fields are filled from the launching Intent extras in onCreate and keep their initial
	 * values when the Intent has no extras; a missing long key in a present Bundle reads as 0, not
	 * -1.
	 */
	String barcodeType = null;
	String barcodeValue = null;
	long defaultListId = -1;
	String defaultListName = null;
	/**
	 * Compared case-insensitively with "edit", "add" and "price" in onCreate to choose the title
	 * and the visible rows.
	 */
	String type = null;
	long itemId;
	String itemName;
	long categoryId;
	String categoryName;
	long subCategoryId;
	String isInCart;
	
	/**
	 * Raw lists read from shoppingFeed; itemPrices is replaced on every setupListAdapter call.
	 */
	List itemNames = null;
	List itemDescriptions = null;
	List itemPhotos = null;
	List itemPrices = null;
	
	private com.google.ads.AdView adView;
	
	/**
	 * Stays empty unless the price list has at least one entry, so the header then shows no text.
	 */
	String priceHeaderText = "";
	
	TextView itemPriceHeader = null;
	
	/**
	 * The search result object taken from ProductJsonParser.searchResult in onCreate; the activity
	 * reads from it but does not create it.
	 */
	c shoppingFeed = null;
	/**
	 * One URL per photo, taken from the "image" key of each photo map; stays null when there are
	 * no photos, and updateImageCounter then does nothing.
	 */
	String[] myRemoteImages = null;
	
	TextSwitcher scanItemName = null;
	TextSwitcher scanItemDescription = null;
	
	/**
	 * Current index into itemNamesArray, itemDescriptionArray and myRemoteImages; each starts at 0
	 * and the update methods only move it within 0 to length-1.
	 */
	int nameCounter = 0;
	int descriptionCounter = 0;
	int imageCounter = 0;
	
	String[] itemNamesArray = null;
	String[] itemDescriptionArray = null;
	ImageButton previousItem = null;
	ImageButton nextItem = null;
	
	ImageButton previousDescription = null;
	ImageButton nextDescription = null;
	
	ImageButton previousImage = null;
	ImageButton nextImage = null;
	
	ImageView itemPhotoImageView = null;

	RelativeLayout imageLayout = null;

	/**
	 * Recycles every non-null bitmap in the list; the list itself is not cleared, so the same
	 * objects are visited again on the next call.
	 */
	private void recycleBitmaps() {

	    for (Iterator iter = bitmapList.iterator(); iter.hasNext();) {

	      Bitmap b = (Bitmap) iter.next();

	      if (b != null) {

	        b.recycle();
	      }

	    }

	  }
	
	/**
	 * Same as recycleBitmaps but skips one bitmap, matched by reference identity rather than
	 * equals.
	 */
	private void recycleBitmapsExcept(Bitmap exception) {

	    for (Iterator iter = bitmapList.iterator(); iter.hasNext();) {

	      Bitmap b = (Bitmap) iter.next();

	      if (b != null && b != exception) {

	        b.recycle();
	      }

	    }

	  }

	 /**
	  * Builds one display string per price entry, sorts the entries, sets the header range from
	  * the first and last sorted entries and sizes the list so that all rows fit.
	  */
	 private void setupListAdapter(String user) {
	    	
    	    // Called from both onCreate and onResume, so the list is read again from shoppingFeed
    	    // each time.
    	    itemPrices = shoppingFeed.e();
    	    
    	    listNmArray = new String[itemPrices.size()];
    	    
    	    for (int index = 0; index<itemPrices.size(); index++)
    	    {
    	    	com.google.a.a.a.a.a.a_2 priceEntry =  (com.google.a.a.a.a.a.a_2) itemPrices.get(index);
    	    	// Filled before the sort below, so listNmArray keeps the order the entries arrived
    	    	// in while itemPrices is reordered in place by Collections.sort.
    	    	listNmArray[index] = priceEntry.c() + priceEntry.b();
    	    }
    	    
    	    //sort
    	    Collections.sort(itemPrices, new ScanResultComparator(this));
	    	
	    	// After sorting, entry 0 and the last entry give the two ends of the header range;
	    	// with a single entry both ends come from the same entry.
	    	if (itemPrices != null  && itemPrices.size() > 0)
	    		priceHeaderText = "Retailer Price (" + ((com.google.a.a.a.a.a.a_2) itemPrices.get(0)).a() + " - " + ((com.google.a.a.a.a.a.a_2) itemPrices.get(itemPrices.size()-1)).a() + ")";
    	   
	    	
	    	itemPriceHeader.setText(priceHeaderText);

	    	// Create the price list adapter and set it to display
	    	PriceListAdapter adapter = new PriceListAdapter(this, this);
	    	
	    	// Replaces any adapter set by an earlier call, so resuming shows the freshly sorted
	    	// list.
	    	setListAdapter(adapter);
	    	
	    	registerForContextMenu(getListView());
		
         // Size the list so that every price row is shown
         ViewGroup.LayoutParams params = getListView().getLayoutParams();
	        // Height in pixels is 50 dp per row times the screen density; for example 3 entries at
	        // density 2.0 give 50 * 3 * 2.0 = 300 px, and intValue truncates any fraction.
	        params.height = ((Float) (50 * itemPrices.size() * getResources().getDisplayMetrics().density)).intValue();
	        getListView().setLayoutParams(params);
	    	
    }
	 
	 /**
	  * Moves the description index forward when action is "next" (any case) and back for any other
	  * value, showing the text at the new index and swapping the button icons. At the last index,
	  * "next" only re-shows the current text. Example with 3 descriptions and counter 1: "next"
	  * makes it 2, the last index, so both buttons get their disabled icons.
	  */
	 final void updateDescriptionCounter(String action)
	 {
		 if (action.equalsIgnoreCase("next"))
    	  {
    		  if (descriptionCounter == itemDescriptionArray.length-1)
    		  {
    			  scanItemDescription.setText(itemDescriptionArray[descriptionCounter]);
    			  previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
    			  nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_disabled));
    		  }
    		  else
    		  {
    			  // After any forward step the previous button gets back_disabled; the next button
    			  // is forward_disabled only when the new index is the last one.
    			  descriptionCounter++;
    			  scanItemDescription.setText(itemDescriptionArray[descriptionCounter]);
    			  if (descriptionCounter == itemDescriptionArray.length-1)
    			  {
    				  previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
        			  nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_disabled));
    			  }
    			  else
    			  {
    				  previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
        			  nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    			  }
    		  }
    		  
    	  }
    	  else
    	  {
    		  // At index 0 moving back re-shows the first text and resets the icons to
    		  // back_inactive and forward_active.
    		  if (descriptionCounter == 0)
    		  {
    			  scanItemDescription.setText(itemDescriptionArray[0]);
    			  previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.back_inactive));
    			  nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    		  }
    		  else
    		  {
    			  descriptionCounter--;
    			  scanItemDescription.setText(itemDescriptionArray[descriptionCounter]);
    			  if (descriptionCounter == 0)
    			  {
    				  previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.back_inactive));
        			  nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    			  }
    			  else
    			  {
    				  previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
        			  nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    			  }
    		  }
    		  
    	  }
	 }
	 
	 /**
	  * Same stepping scheme as updateDescriptionCounter, but it loads the URL at the new index
	  * into the productImage view through AQuery, with file caching on, memory caching off and
	  * gk_grocery as the fallback drawable. Both directions are skipped entirely when
	  * myRemoteImages is null.
	  */
	 final void updateImageCounter(String action)
	 {
		 if (action.equalsIgnoreCase("next"))
    	  {
    		  if (myRemoteImages != null)
    		  {
    			  if (imageCounter == myRemoteImages.length-1)
        		  {
        			  new com.androidquery.AQuery(imageLayout).id(R.id.productImage).image(myRemoteImages[imageCounter],false,true,0,R.drawable.gk_grocery,null,-1);
        			  previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
        			  nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_disabled));
        		  }
        		  else
        		  {
        			  imageCounter++;
        			  new com.androidquery.AQuery(imageLayout).id(R.id.productImage).image(myRemoteImages[imageCounter],false,true,0,R.drawable.gk_grocery,null,-1);
        			  if (imageCounter == myRemoteImages.length-1)
        			  {
        				  previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
            			  nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_disabled));
        			  }
        			  else
        			  {
        				  previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
            			  nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
        			  }
        		  }
    		  }
    		  
    		  
    	  }
    	  else if (myRemoteImages != null)
    	  {
    		  if (imageCounter == 0)
    		  {
    			  new com.androidquery.AQuery(imageLayout).id(R.id.productImage).image(myRemoteImages[0],false,true,0,R.drawable.gk_grocery,null,-1);
    			  previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.back_inactive));
    			  nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    		  }
    		  else
    		  {
    			  imageCounter--;
    			  new com.androidquery.AQuery(imageLayout).id(R.id.productImage).image(myRemoteImages[imageCounter],false,true,0,R.drawable.gk_grocery,null,-1);
    			  if (imageCounter == 0)
    			  {
    				  previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.back_inactive));
        			  nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    			  }
    			  else
    			  {
    				  previousImage.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
        			  nextImage.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    			  }
    		  }
    		  
    	  }
	 }
	 
	 /**
	  * Same stepping scheme for item names, writing the chosen name into scanItemName and updating
	  * the previousItem and nextItem icons.
	  */
	 final void updateNameCounter(String action)
	 {
		 if (action.equalsIgnoreCase("next"))
    	  {
    		  if (nameCounter == itemNamesArray.length-1)
    		  {
    			  scanItemName.setText(itemNamesArray[nameCounter]);
    			  previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
    			  nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_disabled));
    		  }
    		  else
    		  {
    			  nameCounter++;
    			  scanItemName.setText(itemNamesArray[nameCounter]);
    			  if (nameCounter == itemNamesArray.length-1)
    			  {
    				  previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
        			  nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_disabled));
    			  }
    			  else
    			  {
    				  previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
        			  nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    			  }
    		  }
    		  
    	  }
    	  else
    	  {
    		  if (nameCounter == 0)
    		  {
    			  scanItemName.setText(itemNamesArray[0]);
    			  previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.back_inactive));
    			  nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    		  }
    		  else
    		  {
    			  nameCounter--;
    			  scanItemName.setText(itemNamesArray[nameCounter]);
    			  if (nameCounter == 0)
    			  {
    				  previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.back_inactive));
        			  nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    			  }
    			  else
    			  {
    				  previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.back_disabled));
        			  nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    			  }
    		  }
    		  
    	  }
	 }

    /**
     * One string per price entry, built in setupListAdapter from two parts of each entry, in
     * pre-sort order.
     */
    String[] listNmArray;
    
    int checkedCount = 0;
    
    final int ALREADY_CHECKED_DIALOG = 1;
    
    TextView viewTitle = null;
    
    ScrollView scrollView = null;

    /**
     * Window settings and requestWindowFeature run before setContentView, since Android rejects
     * window features requested after the content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
	
	
	
	context = this;

		
	// Mode 0 opens the "gkapp" preferences privately; the same file is read again in onResume.
	SharedPreferences settings = context.getSharedPreferences("gkapp", 0);
		
    String fullScreenMode = settings.getString("fullScreenMode", "Y");
    if (fullScreenMode.equalsIgnoreCase("Y"))
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Only the exact value "Portrait", ignoring case, locks the orientation; any other stored
    // value lets the sensor decide.
    String screenMode = settings.getString("screenOrientation", "Portrait");
    if (screenMode.equalsIgnoreCase("Portrait")) {
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    else {
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
	

   
    requestWindowFeature( Window.FEATURE_NO_TITLE );
    
    setContentView(R.layout.multi_search_results);
    
    Bundle extras = getIntent().getExtras();
    // Without extras every field keeps its default and type stays null.
    if(extras !=null)
	{
	  defaultListId = extras.getLong("defaultListId");
	  defaultListName = extras.getString("defaultListName");
	  barcodeType = extras.getString("barcodeType");
	  barcodeValue = extras.getString("barcodeValue");
	  type = extras.getString("type");
	  itemId = extras.getLong("itemId");
	  itemName = extras.getString("itemName");
	  categoryId = extras.getLong("categoryId");
	  categoryName = extras.getString("categoryName");
	  subCategoryId = extras.getLong("subCategoryId");
	  // The extra is stored under the key "isInList" but kept in isInCart.
	  isInCart = extras.getString("isInList");
	  
    }
    
    // The ad banner is added only when "legal" is stored as false; a missing key defaults to true,
    // so no ad is shown then. It goes in at index 1 of the footer layout.
    if (!settings.getBoolean("legal", true)){
        // Create the adView
        adView = new com.google.ads.AdView(this, com.google.ads.AdSize.BANNER, "YOUR_AD_UNIT_ID");
        LinearLayout layout = (LinearLayout)findViewById(R.id.footer);
        // Add the adView to it
        layout.addView(adView,1);

        // Initiate a generic request to load it with an ad
        adView.loadAd(new com.google.ads.AdRequest());
    }

    // Keep-screen-on defaults to off; onResume reapplies this setting and also clears the flag
    // when it is off.
    String keepScreenOnMode = settings.getString("keepScreenOn", "N");
    
    if (keepScreenOnMode.equalsIgnoreCase("Y"))
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    scanItemName = (TextSwitcher) findViewById(R.id.scanItemName);
    // A TextSwitcher needs its factory before setText, because the factory creates the views the
    // text is shown in.
    scanItemName.setFactory(new ScanResultTextFactory16(this));
    
  
    scanItemDescription = (TextSwitcher) findViewById(R.id.itemDescription);
    scanItemDescription.setFactory(new ScanResultTextFactory15(this));
    
    Button editItemButton = (Button) findViewById(R.id.editItemButton);    
    Button submitItem = (Button) findViewById(R.id.submitButton);
    scrollView = (ScrollView) findViewById(R.id.multiSearchScrollView);
    itemPriceHeader = (TextView) findViewById(R.id.priceHeader);
    itemPhotoImageView = (ImageView) findViewById(R.id.productImage);
    imageLayout = (RelativeLayout) findViewById(R.id.inner);
    
    TableRow namerow = (TableRow) findViewById(R.id.row5);
    TableRow descrow = (TableRow) findViewById(R.id.row13);
    TableRow menurow = (TableRow) findViewById(R.id.menuRow);
    TableRow buttonrow = (TableRow) findViewById(R.id.buttonRow);
    TableRow discloserrow = (TableRow) findViewById(R.id.disclosureRow);
    TableRow imagerow = (TableRow) findViewById(R.id.pictureRow);
    TableRow optionBarRow = (TableRow) findViewById(R.id.optionBarRow);
    
    viewTitle = (TextView) findViewById(R.id.multiSearchTitle);
    
    // "price" hides every row except the price list and turns the submit button into a reset
    // button; a value other than the three listed keeps the layout's own title and rows.
    if (type.equalsIgnoreCase("edit"))
    {
    	viewTitle.setText(getString(R.string.editMultiItemTitle));
    	editItemButton.setText(getString(R.string.submitChangesButton));
    }	
    else if (type.equalsIgnoreCase("add"))
    {
    	viewTitle.setText(getString(R.string.multiItemTitle));
    }
    else if (type.equalsIgnoreCase("price"))
    {
    	viewTitle.setText(getString(R.string.scanItemPricesTitle));
    	namerow.setVisibility(View.GONE);
    	descrow.setVisibility(View.GONE);
    	menurow.setVisibility(View.GONE);
    	discloserrow.setVisibility(View.GONE);
    	buttonrow.setVisibility(View.GONE);
    	imagerow.setVisibility(View.GONE);
    	optionBarRow.setVisibility(View.GONE);
    	editItemButton.setVisibility(View.GONE);
    	submitItem.setText(getString(R.string.resetButton));
    }	
    
    
    previousItem = (ImageButton) findViewById(R.id.previousItem);
    // Each listener receives this activity, giving it access to the counters and views set up
    // here.
    previousItem.setOnClickListener(new ScanPrevNameClickListener(this));

    
    nextItem = (ImageButton) findViewById(R.id.nextItem);
    nextItem.setOnClickListener(new ScanNextNameClickListener(this));
   
    
    previousDescription = (ImageButton) findViewById(R.id.previousDescription);
    previousDescription.setOnClickListener(new ScanPrevDescriptionClickListener(this));
    
    nextDescription = (ImageButton) findViewById(R.id.nextDescription);
    nextDescription.setOnClickListener(new ScanNextDescriptionClickListener(this));
    
    // The posted Runnable scrolls to the top again once the queued work ahead of it, such as the
    // first layout pass, has run, when the content height is known.
    scrollView.fullScroll(ScrollView.FOCUS_UP);
    scrollView.pageScroll(View.FOCUS_UP);
    scrollView.post(new Runnable() {
        public void run() { 
       	 scrollView.fullScroll(ScrollView.FOCUS_UP);;
       }; 
    });
    
    // ProductJsonParser.searchResult must hold a result before this activity starts, since its
    // lists are read at once.
    shoppingFeed = ProductJsonParser.searchResult;
    itemNames = shoppingFeed.b();
    itemDescriptions = shoppingFeed.c();
    itemPhotos = shoppingFeed.d();
    
    // The lists are copied into arrays so the counters can index them directly.
    itemNamesArray = new String[itemNames.size()];
    
    for (int index = 0; index<itemNames.size(); index++)
    {
    	itemNamesArray[index] = (String) itemNames.get(index);
    	
    }
    
    if (itemNamesArray != null && itemNamesArray.length > 0)
    	scanItemName.setText(itemNamesArray[0]);
    
    // With zero or one name there is nothing to step to, so next starts disabled; previous always
    // starts back_inactive because the counter starts at 0.
    if (itemNamesArray != null && (itemNamesArray.length == 0  || itemNamesArray.length == 1 ))
    {
    	previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.back_inactive));
  	  	nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_disabled));
    }
    else 
    {
    	  previousItem.setImageDrawable(context.getResources().getDrawable(R.drawable.back_inactive));
    	  nextItem.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    }
    
    itemDescriptionArray = new String[itemDescriptions.size()];
    
    for (int index = 0; index<itemDescriptions.size(); index++)
    {
    	itemDescriptionArray[index] = (String) itemDescriptions.get(index);
    	
    }
    
    if (itemDescriptionArray != null && itemDescriptionArray.length > 0)
    	scanItemDescription.setText(itemDescriptionArray[0]);
    
    // Same starting icons as the names, decided by the description count.
    if (itemDescriptionArray != null && (itemDescriptionArray.length == 0  || itemDescriptionArray.length == 1 ))
    {
    	previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.back_inactive));
  	  	nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_disabled));
    }
    else
    {
    	  previousDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.back_inactive));
    	  nextDescription.setImageDrawable(context.getResources().getDrawable(R.drawable.forward_active));
    }
    
    // In "edit" mode this button's label was changed above to the submit-changes text.
    editItemButton.setOnClickListener(new ScanDoneClickListener(this));
	
    submitItem.setOnClickListener(new ScanCloseClickListener(this));
	
	
    
    // Collect the image URLs of the product photos
    if (itemPhotos != null && itemPhotos.size() > 0)
    {
    	// A photo map without an "image" key leaves a null URL at that index.
    	myRemoteImages = new String[itemPhotos.size()];
     	
     	for (int index = 0; index<itemPhotos.size(); index++)
     	{
     		Map imageMap = (Map) itemPhotos.get(index);
     		String imageUrl = (String) imageMap.get("image");
     		myRemoteImages[index] = imageUrl;
     	}
    }
    
    // The first photo uses picture_disabled as its fallback, unlike gk_grocery in
    // updateImageCounter.
    if (myRemoteImages != null && myRemoteImages.length > 0)
    	new com.androidquery.AQuery(imageLayout).id(R.id.productImage).image(myRemoteImages[0],false,true,0,R.drawable.picture_disabled,null,-1);
    
    previousImage = (ImageButton) findViewById(R.id.previousImage);
    previousImage.setOnClickListener(new ScanPrevImageClickListener(this));
    
    nextImage = (ImageButton) findViewById(R.id.nextImage);
    nextImage.setOnClickListener(new ScanNextImageClickListener(this));
	
	// onResume runs after onCreate and calls setupListAdapter again, so the list is built twice
	// when the activity first appears.
	setupListAdapter("retailer");
   }
	 
	
  
    /**
     * Destroys the ad view, cancels pending AQuery requests, clears the AQuery cache in the
     * background and recycles the held bitmaps.
     */
    @Override
    public void onDestroy()
    {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        
        com.androidquery.callback.AjaxCallback.cancel();
        
		com.androidquery.util.AQUtility.cleanCacheAsync(this); 
        
        recycleBitmaps();
        
        
        
    }
    
    /**
     * Clears the AQuery bitmap memory cache when the system reports low memory.
     */
    @Override
    public void onLowMemory() {
    	
    	com.androidquery.callback.BitmapAjaxCallback.clearCache();
    }
    
    /**
     * DatabaseManager is initialized before the list is rebuilt. The screen flags are set or
     * cleared here, unlike onCreate, which only sets them, so preference changes made elsewhere
     * take effect on return.
     */
    @Override
    public void onResume() {

	    super.onResume();
	    
	    DatabaseManager.initialize(context);
	   
	    setupListAdapter("online");
	    
	    SharedPreferences settings = context.getSharedPreferences("gkapp", 0);
      	 
   	 	String keepScreenOnMode = settings.getString("keepScreenOn", "N");
   	   
   	 	if (keepScreenOnMode.equalsIgnoreCase("Y"))
   	 		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   	 	else
   	 		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   	 	
   	 	String fullScreenMode = settings.getString("fullScreenMode", "Y");
   	    if (fullScreenMode.equalsIgnoreCase("Y"))
   	    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
   	                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
   	    else
   	    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}
    
    @Override
    public void onStart() {

	    super.onStart();

	}
    
    /**
     * Recycles the held bitmaps whenever the activity is no longer visible.
     */
    @Override
    public void onStop() {
	    super.onStop();

	    recycleBitmaps();
	    
	    
	   }
    
    
}
