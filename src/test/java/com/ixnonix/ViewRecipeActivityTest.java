package com.ixnonix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.model.ProductDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7.3: the recipe card of a stored recipe. */
@RunWith(RobolectricTestRunner.class)
public class ViewRecipeActivityTest {

	private String text(ViewRecipeActivity card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheStoredRecipe() throws Exception {
		ProductDetails recipe = new ProductDetails();
		recipe.setName("Chili");
		recipe.setCategory("Brown the beef, add beans, simmer.");
		recipe.setDescription("40 min");
		recipe.setPrice(4);
		recipe.setUnit("http://recipes.example/chili");
		long recipeId = DatabaseManager.getProductDao(ShippedDatabase.freshInstall()).createRecipeList(recipe);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewRecipeActivity.class).putExtra("recipeId", recipeId);
		ViewRecipeActivity card = Robolectric.buildActivity(ViewRecipeActivity.class, intent).setup().get();

		assertEquals("Chili", text(card, R.id.recipeNamePromptTable));
		assertEquals("4.0", text(card, R.id.recipePricePromptTable));
		assertEquals("40 min", text(card, R.id.recipeUpcPromptTable));
		assertEquals("http://recipes.example/chili", text(card, R.id.recipeOunceValPromptTable));
		assertEquals("Brown the beef, add beans, simmer.", text(card, R.id.recipeValBrandPromptTable));
	}
}
