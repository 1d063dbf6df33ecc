/*
 * Shows the app's help as a web page in a WebView, with a go-online button and a cancel button
 * whose listeners get this activity. Before it sets the content view, it applies the same
 * full-screen, orientation and no-title settings from the "gkapp" preferences as the list screens.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

public class HelpActivity extends Activity {
	
	Context context = null;
	String helpText = "";	
	WebView browser = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		context = this;
		SharedPreferences settings = context.getSharedPreferences("gkapp", 0);
		if (settings.getString("fullScreenMode", "Y").equalsIgnoreCase("Y")){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
	    if (settings.getString("screenOrientation", "Portrait").equalsIgnoreCase("Portrait")){
	    	setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    } else {
	    	setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	    }
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help_view);  
                
        Bundle extras = getIntent().getExtras(); 
        if(extras !=null) {
        	// helpText stays "" when the activity is started without extras.
        	helpText = extras.getString("helpFor");
        }          
     
        browser = (WebView)findViewById(R.id.helpBrowser);
        WebSettings webSettings = browser.getSettings();
        // The page is loaded with JavaScript enabled. It is served from the cache when a copy
        // exists, even an expired one, and otherwise from the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        
        browser.loadUrl("http://help.example/gkhelp/gkhelp.html");
        
        Button onlineBtn = (Button)findViewById(R.id.Help_go_onlineButton);
        onlineBtn.setOnClickListener(new HelpBrowserClickListener(this));        
        
        Button cancelBtn = (Button)findViewById(R.id.Help_cancelButton);
        cancelBtn.setOnClickListener(new HelpCancelClickListener(this));        
    }
    
    
    @Override
    public void onDestroy() {
        super.onDestroy();

    }    

}
