package com.ixnonix;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

/**
 * Starts the speech recognizer with requestCode, 1400 unless a subclass sets another; the
 * activity's onActivityResult puts the first match into its search box or field.
 */
class VoiceSearchClickListener implements OnClickListener {
	private final ImageButton speakButton;
	final Activity activity;
	int requestCode = 1400;

	VoiceSearchClickListener(final Activity activity, final ImageButton button) {
		this.activity = activity;
		speakButton = button;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, speakButton.getContentDescription());
		activity.startActivityForResult(intent, requestCode);
	}
}
