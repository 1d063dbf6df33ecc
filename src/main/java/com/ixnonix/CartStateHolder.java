package com.ixnonix;

/**
 * Holds a description for the shopping list view.
 */
class CartStateHolder
{
  String description;
  String title;
  final ShoppingListViewActivity activity;

  CartStateHolder(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
