package com.ixnonix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Asks the speech recogniser for the search text. The words come back to the activity's
 * onActivityResult under request 1400 in RecognizerIntent.EXTRA_RESULTS.
 */
class VoiceSearchClickListener implements View.OnClickListener {
	final Activity activity;
	private final ImageButton speakButton;

	VoiceSearchClickListener(Activity activity, ImageButton speakButton) {
		this.activity = activity;
		this.speakButton = speakButton;
	}

	public void onClick(View v) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		try {
			activity.startActivityForResult(intent, 1400);
		} catch (ActivityNotFoundException e) {
			// No speech recogniser installed: the button does nothing.
			speakButton.setEnabled(false);
		}
	}
}
