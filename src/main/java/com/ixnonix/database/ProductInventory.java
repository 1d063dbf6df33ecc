/*
 * Plain holder for one inventory entry: channel, price, currency and availability. Currency can be
 * set but not read back. Each field keeps the Java default of null or 0.0 until it is set.
 */
package com.ixnonix.database;

public class ProductInventory
{
  String channel;
  float price;
  String currency;
  String availability;

  public String getChannel()
  {
    return this.channel;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public void setPrice(float price)
  {
    this.price = price;
  }

  public float getPrice()
  {
    return this.price;
  }

  public void setCurrency(String currency)
  {
    this.currency = currency;
  }

  public String getAvailability()
  {
    return this.availability;
  }

  public void setAvailability(String availability)
  {
    this.availability = availability;
  }
}
