/*
 * Holds one list's id, name, type, description, sync id, source, backup type, note, color, label,
 * deleted flag and last-sync value. listId starts at -1 and listDeleted at "N", and getListDeleted
 * reports "N" even after null is set. A second group of setters maps merchant-form values onto the
 * same fields: name to listName, icon name to listSource, url to listNote, flyer url to listColor,
 * phone to listLastSync and notes to listLabel. Each pair shares one field, so whichever setter
 * runs last wins.
 */
package com.ixnonix.model;

public class ShoppingList
{
    /**
     * Starts at -1, so a list whose id was never set reads back as -1, not 0.
     */
    long listId = -1;
    /**
     * These fields have no initializer and start as null; the getters return them as stored.
     */
    String listName, listType, listDescription, listSyncId, listSource, listBackupType, listNote, listColor, listLabel;
    String listDeleted = "N";
    /**
     * Flags of the retailer form. The merchant writes store user_modified as 'Y' themselves, and
     * has_icon comes from listDeleted, so neither is written from these.
     */
    String defaultIcon, userModified;
    /**
     * Shared with setPhone, so it can hold either a sync value or a phone number.
     */
    long listLastSync = 0;

    public long getListId()
    {
        return listId;
    }

    public void setListId(long listId)
    {
        this.listId = listId;
    }

    public void setListName(String listName)
    {
        this.listName = listName;
    }

    public String getListName()
    {
        return this.listName;
    }

    public void setListLastSync(long listLastSync)
    {
        this.listLastSync = listLastSync;
    }

    public void setListType(String listType)
    {
        this.listType = listType;
    }

    public String getListType()
    {
        return this.listType;
    }

    public void setListDescription(String listDescription)
    {
        this.listDescription = listDescription;
    }

    public String getListDescription()
    {
        return this.listDescription;
    }

    public void setListDeleted(String listDeleted)
    {
        this.listDeleted = listDeleted;
    }

    public String getListDeleted()
    {
        // A null set through setListDeleted reads back as "N", the same as the field default.
        return listDeleted == null ? "N" : this.listDeleted;
    }

    public void setListSyncId(String listSyncId)
    {
        this.listSyncId = listSyncId;
    }

    public String getListSyncId()
    {
        return this.listSyncId;
    }

    public void setListSource(String listSource)
    {
        this.listSource = listSource;
    }

    public String getListSource()
    {
        return this.listSource;
    }

    public void setListBackupType(String listBackupType)
    {
        this.listBackupType = listBackupType;
    }

    public String getListNote()
    {
        return this.listNote;
    }

    public void setListNote(String listNote)
    {
        this.listNote = listNote;
    }

    public String getListColor()
    {
        return this.listColor;
    }

    public void setListColor(String listColor)
    {
        this.listColor = listColor;
    }

    public long getListLastSync()
    {
        return this.listLastSync;
    }

    public void setListLabel(String listLabel)
    {
        this.listLabel = listLabel;
    }

    public String getListLabel()
    {
        return this.listLabel;
    }

    /**
     * Merchant form names over the list* fields (see ShoppingListDAO.createMerchant).
     */
    public void setName(String name)
    {
        this.listName = name;
    }

    /**
     * The icon name is stored in listSource and read back with getListSource.
     */
    public void setIconName(String iconName)
    {
        this.listSource = iconName;
    }

    /**
     * The URL is stored in listNote and read back with getListNote.
     */
    public void setUrl(String url)
    {
        this.listNote = url;
    }

    /**
     * The flyer URL is stored in listColor and read back with getListColor.
     */
    public void setFlyerUrl(String flyerUrl)
    {
        this.listColor = flyerUrl;
    }

    /**
     * The phone number is kept as a long in listLastSync and read back with getListLastSync.
     */
    public void setPhone(long phone)
    {
        this.listLastSync = phone;
    }

    /**
     * The notes are stored in listLabel and read back with getListLabel.
     */
    public void setNotes(String notes)
    {
        this.listLabel = notes;
    }

    public void setDefaultIcon(String defaultIcon)
    {
        this.defaultIcon = defaultIcon;
    }

    public void setUserModified(String userModified)
    {
        this.userModified = userModified;
    }

}
