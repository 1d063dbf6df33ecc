/*
 * Refreshes two stored values, authorized and legal, in the gkapp preferences at most once every
 * three days. The check is driven by a saved timestamp. The first call only records the current
 * time. Once three days have passed, a later call asks Utility for both values and resets the
 * timestamp to now, so dateFirstLaunched holds the time of the last refresh.
 */
package com.ixnonix.database;

import android.content.Context;
import android.content.SharedPreferences;

public class AuthorizationTracker
{
  public static void updateAuthorization(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("gkapp", 0);
    SharedPreferences.Editor prefsEditor = prefs.edit();

    Long dateFirstLaunched = Long.valueOf(prefs.getLong("dateFirstLaunched", 0L));
    if (dateFirstLaunched.longValue() == 0L) {
      dateFirstLaunched = Long.valueOf(System.currentTimeMillis());
      prefsEditor.putLong("dateFirstLaunched", dateFirstLaunched.longValue());
    }

    // Re-check at most every three days
    if (System.currentTimeMillis() >= dateFirstLaunched.longValue() + 259200000L) {
      putAuthorizedId(context, prefsEditor);
      putLegalFlag(context, prefsEditor);
      prefsEditor.putLong("dateFirstLaunched", System.currentTimeMillis());
    }
    // The edits from both put methods are buffered in the shared editor and are written together
    // by this single commit.
    prefsEditor.commit();
  }



  public static void putAuthorizedId(Context context, SharedPreferences.Editor prefsEditor)
  {
    String authorizationStatus = Utility.getBlacklistStatus(context);
    prefsEditor.putString("authorized", authorizationStatus);
  }

  public static void putLegalFlag(Context context, SharedPreferences.Editor prefsEditor)
  {
    boolean legal = Utility.isDebuggable(context, "com.ixnonix");
    prefsEditor.putBoolean("legal", legal);
  }
}
