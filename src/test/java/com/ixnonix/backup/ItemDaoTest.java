package com.ixnonix.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixnonix.model.DisplayOption;
import com.ixnonix.model.ItemDetail;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.SyncRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Item, aisle and favourite jobs, read back the way the item screens read ItemVO and ItemDetail. */
@RunWith(RobolectricTestRunner.class)
public class ItemDaoTest {

	private Context context;
	private ItemDao items;

	@Before
	public void setUp() throws Exception {
		context = ShippedDatabase.freshInstall();
		items = DatabaseManager.getListDao(context);
	}

	private ItemVO find(List found, String name) {
		for (Object o : found) {
			if (name.equals(((ItemVO) o).getName())) {
				return (ItemVO) o;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void newItemGoesToMyItemsAndOntoTheList() {
		ItemDetail detail = new ItemDetail();
		detail.setItemName("Kombucha");
		detail.setCategoryId(24);
		detail.setSubCategoryId(908);
		detail.setBarcode("0123456789012");
		long itemId = (Long) items.addItem(detail).get("itemId");
		assertTrue(items.addItem(detail).containsKey("resultError"));

		DatabaseManager.getProductDao(context).restoreOrInsertListItem(itemId, 908, 24, 1);
		ItemVO listed = find(items.loadCategoryItems(24, 1), "Kombucha");
		assertEquals("Y", listed.getNotes());
		assertEquals("Y", listed.getCouponCode());
		assertEquals("0123456789012", items.loadItemDetails(itemId, 1, "Y").getBarcode());

		items.deleteItem(itemId, 24);
		assertNull(items.findItemByBarcode("0123456789012"));
	}

	@Test
	public void favourites() {
		assertTrue(items.hasNoFavorites());
		items.setFavorite(7, 2, "Y");
		assertFalse(items.hasNoFavorites());
		assertEquals("Apples", ((ItemVO) items.getFavorites(1).get(0)).getItemName());
		assertEquals("Y", find(items.loadCategoryItems(2, 1), "Apples").getBarcode());
	}

	@Test
	public void addRenameAndReorderAislesAndGroups() {
		assertNull(items.addCategory("Deli"));
		assertTrue(items.addCategory("Deli") != null);
		List aisles = items.getCategories();
		DisplayOption deli = (DisplayOption) aisles.get(aisles.size() - 1);
		assertEquals("Deli", deli.getName());
		assertNull(items.renameCategory(deli.getId(), "Deli Counter"));
		assertEquals(24, items.getCategoriesForList(1).size());

		SyncRecord group = new SyncRecord();
		group.setName("Sliced Meats");
		group.setCategoryId(deli.getId());
		assertNull(items.addSubCategory(group));
		assertEquals("Sliced Meats", ((SyncRecord) items.getSubCategories(deli.getId()).get(0)).getName());

		deli.setSortOrder(0);
		items.saveCategoryOrder(aisles);
		assertEquals("Deli Counter", ((DisplayOption) items.getCategories().get(0)).getName());
	}
}
