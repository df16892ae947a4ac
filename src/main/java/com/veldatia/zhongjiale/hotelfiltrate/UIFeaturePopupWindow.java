/*
 * Hosts the feature grid in a popup built on UISelectItemPopupWindow. Each grid tap goes to
 * adapter.itemClick and then to notifyDataSetChanged, so the cell backgrounds follow the new
 * flags. The confirm button passes adapter.getParams() to the registered SelectListenser and then
 * dismisses.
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

public class UIFeaturePopupWindow extends UISelectItemPopupWindow {

    protected Button btn_confirm;
    protected GridView gridView;
    protected UIFeatureListAdapter adapter;
    protected SelectListenser selectListenser;

    public UIFeaturePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);

        // Depends on the inherited mMenuView already being inflated when super returns. Its layout
        // must contain btn_confirm and gv_gridview.
        btn_confirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
        gridView = (GridView) mMenuView.findViewById(R.id.gv_gridview);

        adapter = new UIFeatureListAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // itemClick changes only the flags. The notify call that follows is what makes the
                // grid repaint.
                UIFeaturePopupWindow.this.adapter.itemClick(position);
                UIFeaturePopupWindow.this.adapter.notifyDataSetChanged();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm still dismisses. The selection stays in the
                // adapter and is reused if the popup is shown again.
                if (selectListenser != null) {
                    selectListenser.selected(adapter.getParams());
                }
                dismiss();
            }
        });
    }

    public void show(Activity activity) {
        // Anchors the popup at bottom center of the activity's activity_main view, so that view
        // must exist in the current layout.
        this.showAtLocation((View) activity.findViewById(R.id.activity_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setSelectListenser(SelectListenser selectListenser) {
        this.selectListenser = selectListenser;
    }

    /**
     * Receives the getParams string: "" for no filter, or selected IDs such as "3,7".
     */
    public static interface SelectListenser {
        public void selected(String params);
    }

}
