/*
 * Drives the recipe editor opened for a new recipe by typing a name and pressing save. It then
 * checks through the list DAO that a recipe and a shopping list of the same name are stored. setUp
 * rebuilds the screen on a fresh shipped database before each test, and the create helper is the
 * only way the tests save.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The recipe editor as the Lists "+" popup opens it (recipeId -1, action "create"). */
@RunWith(RobolectricTestRunner.class)
public class EditRecipeActivityTest {

	private ShoppingListDAO lists;
	private EditRecipeActivity editor;

	@Before
	public void setUp() throws Exception {
		android.content.Context context = ShippedDatabase.freshInstall();
		lists = DatabaseManager.getProductDao(context);
		Intent intent = new Intent(context, EditRecipeActivity.class).putExtra("recipeId", -1L).putExtra("action", "create");
		editor = Robolectric.buildActivity(EditRecipeActivity.class, intent).setup().get();
	}

	/**
	 * Types the recipe name and presses the screen's save button.
	 */
	private void create(String name) {
		((EditText) editor.findViewById(R.id.recipename_value)).setText(name);
		editor.findViewById(R.id.save_retailer_button).performClick();
	}

	@Test
	public void createsTheRecipeAndItsList() {
		((EditText) editor.findViewById(R.id.serving_size_value)).setText("4");
		((EditText) editor.findViewById(R.id.recipe_url_value)).setText("http://recipes.example/pancakes");
		create("Pancakes");

		assertTrue(lists.recipeExists("Pancakes"));
		assertTrue(lists.shoppingListNameExists("Pancakes"));
		assertTrue(editor.isFinishing());
		// On success the editor finishes and starts MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusesAnEmptyOrTakenName() {
		create("");
		// An empty name is refused with an alert.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		create("Pancakes");
		// This second create succeeds and finishes the first editor. reset clears the dialogs
		// recorded so far, so the next latest-dialog check can only see one raised by the new
		// editor.
		ShadowAlertDialog.reset();
		editor = Robolectric.buildActivity(EditRecipeActivity.class, editor.getIntent()).setup().get();

		create("Pancakes");

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(editor.isFinishing());
		// Two lists remain, the shipped one and the first Pancakes; the refused attempt added
		// none.
		assertEquals(2, lists.getShoppingListCount());
	}

	@Test
	public void aPriceThatIsNotANumberStillSaves() {
		((EditText) editor.findViewById(R.id.serving_size_value)).setText(".");
		create("Pancakes");
		assertTrue(lists.recipeExists("Pancakes"));
	}
}
