/*
 * Saves the scan result's currently shown remote image, then opens the item editor with it.
 * onPreExecute shows a non-cancellable progress dialog, doInBackground downloads the image at the
 * activity's current image index under a random numeric id, and onPostExecute dismisses the dialog
 * and starts the editor for a result. The id and path sit in fields because they are set on the
 * worker thread and read later in onPostExecute.
 */
package com.ixnonix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.ixnonix.database.Utility;
import com.imageloader.RemoteImageLoader;

import java.io.File;

class SaveImageTask extends AsyncTask<String, String, Void> 
{
    
	private ProgressDialog progressDialog = null;
    
	String imageId = null;
    String imageLocation = null;
    
    final ScanResultActivity activity;
	
	SaveImageTask(ScanResultActivity scanResultActivity) 
	{
		super();
		this.activity = scanResultActivity;
	}
	
    protected Void doInBackground(String... args) 
    {
    	// A random long written as decimal text becomes the saved file's name.
    	imageId = Long.toString(Utility.randomLong());
    	
    	RemoteImageLoader pendingLoader = new RemoteImageLoader(activity.imageLayout);
    	
    	// Only a return of 1 from downloadImage counts as success; any other value leaves
    	// imageLocation null, and the editor then gets a null path.
    	if (Utility.downloadImage(activity, pendingLoader.loadImage(activity.myRemoteImages[activity.imageCounter]), imageId) == 1)
    	{
    		// downloadImage writes the file under gk/ on external storage, or else in the app's files folder.
    		File folder = Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED) ? new File(Environment.getExternalStorageDirectory(), "gk") : activity.getFilesDir();
    		imageLocation = new File(folder, imageId).getPath();
    	}
    	
        
    	return null;
    }
    
    protected void onPostExecute(Void v) 
    {
    	try
		{
			// Any exception from checking or dismissing the dialog is ignored, so the editor still
			// opens.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
		catch (Exception e)
		{
			// nothing 
		}
        
    	// An add type starts a new item with id -1, fixed category and subcategory ids and
    	// not-in-list N; any other or null type edits the scanned item with the activity's own
    	// ids, category name and cart flag.
    	if (activity.type != null && activity.type.equalsIgnoreCase("add"))
		{
							
			Intent newItemIntent = new Intent(activity, EditItemActivity.class);
	        Bundle b = new Bundle();
	        
	    	b.putLong("itemId", -1);
	    	// The name comes from the activity's current name index, so it follows whichever name
	    	// the user last stepped to.
	    	b.putString("itemName", activity.itemNamesArray[activity.nameCounter]);
	    	b.putLong("categoryId", 24);
	    	b.putString("categoryName", "");
	    	b.putLong("subCategoryId", 908);
	    	b.putString("barcodeType", activity.barcodeType);
	    	b.putString("barcodeValue", activity.barcodeValue);
	    	b.putString("isInList", "N");
	    	b.putLong("defaultListId", activity.defaultListId);
	    	
	    	b.putString("imageId", imageId);	
			b.putString("imageLocation", imageLocation);
			
	    	newItemIntent.putExtras(b);
		    activity.startActivityForResult(newItemIntent, 1339);
		}
		else
		{
					
			
			Intent newItemIntent = new Intent(activity, EditItemActivity.class);
	        Bundle b = new Bundle();
	        
	    	b.putLong("itemId", activity.itemId);
	    	b.putString("itemName", activity.itemNamesArray[activity.nameCounter]);
	    	b.putLong("categoryId", activity.categoryId);
	    	b.putString("categoryName", activity.categoryName);
	    	b.putLong("subCategoryId", activity.subCategoryId);
	    	b.putString("barcodeType", activity.barcodeType);
	    	b.putString("barcodeValue", activity.barcodeValue);
	    	b.putString("isInList", activity.isInCart);  
	    	b.putLong("defaultListId", activity.defaultListId);
	    	
	    	b.putString("imageId", imageId);	
			b.putString("imageLocation", imageLocation);
			
	    	newItemIntent.putExtras(b);
	        activity.startActivityForResult(newItemIntent, 1339);
		}
    }
    
    @Override
    protected void onPreExecute() 
    {
         // Created on the UI thread before the background work starts, and the user cannot cancel
         // it.
         progressDialog = new ProgressDialog(activity);
         progressDialog.setMessage("Saving image.. please wait.");
         progressDialog.setIndeterminate(true);
         progressDialog.setCancelable(false);
         progressDialog.show();
    }
}
