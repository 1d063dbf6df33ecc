/*
 * Orders HashMaps A to Z by String.compareTo on the name of the ItemVO stored under "itemVO".
 */
package com.ixnonix.model;

import java.util.HashMap;

public class ItemNameAscending extends HashMap implements Comparable {
	@Override
	public int compareTo(Object o) {
		int result = -1;

		// A null or other-typed argument returns -1.
		if(o != null && o instanceof ItemNameAscending) {
			ItemNameAscending k = (ItemNameAscending) o;
			
			ItemVO myItem = (ItemVO) this.get("itemVO");
			ItemVO otherItem = (ItemVO) k.get("itemVO");
			

			
			result = myItem.getName().compareTo(otherItem.getName());
			
		}		
		return result;
	}
}
