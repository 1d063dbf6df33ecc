/*
 * Parses a product search response into a new searchResult object tree and copies a few values
 * into static fields for quick access. All state is static and reset at the start of each call, so
 * only one parse should run at a time. Because each product overwrites them, the quick-access
 * fields reflect the last product or thumbnail read, not the first.
 */
package com.ixnonix.database;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductJsonParser
{
  public static String apiKey = "YOUR_API_KEY";

  public static String searchUrl = "https://www.googleapis.com/shopping/search/v1/public/products";
  public static String urlSuffix = "&alt=json&thumbnails=220:220&pp=1&key=" + apiKey;
  public static String productName = "";
  public static String productId = "";
  public static String thumbnailLink = "";
  public static float lowestPrice = 0.0F;

  public static com.google.a.a.a.a.a.c searchResult = null;

  public static String currentLink = null;

  /**
   * A null document leaves the quick-access fields reset and searchResult unchanged.
   */
  public static void parseSearchResponse(JSONObject jsonDoc)
  {
    thumbnailLink = "";
    productName = "";
    productId = "";
    lowestPrice = 0.0F;
    currentLink = null;
    // Any exception, such as a missing required key or an item that is not an object, stops
    // parsing at that point. It is caught below and logged, and the objects built so far stay in
    // searchResult.
    try {
      if (jsonDoc != null) {
        searchResult = new com.google.a.a.a.a.a.c();
        if (jsonDoc.has("totalItems")) {
          searchResult.a(jsonDoc.getInt("totalItems"));
        }
        if (jsonDoc.has("currentItemCount")) {
          searchResult.b(jsonDoc.getInt("currentItemCount"));
        }
        if (jsonDoc.has("selfLink")) {
          searchResult.b(jsonDoc.getString("selfLink"));
        }
        if (jsonDoc.has("nextLink")) {
          searchResult.a(jsonDoc.getString("nextLink"));
        }
        // Items are read only when searchResult.a() returns a positive value after the header
        // fields were passed in.
        if (searchResult.a() > 0) {
          JSONArray jsonArray = null;
          if (jsonDoc.has("items"))
            jsonArray = jsonDoc.getJSONArray("items");
          if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject jsonChild = (JSONObject)jsonArray.get(i);
              com.google.a.a.a.a.a.f result = new com.google.a.a.a.a.a.f();
              // The result object is passed to searchResult before its product is filled, so it is
              // kept even if the item has no product key.
              searchResult.a(result);

              JSONObject productJsonChild = null;
              if (jsonChild.has("product")) {
                productJsonChild = jsonChild.getJSONObject("product");
              }
              if (productJsonChild != null) {
                com.google.a.a.a.a.a.g product = new com.google.a.a.a.a.a.g();

                if (productJsonChild.has("creationTime")) {
                  product.d(productJsonChild.getString("creationTime"));
                }
                if (productJsonChild.has("modificationTime")) {
                  product.h(productJsonChild.getString("modificationTime"));
                }
                if (productJsonChild.has("country")) {
                  product.c(productJsonChild.getString("country"));
                }
                if (productJsonChild.has("language")) {
                  product.f(productJsonChild.getString("language"));
                }
                if (productJsonChild.has("title")) {
                  product.i(productJsonChild.getString("title"));
                }
                if (productJsonChild.has("description")) {
                  product.e(productJsonChild.getString("description"));
                }
                if (productJsonChild.has("link")) {
                  product.g(productJsonChild.getString("link"));
                }
                if (productJsonChild.has("brand")) {
                  product.a(productJsonChild.getString("brand"));
                }
                if (productJsonChild.has("condition")) {
                  product.b(productJsonChild.getString("condition"));
                }
                // These are read back from the product after all setters ran. A later product
                // overwrites them, so they end up holding the last product's values.
                currentLink = product.g();
                productName = product.i();
                productId = product.c();
                result.a(product);

                JSONArray productJsonGrandChildImage = null;
                if (productJsonChild.has("images")) {
                  productJsonGrandChildImage = productJsonChild.getJSONArray("images");
                }
                if (productJsonGrandChildImage != null) {
                  for (int j = 0; j < productJsonGrandChildImage.length(); j++) {
                    JSONObject productJsonGrandChildImageItem = (JSONObject)productJsonGrandChildImage.get(j);
                    com.google.a.a.a.a.a.d image = new com.google.a.a.a.a.a.d();
                    // Unlike the other keys, the image link is read without a has() check, so an
                    // image without a link throws and ends the whole parse.
                    image.a(productJsonGrandChildImageItem.getString("link"));
                    product.a(image);

                    // optJSONArray returns null for a missing or non-array value, so an image
                    // without thumbnails is skipped instead of failing.
                    JSONArray productJsonGrandChildThumbnails = productJsonGrandChildImageItem.optJSONArray("thumbnails");
                    if (productJsonGrandChildThumbnails != null) {
                      for (int k = 0; k < productJsonGrandChildThumbnails.length(); k++) {
                        JSONObject productJsonGrandChildThumbnailsItem = (JSONObject)productJsonGrandChildThumbnails.get(k);
                        com.google.a.a.a.a.a.h thumbnail = new com.google.a.a.a.a.a.h();
                        if (productJsonGrandChildThumbnailsItem.has("height")) {
                          thumbnail.b(productJsonGrandChildThumbnailsItem.getInt("height"));
                        }
                        if (productJsonGrandChildThumbnailsItem.has("width")) {
                          thumbnail.a(productJsonGrandChildThumbnailsItem.getInt("width"));
                        }
                        if (productJsonGrandChildThumbnailsItem.has("link")) {
                          thumbnail.a(productJsonGrandChildThumbnailsItem.getString("link"));
                        }

                        // Overwritten for each thumbnail of each image and product, so only the
                        // last one read remains.
                        thumbnailLink = thumbnail.a();
                        image.a(thumbnail);
                      }
                    }
                  }
                }

                JSONObject productJsonGrandChildAuthor = null;
                if (productJsonChild.has("author")) {
                  productJsonGrandChildAuthor = productJsonChild.getJSONObject("author");
                }

                if (productJsonGrandChildAuthor != null) {
                  com.google.a.a.a.a.a.b_2 author = new com.google.a.a.a.a.a.b_2();
                  if (productJsonGrandChildAuthor.has("accountId")) {
                    author.a(productJsonGrandChildAuthor.getString("accountId"));
                  }
                  if (productJsonGrandChildAuthor.has("name")) {
                    author.b(productJsonGrandChildAuthor.getString("name"));
                  }
                  product.a(author);
                }

                JSONArray productJsonGrandChildInventories = null;
                if (productJsonChild.has("inventories")) {
                  productJsonGrandChildInventories = productJsonChild.getJSONArray("inventories");
                }

                if (productJsonGrandChildInventories != null) {
                  for (int l = 0; l < productJsonGrandChildInventories.length(); l++) {
                    JSONObject productJsonGrandChildInventoryItem = (JSONObject)productJsonGrandChildInventories.get(l);
                    com.google.a.a.a.a.a.e inventory = new com.google.a.a.a.a.a.e();
                    if (productJsonGrandChildInventoryItem.has("channel")) {
                      inventory.a(productJsonGrandChildInventoryItem.getString("channel"));
                    }
                    if (productJsonGrandChildInventoryItem.has("currency")) {
                      inventory.b(productJsonGrandChildInventoryItem.getString("currency"));
                    }
                    if (productJsonGrandChildInventoryItem.has("price")) {
                      String strPrice = productJsonGrandChildInventoryItem.getString("price");
                      if (strPrice != null) {
                        try {
                          // An unparseable price is logged and skipped. The inventory is still
                          // passed to product without this value.
                          float price = new Float(strPrice).floatValue();
                          inventory.a(price);
                        } catch (NumberFormatException nfe) {
                          Log.d("JSONProcessor", "Unparseable price: " + strPrice);
                        }
                      }

                    }

                    if (productJsonGrandChildInventoryItem.has("availability")) {
                      inventory.c(productJsonGrandChildInventoryItem.getString("availability"));
                    }
                    // The first inventory of each product replaces the running value, and later
                    // ones keep the minimum. For example, values 3.5 then 2.0 give 3.5 and then
                    // 2.0. Because l restarts for each product, the result covers only the last
                    // product that has inventories.
                    lowestPrice = (l == 0) ? inventory.b() : Math.min(lowestPrice, inventory.b());

                    product.a(inventory);
                  }

                }

              }

            }
        }
      }
    }
    catch (Exception ex)
    {
      // The exception is logged with its message appended, and the method returns normally.
      Log.d("JSONProcessor", "AJAX Exception *******************************************" + ex);
    }
  }
}
