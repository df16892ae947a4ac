/*
 * Shows the detail of one item fetched from the surround-detail endpoint, with share, map, image
 * preview, phone call, hotel link and reservation actions. onCreate reads the intent extras
 * "title", "type" and "itemID", sets up views by type, and sends a GET request. When that request
 * succeeds, the parsed FoodDetail is stored in foodDetail and paddingData fills the views from it.
 * The share, hotel, map and image handlers all read foodDetail: the map and image handlers are
 * only attached inside paddingData, and the share and hotel handlers return early while it is
 * still null. Reservation posts the entered name and phone through the same Volley queue, which
 * onDestroy stops.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.AppShareContent;
import com.veldatia.zhongjiale.beans.transmit.ToBaiduMapActivity;
import com.veldatia.zhongjiale.constant.MSGCode;
import com.veldatia.zhongjiale.dialog.UIFoodReserveDialog;
import com.veldatia.zhongjiale.dialog.UIShareAppPopupWindow;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelDetailActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.map.BaiduMapActivity;
import com.veldatia.zhongjiale.response.FoodDetail;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.thread.NSHttpPostRunnable;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.utils.VerifyManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.calbedor.tools.FileUtility;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliciousFoodDetailActivity extends UIBaseTitleActivity implements View.OnClickListener {

	@FindViewById(R.id.tv_food_name)
	private TextView tv_food_name;

	@FindViewById(R.id.tv_address)
	private TextView tv_address;

	@FindViewById(R.id.tv_call)
	private TextView tv_call;

	@FindViewById(R.id.tv_price)
	private TextView tv_price;

	@FindViewById(R.id.tv_hotel_name)
	private TextView tv_hotel_name;

	@FindViewById(R.id.tv_intro)
	private TextView tv_intro;

	@FindViewById(R.id.tv_goto_hotel)
	private TextView tv_goto_hotel;

	@FindViewById(R.id.btn_reserve)
	private Button btn_reserve;

	@FindViewById(R.id.wv_content)
	private WebView wv_content;

	@FindViewById(R.id.iv_title)
	private ImageView iv_title;

	@FindViewById(R.id.iv_tab)
	private ImageView iv_tab;

	/**
	 * Null until the detail request succeeds with a success status, so every handler that reads it
	 * must run after that.
	 */
	private FoodDetail foodDetail;

	private RequestQueue requestQueue;

	private HttpRequestRunnable runnable;

	private String itemID;

	/**
	 * Intent extra that defaults to 0; it picks the tab image, the share text and the map title,
	 * and the value 2 also hides the price and the reserve button.
	 */
	private int type;

	private NSHttpPostRunnable reserveRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delicious_food_detail);
		
		String title = getIntent().getStringExtra("title");

		type = getIntent().getIntExtra("type", 0);

		configshare();

		requestQueue = Volley.newRequestQueue(mActivity);

		// Fills the @FindViewById fields, so every view access below must come after this call.
		autoInjectAllField();
		
		if(type == 2){
			tv_price.setVisibility(View.GONE);
			btn_reserve.setVisibility(View.GONE);
		}
		
		// Types 0 and 1 share the food tab image; any other value outside 0 to 3 keeps whatever
		// image the layout sets.
		switch (type) {
		case 0:
			iv_tab.setImageResource(R.drawable.tab_image_delicious_food);
			break;
		case 1:
			iv_tab.setImageResource(R.drawable.tab_image_delicious_food);
			break;
		case 2:
			iv_tab.setImageResource(R.drawable.tab_image_play_detail);
			break;
		case 3:
			iv_tab.setImageResource(R.drawable.tab_image_shopping_detail);
			break;

		default:
			break;
		}
		
		// Falls back to the activity's label when the intent has no title or an empty one.
		if (!TextUtils.isEmpty(title)) {
			initTitleBar(title);
		} else {
			initTitleBar(getTitle().toString());
		}

		initCtrolAndSkin();
		
		// The title bar's right text view becomes the share button.
		tb_content.getRightTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_show_share_app));
		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (foodDetail == null) {
					return;// 详情尚未加载或加载失败
				}
				UIShareAppPopupWindow shareAppPopupWindow = new UIShareAppPopupWindow(mActivity, null, mController);
	    		AppShareContent appShareContent = new AppShareContent();
	    		
	    		// The share title prefixes the item name, and the content text is chosen by type;
	    		// an unknown type leaves the content unset.
	    		appShareContent.setTitle("悦游居-"+foodDetail.getName());
	    		
	    		switch (type) {
	    		case 0:
	    			appShareContent.setContent("“悦游居”各路美食吃不停");
					break;
	    		case 1:
	    			appShareContent.setContent("“悦游居”各路美食吃不停");
					break;
				case 2:
					appShareContent.setContent("“悦游居”更多资讯在等你");
					break;
				case 3:
					appShareContent.setContent("“悦游居”地方特产买起来");
					break;
				
				default:
					break;
				}
	    		
	    		shareAppPopupWindow.setAppShareContent(appShareContent);
	    		
	    		shareAppPopupWindow.showAtLocation((View) findViewById(R.id.activity_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		itemID = getIntent().getStringExtra("itemID");
		
		// ConcurrentHashMap rejects null values, so the intent must carry itemID, and a null user
		// ID would make put throw NullPointerException.
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		
		params.put("itemID", itemID);
		params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
		
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_HOTEL_SURROUND_DETAIL, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				// The dialog is dismissed on both outcomes; a non-success status leaves the
				// layout's placeholders and foodDetail still null.
				dismissProgressDialog();
				if(NSGsonUtility.getStatuCodeSuccess(result)){
					foodDetail = NSGsonUtility.getJSONObjectFoodDetail(result);
					paddingData(foodDetail);
				}
			}
			
			@Override
			public void responseFail() {
				dismissProgressDialog();
			}
		});
		
		// Shown before enqueueing; Volley posts callbacks to the main thread, so the dismiss
		// cannot run before this show.
		showProgressDialog();
		requestQueue.add(request);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the social SDK's SSO handler registered for this request code so a
		// share authorized through a platform app can finish; unrelated codes return null and are
		// ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initCtrolAndSkin() {
		// Underlined text makes the hotel link look clickable.
		tv_goto_hotel.setText(Html.fromHtml("<u>去民宿>></u>"));

		// Sends both clicks to this activity's onClick switch.
		setOnCilicks(this, tv_goto_hotel, btn_reserve);

		tv_call.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dials the app-wide number from AppSetting rather than anything from the item;
				// ACTION_CALL places the call directly instead of opening the dialer.
				String number = AppSetting.getInstance().getAppNumber(mActivity);
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
				startActivity(intent);
			}
		});
	}

	/**
	 * Called with the freshly parsed detail; the text views use the parameter, while the listeners
	 * and the banner read the foodDetail field, which the caller has just set to the same object.
	 */
	public void paddingData(FoodDetail detail) {
		tv_food_name.setText(detail.getName());

		tv_address.setText(detail.getAddress());
		
		// price+"" turns the numeric price into a string for formatPrice, and the result gets a
		// yuan sign prefix.
		tv_price.setText("￥"+NSStringUtility.formatPrice(detail.getPrice()+""));

		tv_hotel_name.setText(detail.getHotName());

		tv_intro.setText(detail.getIntro());
		
		tv_address.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();
        		
        		intent.setClass(mActivity, BaiduMapActivity.class);
        		
        		ToBaiduMapActivity toBaiduMapActivity = new ToBaiduMapActivity();
        		// The coordinates and the type-based title travel to the map screen as one
        		// serializable object under the bundle key "ToBaiduMapActivity".
        		toBaiduMapActivity.setPointer_lat(foodDetail.getPointer_lat());
        		toBaiduMapActivity.setPointer_lng(foodDetail.getPointer_lng());
        		
        		switch (type) {
				case 0:
					toBaiduMapActivity.setTitle("美食地址");
					break;
				case 1:
					toBaiduMapActivity.setTitle("美食地址");
					break;
				case 2:
					toBaiduMapActivity.setTitle("游玩地址");
					break;
				case 3:
					toBaiduMapActivity.setTitle("购物地址");
					break;
				

				default:
					break;
				}
        		
        		Bundle bundle = new Bundle();
    			bundle.putSerializable("ToBaiduMapActivity", toBaiduMapActivity);
    			intent.putExtras(bundle);
        		
    			startActivity(intent);
			}
		});

		// Only the first image URL is used for the banner; the full list goes to the preview
		// screen on tap.
		String url = NSStringUtility.getFirstImageUrl(foodDetail.getMobileImgList());

		// The banner is sized 2:1 from the screen width, e.g. 1080 px wide gives 540 px high, the
		// same ratio as the 640x320 default image.
		int height = screenWidth / 2;

		iv_title.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));

		ImageLoader.getInstance().displayImage(url, iv_title);

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_image_640_320)
				.showImageForEmptyUri(R.drawable.default_image_640_320).cacheInMemory().cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer()).build();

		// This call supplies the default image for a failed load or an empty URL, and turns on
		// memory and disk caching.
		ImageLoader.getInstance().displayImage(url, iv_title, options);

		iv_title.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(mActivity, PreviewImageNewsActivity.class);

				intent.putExtra("imageList", foodDetail.getMobileImgList());

				startActivity(intent);
			}
		});
		
		// 设置web
		String text = FileUtility.readStringfromFile(FileUtility.getAssetsFileStream(getApplicationContext(), "articlepage.html"), "utf-8");
		
		// Loads the articlepage.html asset as UTF-8 and puts the item's content where the
		// {article_body} placeholder stands.
		text = text.replace("{article_body}",  detail.getContent());
		
		// With a null base URL, relative links inside the content have no host to resolve against.
		wv_content.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_goto_hotel:
			if (foodDetail == null) {
				return;// 详情尚未加载或加载失败
			}
			Intent intent = new Intent();
			intent.setClass(mActivity, UIHotelDetailActivity.class);
			// Opens the hotel detail screen for the hotel the item belongs to.
			intent.putExtra("hotelID", foodDetail.getHotelID());
			startActivity(intent);
			break;

		case R.id.btn_reserve:
			
			// Without a login the user is sent to the login screen and must tap reserve again
			// after returning.
			if(!UserManager.getInstance().isLogin(mActivity)){
				intent = new Intent();
				intent.setClass(mActivity, LoginActivity.class);
				startActivity(intent);
				return;
			}
			
			// The dialog stays open when either check fails, because dismiss and the request run
			// only when both the name and the mobile number pass VerifyManager.
			final UIFoodReserveDialog dialog = new UIFoodReserveDialog(this);

			dialog.show();
			
			dialog.getSubmitButton().setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					EditText userNameEditText = dialog.getUserNameEditText();

					EditText phoneEditText = dialog.getPhoneEditText();

					String userName = userNameEditText.getText().toString();

					String phone = phoneEditText.getText().toString();

					if (VerifyManager.verifyTrueName(userName, DeliciousFoodDetailActivity.this)
							&& VerifyManager.verifyMobile(phone, DeliciousFoodDetailActivity.this)) {
						dialog.dismiss();
						
						ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
						
						params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
						params.put("itemID", itemID);
						params.put("sourceType", "2");
						params.put("contractName", userName);
						params.put("contract", phone);

						NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_APPOINTMENT_ORDER_CONFIRM, params, new NSVolleyPostRequest.NSVolleyResponseContent() {
							
							@Override
							public void responseSuccess(String result) {
								// Success and failure statuses each get a toast, but a network
								// failure only dismisses the progress dialog, with no message.
								dismissProgressDialog();
								
								boolean isSuccess = NSGsonUtility.getStatuCodeSuccess(result);
								
								if(isSuccess){
									showToast("预约成功");
								}else{
									showToast("预约失败");
								}
							}
							
							@Override
							public void responseFail() {
								dismissProgressDialog();
							}
						});
						
						showProgressDialog();
						requestQueue.add(request);
					}
				}
			});
			break;

		default:
			break;
		}

	}

	/**
	 * Expects msg.what 1 with a JSON string in obj. A missing or non-integer statusCode reads as
	 * 0. Status 1 shows success and recolours the reserve button, MSGCode.UserHasAnAppointment
	 * shows the already-reserved message, and other codes are silent; a JSON parse error is only
	 * printed.
	 */
	private Handler reserveHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String result = msg.obj.toString();
				try {
					JSONObject object = new JSONObject(result);
					int statusCode = object.optInt("statusCode", 0);
					if (statusCode == 1) {
						showToast("预约成功");
						btn_reserve.setBackgroundColor(getResources().getColor(R.color.bg_button_has_get));
					}
					switch (statusCode) {
					case MSGCode.UserHasAnAppointment:
						showToast("用户已预约");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Repeats the GET callback's success path, parsing into foodDetail and filling the views, for
	 * results delivered through UIHandler; failures are ignored.
	 */
	public UIHandler mHandler = new UIHandler(new UIHandler.ResponseContent() {
		
		@Override
		public void responseSuccess(String result) {
			if(NSGsonUtility.getStatuCodeSuccess(result)){
				foodDetail = NSGsonUtility.getJSONObjectFoodDetail(result);
				paddingData(foodDetail);
			}
		}
		
		@Override
		public void responseFail() {
			
		}
	});

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so no further requests go out once the activity is
		// destroyed.
		requestQueue.stop();
	}
}
