/*
 * Displays one recipe without editing. It applies the shared full-screen and orientation
 * preferences and loads the recipe named by the recipeId extra through ShoppingListDAO. It fills
 * the name, price, sku, unit and brand fields. The recipe's notes field holds a photo file path:
 * when it is not blank the file is decoded and shown, and the resulting bitmap is recycled in
 * onDestroy.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.Utility;
import com.ixnonix.model.ProductDetails;

import java.io.File;

public class ViewRecipeActivity extends Activity {

	/**
	 * Its notes field is read as the photo's file path.
	 */
	private ProductDetails recipeVO;

	private long recipeId;

	private ShoppingListDAO shoppingListDAO = null;

	private Context context = null;

	private ImageView recipePhoto = null;

	/**
	 * The activity's only reference to the decoded photo, kept so it can be recycled.
	 */
	private Bitmap bitmap = null;
	
	/**
	 * Frees the pixel memory and nulls the field, so a second call does nothing; the ImageView
	 * must not draw the bitmap afterwards.
	 */
	private void recycleBitmaps() {
		
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			
		}
		
	}
	
	
   /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        context = this;
        // Same preference file and defaults as SyncSettingsActivity: full screen and portrait
        // unless set otherwise.
        SharedPreferences preferences = getSharedPreferences("gkapp", Context.MODE_PRIVATE);
        String isFullScreen = preferences.getString("fullScreenMode", "Y");    
        if (isFullScreen.equalsIgnoreCase("Y")) {
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        String screenOrientation = preferences.getString("screenOrientation", "Portrait");
        if (screenOrientation.equalsIgnoreCase("Portrait")) {
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // Must come before setContentView, which Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);        
        setContentView(R.layout.recipe);       
        
        
        shoppingListDAO = DatabaseManager.getProductDao(this);

        // The launching intent must carry extras; without them this line throws, and a missing
        // recipeId key reads as 0.
        Bundle bundle = this.getIntent().getExtras();
        recipeId = bundle.getLong("recipeId");
        
        TextView name=(TextView)findViewById(R.id.recipeNamePromptTable);
        TextView unitPrice=(TextView)findViewById(R.id.recipePricePromptTable);
        TextView sku=(TextView)findViewById(R.id.recipeUpcPromptTable);
        TextView unit=(TextView)findViewById(R.id.recipeOunceValPromptTable);
        TextView brand=(TextView)findViewById(R.id.recipeValBrandPromptTable);
        recipePhoto=(ImageView) findViewById(R.id.recipePhotoPromptTable);

        // The result is used without a null check, so recipeId must name an existing recipe.
        recipeVO = this.shoppingListDAO.getRecipe(recipeId);
        
        // Blank or whitespace-only paths skip decoding and keep the layout's default image.
        if ( recipeVO.getNotes() != null && !recipeVO.getNotes().trim().equalsIgnoreCase("") ) {
        	
        	bitmap = Utility.decodeBitmapFile(new File(recipeVO.getNotes()));
        	
        	
        	// A failed decode returns null here, and the photo view is left unchanged.
        	if ( bitmap != null ) {
        		recipePhoto.setImageBitmap(bitmap);
        	}
        	
        }
        
        name.setText(recipeVO.getProductName());
        // Only positive prices are shown, so 2.5 displays as "2.5" while 0 or less leaves the
        // field empty.
        if ( recipeVO.getUnitPrice() > 0 ) {
            unitPrice.setText(Float.toString(Float.valueOf(recipeVO.getUnitPrice())));
            
        } else {
           unitPrice.setText("");
        }
        
        sku.setText(recipeVO.getSku());
        unit.setText(recipeVO.getUnit());
        brand.setText(recipeVO.getBrand());
        
        
        
    }



	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		// Runs after super.onDestroy, when the view no longer needs the bitmap.
		recycleBitmaps();
		
	}
	

	@Override
	public void onStop() {
	   super.onStop();
	}
  
}
