/*
 * Pages the coupon activity list (type 2, ten per page) into list_all through one Volley queue,
 * with a banner image as a list header. loadData and pull-to-refresh reset pageIndex to 1 and
 * replace the list. Load-more increments pageIndex first and rolls it back when the request fails.
 * The empty view shows loading until the first reply, and nodata when the list stays empty or a
 * request fails. Tapping a row opens CouponDetailActivity with that activity's ID.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.CouponAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.Coupon;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpGetStringRequest;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.response.TopImage;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.EmptyView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CouponListActivity extends UIRefreshListViewActivity {

	@FindViewById(R.id.rlv_content)
	protected RefreshListView rlv_content;

	@FindViewById(R.id.ev_content)
	protected EmptyView ev_content;
	
	
	/**
	 * Shared with the adapter and changed in place, so every change is followed by
	 * notifyDataSetChanged.
	 */
	private List<Coupon> list_all = new ArrayList<Coupon>();
	/**
	 * 1-based number of the last page requested.
	 */
	protected int pageIndex = 1;

	private CouponAdapter adapter;
	/**
	 * One queue serves the banner and all list requests. It is created in initCtrolAndSkin, so
	 * onCreate must call that before loadData.
	 */
	private RequestQueue queue;
	
	private ImageView imageView;
	private HttpRequestRunnable runnable;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_coupon_list);

		autoInjectAllField();
		initTitleBar(getTitle().toString());
		initCtrolAndSkin();

		loadData();
	}

	@Override
	protected void initCtrolAndSkin() {

		adapter = new CouponAdapter(list_all, mActivity);
		rlv_content.setAdapter(adapter);
		
		// The banner height is 0.4 of the screen width, e.g. 1080 px gives 432 px, and FIT_XY
		// stretches the image to fill it.
		imageView = new ImageView(mActivity);
		int height = (int) (screenWidth * 0.4);
		imageView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, height));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		rlv_content.addHeaderView(imageView);
		rlv_content.setEmptyView(ev_content);
		
		// Stays in the loading state until a list reply sets nodata or items appear.
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
		
		queue = Volley.newRequestQueue(mActivity);
		
		rlv_content.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				pageIndex = 1;
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
				params.put("pageIndex", pageIndex + "");
				params.put("pageSize", "10");
				params.put("type", "2");
				params.put("userID", UserManager.getInstance().getUserID(mActivity));
				
				NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_ACTIVITY_LIST, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
					
					@Override
					public void responseSuccess(String result) {
						rlv_content.onRefreshComplete();
						if (NSStringUtility.getStatuCodeSuccess(result)) {

							List<Coupon> list_temp = NSStringUtility.getListCoupon(result);
							// Clearing before the refill means a successful but empty page leaves
							// the list empty rather than showing stale items.
							list_all.clear();
							adapter.notifyDataSetChanged();

							if (list_temp != null && list_temp.size() > 0) {
								list_all.addAll(list_temp);
								adapter.notifyDataSetChanged();
							}
						}
						
						// nodata is set only when nothing is left after the reply; otherwise the
						// list view hides the empty view because the adapter has rows.
						if (list_all.size() == 0) {
							ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
						}
					}
					
					@Override
					public void responseFail() {
						rlv_content.onRefreshComplete();
						ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
					}
				});
				
				queue.add(request);
			}
			
		});

		rlv_content.setOnRefreshMoreListener(new RefreshListView.OnRefreshMoreListener() {

			@Override
			public void onMoreRefresh() {

				// pageIndex is incremented before the request and rolled back on a failed status
				// or error, so the next load-more asks for the same page again. For example, if
				// page 3 fails, pageIndex goes back to 2 and the next scroll requests 3.
				pageIndex += 1;

				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
				params.put("pageIndex", pageIndex + "");
				params.put("pageSize", "10");
				params.put("type", "2");
				params.put("userID", UserManager.getInstance().getUserID(mActivity));
				
				NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_ACTIVITY_LIST, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
					
					@Override
					public void responseSuccess(String result) {
						rlv_content.onMoreRefshComplete();
						if (NSStringUtility.getStatuCodeSuccess(result)) {

							List<Coupon> list_temp = NSStringUtility.getListCoupon(result);
							// An empty page appends nothing and keeps the increased pageIndex.
							if (list_temp != null && list_temp.size() > 0) {
								list_all.addAll(list_temp);
								adapter.notifyDataSetChanged();
							}

						} else {
							pageIndex -= 1;
						}
					}
					
					@Override
					public void responseFail() {
						pageIndex -= 1;
						rlv_content.onMoreRefshComplete();
						ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
					}
				});
				
				queue.add(request);

			}
		});

		rlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Position 1 is the banner header. Coupon rows are read at position - 2, so the
				// first coupon is expected at position 2.
				if(position != 1)
				{
					Intent intent = new Intent();
					intent.setClass(mActivity, CouponDetailActivity.class);
					intent.putExtra("activityID", list_all.get(position - 2).getActivityID() + "");
					startActivity(intent);
				}
				
				
			
			}
		});
		
		// Banner request (type=1); errors are ignored, and the header keeps no image.
		NSHttpGetStringRequest request = new NSHttpGetStringRequest(HttpAddress.URL_GetImageURLInfo + "?type=1", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				 if (NSGsonUtility.getStatuCodeSuccess(response)) {
					 TopImage topImage = NSGsonUtility.getJSONObjectTopImage(response);
					 
					 DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_image_640_320).showImageForEmptyUri(R.drawable.default_image_640_320).cacheInMemory().cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();
					 ImageLoader.getInstance().displayImage(topImage.getImgURL(), imageView, options);
				 }
			 }
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		queue.add(request);
		 
	}

	@Override
	public void loadData() {

		// Same query as pull-to-refresh, but without the refresh-complete calls, since no pull is
		// in progress.
		pageIndex = 1;
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");
		params.put("type", "2");
		params.put("userID", UserManager.getInstance().getUserID(mActivity));
		
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_ACTIVITY_LIST, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				if (NSStringUtility.getStatuCodeSuccess(result)) {

					List<Coupon> list_temp = NSStringUtility.getListCoupon(result);
					list_all.clear();
					adapter.notifyDataSetChanged();

					if (list_temp != null && list_temp.size() > 0) {
						list_all.addAll(list_temp);
						adapter.notifyDataSetChanged();
					}
				}
				
				if (list_all.size() == 0) {
					ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
				}
			}
			
			@Override
			public void responseFail() {
				ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
			}
		});
		
		queue.add(request);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so no further list or banner requests run after the screen
		// closes.
		queue.stop();
	}

}
