/*
 * Integer ids for the two XML resources, mimetypes and preferences.
 */
package com.ixnonix;

public final class R$xml
{
  public static final int mimetypes = 2131034112;
  public static final int preferences = 2131034113;
}
