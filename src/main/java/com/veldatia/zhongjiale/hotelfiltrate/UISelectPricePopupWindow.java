/*
 * Shows the rules from UIPriceListAdapter as a grid in a popup anchored at the bottom of the
 * activity. Grid taps update the adapter's flags and redraw the grid; the confirm button hands the
 * joined rule string from getParams to the registered listener, if any, and closes the popup. The
 * adapter is built once in the constructor, so selections persist while the same popup instance is
 * reused.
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

public class UISelectPricePopupWindow extends UISelectItemPopupWindow {

	protected Button btn_confirm;
	protected GridView gridView;
	protected UIPriceListAdapter adapter;
	protected SelectListenser selectListenser;

	public UISelectPricePopupWindow(Activity context,
			View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick);

		btn_confirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
		gridView = (GridView) mMenuView.findViewById(R.id.gv_gridview);

		adapter = new UIPriceListAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				adapter.itemClick(position);
				// itemClick only changes flags; without this refresh the cell backgrounds would
				// not change.
				adapter.notifyDataSetChanged();

			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (selectListenser != null) {
					selectListenser.selected(adapter.getParams());
				}
				dismiss();

			}
		});
	}

	public void show(Activity activity) {
		this.showAtLocation(
				(View) activity.findViewById(R.id.activity_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public interface SelectListenser{
		void selected(String params);
	}

	public void setSelectListenser(SelectListenser selectListenser) {
		this.selectListenser = selectListenser;
	}

}
