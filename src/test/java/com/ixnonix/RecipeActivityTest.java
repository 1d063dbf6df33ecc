/*
 * Creates a recipe list "Chili" through ShoppingListDAO and opens RecipeActivity in edit mode on
 * tab 2, with the extras used for a recipe list. The RealTabs shadows and TabParent make each tab
 * a real activity, reached through getLocalActivityManager(). Recipe data travels in
 * ProductDetails fields named for products: the price holds the servings, the unit holds the
 * recipe URL, and the category and description hold the text shown on the card. After saving they
 * are read back through other getters (getProductName, getUnit, getUnitPrice, getNotes,
 * getImageUrl).
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.model.ProductDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;


/** The tabs of the recipe list "Chili", opened as the aisle screen opens a recipe list; the create mode, started directly. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealActivityGroup.class,
		RealTabs.RealTabActivity.class, RealTabs.NoSdkSandbox.class, TabParent.class})
public class RecipeActivityTest {

	private ShoppingListDAO lists;
	private long recipeId;
	private RecipeActivity tabs;

	@Before
	public void setUp() throws Exception {
		lists = DatabaseManager.getProductDao(ShippedDatabase.freshInstall());
		ProductDetails recipe = new ProductDetails();
		recipe.setName("Chili");
		recipe.setCategory("Brown the beef, add beans, simmer.");
		recipe.setDescription("40 min");
		// The servings count is stored as the price, and the editor and card show it as "4.0".
		recipe.setPrice(4);
		recipe.setUnit("http://recipes.example/chili");
		// This photo path comes back unchanged through getNotes after a save, while a camera icon
		// goes to getImageUrl.
		recipe.setPhotoLocation("/sdcard/gk/.images/chili.gif");
		// The returned id is both the recipe id and the list id, because a recipe is also a
		// shopping list.
		recipeId = lists.createRecipeList(recipe);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeActivity.class)
				.putExtra("action", "edit").putExtra("recipeId", recipeId).putExtra("tabId", 2)
				.putExtra("shoppingListId", recipeId).putExtra("shoppingListName", "Chili").putExtra("shoppingListType", "Recipe");
		tabs = Robolectric.buildActivity(RecipeActivity.class, intent).setup().get();
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void opensOnTheEditorBesideTheListAndTheCard() {
		// Three tabs, with tabId 2 making the editor the current one at launch.
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals(2, tabs.getTabHost().getCurrentTab());
		EditRecipeActivity editor = (EditRecipeActivity) tabs.getLocalActivityManager().getCurrentActivity();
		assertEquals("Chili", text(editor, R.id.recipename_value));
		assertEquals("http://recipes.example/chili", text(editor, R.id.recipe_url_value));
		assertEquals("4.0", text(editor, R.id.serving_size_value));
	}

	@Test
	public void cardTabShowsTheRecipe() {
		// Switching to tab 1 starts the card activity, which then becomes current.
		tabs.getTabHost().setCurrentTab(1);
		ViewRecipeActivity card = (ViewRecipeActivity) tabs.getLocalActivityManager().getCurrentActivity();

		assertEquals("Chili", text(card, R.id.recipeNamePromptTable));
		assertEquals("4.0", text(card, R.id.recipePricePromptTable));
		// The description set up as "40 min" appears in the card's recipeUpcPromptTable field.
		assertEquals("40 min", text(card, R.id.recipeUpcPromptTable));
		assertEquals("http://recipes.example/chili", text(card, R.id.recipeOunceValPromptTable));
		assertEquals("Brown the beef, add beans, simmer.", text(card, R.id.recipeValBrandPromptTable));
	}

	@Test
	public void editorStoresTheFieldsAndACameraIcon() throws Exception {
		EditRecipeActivity editor = (EditRecipeActivity) tabs.getLocalActivityManager().getCurrentActivity();
		editor.findViewById(R.id.selecticon_button).performClick();
		// Picking an icon goes through a dialog whose positive button leads to the camera, which
		// CameraApp.takePicture then answers with a file path.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String iconPath = CameraApp.takePicture(editor);

		((EditText) editor.findViewById(R.id.recipename_value)).setText("Beef Chili");
		((EditText) editor.findViewById(R.id.recipe_url_value)).setText("http://recipes.example/beef-chili");
		((EditText) editor.findViewById(R.id.serving_size_value)).setText("6");
		editor.findViewById(R.id.save_retailer_button).performClick();

		ProductDetails stored = lists.getRecipe(recipeId);
		assertEquals("Beef Chili", stored.getProductName());
		assertEquals("http://recipes.example/beef-chili", stored.getUnit());
		// The serving-size text "6" is stored as the float 6 in the unit price.
		assertEquals(6f, stored.getUnitPrice(), 0f);
		assertEquals("/sdcard/gk/.images/chili.gif", stored.getNotes());
		assertEquals(iconPath, stored.getImageUrl());
		// Saving renames the recipe's list as well as the recipe.
		assertEquals("Beef Chili", lists.getShoppingListName(recipeId));
	}

	/** RecipeActivity's create mode has no caller: it holds the editor alone, which stores a new recipe. */
	@Test
	public void createModeHoldsTheEditorAloneAndStoresTheRecipe() {
		// Create mode passes -1 as the recipe id, since no recipe exists yet.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeActivity.class).putExtra("action", "create").putExtra("recipeId", -1L);
		RecipeActivity create = Robolectric.buildActivity(RecipeActivity.class, intent).setup().get();
		// Create mode shows only the editor tab.
		assertEquals(1, create.getTabWidget().getTabCount());
		EditRecipeActivity editor = (EditRecipeActivity) create.getLocalActivityManager().getCurrentActivity();

		((EditText) editor.findViewById(R.id.recipename_value)).setText("Pancakes");
		editor.findViewById(R.id.save_retailer_button).performClick();

		assertTrue(lists.recipeExists("Pancakes"));
		// One save creates both the recipe and a list of the same name.
		assertTrue(lists.shoppingListNameExists("Pancakes"));
	}
}
