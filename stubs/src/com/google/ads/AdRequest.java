/*
 * Stand-in for the AdMob SDK's AdRequest: a generic ad request with no targeting.
 */
package com.google.ads;

public class AdRequest {
}
