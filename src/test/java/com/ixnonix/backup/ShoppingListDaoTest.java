package com.ixnonix.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixnonix.database.ProductInventory;
import com.ixnonix.model.DisplayOption;
import com.ixnonix.model.ItemDetail;
import com.ixnonix.model.ProductDetails;
import com.ixnonix.model.ReceiptLine;
import com.ixnonix.model.ShoppingItem;
import com.ixnonix.model.ShoppingList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The list jobs the screens rest on, on the shipped database (item 8 Bananas, aisle 2, group 503). */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListDaoTest {

	private Context context;
	private ShoppingListDAO lists;

	@Before
	public void setUp() throws Exception {
		context = ShippedDatabase.freshInstall();
		lists = DatabaseManager.getProductDao(context);
	}

	private ShoppingItem onlyRow(long listId) {
		List rows = lists.getShoppingListItems(listId, null);
		assertEquals(1, rows.size());
		return (ShoppingItem) rows.get(0);
	}

	@Test
	public void createRenameAndDeleteAList() {
		long id = lists.createGenericShoppingList("Party", "Generic", null);
		assertTrue(lists.shoppingListNameExists("Party"));
		assertEquals(24, lists.getAisleOrder(id).size());

		lists.renameShoppingList(id, "Picnic");
		assertEquals("Picnic", lists.getShoppingListName(id));

		assertTrue(lists.deleteShoppingList(id));
		assertEquals(1, lists.getShoppingListCount());
		// the last list stays
		assertFalse(lists.deleteShoppingList(1));
	}

	@Test
	public void addCheckRemoveAnItemAndPutItBackFromHistory() {
		lists.restoreOrInsertListItem(8, 503, 2, 1);
		assertEquals("Bananas", onlyRow(1).getCouponCode());

		assertEquals("Y", lists.toggleChecked(8, 503, 2, 1));
		assertEquals("Y", onlyRow(1).getChecked());
		assertEquals(1, lists.countCheckedListItems(1));

		lists.markItemDeleted(8, 503, 2, 1);
		assertEquals(0, lists.getShoppingListItems(1, null).size());
		List history = lists.getRecentItems(1);
		assertEquals("Bananas", ((ReceiptLine) history.get(0)).getName());

		lists.restoreOrInsertListItem(8, 503, 2, 1);
		assertEquals("N", onlyRow(1).getChecked());
		lists.markItemDeleted(8, 503, 2, 1);
		lists.deleteListItem((ReceiptLine) lists.getRecentItems(1).get(0));
		assertEquals(0, lists.getRecentItems(1).size());
	}

	@Test
	public void listPriceQuantityAndPriceHistory() {
		lists.restoreOrInsertListItem(8, 503, 2, 1);
		ItemDao items = DatabaseManager.getListDao(context);
		ItemDetail detail = items.loadItemDetails(8, 1, "Y");
		detail.setListPrice(2.49f);
		detail.setQuantity(3);
		items.updateItem(2, 1, detail);

		ShoppingItem row = onlyRow(1);
		assertEquals(2.49f, row.getUnitPrice(), 0.001);
		assertEquals(3f, row.getUnitMultiplier(), 0.001);
		List history = lists.getPriceHistory(detail, 1);
		assertEquals(2.49f, ((ProductInventory) history.get(0)).getPrice(), 0.001);

		assertTrue(lists.updateUnitPrice(row, "1.99"));
		lists.updateItemQuantityInList(1, 8, 2, 503, 5f);
		assertEquals(1.99f, onlyRow(1).getUnitPrice(), 0.001);
		assertEquals(5f, onlyRow(1).getUnitMultiplier(), 0.001);
	}

	@Test
	public void aisleOrderAndVisibility() {
		List aisles = lists.getAisleNames(1);
		DisplayOption first = (DisplayOption) aisles.get(0);
		first.setVisible("N");
		lists.updateShowAisles(aisles, 1);
		assertEquals("N", ((DisplayOption) lists.getAisleNames(1).get(0)).getVisible());
		assertEquals(22, DatabaseManager.getListDao(context).getCategoriesForList(1).size());

		List order = lists.getAisleOrder(1);
		DisplayOption last = (DisplayOption) order.get(order.size() - 1);
		last.setSortOrder(0);
		lists.replaceAisleOrder(order, 1);
		assertEquals(last.getId(), ((DisplayOption) lists.getAisleOrder(1).get(0)).getId());
	}

	@Test
	public void recipeAndMerchantLists() {
		ProductDetails recipe = new ProductDetails();
		recipe.setProductName("Pancakes");
		recipe.setBrand("Mix and fry.");
		long recipeId = lists.createRecipeList(recipe);
		assertTrue(lists.recipeExists("Pancakes"));
		assertFalse(lists.recipeExists("Waffles"));
		assertEquals("Mix and fry.", lists.getRecipe(recipeId).getBrand());
		assertEquals("Pancakes", lists.getShoppingListName(recipeId));

		ShoppingList store = new ShoppingList();
		store.setListName("Harbour Foods");
		long merchantId = lists.createMerchant(store);
		long listId = lists.createShoppingList(merchantId, "Harbour Foods", "Merchant");
		assertTrue(lists.merchantNameExists("Harbour Foods"));
		assertEquals(merchantId, lists.getMerchantIdForList(listId));
		assertEquals("Harbour Foods", lists.getMerchantData(merchantId).getListName());
	}

	@Test
	public void deletingAnotherListKeepsTheDefault() {
		long party = lists.createGenericShoppingList("Party", "Generic", null);
		long picnic = lists.createGenericShoppingList("Picnic", "Generic", null);
		CommonDao common = DatabaseManager.getCommonDao(context);
		common.setDefaultListId(party);
		assertTrue(lists.deleteShoppingList(picnic));
		assertEquals(party, common.getDefaultList().get("listId"));
	}

	@Test
	public void movingAListedItemToAnotherAisleKeepsItsListPriceAndQuantity() {
		lists.restoreOrInsertListItem(8, 503, 2, 1);
		ItemDao items = DatabaseManager.getListDao(context);
		ItemDetail detail = items.loadItemDetails(8, 1, "Y");
		detail.setCategoryId(3);
		detail.setSubCategoryId(504);
		detail.setListPrice(2.49f);
		detail.setQuantity(3);
		items.updateItem(2, 1, detail);

		ShoppingItem row = onlyRow(1);
		assertEquals(2.49f, row.getUnitPrice(), 0.001);
		assertEquals(3f, row.getUnitMultiplier(), 0.001);
	}
}
