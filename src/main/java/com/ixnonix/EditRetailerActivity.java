/*
 * Creates or edits a retailer, stored as a ShoppingList merchant record. onCreate reads the
 * merchant id, list name, action and optional list id and source view from the extras, looks up
 * the merchant (by list id when editing), and fills the name, flyer URL, URL and SEO-name fields
 * plus an icon preview. The buttons hand this activity to listener classes, and onCreateDialog
 * builds the popups for the numbered dialog ids. onActivityResult stores a picked or captured icon
 * path in iconName; run, when threadId is 1, downloads the icon named by iconName and reports
 * through two handlers. onDestroy recycles the bitmaps gathered in bitmapList.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.Utility;
import com.ixnonix.model.ShoppingItem;
import com.ixnonix.model.ShoppingList;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditRetailerActivity extends Activity implements Runnable {

	/**
	 * Ids passed to onCreateDialog, each needing a distinct value. Ids 4 and 6 both use the
	 * empty-URL title but show different messages and listeners.
	 */
	private static final int SHOW_PHONE_ENTRY_DIALOG = 0;
    private static final int SHOW_INVALID_PHONE_NUMBER_DIALOG = 1;
    private static final int SHOW_FAILED_CALL_DIALOG = 2;
    private static final int SHOW_LOCATION_ERROR_DIALOG = 3;
    private static final int SHOW_URL_EMPTY_DIALOG = 4;
    private static final int SHOW_INVALID_URL_DIALOG = 5;
    private static final int SHOW_EMPTY_URL_DIALOG = 6;

	ShoppingListDAO shoppingListDAO = null;
	Context context = null;
	/**
	 * Stays -1 when the extras carry no "shoppingListId".
	 */
	long shoppingListId = -1;

	long merchantId;
	ImageView retailerIcon = null;
	ProgressDialog pd = null;
	/**
	 * Set once a new icon path has been stored in iconName.
	 */
	private boolean newImageAttached =false;
	File imageFile = null;
	String retailerName;
	ImageView tempPhotoImage = null;
	ShoppingItem photoEditCartVO = null;
	/**
	 * "Y" means iconName names a stored image loaded through loadStoredImage; any other value
	 * makes onCreate treat iconName as a file path.
	 */
	String hasIcon;
	/**
	 * Starts as the record's listSource. It is replaced by a cached or captured file path, and run
	 * appends it to the download URL.
	 */
	String iconName;
	private String custom;
	/**
	 * Taken from listLastSync; 0 means no number, and the entry dialog then starts blank.
	 */
	long phone= 0;
	/**
	 * Cancelled and dismissed on state restore and before a configuration change, when it is set.
	 */
	AlertDialog ad = null;
	ShoppingList retailerVO = null;
	EditText retailerNameEditText;
	EditText retailerFlyerEditText;
	EditText retailerURLEditText;
	String action;
	/**
	 * Selects the work run does; only 1 does anything.
	 */
	int threadId;
	String fromView = null;
	List bitmapList = new ArrayList();
	

	
	/**
	 * Frees each collected bitmap and skips null entries; called only from onDestroy.
	 */
	private void recycleBitmaps (){
		 Iterator i = (bitmapList).iterator();
		 while(i.hasNext()){
		 Bitmap obj = (Bitmap)i.next();
		 if(obj != null){
			 obj.recycle();
		 }
		}
	}
	

	/**
	 * Request code 1 takes the icon file from the returned intent, and 123412 uses the file
	 * already held in imageFile.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	  	
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
              if(intent != null) {
                //get the file's content
                try {
                  String imgPath = intent.getDataString();                  
                  File file = org.openintents2.filemanager.util.FileUtils.getFile(intent.getData());
                  boolean fileTooLarge =false;

					 if (file != null && file.exists()) {
					       long fileSize = file.length();
					    	  // Icons over 60000 bytes are refused with a dialog, and nothing is
					    	  // cached.
					    	  if(fileSize > 60000){ 
					    		  fileTooLarge=true;		 
					    		  AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(R.string.title_retailer_icon_too_large).setMessage(R.string.icon_too_large_message)
					    	        .setPositiveButton(R.string.ok,new CancelDialogListener2(EditRetailerActivity.this)).create();
					    	            alertDialog.show();
					    	  } 
					 } 
					 
					 if(!fileTooLarge){
						 
		                 String realPath = null;
		                
		                 if (imgPath != null) {                    	  
		                     // The cache name is the retailer name plus the merchant id with all
		                     // whitespace removed, so "Corner Shop" with id 42 gives
		                     // "CornerShop42".
		                     Map cacheImageMap = Utility.cacheImageFile(context, file, (retailerName+merchantId).replaceAll("\\s", ""));
		                     if(cacheImageMap!=null){
		                     	realPath = (String)cacheImageMap.get("path");
		                     	Bitmap localBitmap = (Bitmap)cacheImageMap.get("bitmap");
		                     	// Here the bitmap is set and listed even when null; recycleBitmaps
		                     	// skips null entries.
		                     	retailerIcon.setImageBitmap(localBitmap);
		                     	bitmapList.add(localBitmap);		                         
		                     }
		                 }
		
		                 // iconName changes only when caching returned a path.
		                 if (realPath != null) {
		
		                     newImageAttached =true;
		                     iconName = realPath;                                  
		                 }
					 }
                }catch(Exception e){            	   
                	Toast.makeText(context, "Unable to use the selected icon", Toast.LENGTH_SHORT).show();
                }
              }
            }
                      
           }	 else if ( requestCode == 123412){
            	Toast.makeText(this, "Result Code is :"+resultCode, Toast.LENGTH_SHORT);
                if (resultCode == RESULT_OK) {
              	  
            			// Here iconName changes only when imageFile is set and resizing produced a
            			// bitmap.
            			if(imageFile != null){
            				Bitmap localBitmap = Utility.resizeImageFile(imageFile);
            				if(localBitmap != null){	                      	 
            					tempPhotoImage.setImageBitmap(localBitmap);
            					bitmapList.add(localBitmap);
            				
	            				newImageAttached =true;
	            				iconName = imageFile.getAbsolutePath();                   	 
	            				ViewGroup.LayoutParams params = tempPhotoImage.getLayoutParams(); 
	            				float scale = getResources().getDisplayMetrics().density;
	            				// 50dp in pixels: at density 2.0 the preview becomes 100 by 100
	            				// px.
	            				params.height = (int)( 50* scale);
	            				params.width = (int)( 50 * scale );
	            				tempPhotoImage.setLayoutParams(params);
            				}
            			}


                }	             
           }	
      	  
           
         }


	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window flags and the no-title feature precede setContentView, as the recipe screen does.
		// The extras must be present, since getExtras is used without a null check.
		super.onCreate(savedInstanceState);

		context = this;
		
		// get user preference settings
		SharedPreferences sharedPreferences= this.getSharedPreferences("gkapp", Activity.MODE_PRIVATE);	 
		String showFullScreen = sharedPreferences.getString("fullScreenMode", "Y");
		if(showFullScreen.equalsIgnoreCase("Y")){
			// maximize the real estate here
	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                 WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}
		
		String screenOrientation = sharedPreferences.getString("screenOrientation", "Portrait");
		if(screenOrientation.equalsIgnoreCase("Portrait")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{				 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		this. requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView (R.layout.edit_retailer_activity);
		
	    FlurryAgent.onPageView();
		Bundle bundle = getIntent().getExtras();
		merchantId = bundle.getLong( "merchantId");
		retailerName = bundle.getString("shoppingListName");
		action = bundle.getString("action");
		// Optional extras: without them, shoppingListId stays -1 and fromView stays null.
		if(bundle.containsKey("shoppingListId")){
			shoppingListId = bundle.getLong("shoppingListId");
		}
		if(bundle.containsKey("fromView")){
			fromView = bundle.getString("fromView");
		}
		
		shoppingListDAO = DatabaseManager.getProductDao(this);
		retailerNameEditText = (EditText)findViewById(R.id.name_txt);
		retailerNameEditText.setText(retailerName);
		
		Button saveButton = (Button)findViewById(R.id.save_retailer_button);
		// When editing, the merchant id comes from the list record, overriding the one passed in
		// the extras.
		if(action !=null && action.equalsIgnoreCase("create")){
			saveButton.setText(R.string.title_new_retailer);
		}else{
			saveButton.setText(R.string.save);
			merchantId = shoppingListDAO.getMerchantIdForList(shoppingListId);
		}
		
		// -1 means there is no merchant record, and 0 a list without one. A blank ShoppingList is
		// used so the reads below always have an object.
		if(merchantId > 0){
			retailerVO = shoppingListDAO.getMerchantData(merchantId);
		}else{
			retailerVO = new ShoppingList();
		}

		// The merchant fields are reused: listDeleted is the icon flag, listSource the icon name
		// and listSyncId the custom value.
		hasIcon= retailerVO.getListDeleted();
		iconName = retailerVO.getListSource();
		custom = retailerVO.getListSyncId();
		Button addIcon = (Button)findViewById(R.id.selecticon_button);
		
		retailerIcon = (ImageView)findViewById(R.id.retailer_image);
		// Shows the default merchant drawable, looked up by name; it stays when no bitmap loads
		// below.
		retailerIcon.setImageResource(Utility.getStaticIntField(R.drawable.class,"custommerchant"));
		if(hasIcon != null && hasIcon.equalsIgnoreCase("Y")){
			Bitmap cartItemIcon = Utility.loadStoredImage(this, iconName);
		       if(cartItemIcon != null){
		    	   retailerIcon.setImageBitmap(cartItemIcon);
		    	   bitmapList.add(cartItemIcon);
		       }
		}else{
		   if(iconName != null && !iconName.trim().equalsIgnoreCase("")){
		 		   File iconFile = new File(iconName); 		  
		 	       Bitmap cartItemIcon = Utility.decodeBitmapFile(iconFile);
		 	       if(cartItemIcon != null){
		 	    	  retailerIcon.setImageBitmap(cartItemIcon);
		 	    	  bitmapList.add(cartItemIcon);
		 	       }
		   }
			
		}

		if (hasIcon != null && hasIcon.equalsIgnoreCase("Y")) {
			addIcon.setText(R.string.change_icon);
		}else{
			addIcon.setText(R.string.add_icon);
		}
		addIcon.setOnClickListener(new PhotoClickListener(this,this));
		
		Button mapButton = (Button)findViewById(R.id.viewmap_button);	
		mapButton.setOnClickListener(new MapSearchClickListener(this));	
		
		Button callButton = (Button)findViewById(R.id.call_btn);	
		// Read later by the phone entry dialog.
		phone = retailerVO.getListLastSync();
		callButton.setOnClickListener(new CallClickListener(this));	
		
		Button editCallButton = (Button)findViewById(R.id.editcall_btn);	
		editCallButton.setOnClickListener(new ShowPhoneDialogListener(this));	
		
		Button flyerButton = (Button)findViewById(R.id.flyer_btn);	
		retailerFlyerEditText = (EditText)findViewById(R.id.flyer_txt);
		// Null flyer, URL and SEO values are shown as empty text.
		if(retailerVO.getListColor() == null){
			retailerFlyerEditText.setText("");
		}else{
			retailerFlyerEditText.setText(retailerVO.getListColor());
		}
		flyerButton.setOnClickListener(new OpenFlyerClickListener(this));	
		
		Button urlButton = (Button)findViewById(R.id.url_btn);	
		retailerURLEditText = (EditText)findViewById(R.id.url_txt);
		if(retailerVO.getListNote() == null){
			retailerURLEditText.setText("");
		}else{
			retailerURLEditText.setText(retailerVO.getListNote());
		}
		urlButton.setOnClickListener(new OpenUrlClickListener(this));	
		
		EditText seoNameET = (EditText)findViewById(R.id.seoname);
		if(retailerVO.getListLabel() == null){
			seoNameET.setText("");
		}else{
			seoNameET.setText(retailerVO.getListLabel());
		}
		Button closeScreen = (Button)findViewById(R.id.cancel_retailer_button);	
		closeScreen.setOnClickListener(new CloseClickListener(this));	
		
		// Only the SEO field is passed in; the name, flyer and URL fields are activity fields.
		saveButton.setOnClickListener(new SaveRetailerClickListener(this, seoNameET, this));	
		
	}
	
    /**
     * Android calls this once per id and reuses the dialog it returns, so the phone entry text
     * reflects phone at the first showing only.
     */
    @Override
    public Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	
    	
        switch (id) {
            case SHOW_PHONE_ENTRY_DIALOG:
            	
                EditText editText = new EditText(context);
                // For example, a stored 1234567 shows as "1234567", while 0 leaves the field empty
                // so the hint appears.
                if(phone == 0){
                	editText.setText("");
                }else{
            	    editText.setText(Long.toString(phone));
                }
                editText.setHint(R.string.phone_number_hint);
                // The phone input type brings up the numeric phone keypad.
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                dialog = new AlertDialog.Builder(this)
                        .setView(editText)
                        .setPositiveButton("Set", new PhoneNumberDialogListener(this, editText))
                        .create();
                break;
            case SHOW_INVALID_PHONE_NUMBER_DIALOG:
                dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.title_popup_message)
                .setMessage(R.string.invalid_phone_number_message)
                .setPositiveButton(R.string.ok, new DismissDialogListener2(this))
                .create();
                break;
            case SHOW_FAILED_CALL_DIALOG:
                dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.title_popup_message)
                .setMessage(R.string.failed_call_message)
                .setPositiveButton(R.string.ok,  new CloseDialogListener(this))
                .create();
                break;
            case SHOW_LOCATION_ERROR_DIALOG:
                dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.title_popup_message)
                .setMessage(R.string.location_created_error_message)
                .setPositiveButton(R.string.ok, new HideDialogListener(this))
                .create();
                break;
            case SHOW_URL_EMPTY_DIALOG:
            	dialog = new AlertDialog.Builder(context)
            	.setTitle(R.string.empty_flyer_url_title)
            	.setMessage(R.string.empty_flyer_url_message)
            	.setPositiveButton(R.string.ok, new FlyerShakeListener(this))
            	.create();
            	break;
            case SHOW_INVALID_URL_DIALOG:
                dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.invalid_flyer_url_title)
                .setMessage(R.string.invalid_flyer_url_message)
                .setPositiveButton(R.string.ok, new FlyerShakeDialogListener(this))
                .create();
                break;
            case SHOW_EMPTY_URL_DIALOG:
                dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.empty_flyer_url_title)
                .setMessage(R.string.empty_url_message)
                .setPositiveButton(R.string.ok, new UrlShakeDialogListener(this))
                .create();
                break;                

        }
        // An id outside 0 to 6 returns null.
        return dialog;
    }
    
    
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
         // Closes any dialog held in ad when state is restored after re-creation.
         if(ad != null){
        	 ad.cancel();
        	 ad.dismiss();
         }
	}
    

	/**
	 * Closes ad before a configuration change and returns null, so no object is carried over to
	 * the new instance.
	 */
	public Object onRetainNonConfigurationInstance() {
		    if(ad != null){
	        	 ad.cancel();
	        	 ad.dismiss();
	         }
		return null;
	}

    
	  public void onStart() {
		    super.onStart();
		    // Starts an analytics session, which onStop ends.
		    FlurryAgent.onStartSession( this, "YOUR_FLURRY_API_KEY");
		  }

	@Override
	public void onStop() {
		super.onStop();	
		FlurryAgent.onEndSession( this );
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleBitmaps();
	}



	public void run(){

		if(threadId==1){
			 // The Looper is quit before Looper.loop below, so the loop returns and the thread
			 // ends after the download.
			 Looper.prepare();
			// Downloads the icon into local storage under iconName. A positive code signals
			// success, -3 means no connection, and any other code is ignored.
			int responseCode = Utility.downloadImage(context,"http://images.example/app/images/"+iconName,iconName);
			if(responseCode > 0){
				manualHandler.sendEmptyMessage(0);
			}else{
				
				if(responseCode == -3){
					noInternetHandler.sendEmptyMessage(0);
				}
			}

			  Looper.myLooper().quit();
			  Looper.loop();
		}
	}
	
	   /**
	    * Field initialisers run while the activity is built on the main thread, so these handlers
	    * process messages from run on the main thread.
	    */
	   private Handler manualHandler = new RetailerIconHandler(this);
	   
	   private Handler noInternetHandler = new ErrorHandler(this);
	   
}
