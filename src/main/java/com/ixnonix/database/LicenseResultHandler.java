/*
 * Callback that stores each licence check outcome in the database logger and in the gkapp
 * preferences. Each of its three methods ends by setting the manager's licensed flag.
 */
package com.ixnonix.database;

import com.android.vending.licensing.LicenseCheckerCallback;

class LicenseResultHandler
  implements LicenseCheckerCallback
{
  final LicenseManager manager;

  LicenseResultHandler(LicenseManager licenseManager)
  {
    this.manager = licenseManager;
  }

  public void a(int newReason) {
    // The raw reason code is stored first. Any code other than 257 or 0 also records
    // previouslyLicensed as N.
    this.manager.licenseLogger.setLicenseStatus(Integer.toString(newReason));

    if ((newReason != 257) && (newReason != 0))
    {
      this.manager.licenseLogger.setPreviouslyLicensed("N");
      this.manager.prefsEditor.putString("previouslyLicensed", "N");
      this.manager.prefsEditor.commit();
    }

    this.manager.licensed = true;
  }

  public void a()
  {
    // Records Y in the logger and commits the same value to preferences.
    this.manager.licenseLogger.setPreviouslyLicensed("Y");
    this.manager.prefsEditor.putString("previouslyLicensed", "Y");
    this.manager.prefsEditor.commit();

    this.manager.licensed = true;
  }

  public void a(com.android.vending.licensing.m errorCode)
  {
    // Records N in both places, whatever the error code.
    this.manager.licenseLogger.setPreviouslyLicensed("N");
    this.manager.prefsEditor.putString("previouslyLicensed", "N");
    this.manager.prefsEditor.commit();

    this.manager.licensed = true;
  }
}
