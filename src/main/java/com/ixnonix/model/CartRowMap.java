/*
 * Makes a HashMap row sortable by the ShoppingItem stored under the key "cartVO". When both items
 * report "Y" as checked, ignoring case, their Long time stamps decide the order. In every other
 * case, including a null checked flag on either side, the strings returned by getCouponCode are
 * compared.
 */
package com.ixnonix.model;

import java.util.HashMap;

public class CartRowMap extends HashMap implements Comparable
{
    // Two checked items are ordered by time stamp, everything else by name.
    @Override
    public int compareTo(Object arg2)
    {
        // Stays -1 when the argument is null or not a CartRowMap, so this row sorts before such an
        // argument.
        int result = -1;

        if (arg2 != null && arg2 instanceof CartRowMap)
        {
            CartRowMap passedMap = (CartRowMap)arg2;
            ShoppingItem rec1 = (ShoppingItem)this.get("cartVO");
            ShoppingItem rec2 = (ShoppingItem)passedMap.get("cartVO");

            String iteamName1 = rec1.getCouponCode();
            String iteamName2 = rec2.getCouponCode();

            String checked1 = rec1.getChecked();
            String checked2 = rec2.getChecked();

            Long dateAdded1 = rec1.getTimeStamp();
            Long dateAdded2 = rec2.getTimeStamp();

            if (checked1 != null && checked2 != null)
            {
                if (checked1.equalsIgnoreCase("Y") && checked2.equalsIgnoreCase("Y"))
                {
                    result = dateAdded1.compareTo(dateAdded2);
                }
                else
                    result = iteamName1.compareTo(iteamName2);
            }
            else
                result = iteamName1.compareTo(iteamName2);

        }
        return result;
    }
}
