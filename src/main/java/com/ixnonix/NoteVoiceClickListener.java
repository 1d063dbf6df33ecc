package com.ixnonix;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Starts the speech recognizer for the item note. The first match comes back to the activity
 * under request code 1501.
 */
class NoteVoiceClickListener
  implements View.OnClickListener
{
  final EditItemActivity activity;
  private final ImageButton button;
  NoteVoiceClickListener(EditItemActivity activity, ImageButton button)
  {
    this.activity = activity;
    this.button = button;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, this.button.getContentDescription());
    this.activity.startActivityForResult(intent, 1501);
  }
}
