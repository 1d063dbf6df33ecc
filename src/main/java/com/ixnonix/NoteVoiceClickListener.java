package com.ixnonix;

import android.widget.ImageButton;

/**
 * Starts the speech recognizer for the item note, as VoiceSearchClickListener does. The first match
 * comes back to the activity under request code 1501.
 */
class NoteVoiceClickListener
  extends VoiceSearchClickListener
{
  NoteVoiceClickListener(EditItemActivity activity, ImageButton button)
  {
    super(activity, button);
    this.requestCode = 1501;
  }
}
