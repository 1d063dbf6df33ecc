package com.ixnonix.model;

/**
 * The App Settings is used to store the application level settings.
 */
public class AppSettings
{
    /**
     * The defaults below hold until a setter runs. Only setDefaultView and setAutoSync turn a null
     * argument into their default.
     */
    private float zoomLevel = 7.0f;

    private float offsetX = 0.0f;

    private float offsetY = 0.0f;

    private String showWelcome = "N";

    private String autoSync = "N";

    /**
     * 30000 ms is 30 seconds. setPollIntervalMs stores any int with no range check, including zero
     * or negative values.
     */
    private int pollIntervalMs = 30000;

    private String lastMessage = "";

    private String defaultView = "Aisle View";

    /**
     * Instantiates a new app settings.
     */
    public AppSettings()
    {

    }

    /**
     * Gets the default view type.
     * 
     * @return the defaultView
     */
    public String getDefaultView()
    {
        return defaultView;
    }

    /**
     * Sets the zoom level.
     * 
     * @param zoomLevel
     *            the zoomLevel to set
     */
    public void setZoomLevel(float zoomLevel)
    {
        this.zoomLevel = zoomLevel;
    }

    /**
     * Sets the poll interval in ms.
     * 
     * @param pollIntervalMs
     *            the pollIntervalMs to set
     */
    public void setPollIntervalMs(int pollIntervalMs)
    {
        this.pollIntervalMs = pollIntervalMs;
    }

    /**
     * Sets the default view type.
     * 
     * @param defaultView
     *            the defaultView to set
     */
    public void setDefaultView(String defaultView)
    {
        // null falls back to "Aisle View", the same as the field default, so getDefaultView never
        // returns null.
        if (defaultView == null)
        {
            this.defaultView = "Aisle View";
        }
        else
            this.defaultView = defaultView;
    }

    /**
     * Gets the auto sync flag.
     * 
     * @return the autoSync
     */
    public String getAutoSync()
    {
        return autoSync;
    }

    /**
     * Sets the offset x.
     * 
     * @param offsetX
     *            the offsetX to set
     */
    public void setOffsetX(float offsetX)
    {
        this.offsetX = offsetX;
    }

    /**
     * Sets the auto sync flag.
     * 
     * @param autoSync
     *            the autoSync to set
     */
    public void setAutoSync(String autoSync)
    {
        // null becomes "N", the field default, so getAutoSync never returns null.
        if (autoSync == null)
            this.autoSync = "N";
        else
            this.autoSync = autoSync;
    }

    /**
     * Gets the zoom level.
     * 
     * @return the zoomLevel
     */
    public float getZoomLevel()
    {
        return zoomLevel;
    }

    /**
     * Sets the offset y.
     * 
     * @param offsetY
     *            the offsetY to set
     */
    public void setOffsetY(float offsetY)
    {
        this.offsetY = offsetY;
    }

    /**
     * Gets the poll interval in ms.
     * 
     * @return the pollIntervalMs
     */
    public int getPollIntervalMs()
    {
        return pollIntervalMs;
    }

    /**
     * Gets the offset x.
     * 
     * @return the offsetX
     */
    public float getOffsetX()
    {
        return offsetX;
    }

    /**
     * Gets the offset y.
     * 
     * @return the offsetY
     */
    public float getOffsetY()
    {
        return offsetY;
    }

}
