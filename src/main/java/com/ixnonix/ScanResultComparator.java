/*
 * Orders a_2 objects by the float each returns from a(), ascending, using Float.compareTo so NaN
 * sorts after every other value and -0.0 before 0.0.
 */
package com.ixnonix;

import com.google.a.a.a.a.a.a_2;

import java.util.Comparator;

class ScanResultComparator implements Comparator
{
	final ScanResultActivity activity;
	
	ScanResultComparator(ScanResultActivity scanResultActivity) 
	{
		this.activity = scanResultActivity;
	}
	
	public int compare(Object object1, Object object2) 
	{
	    
	    a_2 pe1 = (a_2) object1;
	    a_2 pe2 = (a_2) object2;
	    
	    Float fp1 = Float.valueOf(pe1.a());
	    Float fp2 = Float.valueOf(pe2.a());
	    
	    return fp1.compareTo(fp2);
	}

}
