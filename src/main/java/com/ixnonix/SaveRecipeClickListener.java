/*
 * Saves the recipe form of EditRecipeActivity. Each click copies trimmed name, category,
 * description, price and unit text into the activity's recipeVO, plus any newly attached icon or
 * photo path. It then takes one of four outcomes: a missing-name dialog, an update for edits, a
 * duplicate-name dialog, or creating the recipe and moving to MainActivity.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class SaveRecipeClickListener
  implements View.OnClickListener
{

	final EditRecipeActivity activity;
    SaveRecipeClickListener(EditRecipeActivity activity, EditText nameText, EditText categoryText, EditText descriptionText, EditText priceText, EditText notesText, 
    		Context context)
    {
    	this.activity = activity;
    	this.categoryText = categoryText;
    	this.descriptionText = descriptionText;
    	this.priceText = priceText;
    	this.notesText = notesText;
    	this.context = context;
    	this.nameText = nameText;
    }

    public void onClick(View view)
    {
        String name = nameText.getText().toString().trim();
        // recipeVO is filled before the name check, so even a rejected save leaves the typed
        // values in it.
        activity.recipeVO.setName(nameText.getText().toString().trim());
        activity.recipeVO.setCategory(categoryText.getText().toString().trim());
        activity.recipeVO.setDescription(descriptionText.getText().toString().trim());
        // A blank price, or text that does not parse as a float, leaves the stored price as it was.
        if (!priceText.getText().toString().trim().equalsIgnoreCase(""))
        {
            try
            {
                activity.recipeVO.setPrice(Float.parseFloat(priceText.getText().toString().trim()));
            }
            catch (NumberFormatException e)
            {
                // The stored price is kept.
            }
        }
        // The unit is taken from the field passed in as notesText.
        activity.recipeVO.setUnit(notesText.getText().toString().trim());
        
        if (activity.newIconAttached)
        	activity.recipeVO.setIconLocation(activity.iconLocation);
        
        if (activity.newPhotoAttached)
        	activity.recipeVO.setPhotoLocation(activity.photoLocation);
        
        // An empty name stops the save here, and the dialog's button does nothing, so the user
        // stays on the form.
        if (name.equals(""))
        {
	           activity.ad = (new AlertDialog.Builder(context)).setTitle(R.string.recipe_name_missing_title).setMessage(R.string.recipe_name_missing_message).setPositiveButton(R.string.default_positive_button_caption_string , new EmptyNameDialogListener(this)).create();
	           activity.ad.show();
        }   
        else 
        if (activity.action == null || !activity.action.equalsIgnoreCase("create"))
        {
            activity.shoppingListDAO.updateRecipe(activity.recipeVO);
            Intent data = new Intent();
            data.putExtra("toastMessage", activity.getString(R.string.recipe_updated_message));
            activity.setResult(-1, data);
            activity.finish();
        } else
        if (activity.shoppingListDAO.recipeExists(name.trim()))
        {
            activity.ad = (new AlertDialog.Builder(context)).setTitle(R.string.recipe_duplicate_title).setMessage(R.string.recipe_duplicate_message).setPositiveButton(R.string.default_positive_button_caption_string, new DuplicateNameShakeListener(this, context, nameText)).create();
            activity.ad.show();
        } else
        {
        	activity.shoppingListDAO.createRecipeList(activity.recipeVO);

            // finish() only marks the activity to close, so the start of MainActivity that follows
            // still runs, under request code 1339.
            activity.finish();
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivityForResult(intent, 1339);
        }
    }
    private final Context context;
    final EditText categoryText;
    final EditText descriptionText;
    final EditText priceText;
    final EditText notesText;
    final EditText nameText;
}
