/*
 * Plain holder for one product listing: id, title, link, description, image URL and product URL.
 * Each has a setter. Title, link, image URL, product URL and id can be read back, but description
 * cannot. Unset fields stay null, and itemId stays 0.
 */
package com.ixnonix.database;

public class ProductRecord
{
  long itemId;
  String title;
  String link;
  String description;
  String imageUrl;
  String productUrl;

  public long getItemId()
  {
    return this.itemId;
  }

  public void setItemId(long itemId) {
    this.itemId = itemId;
  }

  public void setTitle(String itemTitle)
  {
    this.title = itemTitle;
  }

  public String getTitle()
  {
    return this.title;
  }

  public void setLink(String nextLink)
  {
    this.link = nextLink;
  }

  public String getLink()
  {
    return this.link;
  }

  public void setDescription(String itemDescription)
  {
    this.description = itemDescription;
  }

  public String getImageUrl()
  {
    return this.imageUrl;
  }

  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }

  public String getProductUrl()
  {
    return this.productUrl;
  }

  public void setProductUrl(String productUrl)
  {
    this.productUrl = productUrl;
  }
}
