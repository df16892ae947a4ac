/*
 * Shows one coupon activity and lets the user claim it. onCreate reads the activity ID from the
 * intent and starts a GET request on a background thread. mHandler fills the page from the reply:
 * the web view body from an asset template, the claim button state, the banner image, the counts,
 * and a countdown thread that posts hour, minute and second to countHandler. The claim button
 * sends a POST with couponItemID, which is only set once that reply has been handled.
 * getCouponHamdler then updates the button and the shown remaining count, and onDestroy stops the
 * countdown through its flag.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.ActiveTicketAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.AppShareContent;
import com.veldatia.zhongjiale.dialog.UIShareAppPopupWindow;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.response.CouponDetail;
import com.veldatia.zhongjiale.thread.CountDownRunnable;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.calbedor.tools.FileUtility;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券详情
 *
 */
public class CouponDetailActivity extends UIBaseTitleActivity implements View.OnClickListener {

	protected String activeID;
	/**
	 * These annotated views get filled when onCreate calls autoInjectAllField after setContentView
	 * and before initCtrolAndSkin, which already uses btn_qianggou and iv_content.
	 */
	@FindViewById(R.id.tv_coupon_name)
	protected TextView tv_coupon_name;
	@FindViewById(R.id.tv_coupon_price)
	protected TextView tv_coupon_price;
	@FindViewById(R.id.tv_coupon_remain_count)
	protected TextView tv_coupon_remain_count;
	@FindViewById(R.id.tv_coupon_all_count)
	protected TextView tv_coupon_all_count;
	@FindViewById(R.id.btn_qianggou)
	protected Button btn_qianggou;
	@FindViewById(R.id.wv_coupon_detail)
	protected WebView wv_coupon_detail;
	@FindViewById(R.id.iv_content)
	private ImageView iv_content;
	
	/**
	 * These views are not annotated; initCtrolAndSkin looks them up by ID instead.
	 */
	protected TextView tv_hour;
	protected TextView tv_minute;
	protected TextView tv_second;
	protected TextView tv_intro;
	protected TextView tv_active_detail;
	
	/**
	 * Backing list of activeTicketAdapter; each reply clears it and refills it in place, so the
	 * adapter keeps the same list reference.
	 */
	protected List<Map<String, String>> list_ticket = new ArrayList<Map<String, String>>();

	protected Map<String, String> map;
	protected String selectActiveName = "";
	protected int selectPosition = 0;
	protected double selectPrice;
	/**
	 * itemID of the first detail entry; it stays null until a reply arrives, and until then a
	 * logged-in tap on the claim button does nothing.
	 */
	protected String couponItemID;

	protected HttpRequestRunnable runnable;
	/**
	 * Only one countdown should run at a time; a new reply stops the old runnable before starting
	 * another.
	 */
	protected CountDownRunnable countDownRunnable;
	/**
	 * Starts as an empty object so the share button can test getActivityInfo() before any reply
	 * has arrived.
	 */
	protected CouponDetail couponDetail = new CouponDetail();

	protected ActiveTicketAdapter activeTicketAdapter;
	/**
	 * Runs once the activity info request returns; if the status check fails, only the progress
	 * dialog is dismissed and the page stays as it was.
	 */
	public UIHandler mHandler = new UIHandler(new UIHandler.ResponseContent() {
		@Override
		public void responseSuccess(String result) {
			dismissProgressDialog();
			System.out.println("-123245----------" + result);
			if (NSStringUtility.getStatuCodeSuccess(result)) {

				JSONObject json_result = null;

				try {
					json_result = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				couponDetail = NSGsonUtility.getJSONObjectCouponDetail(result);
				

				// The asset page has an {article_body} placeholder that gets the activity content;
				// the null base URL means relative links in that content are not resolved.
				String html = FileUtility.readStringfromFile(FileUtility.getAssetsFileStream(getApplicationContext(), "articlepage.html"), "utf-8");
				html = html.replace("{article_body}", couponDetail.getActivityInfo().getContent());
				wv_coupon_detail.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
				// Button state is set in order: a first entry with a nonzero state means claimed,
				// otherwise activity state 2 means ended, otherwise claimable. The check below
				// then overrides both when there is no entry or fewer than one left. For example,
				// entry state 0, activity state 1 and remainNum 0 ends with the sold-out label and
				// no click listener.
				if(!couponDetail.getDetailList().isEmpty() && couponDetail.getDetailList().get(0).getState() != 0)
				{
					btn_qianggou.setText("已领取");
					btn_qianggou.setBackgroundColor(getResources().getColor(R.color.bg_button_has_get));
					btn_qianggou.setOnClickListener(null);
				}
				else 
				{
					if (couponDetail.getActivityInfo().getState() == 2) {
						btn_qianggou.setText("已结束");
						btn_qianggou.setBackgroundColor(getResources().getColor(R.color.bg_button_has_get));
						btn_qianggou.setOnClickListener(null);
					} else {
						btn_qianggou.setBackgroundColor(getResources().getColor(R.color.bg_red_button));
						btn_qianggou.setText("领取");
					}
				}
				
				if(couponDetail.getDetailList().isEmpty() || couponDetail.getDetailList().get(0).getRemainNum() < 1)
				{
					btn_qianggou.setText("已领完");
					btn_qianggou.setBackgroundColor(getResources().getColor(R.color.bg_button_has_get));
					btn_qianggou.setOnClickListener(null);
				}

				// 大图
				JSONObject json_activityinfo = json_result.optJSONObject("activityInfo");
				// The banner shows only the first URL of this field, while the preview screen gets
				// the whole string.
				String url = json_activityinfo.optString("mobileImgList");
				if (!TextUtils.isEmpty(url)) {
					loadImage(url);
				}

				map = NSStringUtility.convertJsonObjectToMapString(json_activityinfo);

				tv_coupon_name.setText(json_activityinfo.optString("name"));
				tv_intro.setText(json_activityinfo.optString("intro"));

				String temp = json_activityinfo.optString("content");
				tv_active_detail.setText(Html.fromHtml(temp));

				JSONArray json_detail_list = json_result.optJSONArray("detailList");

				list_ticket.clear();

				list_ticket.addAll(NSStringUtility.convertJsonArrayToListByStringAddFlag(json_detail_list));
				
				if (json_detail_list != null && json_detail_list.length() > 0) {
					// Counts come from the first detail entry only, and missing keys count as 0.
					// The total is remainNum plus saleNum, so 7 left and 3 sold shows 10 in all.
					tv_coupon_remain_count.setText("剩余" + json_detail_list.optJSONObject(0).optInt("remainNum", 0) + "张");
					
					int all_number = json_detail_list.optJSONObject(0).optInt("remainNum", 0) + json_detail_list.optJSONObject(0).optInt("saleNum", 0);
					couponItemID = json_detail_list.optJSONObject(0).optString("itemID");
					tv_coupon_all_count.setText("共" + all_number + "张");
				}

				if (list_ticket.size() > 0) {
					selectActiveName = list_ticket.get(0).get("name");
					tv_coupon_price.setText(list_ticket.get(0).get("price"));
				}

				activeTicketAdapter.notifyDataSetChanged();

				// Stopping the previous countdown first keeps two threads from both posting times
				// to countHandler after a repeated reply.
				if (countDownRunnable != null) {
					countDownRunnable.setFlag(false);
				}
				
				// The countdown runs from the server's curTime to offlineTime, so the device clock
				// does not affect the remaining time.
				countDownRunnable = new CountDownRunnable(countHandler,json_activityinfo.optString("curTime"),json_activityinfo.optString("offlineTime"));
				new Thread(countDownRunnable).start();

			}

		}

		@Override
		public void responseFail() {
			dismissProgressDialog();

		}
	});
	
	public void loadImage(String url)
	{
			final String imageUrl = url;
			// Uses a default image on failure or an empty URI, and caches in memory and on disk.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_image_160_160).showImageForEmptyUri(R.drawable.default_image_160_160).cacheInMemory().cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();

			ImageLoader.getInstance().displayImage(NSStringUtility.getFirstImageUrl(url), iv_content, options);

			// A tap opens the image preview with the full URL string under the "imageList" extra.
			iv_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mActivity, PreviewImageNewsActivity.class);
					intent.putExtra("imageList", imageUrl);
					startActivity(intent);
				}
			});
	}

	/**
	 * Created on the UI thread, so the countdown thread's messages update the time views there.
	 * Only what == 1 carries a map with hour, minute and second keys; any other message is
	 * ignored.
	 */
	protected Handler countHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Map<String, String> map = (Map<String, String>) msg.obj;

				tv_hour.setText(map.get("hour"));
				tv_minute.setText(map.get("minute"));
				tv_second.setText(map.get("second"));

				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_coupon_detail);

		// Comes from the list screen's "activityID" extra and is sent as the ActivityID parameter.
		activeID = getIntent().getStringExtra("activityID");

		autoInjectAllField();
		initCtrolAndSkin();
		initTitleBar(getTitle().toString());

		tb_content.getRightTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_show_share_app));
		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing does nothing until the detail reply has filled in the activity info,
				// since the title uses its name.
				if (couponDetail.getActivityInfo() == null) {
					return;
				}
				UIShareAppPopupWindow shareAppPopupWindow = new UIShareAppPopupWindow(mActivity, null, mController);

				AppShareContent appShareContent = new AppShareContent();
				appShareContent.setTitle("惠选-" + couponDetail.getActivityInfo().getName());
				appShareContent.setContent("“惠选”海量优惠券等你拿");
				shareAppPopupWindow.setAppShareContent(appShareContent);
				shareAppPopupWindow.showAtLocation((View) findViewById(R.id.activity_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
		params.put("ActivityID", activeID);

		// Stops any earlier request kept in runnable before a new one replaces it.
		if (runnable != null) {
			runnable.stop();
		}

		runnable = new HttpRequestRunnable(mHandler, HttpRequestRunnable.Method.GET, HttpAddress.URL_GET_ACTIVITY_INFO, params);

		new Thread(runnable).start();

		// mHandler dismisses this dialog on both success and failure.
		showProgressDialog();
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** SSO授权回调 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initCtrolAndSkin() {

		tv_hour = (TextView) findViewById(R.id.tv_hour);
		tv_minute = (TextView) findViewById(R.id.tv_minute);
		tv_second = (TextView) findViewById(R.id.tv_second);

		tv_intro = (TextView) findViewById(R.id.tv_intro);
		tv_active_detail = (TextView) findViewById(R.id.tv_active_detail);

		activeTicketAdapter = new ActiveTicketAdapter(list_ticket, mActivity);

		// This activity's onClick handles the claim button.
		setOnCilicks(this, btn_qianggou);
		
		// Keeps the banner at 2:1, e.g. a 1080 px wide screen gives a 540 px high image.
		int height = screenWidth / 2;
		iv_content.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag lets the countdown thread stop posting to countHandler after the
		// activity is gone.
		if (countDownRunnable != null) {
			countDownRunnable.setFlag(false);
		}
	}

	@Override
	public void onClick(View v) {
		// A user who is not logged in goes to the login screen. A logged-in user claims only once
		// couponItemID is known.
		switch (v.getId()) {
		case R.id.btn_qianggou:
			
			if (!UserManager.getInstance().isLogin(mActivity)) {
				Intent intent = new Intent();
				intent.setClass(mActivity, LoginActivity.class);
				startActivity(intent);
			} else if (couponItemID != null) {
				ConcurrentHashMap<String, String> params2 = new ConcurrentHashMap<String, String>();

				params2.put("itemID", couponItemID);
				params2.put("userID", UserManager.getInstance().getUserID(mActivity));

				showProgressDialog();
				HttpRequestRunnable runnable2 = new HttpRequestRunnable(getCouponHamdler, HttpRequestRunnable.Method.POST, HttpAddress.URL_USER_GET_COUPON, params2);
				new Thread(runnable2).start();
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * On success the button shows claimed and the remaining count drops by one locally without a
	 * refetch. Status -1117 gets its own toast, and any other status gets a generic failure toast.
	 */
	public UIHandler getCouponHamdler = new UIHandler(new UIHandler.ResponseContent() {
		@Override
		public void responseSuccess(String result) {
			dismissProgressDialog();
			if (NSGsonUtility.getStatuCodeSuccess(result)) {
				showToast("优惠券领取成功");

				btn_qianggou.setText("已领取");
				// Only the displayed text is decremented; couponDetail keeps its old remainNum, so
				// 5 left is shown as 4.
				int count = couponDetail.getDetailList().get(0).getRemainNum();
				if(couponDetail != null && count > 0)
				{
					count -= 1;
					tv_coupon_remain_count.setText("剩余" + count + "张");
				}
				
				btn_qianggou.setBackgroundColor(getResources().getColor(R.color.bg_button_has_get));

			} else {
				if (NSGsonUtility.getStatuCode(result) == -1117) {
					showToast("优惠券已领取");
				} else {
					showToast("优惠券领取失败");
				}

			}
		}

		@Override
		public void responseFail() {
			dismissProgressDialog();
		}
	});

}
