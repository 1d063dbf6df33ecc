/*
 * Shows a form to create or edit a generic item, including an optional custom icon. onCreate reads
 * the launch extras, sets the titles from the action extra and loads the current icon.
 * onActivityResult takes either a picked image file (request 1) or an image written to imageFile
 * (request 123412), shows it, records its path in iconName and sets newImageAttached. Every bitmap
 * this class decodes is added to bitmapList, and all of them are recycled in onDestroy.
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

import org.openintents2.filemanager.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditGenericActivity extends Activity {

	private String genericName;
	String action;
	private String hasIcon;
	String iconName;
	long shoppingListId = -1L;

	ShoppingListDAO shoppingListDAO = null;
	Context context = null;
	
	ImageView genericIcon = null;
	private ProgressDialog pd = null;
	
	boolean newImageAttached = false;
	
	File imageFile = null;
	ImageView tempPhotoImage = null; 
	com.ixnonix.model.ShoppingItem photoEditCartVO = null;
	AlertDialog ad = null;
	
	/**
	 * Raw list of every bitmap this screen shows. A recycled bitmap must not be drawn again, so
	 * recycling waits until onDestroy.
	 */
	List bitmapList = new ArrayList();  //keep track of all bitmap instances for later disposal.
	
	private void recycleBitmaps() {  
		//free memory for all bitmaps created in this activity
		for (Bitmap bitmap:(List<Bitmap>)bitmapList) {
		    if ( null != bitmap ) {
		        bitmap.recycle();
		    }
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		
		// request 1: custom icon chosen from a file
		if(requestCode == 1){
			if(resultCode == RESULT_OK && data != null){
				String imagePath;
				boolean imageResized = false;
				
				
				try {
					
					// This local shadows the field of the same name, so request 1 never changes
					// the file that request 123412 uses.
					File imageFile = null;
					String imageUri = data.getDataString();
					
					imageFile = FileUtils.getFile(data.getData());
					
					 
					
					// Files over 60000 bytes are refused with a dialog, and the flag set below
					// stops caching. A 75000-byte file stops here, while a 40000-byte one is
					// cached. A null or missing file skips the size test entirely.
					if(imageFile != null && imageFile.exists() && imageFile.length() > 60000){ 
						new AlertDialog.Builder(context)
				        .setTitle(com.ixnonix.R.string.attention)
				        .setMessage(com.ixnonix.R.string.image_too_large_picture)
				        .setPositiveButton(com.ixnonix.R.string.ok, new EditGenericDialogCancelListener(this))
				        .create()
				        .show();
						imageResized = true;
					}
					
					
					if(!imageResized){
						if(imageUri != null){
							 
							// The cache name is genericName plus a random id, with all whitespace
							// removed; a name like "Whole Milk" gives a key starting "WholeMilk".
							Map<String,Object> imageMap = Utility.cacheImageFile(context, imageFile, (genericName + Utility.randomId()).replaceAll("\\s", "")); 
							// A null map means caching failed, so the method returns with the
							// current icon and iconName unchanged.
							if(imageMap == null){
								return;
							}
							
							imagePath = (String)imageMap.get("path");
							Bitmap bitmap = (Bitmap)imageMap.get("bitmap"); 
							 
							genericIcon.setImageBitmap(bitmap);
							
							bitmapList.add(bitmap);
							
							
							// Without a path the new bitmap is still shown, but newImageAttached
							// and iconName stay as they were.
							if (imagePath != null) {
								newImageAttached = true;
								iconName = imagePath;
							}
						}
					}
							
					
				}
				catch(Exception e){
					// Any exception while reading, caching or decoding the picked file ends in
					// this short toast.
					Toast.makeText(this, "Unable to use the selected icon", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// request 123412: image written to imageFile
		else if(requestCode == 123412){
			Toast.makeText(this, "Result Code is :" + resultCode, Toast.LENGTH_SHORT);
			if (resultCode == Activity.RESULT_OK) {
				// imageFile and tempPhotoImage must both be set before this request is started. A
				// null imageFile or a failed resize leaves everything unchanged.
				if(imageFile != null){
					Bitmap bitmap = Utility.resizeImageFile(imageFile);
					if(bitmap != null){
						tempPhotoImage.setImageBitmap(bitmap);
						newImageAttached = true;
						iconName = imageFile.getAbsolutePath();
						ViewGroup.LayoutParams params = tempPhotoImage.getLayoutParams();
						// The preview is fixed at 50 density-independent pixels per side,
						// truncated to int; at density 1.5 that is 75 by 75 pixels.
						params.width = (int) (50 * getResources().getDisplayMetrics().density);
						params.height = (int) (50 * getResources().getDisplayMetrics().density);
						tempPhotoImage.setLayoutParams(params);
						
						bitmapList.add(bitmap);
					}
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		SharedPreferences settings = context.getSharedPreferences("gkapp", 0);
		String fullscreen = settings.getString("fullScreenMode", "Y"); 
		String screenOrientation = settings.getString("screenOrientation", "Portrait"); 
		if(fullscreen.equalsIgnoreCase("Y")){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}
		
		if(screenOrientation.equalsIgnoreCase("Portrait")){
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else{
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_generic);
		FlurryAgent.onPageView(); 
		Bundle extras = getIntent().getExtras();
		// getExtras must not be null. shoppingListId keeps -1 unless the key is present, because
		// getLong would otherwise return 0.
		genericName = extras.getString("genericName");
		action = extras.getString("action");
		hasIcon = extras.getString("hasIcon");
		iconName = extras.getString("iconName");
		
		if(extras.containsKey("shoppingListId")){
			shoppingListId = extras.getLong("shoppingListId");
		}
		
		
		
		EditText genericNameText = (EditText)findViewById(R.id.genericEditNameBox);
		genericNameText.setText(genericName);
		
		
		TextView pageTitle = (TextView)findViewById(R.id.create_generic_title);  
		Button save = (Button) findViewById(R.id.saveAisleButton);
		
		// Only the action "create" (case ignored) gives the create title and button text. Null or
		// any other value shows the edit texts.
		if(action!=null && action.equalsIgnoreCase("create")){
			pageTitle.setText(R.string.create_new_generic_item);
			save.setText(R.string.add_generic_item);
		}
		else{
			pageTitle.setText(R.string.edit_generic_title);
			save.setText(R.string.save);
		}
		
		Button attachIconButton = (Button)findViewById(R.id.addGenericIconButton);
		
		
		//Load the appropriate icon Image
		genericIcon = (ImageView)findViewById(R.id.genericIconImage); 
		// The default drawable is looked up by name and set first, so it remains if neither branch
		// below produces a bitmap.
		genericIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "genericlist"));
		
		// When hasIcon is "Y", a stored image is loaded by iconName. Otherwise a non-blank
		// iconName is read as a file path. A null bitmap from either path falls back to the
		// default drawable.
		if(hasIcon!=null && hasIcon.equalsIgnoreCase("Y")){
			Bitmap bitmap = Utility.loadStoredImage(context, iconName); 
			if(bitmap != null){
				genericIcon.setImageBitmap(bitmap);
				bitmapList.add(bitmap);
			}
			else{
				genericIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "genericlist"));
			}
		}
		else if(iconName!=null && !iconName.trim().equalsIgnoreCase("")){
			Bitmap bitmap = Utility.decodeBitmapFile(new File(iconName));
			if(bitmap != null){
				genericIcon.setImageBitmap(bitmap);
				bitmapList.add(bitmap);
			}
			else{
				genericIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "genericlist"));
			}
		}
		
		attachIconButton.setText("Attach Custom Icon");
		attachIconButton.setOnClickListener(new GenericImagePickerListener(this));
		
		
		Button cancel = (Button) findViewById(R.id.cancelButton);
		cancel.setOnClickListener(new EditGenericCancelListener(this));
		
		shoppingListDAO = DatabaseManager.getProductDao(context);
		
		save.setOnClickListener(new EditGenericSaveListener(this, genericNameText));
	}
	
	
	/**
	 * Recycles every tracked bitmap, since the views that show them are going away with the
	 * activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleBitmaps();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);	
		if(ad != null){
			ad.cancel();
			ad.dismiss();
		}

	}
	
	
	@Override
	public Object onRetainNonConfigurationInstance(){
	    if(ad != null){
			ad.cancel();
			ad.dismiss();
		}
	    return null;
	}

	/**
	 * Starts the analytics session that onStop ends.
	 */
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
		FlurryAgent.onEndSession(this);
	}
}
