/*
 * Popup for choosing facilities, showing a UIAssortListAdapter in a grid with a confirm button.
 * Grid taps only change the adapter's selection. Confirm sends adapter.getParams() to the
 * registered listener and closes the popup, so the selection made here stays in place for the next
 * time the same popup is shown.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.dialog.UISelectItemPopupWindow;

public class UIAssortPopupWindow extends UISelectItemPopupWindow {

	protected GridView gridView;
	protected UIAssortListAdapter adapter;
	protected Button btn_confirm;
	/**
	 * Null until setSelectListenser is called; confirm then only closes the popup.
	 */
	protected SelectListenser selectListenser;

	public interface SelectListenser {
		public void selected(String facilities);
	}

	public void setSelectListenser(SelectListenser selectListenser) {
		this.selectListenser = selectListenser;
	}

	public UIAssortPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick);
		btn_confirm = (Button)mMenuView.findViewById(R.id.btn_confirm);
		gridView = (GridView)mMenuView.findViewById(R.id.gv_gridview);
		adapter = new UIAssortListAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Updates the selection flags, then redraws so the backgrounds show the new state;
				// nothing is reported until confirm.
				adapter.itemClick(position);
				adapter.notifyDataSetChanged();
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectListenser != null) {
					// Sends "" when "不限" is selected, otherwise a comma-separated list of facility
					// IDs.
					selectListenser.selected(adapter.getParams());
				}
				dismiss();
			}
		});
	}

	public void show(Activity activity) {
		// Anchors to the activity's R.id.activity_main view at bottom centre, so any activity
		// passed in must have a view with that id.
		showAtLocation((View) activity.findViewById(R.id.activity_main),
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
	}

}
