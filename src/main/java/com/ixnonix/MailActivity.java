/*
 * Turns the extras it was started with into an email send intent, lets the user pick a mail app
 * through a chooser, then closes itself.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.database.Utility;

public class MailActivity extends Activity 
{
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    
	    super.onCreate(savedInstanceState);
	    
	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

	    // Each array holds one empty string unless toAddress is supplied, which replaces the
	    // recipient; CC always stays empty.
	    String[] to={""};
	    String[] cc={""};	
	    Bundle extras = getIntent().getExtras(); 
	
	    String messageBody = extras.getString("messageBody");
	    String messageSubject = extras.getString("messageSubject");
	    String toEmailAddress = extras.getString("toAddress");
	    // getBoolean yields false when diagnostics is absent, so the backup attachment is added
	    // only on request.
	    Boolean diagnostics = extras.getBoolean("diagnostics");
	   
	    if(toEmailAddress != null)
	    {
	    	to[0] = toEmailAddress;
	    }
	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
	    emailIntent.putExtra(Intent.EXTRA_CC, cc);
	    emailIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
	    emailIntent.putExtra(Intent.EXTRA_SUBJECT, messageSubject);
	    
	    if(diagnostics)
	    {
	    	emailIntent.putExtra(Intent.EXTRA_STREAM, Utility.getBackupUri(this));
	    }
	    
	    
	    emailIntent.setType("message/rfc822");

	    startActivity(Intent.createChooser(emailIntent, "Compose Mail !"));
	    
	    finish();
	   
	}
        

}
