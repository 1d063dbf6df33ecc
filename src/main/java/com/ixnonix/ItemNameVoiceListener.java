package com.ixnonix;

import android.widget.ImageButton;

/**
 * Starts the speech recognizer for the item name, as VoiceSearchClickListener does. The first match
 * comes back to the activity under request code 1401.
 */
class ItemNameVoiceListener
  extends VoiceSearchClickListener
{
  ItemNameVoiceListener(EditItemActivity activity, ImageButton button)
  {
    super(activity, button);
    this.requestCode = 1401;
  }
}
