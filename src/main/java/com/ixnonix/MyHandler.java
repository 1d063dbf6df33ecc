/*
 * Callback contract with one method, callHandler, taking and returning nothing.
 */
package com.ixnonix;

public interface MyHandler 
{
	public void callHandler(); 
}
