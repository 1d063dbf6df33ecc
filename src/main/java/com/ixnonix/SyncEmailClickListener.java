/*
 * Lets the user share their sync id by email. It logs a Flurry event and builds a plain-text
 * message holding sync instructions and the activity's syncUserId. It then hands the body and
 * subject to MailActivity through intent extras under request code 1339.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class SyncEmailClickListener implements View.OnClickListener {
		private final SyncSettingsActivity activity;
		
		SyncEmailClickListener(SyncSettingsActivity cssActivity){
			super();
			this.activity = cssActivity;		
		}
		
		@Override
		public void onClick(View v) {
			Map<String, String> FlurryParams = new HashMap<String, String>();
				
				// The event records only the fixed flag "Y", not the id itself.
				FlurryParams.put("EmailingSyncUserId", "Y");
				
				FlurryAgent.logEvent("SyncSettingEmail", FlurryParams);
			
			    Intent mailIntent = new Intent(this.activity,MailActivity.class);
	            // Paragraphs are separated by double newlines, and the id stands in its own
	            // paragraph between them so the recipient can copy it exactly. The value is
	            // inserted as it is, with no check that it has 12 characters.
	            String messageBody= " My latest grocery shopping list is now available to Sync."+
	            		"\n\n"+
	            		" Instructions to sync : "+
	            		"\n\n"+
	            		"- Open Grocery King app and go to the main shopping list view. "+
	            		"\n\n"+
	            		"- Click on the Sync button, which should bring up a new screen.'. "+
	            		"\n\n"+
	            		"- Enter the following 12 character user id in the dialog : "+
	            		"\n\n"+
	            		this.activity.syncUserId+
	            		"\n\n"+
	            		" and click on Register. "+
	            		"\n\n"+
	            		"- Wait for confirmation message and once completed your shopping lists will be shared and synced to the user's shopping lists. "+
	            		"\n\n"+
	            		"Thank you for using \"Grocery King\" android application.";
	            
	            // Body and subject travel as extras under the keys messageBody and messageSubject,
	            // so any reader must use those exact keys.
	            Bundle b = new Bundle();
	            b.putString("messageBody", messageBody);
	            b.putString("messageSubject", this.activity.getString(R.string.sync_emailSyncIdSubject));
	            mailIntent.putExtras(b);
	            this.activity.startActivityForResult(mailIntent, 1339);
		}

	}
