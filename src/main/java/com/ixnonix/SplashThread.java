/*
 * Background work for the splash screen: it starts database setup and waits until DatabaseManager
 * reports initialized, then starts a license check and waits until it reports licensed. The
 * finally block runs even after an exception, clearing threadRunning, finishing the splash and
 * launching MainActivity with request code 1345.
 */
package com.ixnonix;

import android.content.Intent;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.database.LicenseManager;

class SplashThread extends Thread {
    final SplashScreen screen;

    SplashThread(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            SplashScreen.threadRunning = true;
            DatabaseManager.initialize(screen.context);

            while (DatabaseManager.initialized == false) {
                // Wait for Database initialization
            }

            LicenseManager lM = new LicenseManager(screen.context);
            lM.startLicenseCheck();
            while (!lM.licensed) {
                // Wait for Licensed initialization
            }

            lM.destroy();
        } catch (Exception e) {
        } finally {
            // notify launch thread that work is complete
            SplashScreen.threadRunning = false;
            screen.finish();

            Intent wrapper = new Intent(screen, MainActivity.class);
            screen.startActivityForResult(wrapper, 1345);
        }

    }

}
