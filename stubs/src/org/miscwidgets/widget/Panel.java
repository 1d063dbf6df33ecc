/*
 * Stand-in for android-misc-widgets' Panel: a sliding drawer made of a handle and a content view
 * (named by the attributes handle and content). A tap on the handle, setOpen or closePanel shows
 * or hides the content, slides it in with the interpolator, swaps the handle's opened/closed
 * drawable and tells the OnPanelListener.
 */
package org.miscwidgets.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.ixnonix.R;

public class Panel extends LinearLayout {

	public static final int TOP = 0;
	public static final int BOTTOM = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;

	public interface OnPanelListener {
		void onPanelClosed(Panel panel);

		void onPanelOpened(Panel panel);
	}

	private final int position;
	private final int duration;
	private final int handleId;
	private final int contentId;
	private final Drawable openedHandle;
	private final Drawable closedHandle;
	private View handle;
	private View content;
	private Interpolator interpolator;
	private OnPanelListener panelListener;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
		duration = a.getInteger(R.styleable.Panel_animationDuration, 750);
		position = a.getInteger(R.styleable.Panel_position, BOTTOM);
		handleId = a.getResourceId(R.styleable.Panel_handle, 0);
		contentId = a.getResourceId(R.styleable.Panel_content, 0);
		openedHandle = a.getDrawable(R.styleable.Panel_openedHandle);
		closedHandle = a.getDrawable(R.styleable.Panel_closedHandle);
		a.recycle();
		setOrientation(position == TOP || position == BOTTOM ? VERTICAL : HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		content = findViewById(contentId);
		if (handle == null || content == null) {
			throw new IllegalArgumentException("Panel needs its handle and content views");
		}
		// the content lies on the far side of the handle from the panel's edge
		removeView(handle);
		removeView(content);
		if (position == TOP || position == LEFT) {
			addView(content);
			addView(handle);
		} else {
			addView(handle);
			addView(content);
		}
		if (closedHandle != null) {
			handle.setBackgroundDrawable(closedHandle);
		}
		// Only a tap on the handle toggles the panel in this stub, whereas the real Panel also
		// lets the handle be dragged or flung to open or close it.
		handle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setOpen(!isOpen(), true);
			}
		});
		content.setVisibility(GONE);
	}

	public void setOnPanelListener(OnPanelListener onPanelListener) {
		panelListener = onPanelListener;
	}

	public void setInterpolator(Interpolator i) {
		interpolator = i;
	}

	public boolean isOpen() {
		return content.getVisibility() == VISIBLE;
	}

	/** Opens or closes the content; false when it already was so. */
	public boolean setOpen(boolean open, boolean animate) {
		if (open == isOpen()) {
			return false;
		}
		content.setVisibility(open ? VISIBLE : GONE);
		Drawable handleDrawable = open ? openedHandle : closedHandle;
		if (handleDrawable != null) {
			handle.setBackgroundDrawable(handleDrawable);
		}
		// Only opening slides here: closing hides the content at once, while the real Panel
		// animates both ways and tells the listener when the animation ends rather than straight
		// away.
		if (open && animate) {
			content.startAnimation(slideIn());
		}
		if (panelListener != null) {
			if (open) {
				panelListener.onPanelOpened(this);
			} else {
				panelListener.onPanelClosed(this);
			}
		}
		return true;
	}

	public void closePanel() {
		setOpen(false, true);
	}

	private Animation slideIn() {
		float fromX = 0, fromY = 0;
		if (position == TOP || position == BOTTOM) {
			fromY = position == TOP ? -1 : 1;
		} else {
			fromX = position == LEFT ? -1 : 1;
		}
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(duration);
		if (interpolator != null) {
			animation.setInterpolator(interpolator);
		}
		return animation;
	}
}
