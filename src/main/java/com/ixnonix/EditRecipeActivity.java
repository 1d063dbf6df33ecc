/*
 * Lets the user create a recipe or edit a stored one. onCreate reads a recipe id and an action
 * from the intent extras, loads the ProductDetails record from the DAO unless the action is
 * create, fills the form and image previews, and hands this activity to listener classes for the
 * buttons. Chosen images come back through onActivityResult, which size-checks picked files,
 * caches or resizes them, shows the bitmap and records its path on recipeVO: the icon goes in
 * imageUrl and the photo in notes. Each bitmap put on a view is also added to bitmapList, so
 * onDestroy can recycle them.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.Utility;
import com.ixnonix.model.ProductDetails;
import com.ixnonix.model.ShoppingItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditRecipeActivity extends Activity implements Runnable {
	
	/**
	 * Set in onCreate; used there to load the recipe when the action is not create.
	 */
	ShoppingListDAO shoppingListDAO = null;
	private Context context = null;
	private ProgressDialog pd = null;
	/**
	 * A missing "recipeId" extra reads as 0 through Bundle.getLong.
	 */
	private long recipeId;
	private String recipeName;
	private String recipeDescription;
	private String prepTime;
	private String recipeURL;
	private float servingSize;
	
	/**
	 * Set to true only in onActivityResult, once a new icon or photo path has been stored on
	 * recipeVO.
	 */
	boolean newIconAttached =false;
	boolean newPhotoAttached =false;
	/**
	 * Read by request codes 1000 and 1001; while null, those results change nothing.
	 */
	File iconFile = null;
	File photoFile = null;
	String iconLocation;
	String photoLocation;
	/**
	 * Previews that request codes 1000 and 1001 resize to a 50dp square.
	 */
	ImageView tempIconImage = null;
	ImageView tempPhotoImage = null;
	ShoppingItem photoEditCartVO = null;
	/**
	 * A blank record for create; the edit path replaces it with the stored recipe, and
	 * onActivityResult writes new image paths into it.
	 */
	ProductDetails recipeVO = new ProductDetails();
	ImageView recipeIcon = null;
	ImageView recipePhoto = null;

	AlertDialog ad = null;
	String action;
	private int threadId;

	/**
	 * Untyped list of every Bitmap shown by this activity, held only so they can be recycled
	 * together.
	 */
	List bitmapList = new ArrayList();
	
	/**
	 * Frees the pixel memory of each collected bitmap; null entries are skipped. It runs from
	 * onDestroy, so no view still draws them.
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
	 * Dispatches on request code: 1 and 2 take an icon or photo file from the returned intent,
	 * while 1000 and 1001 use a file already held in iconFile or photoFile. Any other code, or a
	 * result that is not RESULT_OK, leaves the form unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	
       if (requestCode == 1) {
           if (resultCode == RESULT_OK) {
             if(intent != null) {
               //get the file's content
               try {
                 String imgPath = intent.getDataString();                  
                 // Turns the returned Uri into a File; a null or missing file skips the size check
                 // below.
                 File file = org.openintents2.filemanager.util.FileUtils.getFile(intent.getData());
				boolean fileTooLarge =false;
				 if (file != null && file.exists()) {
				       long fileSize = file.length();
				    	  // Icons are capped at 60000 bytes and photos at 100000, so a 75000-byte
				    	  // image is refused here but would be accepted as a photo.
				    	  if(fileSize > 60000){ 
				    		  fileTooLarge=true;		 
				    		  AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(R.string.title_recipe_image_too_large).setMessage(R.string.icon_too_large_message)
				    	        .setPositiveButton(R.string.ok,new RecipeCancelListener(EditRecipeActivity.this)).create();
				    	            alertDialog.show();
				    	  } 
				 } 
				 
				 // The caching step still runs when the file could not be resolved; a failure
				 // there ends in the toast below.
				 if(!fileTooLarge){
	                 String realPath = null;
	                 if (imgPath != null) {                    	  
	                     // Caches the file under a random-id name and returns a map whose "path"
	                     // and "bitmap" entries are read below.
	                     Map cacheImageMap = Utility.cacheImageFile(context, file, ""+Utility.randomId());
	                     if(cacheImageMap!=null){
	                     	realPath = (String)cacheImageMap.get("path");
	                     	Bitmap localBitmap = (Bitmap)cacheImageMap.get("bitmap");
	                     	if(localBitmap != null){	                      	 
	                     	 recipeIcon.setImageBitmap(localBitmap);
	                     	 bitmapList.add(localBitmap);
	                     	}                         
	                     }
	                 }
	
	                 // Only a cached path marks the icon as attached. A bitmap that came back
	                 // without a path is still shown but is not recorded on recipeVO.
	                 if (realPath != null) {
	
	                     newIconAttached =true;
	                     iconLocation = realPath;                    	 
	                     recipeVO.setImageUrl(iconLocation);                	                                          
	                 }
				 }
               }catch(Exception e){            	   
            	   // Reached by any exception from resolving, caching or displaying the picked
            	   // file.
            	   Toast.makeText(context, "Unable to use the selected icon", Toast.LENGTH_SHORT).show();
               }
             }
           }
       }else if ( requestCode == 1000){
       	Toast.makeText(this, "Result Code is :"+resultCode, Toast.LENGTH_SHORT);
           if (resultCode == RESULT_OK) {
         	  
       			// A null iconFile drops the result silently.
       			if(iconFile != null){
       				// If resizing returns null, the preview keeps its old image, but the path
       				// below is still recorded.
       				Bitmap localBitmap = Utility.resizeImageFile(iconFile);
       				if(localBitmap != null){	                      	 
       					tempIconImage.setImageBitmap(localBitmap);
       					bitmapList.add(localBitmap);
       				}
       				newIconAttached =true;
       				iconLocation = iconFile.getAbsolutePath();                    	 
       				ViewGroup.LayoutParams params = tempIconImage.getLayoutParams(); 
       				// Converts 50dp to pixels: at density 1.5 both sides become 75 px, and at 2.0
       				// they become 100 px.
       				float scale = getResources().getDisplayMetrics().density;
       				params.height = (int)( 50* scale);
       				params.width = (int)( 50 * scale );
       				tempIconImage.setLayoutParams(params);
       				recipeVO.setImageUrl(iconLocation);
       			}
	
           }        	   
       }else if (requestCode == 2) {
           if (resultCode == RESULT_OK) {
             if(intent != null) {
               //get the file's content
               try {
                 String imgPath = intent.getDataString();                  
                 File file = org.openintents2.filemanager.util.FileUtils.getFile(intent.getData());
                 boolean fileTooLarge =false;
                 if (file != null && file.exists()) {
                       long fileSize = file.length();

                    // Photos use the larger 100000-byte limit.
                    if(fileSize > 100000){ 
                    	fileTooLarge=true;
                    	AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(R.string.title_recipe_image_too_large).setMessage(R.string.photo_too_large_message)
                    			.setPositiveButton(R.string.ok,new RecipeDismissListener(EditRecipeActivity.this)).create();
                    			alertDialog.show();               		  
                    }                  		  
                 } 
                 if(!fileTooLarge){	                 

	                 String realPath = null;
	                 if (imgPath != null) {                    	  
	                     Map cacheImageMap = Utility.cacheImageFile(context, file, ""+Utility.randomId());
	                     if(cacheImageMap!=null){
	                     	realPath = (String)cacheImageMap.get("path");
	                     	Bitmap localBitmap = (Bitmap)cacheImageMap.get("bitmap");
	                     	if(localBitmap != null){	                      	 
	                     	 recipePhoto.setImageBitmap(localBitmap);
	                     	 bitmapList.add(localBitmap);
	                     	}                         
	                     }
	                 }	
	                 if (realPath != null) {
	
	                     newPhotoAttached =true;
	                     photoLocation = realPath;                    	 
	                     // The photo path is stored in the notes field, which onCreate reads back
	                     // for the photo preview.
	                     recipeVO.setNotes(photoLocation);                	                                          
	                 }
	       		  }
               }catch(Exception e){            	   
            	   Toast.makeText(context, "Unable to use the selected photo", Toast.LENGTH_SHORT).show();
               }
             }
           }   
       }else if ( requestCode == 1001){

         	Toast.makeText(this, "Result Code is :"+resultCode, Toast.LENGTH_SHORT);
             if (resultCode == RESULT_OK) {
           	  
         			if(photoFile != null){
         				Bitmap localBitmap = Utility.resizeImageFile(photoFile);
         				if(localBitmap != null){	                      	 
         					tempPhotoImage.setImageBitmap(localBitmap);
         					bitmapList.add(localBitmap);
         				}
         				
         				// As with the icon, the path is recorded even when no preview bitmap was
         				// produced.
         				newPhotoAttached =true;
         				photoLocation = photoFile.getAbsolutePath();                    	 
         				ViewGroup.LayoutParams params = tempPhotoImage.getLayoutParams(); 
         				float scale = getResources().getDisplayMetrics().density;
         				params.height = (int)( 50* scale);
         				params.width = (int)( 50 * scale );
         				tempPhotoImage.setLayoutParams(params);
         				
         				recipeVO.setNotes(photoLocation);
         			}

             }	             
       }        
    }	

	/**
	 * Window flags and the no-title feature are applied before setContentView. The extras must be
	 * present, because getExtras is used without a null check.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		
		// get user preference settings
		SharedPreferences sharedPreferences= this.getSharedPreferences("gkapp", Activity.MODE_PRIVATE);	 
		// Full screen is the default. Any stored value other than "Y" keeps the status bar.
		String showFullScreen = sharedPreferences.getString("fullScreenMode", "Y");
		if(showFullScreen.equalsIgnoreCase("Y")){
			// maximize the real estate here
	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                 WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}
		
		String screenOrientation = sharedPreferences.getString("screenOrientation", "Portrait");
		// Any stored orientation other than "Portrait", in any letter case, lets the sensor rotate
		// the screen.
		if(screenOrientation.equalsIgnoreCase("Portrait")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{				 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		// Android requires window features to be requested before setContentView, or it throws.
		this. requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView (R.layout.edit_recipe_activity);
		
	    FlurryAgent.onPageView();

		shoppingListDAO = DatabaseManager.getProductDao(this);
		Bundle bundle = getIntent().getExtras();
		recipeId = bundle.getLong( "recipeId");
		action = bundle.getString("action");

		TextView title_text = (TextView)findViewById(R.id.title_text);
		Button saveButton = (Button)findViewById(R.id.save_retailer_button);
		
		EditText recipeNameET = (EditText)findViewById(R.id.recipename_value);
		EditText categoryET = (EditText)findViewById(R.id.category_value);
		EditText descriptionET = (EditText)findViewById(R.id.description_value);
		EditText recipeURLET = (EditText)findViewById(R.id.recipe_url_value);
		EditText servingSizeET = (EditText)findViewById(R.id.serving_size_value);
		
		recipeIcon = (ImageView)findViewById(R.id.recipe_icon);
		recipePhoto = (ImageView)findViewById(R.id.recipe_photo);
	
		// A null action or any value other than "create" takes the edit path and loads the recipe
		// from the DAO.
		if(action !=null && action.equalsIgnoreCase("create")){
			title_text.setText(R.string.title_create_recipe);
			saveButton.setText("Create");
		}else{

			recipeVO = shoppingListDAO.getRecipe(recipeId);	
			title_text.setText(R.string.title_edit_recipe);
			saveButton.setText(R.string.save);
			// Field mapping: productName is the name, brand the category, sku the description,
			// unit the URL, and unitPrice the serving size shown as float text (2.5 shows "2.5").
			recipeNameET.setText(recipeVO.getProductName());
			categoryET.setText(recipeVO.getBrand());
			descriptionET.setText(recipeVO.getSku());
			recipeURLET.setText(recipeVO.getUnit());
			servingSizeET.setText(Float.toString(recipeVO.getUnitPrice()));
			
			// Blank or whitespace-only paths are skipped, so the layout's default icon stays.
			if(recipeVO.getImageUrl() != null && !recipeVO.getImageUrl().trim().equalsIgnoreCase("")){
	 		   File iconFile = new File(recipeVO.getImageUrl()); 		  
	 	       Bitmap cartItemIcon = Utility.decodeBitmapFile(iconFile);
	 	       if(cartItemIcon != null){
	 	    	  recipeIcon.setImageBitmap(cartItemIcon);
	 	    	  bitmapList.add(cartItemIcon);
	 	       }
			}
			
			// Notes holds the photo path, matching setNotes in onActivityResult.
			if(recipeVO.getNotes() != null && !recipeVO.getNotes().trim().equalsIgnoreCase("")){
	 		   File iconFile = new File(recipeVO.getNotes()); 		  
	 	       Bitmap cartItemIcon = Utility.decodeBitmapFile(iconFile);
	 	       if(cartItemIcon != null){
	 	    	  recipePhoto.setImageBitmap(cartItemIcon);
	 	    	  bitmapList.add(cartItemIcon);
	 	       }
			}
		}

	
		Button selectIcon = (Button)findViewById(R.id.selecticon_button);	
		selectIcon.setOnClickListener(new IconPickerClickListener(this, this));
		
		Button selectPhoto = (Button)findViewById(R.id.selectphoto_button);	
		selectPhoto.setOnClickListener(new PhotoPickerClickListener(this, this));
		
		Button closeScreen= (Button)findViewById(R.id.cancel_retailer_button);	
		closeScreen.setOnClickListener(new CancelRecipeClickListener(this));	
	
		// The save listener is given the five form fields and this activity, so it can read the
		// entered values.
		saveButton.setOnClickListener(new SaveRecipeClickListener(this, recipeNameET, categoryET, descriptionET, servingSizeET, recipeURLET, this));
		
		
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Bitmaps are recycled only after the activity is destroyed, when none of its views can
		// draw them.
		recycleBitmaps();
	}



	/**
	 * The Runnable body is empty, so a thread started with this activity ends at once.
	 */
	@Override
	public void run() {
		
	}



}
