/*
 * Handler for EditRetailerActivity that, on any message, dismisses the progress dialog if one is
 * set and loads the stored image named iconName. A loaded image is shown in retailerIcon and added
 * to bitmapList, and a short toast near the bottom reports completion. A null image ends the
 * handling silently.
 */
package com.ixnonix;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.ixnonix.database.Utility;

class RetailerIconHandler extends Handler
{
	
	final EditRetailerActivity activity;
	
	  RetailerIconHandler(EditRetailerActivity activity) {
		    super();
		    
		    this.activity=activity;
		  }

  public void handleMessage(Message msg)
  {
     
    if (activity.pd != null)
    	activity.pd.dismiss();    

      Bitmap bmp = Utility.loadStoredImage(activity.context, activity.iconName);
      
      if (bmp != null)
      {
    	activity.retailerIcon.setImageBitmap(bmp);
    	activity.bitmapList.add(bmp);
    	
    	Toast toast = Toast.makeText(activity.context, R.string.update_complete_toast, Toast.LENGTH_SHORT); 
    	toast.setGravity(Gravity.BOTTOM, 0, 70);
    	toast.show();
      }
  }
}
