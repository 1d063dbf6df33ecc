/*
 * Runs the app from its launcher entry the way a device would and reports what the user sees. The
 * test resolves the launcher activity from the manifest, runs the splash screen, polls for the
 * activity it starts, builds that main activity with the same intent, then lets its first tab
 * load. It prints every visible text in the window and in each showing dialog, and writes PNG
 * screenshots, which native graphics mode renders with real pixels.
 */
package com.ixnonix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would (README: mvn -B test -Dtest=StartApp): the launcher
 * activity, its splash work, then the activity it starts and its first tab. Prints what is shown
 * and saves screenshots under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealActivityGroup.class,
		RealTabs.RealTabActivity.class, RealTabs.NoSdkSandbox.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.ixnonix");
		// Resolving through the package manager checks that the manifest declares a launcher
		// activity in this package; a null result fails on the next line.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		System.out.println("Launched: " + launcher.activityInfo.name);

		Intent next = null;
		// Up to 1000 × 10 ms for the splash work to start its next activity.
		for (int i = 0; i < 1000 && next == null; i++) {
			Thread.sleep(10);
			next = shadowOf(splash.getApplication()).getNextStartedActivity();
		}
		System.out.println("Splash finished: " + splash.isFinishing() + ", started " + next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Activity tab = main.getCurrentActivity();
		// Three seconds of sleeps with the looper drained each time let the tab's posted and
		// background work settle before anything is printed.
		for (int i = 0; i < 300; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		System.out.println("Shown: " + main.getClass().getName() + ", tab " + main.getTabHost().getCurrentTabTag()
				+ " (" + tab.getClass().getName() + ")");
		printTexts(main.getWindow().getDecorView(), "  ");
		save(main.getWindow().getDecorView(), "target/startapp.png");

		Dialog top = null;
		// Every showing dialog is printed; the last one found is the one saved as a screenshot.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("Dialog shown:");
				printTexts(dialog.getWindow().getDecorView(), "  ");
				top = dialog;
			}
		}
		if (top != null) {
			save(top.getWindow().getDecorView(), "target/startapp-dialog.png");
		}
	}

	private static void printTexts(View view, String indent) {
		// A hidden view hides its whole subtree, so nothing under it is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	private static void save(View view, String path) throws Exception {
		// A window never laid out has zero size, and a zero-width bitmap cannot be created, so it
		// is measured and laid out at 480 × 800 first.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + path);
	}
}
