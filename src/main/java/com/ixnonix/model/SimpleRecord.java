package com.ixnonix.model;

/**
 * A generic record with a row id, name, code and description.
 */
public class SimpleRecord
{
    /** The row id of the records. */
    private long rowId;

    /** The name the records. */
    private String name;

    /** The description/desc of the record. */
    private String description;

    /** The code/abbrv of the record. */
    private String code;

    /**
     * Converts one row of data set to a SimpleRecord object.
     * 
     * @param row
     *            the data set row.
     * @return the SimpleRecord object, or null if the row is null.
     */
    public static SimpleRecord fromArray(String[] row)
    {
        // A null row gives null. Any other row must hold at least four entries, or the array
        // access throws.
        SimpleRecord unitVO = null;
        if (row != null)
        {
            unitVO = new SimpleRecord();
            // A non-numeric id throws NumberFormatException to the caller; unlike
            // ItemRecord.fromArray, nothing here catches it.
            unitVO.rowId = Long.parseLong(row[0]);
            unitVO.name = row[1];
            // The columns run id, name, code, description, with code at index 2 before description
            // at index 3.
            unitVO.code = row[2];
            unitVO.description = row[3];
        }
        return unitVO;
    }

    /**
     * Gets the row id.
     * 
     * @return the rowId
     */
    public long getRowId()
    {
        return rowId;
    }

    /**
     * Sets the row id.
     * 
     * @param rowId
     *            the rowId to set
     */
    public void setRowId(long rowId)
    {
        this.rowId = rowId;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the description.
     * 
     * @param description
     *            the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Gets the code.
     * 
     * @return the code
     */
    public String getCode()
    {
        return code;
    }

    /**
     * Gets the description.
     * 
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

}
