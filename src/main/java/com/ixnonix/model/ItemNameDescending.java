/*
 * Orders HashMaps Z to A by the name of the ItemVO stored under "itemVO", by swapping the
 * String.compareTo operands.
 */
package com.ixnonix.model;

import java.util.HashMap;

public class ItemNameDescending extends HashMap implements Comparable {
	@Override
	public int compareTo(Object o) {
		int result = -1;

		// A null or other-typed argument returns -1.
		if(o != null && o instanceof ItemNameDescending) {
			ItemNameDescending k = (ItemNameDescending) o;
			
			ItemVO myItem = (ItemVO) this.get("itemVO");
			ItemVO otherItem = (ItemVO) k.get("itemVO");
			

			
			result = otherItem.getName().compareTo(myItem.getName());
			
		}		
		return result;
	}
}
