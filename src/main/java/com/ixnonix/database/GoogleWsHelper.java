/*
 * Receives a JSON search response and hands it to ProductJsonParser, then signals the given
 * MyHandler that parsing is done. The static search fields here mirror those in ProductJsonParser,
 * but jsonCallback reads and writes only the parser's fields.
 */
package com.ixnonix.database;

import android.util.Log;

import com.ixnonix.MyHandler;

import org.json.JSONObject;

public class GoogleWsHelper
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

  MyHandler handler = null;

  public GoogleWsHelper(MyHandler handler)
  {
    Log.d("GoogleWSHelper", "In GoogleWSHelper Constructor");

    this.handler = handler;
  }

  public void jsonCallback(String url, JSONObject jsonResponse, com.androidquery.callback.AjaxStatus status)
  {
    // parseSearchResponse does not reset searchResult when the response is null, so clearing it
    // here leaves it null after an empty reply.
    ProductJsonParser.currentLink = null;
    ProductJsonParser.searchResult = null;
    ProductJsonParser.parseSearchResponse(jsonResponse);

    // Runs only after parsing returns, so the handler sees the parser's static fields already
    // filled.
    this.handler.callHandler();
  }
}
