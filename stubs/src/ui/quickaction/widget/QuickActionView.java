/*
 * Stand-in for the quick-action popup library (NewQuickAction's QuickAction): a popup under its
 * anchor view that lists its items (icon and title) in a row or, with orientation 1, a column.
 * Tapping an enabled item calls the item listener with its position and action id and closes the
 * popup; whenever the popup closes the dismiss listener is told.
 */
package ui.quickaction.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuickActionView {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private final Context context;
	private final PopupWindow window;
	private final LinearLayout track;
	private final List<QuickActionItem> items = new ArrayList<QuickActionItem>();
	private QuickActionItemListener itemListener;
	private QuickActionDismissListener dismissListener;

	public QuickActionView(Context context, int orientation) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		track.setBackgroundColor(Color.rgb(0x30, 0x30, 0x30));
		window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
	}

	public void addActionItem(QuickActionItem item) {
		items.add(item);
	}

	public QuickActionItem getActionItem(int index) {
		return items.get(index);
	}

	public void setOnActionItemClickListener(QuickActionItemListener listener) {
		itemListener = listener;
	}

	public void setOnDismissListener(QuickActionDismissListener listener) {
		dismissListener = listener;
	}

	public void show(View anchor) {
		track.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			track.addView(itemView(i));
		}
		// This stub always drops the popup below the anchor with no arrow, while the real quick
		// action places it above or below by the room left and points an arrow at the anchor.
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}

	private View itemView(final int pos) {
		final QuickActionItem item = items.get(pos);
		TextView view = new TextView(context);
		view.setText(item.getTitle());
		view.setTextColor(item.isEnabled() ? Color.WHITE : Color.GRAY);
		view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
		view.setCompoundDrawablePadding(8);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setPadding(16, 12, 16, 12);
		view.setEnabled(item.isEnabled());
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.onItemClick(QuickActionView.this, pos, item.getActionId());
				}
				// Every click closes the popup here, whereas the real library keeps it open for
				// items marked sticky, an option these stub items lack.
				dismiss();
			}
		});
		return view;
	}
}
