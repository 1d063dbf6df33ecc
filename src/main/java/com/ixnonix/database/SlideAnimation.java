/*
 * Animates a view in a LinearLayout open or closed by changing its bottom margin. The constructor
 * picks the direction from the current margin. applyTransformation moves the margin from the start
 * value to the end value and hides the view at the end when it was collapsing.
 */
package com.ixnonix.database;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class SlideAnimation extends Animation
{
  private View view;
  private int startMargin;
  private int endMargin;
  private boolean hideWhenDone = false;
  private boolean finished = false;
  private LinearLayout.LayoutParams layoutParams;
  public static boolean animationsEnabled = true;

  public SlideAnimation(View view, int duration) {
    setDuration(duration);

    this.view = view;

    this.layoutParams = ((LinearLayout.LayoutParams)view.getLayoutParams());

    // A zero margin means the view is open, so it collapses to minus its height and is hidden at
    // the end. For example, a height of 120 gives an end margin of -120. A nonzero margin opens it
    // back to 0.
    this.hideWhenDone = (this.layoutParams.bottomMargin == 0);

    this.startMargin = this.layoutParams.bottomMargin;
    this.endMargin = (this.startMargin == 0 ? 0 - view.getHeight() : 0);

    // Made visible first so an opening view can be seen while its margin grows.
    view.setVisibility(View.VISIBLE);
  }

  protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    super.applyTransformation(interpolatedTime, transformation);
    if (interpolatedTime < 1.0F)
    {
      // Linear step from start to end: going from 0 to -120, a time of 0.5 gives -60.
      this.layoutParams.bottomMargin = (this.startMargin + (int)((this.endMargin - this.startMargin) * interpolatedTime));
      this.view.requestLayout();
    }
    else if (!this.finished)
    {
      this.layoutParams.bottomMargin = this.endMargin;
      this.view.requestLayout();

      if (this.hideWhenDone) {
        this.view.setVisibility(View.GONE);
      }

      this.finished = true;
    }
  }
}
