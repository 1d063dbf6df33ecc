/*
 * Integer id tables for five view types, each with index constants giving the position of one
 * named attribute inside its table, so a value is found as Table[Table_attr]. The constants are
 * listed by name, not by index, and Switcher reuses the first id of Panel, so animationDuration is
 * index 0 in both.
 */
package com.ixnonix;

public final class R$styleable
{
  /**
   * Eight entries, so the Panel_ indices below cover 0 through 7, each used once.
   */
  public static final int[] Panel = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975 };
  public static final int Panel_animationDuration = 0;
  public static final int Panel_closedHandle = 7;
  public static final int Panel_content = 3;
  public static final int Panel_handle = 2;
  public static final int Panel_linearFlying = 4;
  public static final int Panel_openedHandle = 6;
  public static final int Panel_position = 1;
  public static final int Panel_weight = 5;
  public static final int[] SmoothButton = { 2130771976, 2130771977, 2130771978, 2130771979 };
  public static final int SmoothButton_transitionDrawable = 0;
  public static final int SmoothButton_transitionDrawableLength = 1;
  public static final int SmoothButton_transitionTextColorDown = 3;
  public static final int SmoothButton_transitionTextColorUp = 2;
  public static final int[] Switcher = { 2130771968, 2130771980, 2130771981, 2130771982 };
  public static final int Switcher_animationDuration = 0;
  public static final int Switcher_decreaseButton = 2;
  public static final int Switcher_idleTimeout = 1;
  public static final int Switcher_increaseButton = 3;
  public static final int[] TouchListView = { 2130771983, 2130771984, 2130771985, 2130771986, 2130771987 };
  public static final int TouchListView_dragndrop_background = 3;
  public static final int TouchListView_expanded_height = 1;
  public static final int TouchListView_grabber = 2;
  public static final int TouchListView_normal_height = 0;
  public static final int TouchListView_remove_mode = 4;
  /**
   * Empty, so ViewfinderView has no index constants paired with it.
   */
  public static final int[] ViewfinderView = new int[0];
}
