/*
 * Looks up strings in the com.ixnonix.messages resource bundle, loaded once at class
 * initialisation; a missing key returns itself between exclamation marks, e.g. "title" becomes
 * "!title!".
 */
package com.ixnonix;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
  private static final String BUNDLE_NAME = "com.ixnonix.messages"; //$NON-NLS-1$

  private static final ResourceBundle RESOURCE_BUNDLE =
      ResourceBundle.getBundle(BUNDLE_NAME);

  private Messages() {
  }

  public static String getString(String key) {
    try {
      return RESOURCE_BUNDLE.getString(key);
    } catch (MissingResourceException e) {
      return '!' + key + '!';
    }
  }
}
