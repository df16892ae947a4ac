/*
 * Shows either a loading panel or a no-data panel, switched by setEmptyViewState; a tap on the
 * no-data panel calls the registered NoDataRequestDataListener so the caller can fetch again. The
 * listener is read at tap time, so it may be set or replaced at any point.
 */
package com.veldatia.zhongjiale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.veldatia.zhongjiale.R;

/**
 * 列表为空时显示的视图：加载中 / 暂无数据
 * 
 */
public class EmptyView extends LinearLayout {

	private LinearLayout ll_loading;// 加载中
	private LinearLayout ll_loading_no_data;// 暂无数据
	private NoDataRequestDataListener noDataRequestDataListener;

	/**
	 * 空视图状态
	 */
	public enum EmptyViewState {
		/**
		 * loading shows only the loading panel, nodata only the no-data panel.
		 */
		loading, nodata
	}

	/**
	 * 暂无数据时点击重新请求数据
	 */
	public interface NoDataRequestDataListener {
		void requestData();
	}

	public EmptyView(Context context) {
		super(context);
		init(context);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Starts in the loading state, as the layout shows it.
	 */
	private void init(Context context) {
		// Inflated into this view, so both panels become its children.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.listview_empty_view, this);
		ll_loading = (LinearLayout) contentView.findViewById(R.id.ll_loading);
		ll_loading_no_data = (LinearLayout) contentView
				.findViewById(R.id.ll_loading_no_data);
		// Only the no-data panel is clickable; the loading panel has no listener.
		ll_loading_no_data.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is optional. Without one a tap does nothing.
				if (noDataRequestDataListener != null) {
					noDataRequestDataListener.requestData();
				}
			}
		});
	}

	/**
	 * 设置状态
	 * 
	 * @param emptyViewState
	 */
	public void setEmptyViewState(EmptyViewState emptyViewState) {
		// A null state throws NullPointerException, as switching on a null enum does.
		switch (emptyViewState) {
		case loading:
			ll_loading.setVisibility(View.VISIBLE);
			// GONE rather than INVISIBLE, so the hidden panel takes no space.
			ll_loading_no_data.setVisibility(View.GONE);
			break;
		case nodata:
			ll_loading.setVisibility(View.GONE);
			ll_loading_no_data.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setNoDataRequestDataListener(
			NoDataRequestDataListener noDataRequestDataListener) {
		this.noDataRequestDataListener = noDataRequestDataListener;
	}
}
