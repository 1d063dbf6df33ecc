package com.ixnonix.model;

/**
 * A record with an id and a label that can be selected or hidden.
 */
public class SelectableRecord
{
    /** The record id of the records. */
    long recordId;

    /** The label of the record. */
    String label;

    /** The flag to indicate whether this record is selected or not. */
    boolean selected = false;

    /** The flag to indicate whether this record need to be hidden or not. */
    boolean hidden = false;

    /**
     * Instantiates a new selectable record.
     */
    public SelectableRecord()
    {
    }

    /**
     * Gets the record id.
     * 
     * @return the recordId
     */
    public long getRecordId()
    {
        // Stays 0 until setRecordId is called.
        return recordId;
    }

    /**
     * Sets the record id.
     * 
     * @param recordId
     *            the recordId to set
     */
    public void setRecordId(long recordId)
    {
        this.recordId = recordId;
    }

    /**
     * Sets the label.
     * 
     * @param label
     *            the label to set
     */
    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * Sets the selected flag.
     * 
     * @param selected
     *            the selected to set
     */
    public void setSelected(boolean selected)
    {
        // This flag is independent of hidden, so a record can be selected and hidden at the same
        // time.
        this.selected = selected;
    }

    /**
     * Gets the label.
     * 
     * @return the label
     */
    public String getLabel()
    {
        // Stays null until setLabel is called, and setLabel stores null as given.
        return label;
    }

    /**
     * Sets the hidden flag.
     * 
     * @param hidden
     *            the hidden to set
     */
    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    /**
     * Checks if is selected.
     * 
     * @return true, if is selected
     */
    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Checks if is hidden.
     * 
     * @return true, if is hidden
     */
    public boolean isHidden()
    {
        return hidden;
    }
}
