/*
 * List view with a pull-down refresh header and a load-more footer. Touch events drive a
 * four-state machine that moves the header by changing its top padding. changeHeaderViewByState
 * repaints the arrow, spinner and tip for each state. Releasing past the header's height calls
 * OnRefreshListener, and the header stays open until onRefreshComplete. Load-more starts from the
 * footer button or from scrolling to the last row. It stays blocked during a load or a refresh
 * until onMoreRefshComplete resets the footer.
 */
package com.veldatia.view.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldatia.uicustomview.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView
 * 
 * 头部（common_rlv_head）是列表的第0项，所以数据项从位置1开始；底部（def_list_footer）
 * 在列表滚动到底或点击“更多”时加载下一页。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	// 下拉距离与头部移动距离的比例
	private static final int RATIO = 2;

	/**
	 * While dragging, state moves from DONE through PULL_TO_REFRESH to RELEASE_TO_REFRESH. A
	 * release at that point gives REFRESHING, which only onRefreshComplete returns to DONE.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private LayoutInflater inflater;

	// 头部
	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	/**
	 * Measured natural height of the header. Using its negative as top padding hides the header
	 * exactly.
	 */
	private int headContentHeight;

	// 底部
	private View footerView;
	private TextView btn_list_footer_more;
	private View ll_list_footer_view_loading;

	private int state = DONE;
	/**
	 * isRecored means startY holds the Y at which the current drag began with row 0 visible.
	 */
	private boolean isRecored;
	private int startY;
	/**
	 * Stops the load-more listener from firing twice before onMoreRefshComplete is called.
	 */
	private boolean isLoadingMore;

	private OnRefreshListener refreshListener;
	private OnRefreshMoreListener refreshMoreListener;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);

		headView = (LinearLayout) inflater.inflate(R.layout.common_rlv_head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.ua_rlv_head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.ua_rlv_head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.ua_rlv_head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.ua_rlv_head_lastUpdatedTextView);
		// The header has not been laid out yet, so it is measured by hand to learn its height
		// before hiding it.
		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		// 头部平时藏在列表上方
		headView.setPadding(0, -headContentHeight, 0, 0);
		headView.invalidate();
		// Not selectable, so item clicks skip it. It takes adapter position 0.
		addHeaderView(headView, null, false);

		footerView = inflater.inflate(R.layout.def_list_footer, this, false);
		btn_list_footer_more = (TextView) footerView.findViewById(R.id.btn_list_footer_more);
		ll_list_footer_view_loading = footerView.findViewById(R.id.ll_list_footer_view_loading);
		btn_list_footer_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMoreRefresh();
			}
		});
		// The footer is the last position, so getCount() - 1 refers to it.
		addFooterView(footerView, null, false);

		setOnScrollListener(this);
		// Starts in DONE: header collapsed, down arrow shown.
		changeHeaderViewByState();
	}

	/**
	 * 量出头部的高度
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED, so width is left unconstrained; only the height
		// result is used.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		// A fixed positive height is measured exactly. MATCH_PARENT or WRAP_CONTENT, which are
		// negative constants, are measured unconstrained to get the content height.
		if (p.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在最底部（底部视图可见）时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			onMoreRefresh();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The start point is recorded only when the header row is at the top, so a drag
				// from mid-list does not pull the header.
				if (getFirstVisiblePosition() == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// An early release snaps back with no refresh. A release past the threshold
				// refreshes and calls the listener exactly once. During REFRESHING a release
				// changes nothing.
				if (state == PULL_TO_REFRESH) {
					state = DONE;
					changeHeaderViewByState();
				} else if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					changeHeaderViewByState();
					refreshListener.onRefresh();
				}
				isRecored = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// Covers drags that start mid-list and scroll up to row 0: the start point becomes
				// the first move that sees row 0.
				if (!isRecored && getFirstVisiblePosition() == 0) {
					isRecored = true;
					startY = tempY;
				}
				if (state != REFRESHING && isRecored) {
					// Finger travel is halved. Example: headContentHeight 120 and a drag of 200 px
					// gives offset 100, so PULL_TO_REFRESH with padding -20. A drag of 260 px
					// gives 130, so RELEASE_TO_REFRESH with padding 10.
					int offset = (tempY - startY) / RATIO;
					int newState;
					if (offset >= headContentHeight) {
						newState = RELEASE_TO_REFRESH;
					} else if (offset > 0) {
						newState = PULL_TO_REFRESH;
					} else {
						newState = DONE;
					}
					// Repaints only on a transition, so the tip is not reset on every move.
					if (newState != state) {
						state = newState;
						changeHeaderViewByState();
					}
					// In DONE, including any upward drag with offset 0 or less, the header stays
					// hidden and the list scrolls normally.
					if (state != DONE) {
						// 头部跟着手指往下拉
						headView.setPadding(0, offset - headContentHeight, 0, 0);
						// Keeps the header row pinned at the top while its padding grows.
						setSelection(0);
					}
				}
				break;
			}
		}
		// Always forwards the event, so scrolling and clicks still work during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * 按状态更新头部
	 */
	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			// The flipped arrow signals that releasing will refresh.
			arrowImageView.setRotation(180);
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText(R.string.ua_rlv_list_head_up_update_str);
			break;
		case PULL_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.setRotation(0);
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText(R.string.ua_rlv_list_head_down_update_str);
			break;
		case REFRESHING:
			// Zero padding keeps the whole header visible while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextview.setText(R.string.ua_rlv_list_head_waitting_update_str);
			break;
		case DONE:
			headView.setPadding(0, -headContentHeight, 0, 0);
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.setRotation(0);
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText(R.string.ua_rlv_list_head_down_update_str);
			break;
		}
	}

	/**
	 * 加载下一页：没有监听、正在加载或正在刷新时不做
	 */
	private void onMoreRefresh() {
		// A load-more cannot start while a pull refresh is running.
		if (refreshMoreListener == null || isLoadingMore || state == REFRESHING) {
			return;
		}
		isLoadingMore = true;
		btn_list_footer_more.setVisibility(View.GONE);
		ll_list_footer_view_loading.setVisibility(View.VISIBLE);
		refreshMoreListener.onMoreRefresh();
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnRefreshMoreListener(OnRefreshMoreListener refreshMoreListener) {
		this.refreshMoreListener = refreshMoreListener;
	}

	/**
	 * 下拉刷新结束：收起头部，记下更新时间
	 */
	public void onRefreshComplete() {
		// Sets DONE without checking the current state, so any call collapses the header. The
		// stamp is formatted as year-month-day hour:minute.
		state = DONE;
		lastUpdatedTextView.setText(getResources().getString(R.string.ua_rlv_list_head_least_update_str)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		changeHeaderViewByState();
	}

	/**
	 * 加载更多结束：底部回到“更多”
	 */
	public void onMoreRefshComplete() {
		// Must be called after each load, or the footer keeps showing loading and later loads stay
		// blocked.
		isLoadingMore = false;
		ll_list_footer_view_loading.setVisibility(View.GONE);
		btn_list_footer_more.setVisibility(View.VISIBLE);
	}

	/**
	 * 下拉刷新监听
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * 加载更多监听
	 */
	public interface OnRefreshMoreListener {
		public void onMoreRefresh();
	}
}
