/*
 * Starts a licence check and records its result. startLicenseCheck sets up the database logger,
 * builds a LicenseChecker whose policy is keyed by the package name and this device's android_id,
 * and starts the check with a LicenseResultHandler callback. That callback writes its result
 * through this object's licenseLogger and prefsEditor, so both must exist before checkLicense
 * runs.
 */
package com.ixnonix.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;

public class LicenseManager
{
  // Placeholder salt; replace with the application's own random bytes
  private static final byte[] salt = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

  private LicenseCheckerCallback callback;
  private LicenseChecker checker;
  Context context = null;

  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;
  CommonDao licenseLogger;
  /**
   * Set by LicenseResultHandler when a result arrives; it stays false until then.
   */
  public boolean licensed = false;

  public LicenseManager(Context context) {
    this.context = context;
    this.prefs = context.getSharedPreferences("gkapp", 0);
    this.prefsEditor = this.prefs.edit();
  }

  private void checkLicense() {
    this.checker.checkAccess(this.callback);
  }

  public void startLicenseCheck() {
    // Runs before the callback is created, because every callback path writes through
    // licenseLogger.
    DatabaseManager.initialize(this.context);
    this.licenseLogger = DatabaseManager.getCommonDao(this.context);

    String deviceId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");

    this.callback = new LicenseResultHandler(this);

    this.checker = new LicenseChecker(this.context, 
      new ServerManagedPolicy(this.context, new AESObfuscator(salt, this.context.getPackageName(), deviceId)), "YOUR_LICENSE_PUBLIC_KEY");

    checkLicense();
  }

  /**
   * Uses the checker created in startLicenseCheck, so that method must have run first.
   */
  public void destroy() {
    this.checker.onDestroy();
  }
}
