/*
 * Stand-in for CommonsWare's cwac-touchlist TouchListView: a ListView whose rows are dragged by
 * their grabber view (attribute grabber). Letting go over another row calls the DropListener with
 * both positions; in remove_mode slideRight or slideLeft, letting go past three quarters of the
 * width to that side calls the RemoveListener instead, and in fling mode a fast sideways fling.
 */
package com.commonsware.cwac.tlv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixnonix.R;

public class TouchListView extends ListView {

	private static final int FLING = 0;
	private static final int SLIDE_RIGHT = 1;
	private static final int SLIDE_LEFT = 2;

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	private final int grabberId;
	private final int removeMode;
	private DropListener dropListener;
	private RemoveListener removeListener;
	private int dragPosition = INVALID_POSITION;
	private float downX;
	private long downTime;

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchListView);
		grabberId = a.getResourceId(R.styleable.TouchListView_grabber, -1);
		removeMode = a.getInt(R.styleable.TouchListView_remove_mode, -1);
		a.recycle();
	}

	public void setDropListener(DropListener l) {
		dropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		removeListener = l;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && (dropListener != null || removeListener != null)) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION && onGrabber(getChildAt(position - getFirstVisiblePosition()), ev)) {
				dragPosition = position;
				downX = ev.getX();
				downTime = ev.getEventTime();
				return true;
			}
			dragPosition = INVALID_POSITION;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		// Only the release point counts here: moves are ignored, so unlike the real TouchListView
		// this stub draws no floating copy of the row under the finger and does not scroll the
		// list while a row is dragged.
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP) {
			int from = dragPosition;
			dragPosition = INVALID_POSITION;
			if (removeListener != null && removed(ev)) {
				removeListener.remove(from);
			} else if (dropListener != null) {
				int to = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (to == INVALID_POSITION) {
					to = ev.getY() < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
				}
				dropListener.drop(from, to);
			}
		} else if (action == MotionEvent.ACTION_CANCEL) {
			dragPosition = INVALID_POSITION;
		}
		return true;
	}

	private boolean removed(MotionEvent ev) {
		float dx = ev.getX() - downX;
		int width = getWidth();
		if (removeMode == SLIDE_RIGHT) {
			return ev.getX() > width * 3 / 4;
		} else if (removeMode == SLIDE_LEFT) {
			return ev.getX() < width / 4;
		} else if (removeMode == FLING) {
			long elapsed = Math.max(1, ev.getEventTime() - downTime);
			return Math.abs(dx) > width / 2 && Math.abs(dx) * 1000 / elapsed > width;
		}
		return false;
	}

	private boolean onGrabber(View row, MotionEvent ev) {
		if (row == null) {
			return false;
		}
		View grabber = row.findViewById(grabberId);
		if (grabber == null) {
			return false;
		}
		int left = row.getLeft(), top = row.getTop();
		for (View v = grabber; v != row; v = (View) v.getParent()) {
			left += v.getLeft();
			top += v.getTop();
		}
		return new Rect(left, top, left + grabber.getWidth(), top + grabber.getHeight()).contains((int) ev.getX(), (int) ev.getY());
	}
}
