/*
 * Base fragment for pull-to-refresh lists. It inflates its layout once and reuses it, finds the
 * RefreshListView, and registers itself as both the refresh listener and the load-more listener.
 * onRefresh and onMoreRefresh are empty here, and subclasses must also implement the abstract
 * onRefreshData, onMoreRefreshData and loadData.
 */
package com.veldatia.zhongjiale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;

public abstract class UIRefreshListViewFragment extends UIBaseFragment implements RefreshListView.OnRefreshListener,
        RefreshListView.OnRefreshMoreListener {
    protected View contentView;
    protected RefreshListView rlv_content;

    public abstract void onRefreshData();

    public abstract void onMoreRefreshData();

    public abstract void loadData();

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_ui_refresh_listview, null);
        }
        // The cached view may still be attached to a previous parent; detach it before reuse.
        if (contentView.getParent() != null) {
            ViewGroup p = (ViewGroup) contentView.getParent();
            if (p != null) {
                // removeAllViewsInLayout clears every child of the old parent, not only
                // contentView, and does not request a new layout pass.
                p.removeAllViewsInLayout();
            }
        }
        return contentView;
    }

    @Override
    protected void initCtrolAndSkin(View v) {
        super.initCtrolAndSkin(v);
        rlv_content = (RefreshListView) v.findViewById(R.id.rlv_content);
        // Registering this fragment means list events reach whatever onRefresh and onMoreRefresh
        // overrides a subclass provides.
        rlv_content.setOnRefreshListener(this);
        rlv_content.setOnRefreshMoreListener(this);

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMoreRefresh() {
    }
}
