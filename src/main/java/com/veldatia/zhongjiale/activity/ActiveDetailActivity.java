/*
 * Shows one timed-sale activity and starts a ticket purchase from it. onCreate fetches the
 * activity's data by ID on a background thread through HttpRequestRunnable. UIHandler hands the
 * JSON to paddingData, which fills the views, preselects the first ticket option, starts a
 * countdown thread and loads the image and HTML body. The purchase quantity lives in a
 * SelectNumber Observable that this activity observes: the add and subtract buttons rewrite the
 * EditText through update, while typed edits update the count without notifying. The buy button
 * checks remaining stock and login, then passes the chosen option, unit price and total to
 * ActiveOrderActivity.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.UIActiveTicketAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.AppShareContent;
import com.veldatia.zhongjiale.beans.transmit.ToActiveOrderActivity;
import com.veldatia.zhongjiale.dialog.UIShareAppPopupWindow;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.response.ActiveDetail;
import com.veldatia.zhongjiale.thread.CountDownRunnable;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.UIGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.calbedor.tools.CommonUtility;
import com.calbedor.tools.FileUtility;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

public class ActiveDetailActivity extends UIBaseTitleActivity implements
		View.OnClickListener, Observer {
	@FindViewById(R.id.btn_qianggou)
	protected Button btn_qianggou;
	@FindViewById(R.id.tv_add)
	protected TextView tv_add;
	@FindViewById(R.id.tv_subtract)
	protected TextView tv_subtract;
	@FindViewById(R.id.tv_has_sale)
	protected TextView tv_has_sale;
	@FindViewById(R.id.et_count)
	protected EditText et_count;
	@FindViewById(R.id.wv_content)
	protected WebView wv_content;
	@FindViewById(R.id.iv_content)
	private ImageView iv_content;

	protected TextView tv_hour, tv_minute, tv_second, tv_price, tv_active_name,
			tv_active_detail, tv_intro;

	protected UIGridView mGridView;
	/**
	 * The grid adapter wraps this list, so paddingData clears and refills it in place rather than
	 * replacing it, letting the same adapter instance see the new entries.
	 */
	protected List<ActiveDetail.Detail> list_ticket = new ArrayList<ActiveDetail.Detail>();
	protected UIActiveTicketAdapter activeTicketAdapter;
	protected String activeID;
	/**
	 * selectActiveName, selectPrice and selectPosition describe the chosen ticket option;
	 * paddingData sets them for index 0 and grid clicks update them, and selectPosition indexes
	 * both list_ticket and the detail list.
	 */
	protected String selectActiveName = "";
	protected double selectPrice;
	protected int selectPosition = 0;
	/**
	 * Stays null until the first successful response, which is why the share click and the buy
	 * button return early on null.
	 */
	private ActiveDetail activeDetail;

	/**
	 * The progress dialog is dismissed on success and on failure alike, but the screen is only
	 * filled when the status code reports success; otherwise the views stay empty.
	 */
	public UIHandler mHandler = new UIHandler(new UIHandler.ResponseContent() {

		@Override
		public void responseSuccess(String result) {
			dismissProgressDialog();
			if (NSGsonUtility.getStatuCodeSuccess(result)) {
				activeDetail = NSGsonUtility
						.getJSONObjectActiveDetail(result);
				paddingData();
			}

		}

		@Override
		public void responseFail() {
			dismissProgressDialog();
		}

	});

	/**
	 * Holds the purchase quantity, starting at 1; each notifying setter calls setChanged first
	 * because Observable only notifies observers once that flag is set.
	 */
	class SelectNumber extends Observable {

		private int number = 1;

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
			setChanged();
			notifyObservers(number);
		}

		/**
		 * Stores the value without notifying, so the text watcher can record typed input without
		 * update rewriting the field it is reading.
		 */
		public void setNumberNotNotify(int number) {
			this.number = number;
		}

		public void addNumber() {
			this.number++;
			setChanged();
			notifyObservers(number);
		}

		/**
		 * Has no lower bound: from 1 it drops to 0, update writes "0", and afterTextChanged then
		 * forces both the field and the count back to 1.
		 */
		public void desNumber() {
			this.number--;
			setChanged();
			notifyObservers(number);
		}
	}

	private SelectNumber selectNumber = new SelectNumber();

	protected CountDownRunnable countDownRunnable;

	/**
	 * Built during construction on the main thread, so its messages run there; only what == 1 is
	 * handled, with a map carrying "hour", "minute" and "second" strings.
	 */
	protected Handler countHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Map<String, String> map = (Map<String, String>) msg.obj;
				tv_hour.setText(map.get("hour"));
				tv_minute.setText(map.get("minute"));
				tv_second.setText(map.get("second"));
			}
		}
	};

	protected HttpRequestRunnable runnable;

	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_active_detail);

		activeID = getIntent().getStringExtra("activityID");

		selectNumber.addObserver(this);
		// Field injection has to run before initCtrolAndSkin, which registers listeners on the
		// injected et_count, tv_add, tv_subtract and btn_qianggou.
		autoInjectAllField();
		initCtrolAndSkin();
		initTitleBar(getTitle().toString());
		tb_content.getRightTextView()
				.setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.ic_show_share_app));
		// The share click reads activeDetail, which is only set once the request succeeds; until then
		// it does nothing.
		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (activeDetail == null) {
					return;
				}
				UIShareAppPopupWindow shareAppPopupWindow = new UIShareAppPopupWindow(
						mActivity, null, mController);
				AppShareContent appShareContent = new AppShareContent();
				appShareContent.setTitle("众家乐-"+activeDetail.getActivityInfo().getName());
				appShareContent.setContent("限时抢购，实惠多多");
				shareAppPopupWindow.setAppShareContent(appShareContent);
				shareAppPopupWindow.showAtLocation(
						(View) findViewById(R.id.activity_main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		// The request sends the current user's ID along with the activity ID taken from the
		// "activityID" intent extra.
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
		params.put("ActivityID", activeID);

		if (runnable != null) {
			runnable.stop();
		}
		// The request runs on its own thread, and its result comes back through mHandler.
		runnable = new HttpRequestRunnable(mHandler,
				HttpRequestRunnable.Method.GET,
				HttpAddress.URL_GET_ACTIVITY_INFO, params);
		new Thread(runnable).start();
		showProgressDialog();

		configshare();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Passes results to the sign-on handler registered for this request code, if any, so share
		// logins started from this screen can complete.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	public void paddingData() {
		tv_active_name.setText(activeDetail.getActivityInfo().getName());
		tv_intro.setText(activeDetail.getActivityInfo().getIntro());
		list_ticket.clear();
		// Expects at least one detail entry; index 0 is flagged here so the grid's highlight
		// matches the default selectPosition of 0.
		activeDetail.getDetailList().get(0).setFlag(true);
		list_ticket.addAll(activeDetail.getDetailList());
		activeTicketAdapter.notifyDataSetChanged();
		tv_has_sale.setText("已售："+activeDetail.getSaleTotalNum()+"张");

		selectActiveName = activeDetail.getDetailList().get(0).getName();
		tv_price.setText(NSStringUtility.formatPrice(activeDetail
				.getDetailList().get(0).getPrice()));
		selectPrice = activeDetail.getDetailList().get(0).getPriceValue();
		tv_active_detail
				.setText(Html.fromHtml(activeDetail.getActivityInfo()
						.getContent()));

		// State 2 shows "ended" on a grey button and removes its click listener, so purchases
		// cannot start.
		if (activeDetail.getActivityInfo().getState() == 2) {
			btn_qianggou.setText("已结束");
			btn_qianggou.setBackgroundColor(getResources().getColor(
					R.color.bg_button_has_get));
			btn_qianggou.setOnClickListener(null);

		} else {
			btn_qianggou.setText("抢购");
			btn_qianggou.setBackgroundColor(getResources().getColor(
					R.color.bg_red_button));
			// Any earlier countdown is stopped through its flag before a new one counts from the
			// server's current time to the offline time.
			if (countDownRunnable != null) {
				countDownRunnable.setFlag(false);
			}
			countDownRunnable = new CountDownRunnable(countHandler, activeDetail
					.getActivityInfo().getCurTime(), activeDetail
					.getActivityInfo().getOfflineTime());
		}
		new Thread(countDownRunnable).start();

		String url = activeDetail.getActivityInfo().getMobileImgList();
		url = NSStringUtility.getFirstImageUrl(url);
		// The image box is half the screen width tall, for example 1080 wide gives 540 high, a 2:1
		// shape matching the 640x320 placeholder.
		int contentHeight = screenWidth / 2;
		iv_content.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, contentHeight));
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_image_640_320)
				.showImageForEmptyUri(R.drawable.default_image_640_320)
				.showStubImage(R.drawable.default_image_640_320)
				.cacheInMemory().cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(url, iv_content, options);
		
		iv_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mActivity, PreviewImageNewsActivity.class);
				// The preview receives the full image-list string, while the inline view shows
				// only the first URL from it.
				intent.putExtra("imageList", activeDetail.
						getActivityInfo().getMobileImgList());
				startActivity(intent);
			}
		});
		
		// The asset template's "{article_body}" placeholder is replaced with the raw HTML content,
		// then loaded with no base URL.
		String html = FileUtility.readStringfromFile(
				FileUtility.getAssetsFileStream(getApplicationContext(),
						"articlepage.html"), "utf-8");
		html = html.replace("{article_body}", activeDetail.
				getActivityInfo().getContent());
		
		wv_content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	protected void initCtrolAndSkin() {
		tv_active_name = (TextView) findViewById(R.id.tv_active_name);
		tv_hour = (TextView) findViewById(R.id.tv_hour);
		tv_minute = (TextView) findViewById(R.id.tv_minute);
		tv_second = (TextView) findViewById(R.id.tv_second);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_intro = (TextView) findViewById(R.id.tv_intro);
		tv_active_detail = (TextView) findViewById(R.id.tv_active_detail);
		mGridView = (UIGridView) findViewById(R.id.gv_content);
		mGridView.setFocusable(false);
		activeTicketAdapter = new UIActiveTicketAdapter(list_ticket, mActivity);
		mGridView.setAdapter(activeTicketAdapter);
		// A single click handler, this activity's onClick, serves the add, subtract and buy
		// controls.
		setOnCilicks(this, tv_add, tv_subtract, btn_qianggou);

		et_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is parsed with 1 as the StrToInt fallback; values below 1 are reset to
				// 1 and notified, and any other value is stored silently.
				int count = CommonUtility.StrToInt(et_count.getText()
						.toString().trim(), 1);
				if (count < 1) {
					count = 1;
					et_count.setText("1");
					selectNumber.setNumber(1);
				}
				selectNumber.setNumberNotNotify(count);
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the clicked entry keeps its flag, so the adapter shows a single selected
				// ticket option.
				for (int i = 0; i < activeDetail.getDetailList().size(); i++) {
					if (i == position) {
						activeDetail.getDetailList().get(i).setFlag(true);
					} else {
						activeDetail.getDetailList().get(i).setFlag(false);
					}
				}
				selectPrice = activeDetail.getDetailList().get(position)
						.getPriceValue();
				activeTicketAdapter.notifyDataSetChanged();
				selectActiveName = activeDetail.getDetailList().get(position)
						.getName();
				// The price label is set from the entry's getPrice here, while paddingData formats
				// the first entry's price through formatPrice.
				tv_price.setText(activeDetail.getDetailList().get(position)
						.getPrice());
				selectPosition = position;
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag lets the countdown thread stop after the activity is destroyed.
		if (countDownRunnable != null) {
			countDownRunnable.setFlag(false);
		}
	}

	public double getPayMoney() {
		// Quantity times unit price, for example 3 × 25.5 = 76.5.
		return selectNumber.getNumber() * selectPrice;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_subtract:
			selectNumber.desNumber();
			break;
		case R.id.tv_add:
			selectNumber.addNumber();
			break;
		case R.id.btn_qianggou:
			if (activeDetail == null) {
				return;
			}
			// Compares the quantity with the remaining count of the selected option and shows an
			// "insufficient remaining quantity" toast when it is higher.
			if (selectNumber.getNumber() > activeDetail
					.getDetailList().get(selectPosition).getRemainNum()) {
				showToast("活动剩余数量不足");
				return;
			}
			// A user who is not logged in goes to the login screen, and the purchase is not
			// resumed afterwards; the buy button must be tapped again.
			if (!UserManager.getInstance().isLogin(mActivity)) {
				Intent intent = new Intent();
				intent.setClass(mActivity, LoginActivity.class);
				startActivity(intent);
				return;
			}
			Intent intent = new Intent();
			intent.setClass(mActivity, ActiveOrderActivity.class);

			ToActiveOrderActivity toActiveOrderActivity = new ToActiveOrderActivity();
			toActiveOrderActivity.setTitle(activeDetail.getActivityInfo()
					.getName());
			toActiveOrderActivity.setItemID(list_ticket.get(selectPosition)
					.getItemID());
			toActiveOrderActivity.setContent(selectActiveName);
			toActiveOrderActivity.setZhongjia(getPayMoney());
			toActiveOrderActivity.setDanjia(selectPrice);
			toActiveOrderActivity.setImageUrl(NSStringUtility
					.getFirstImageUrl(activeDetail.getActivityInfo()
							.getMobileImgList()));
			toActiveOrderActivity.setCount(selectNumber
					.getNumber());
			// The order data travels as a Serializable under the "ToActiveOrderActivity" key.
			Bundle bundle = new Bundle();
			bundle.putSerializable("ToActiveOrderActivity",
					toActiveOrderActivity);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// data is the new quantity from SelectNumber; writing it triggers afterTextChanged, which
		// stores the same value again without notifying.
		et_count.setText("" + CommonUtility.ObjectToInt(data));
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down, the keyboard is hidden when an EditText has focus and the touch
		// lands outside it; the event is still dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// 如果不是落在EditText区域，则需要关闭输入法
			if (isHideInput(v, ev)) {
				HideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 * 
	 * @param v
	 * @param ev
	 * @return
	 */
	private boolean isHideInput(View v, MotionEvent ev) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			// Compares the field's window bounds with the touch point using strict checks, so a
			// touch on the exact edge counts as outside; for example, a field at left 40 and 200
			// wide keeps x = 100 but hides the keyboard for x = 300.
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
		return false;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * 
	 * @param token
	 */
	private void HideSoftInput(IBinder token) {
		// A view without a window token has no keyboard to hide, so the call is skipped.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
