/*
 * Prompts for an app rating after enough launches and enough elapsed time, keeping its counters in
 * a private preferences file. checkLaunchAndPrompt runs on each launch and calls showRateDialog
 * once both thresholds are met. The same preferences editor is passed to the dialog's button
 * listeners, so a Rate or No thanks click can set dontshowagain, which stops all later counting
 * and prompting.
 */
package com.ixnonix.database;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater
{

  /**
   * Once dontshowagain is true the whole body is skipped, so the counter stops growing and no
   * dialog is shown.
   */
  public static void checkLaunchAndPrompt(Context mContext)
  {
    // Get shared preferences
    SharedPreferences sharedPref = mContext.getSharedPreferences("gkapprater", 0);

    // Get boolean indicating if we should show dialog
    if (!sharedPref.getBoolean("dontshowagain", false)) {
      SharedPreferences.Editor prefEditor = sharedPref.edit();

      // Increase launch counter
      long launchCount = sharedPref.getLong("launch_count", 0L) + 1L;
      prefEditor.putLong("launch_count", launchCount);

      // Get date of first launch
      Long dateFirstLaunch = sharedPref.getLong("date_firstlaunch", 0L);
      // Zero means no first-launch time has been saved yet, so the current time is stored once and
      // reused on later calls.
      if (dateFirstLaunch.longValue() == 0L) {
        dateFirstLaunch = Long.valueOf(System.currentTimeMillis());
        prefEditor.putLong("date_firstlaunch", dateFirstLaunch.longValue());
      }

      // Wait at least 7 launches and 7 days before opening
      if ((launchCount >= 7L) && (System.currentTimeMillis() >= dateFirstLaunch.longValue() + 604800000L))
        showRateDialog(mContext, prefEditor);
      // show() does not wait for a button press, so this commit saves the count first. Remind me
      // later only dismisses, so every later launch past both thresholds prompts again.
      prefEditor.commit();
    }
  }



  public static void showRateDialog(Context mContext, final SharedPreferences.Editor editor)
  {
    final Dialog dialog = new Dialog(mContext);
    dialog.setTitle("Rate Grocery King App");

    LinearLayout ll = new LinearLayout(mContext);
    ll.setOrientation(LinearLayout.VERTICAL);

    TextView tv = new TextView(mContext);
    StringBuffer text = new StringBuffer();
    text.append("If you enjoy using Grocery King App, please take a moment to rate it 5 stars on android market. \n\n");
    text.append("Your support is very important to us and will drive us to further improve the app. \n\n");
    text.append("Appreciate your help.");
    tv.setText(text.toString());
    tv.setWidth(300);
    tv.setPadding(4, 0, 4, 10);
    ll.addView(tv);

    Button btn = new Button(mContext);
    btn.setText("Rate Grocery King App");
    btn.setOnClickListener(new RateClickListener(editor, mContext, dialog));
    ll.addView(btn);

    Button btn2 = new Button(mContext);
    btn2.setText("Remind me later");
    btn2.setOnClickListener(new DismissClickListener(dialog));
    ll.addView(btn2);

    Button btn3 = new Button(mContext);
    btn3.setText("No, thanks");
    btn3.setOnClickListener(new NoThanksClickListener(editor, dialog));
    ll.addView(btn3);

    dialog.setContentView(ll);

    dialog.show();
  }
}
