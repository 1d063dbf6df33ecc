/*
 * Checks that MailActivity finishes at once after starting a chooser that wraps an ACTION_SEND
 * intent built from its extras. composed() does the shared steps: it builds the activity, asserts
 * that it is finishing, takes the chooser recorded on the application and unwraps the inner
 * intent. A support mail carries no attachment, while a diagnostics mail attaches the backup CSV
 * written beforehand.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.database.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mail composer gets the subject, address, body and, for diagnostics, the backup. */
@RunWith(RobolectricTestRunner.class)
public class MailActivityTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = ShippedDatabase.freshInstall();
	}

	private Intent composed(Intent start) {
		MailActivity activity = Robolectric.buildActivity(MailActivity.class, start).setup().get();
		assertTrue(activity.isFinishing());
		// The chooser is read from the application's shadow because that is where this test
		// expects the start to be recorded.
		Intent chooser = shadowOf((Application) context).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void mailSupport() {
		Intent send = composed(new Intent(context, MailActivity.class).putExtra("messageBody", "")
				.putExtra("messageSubject", "Grocery List: support request").putExtra("toAddress", "support@mail.example"));

		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertEquals("support@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Grocery List: support request", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Without the diagnostics extra no file is attached.
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void diagnosticsAttachTheBackup() {
		// The backup CSV is written from the merchant rows first, because the diagnostics mail
		// attaches this file.
		assertTrue(Utility.writeBackupCsv(context, DatabaseManager.getMerchantDao(context).readAll(), "gk_backup.csv"));

		Intent send = composed(new Intent(context, MailActivity.class).putExtra("messageBody", "")
				.putExtra("messageSubject", "Diagnostics").putExtra("diagnostics", true));

		Uri attached = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Only the file-name suffix is checked, since the directory is chosen by the app.
		assertTrue(attached.getPath().endsWith("gk_backup.csv"));
	}
}
