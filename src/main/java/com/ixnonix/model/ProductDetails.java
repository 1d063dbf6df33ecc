/*
 * Holds one product's id, parent id, name, brand, sort order, unit price, SKU, unit, image URL and
 * notes in plain fields with getters and setters. A second group of setters writes recipe-form
 * values into the same fields, so a value set through setName is read back with getProductName,
 * and the two groups overwrite each other.
 */
package com.ixnonix.model;

public class ProductDetails
{
    private long productId;
    /**
     * Starts at -1 rather than 0, unlike productId.
     */
    private long parentId = -1;
    private String productName = "";
    private String brand = "";
    private long sortOrder;
    private float unitPrice;
    private String sku = "";
    private String unit = "";
    private String imageUrl = "";
    private String notes = "";

    public long getProductId()
    {
        return this.productId;
    }

    public void setUnitPrice(float unitPrice)
    {
        this.unitPrice = unitPrice;
    }

    public void setProductId(long productId)
    {
        this.productId = productId;
    }

    /**
     * Stores null as given, so the empty-string default can be replaced by null.
     */
    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getProductName()
    {
        return this.productName;
    }

    public void setSortOrder(long sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public String getBrand()
    {
        return this.brand;
    }

    public void setSku(String sku)
    {
        this.sku = sku;
    }

    public float getUnitPrice()
    {
        return this.unitPrice;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public String getSku()
    {
        return this.sku;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getUnit()
    {
        return this.unit;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public String getImageUrl()
    {
        return this.imageUrl;
    }

    public String getNotes()
    {
        return this.notes;
    }

    /**
     * Recipe form names over the product fields (see ShoppingListDAO.createRecipeList).
     */
    public void setName(String name)
    {
        this.productName = name;
    }

    /**
     * Writes the category into brand, so getBrand returns it.
     */
    public void setCategory(String category)
    {
        this.brand = category;
    }

    /**
     * Writes the description into sku, so getSku returns it.
     */
    public void setDescription(String description)
    {
        this.sku = description;
    }

    public void setPrice(float price)
    {
        this.unitPrice = price;
    }

    /**
     * Writes the icon location into imageUrl, and setPhotoLocation writes into notes; read them
     * back with getImageUrl and getNotes.
     */
    public void setIconLocation(String iconLocation)
    {
        this.imageUrl = iconLocation;
    }

    public void setPhotoLocation(String photoLocation)
    {
        this.notes = photoLocation;
    }

}
