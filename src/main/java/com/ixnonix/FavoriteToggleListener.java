/*
 * Flips the item's favorite flag between "Y" and "N" when the image is clicked. Each press logs an
 * analytics event with the item name and swaps the image to favId or notFavId.
 */
package com.ixnonix;

import android.view.View;
import android.widget.ImageView;

import java.util.Map;

class FavoriteToggleListener
  implements View.OnClickListener
{
  final EditItemActivity activity;

  FavoriteToggleListener(EditItemActivity activity)
  {
     this.activity = activity;
  }
  
  public void onClick(View view)
  {
    ImageView fav = (ImageView)view;
    // Only "N", in any letter case, counts as not a favourite; any other value, including "Y",
    // takes the remove branch and becomes "N".
    if (this.activity.editItemVO.getFavorite().equalsIgnoreCase("N")) {
      Map params = new java.util.HashMap();
      params.put("ItemName", this.activity.sourceItemName);
      com.flurry.android.FlurryAgent.logEvent("EditItemFavoriteAddedEvent", params);
      this.activity.editItemVO.setFavorite("Y");
      fav.setImageResource(this.activity.favId);
    }
    else {
      Map params = new java.util.HashMap();
      params.put("ItemName", this.activity.sourceItemName);
      com.flurry.android.FlurryAgent.logEvent("EditItemFavoriteRemovedEvent", params);
      this.activity.editItemVO.setFavorite("N");
      fav.setImageResource(this.activity.notFavId);
    }
  }
}
