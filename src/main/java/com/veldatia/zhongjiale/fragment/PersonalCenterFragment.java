/*
 * Shows the user's profile hub: avatar and name, order shortcuts with count badges, and links to
 * messages, settings, codes, contact and other account pages. The layout is inflated once and
 * reused. initCtrolAndSkin binds fields, some through @FindViewById injection and the rest by
 * hand, then builds the badges and wires the clicks. Each onResume fetches fresh user info on a
 * plain thread into getUserInfoHandler, and message counts through the Volley queue created in
 * onCreateViewSafe. Most taps end in onClick, which picks an activity by view id.
 */
package com.veldatia.zhongjiale.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jauker.widget.BadgeView;
import com.veldatia.view.roundimageview.RoundImageView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.AllOrderActivity;
import com.veldatia.zhongjiale.activity.AppointmentListActivity;
import com.veldatia.zhongjiale.activity.CommonUsePassengerActivity;
import com.veldatia.zhongjiale.activity.InputCodeActivity;
import com.veldatia.zhongjiale.activity.IntegralListActvity;
import com.veldatia.zhongjiale.activity.MessageActivity;
import com.veldatia.zhongjiale.activity.MyCollectionActivity;
import com.veldatia.zhongjiale.activity.MyCommentListActivity;
import com.veldatia.zhongjiale.activity.PersonalAccountActivity;
import com.veldatia.zhongjiale.activity.SettingActivity;
import com.veldatia.zhongjiale.activity.ShareInvitationCodeActivity;
import com.veldatia.zhongjiale.activity.TicketWalletActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.response.MessageNumber;
import com.veldatia.zhongjiale.thread.GetMessageNumberRunnable;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.calbedor.tools.CommonUtility;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Description:个人中心页面<br>
 */
public class PersonalCenterFragment extends
		UIBaseFragment implements View.OnClickListener {
	/**
	 * Cached root view, kept across view recreations so the layout is inflated only once per
	 * fragment instance.
	 */
	private View contentView;
	/**
	 * Queue for the message-count request; a new one is created every time onCreateViewSafe runs.
	 */
	private RequestQueue requestQueue;
	/**
	 * Badges for the unpaid, not-yet-travelled and unrated order icons, in that order; their
	 * counts come from the list fetched in onResume.
	 */
	private BadgeView BadgeView01;
	private BadgeView BadgeView02;
	private BadgeView BadgeView03;
	
	@FindViewById(R.id.iv_msg)
	private ImageView iv_msg;
	
	@FindViewById(R.id.riv_head_portrait)
	private RoundImageView riv_head_portrait;
	private TextView tv_title;
	
	@FindViewById(R.id.tv_integral)
	private TextView tv_integral;
	
	@FindViewById(R.id.tv_comment)
	private TextView tv_comment;
	
	@FindViewById(R.id.tv_collect)
	private TextView tv_collect;
	
	private TextView tv_appointment;
	private TextView tv_ticket_wallet;
	
	private TextView tv_common_use_passenger;
	
	private TextView tv_no_payment; //未支付
	
	private TextView tv_no_travel; //未出行
	
	private TextView tv_no_evaluate; //未评价

	@FindViewById(R.id.iv_setting)
	private ImageView iv_setting;
	
	@FindViewById(R.id.ll_contact_us)
	private View ll_contact_us; //联系我们
	private TextView tv_all_order;
	
	@FindViewById(R.id.tv_share_code)
	private TextView tv_share_code; //我的分享码
	
	private ImageView iv_all_order;
	
	@FindViewById(R.id.ll_no_payment)
	private View ll_no_payment;
	
	@FindViewById(R.id.ll_no_travel)
	private View ll_no_travel;
	
	@FindViewById(R.id.ll_no_evaluate)
	private View ll_no_evaluate;
	
	@FindViewById(R.id.tv_input_code)
	private TextView tv_input_code; //我的邀请码
	
	@FindViewById(R.id.tv_contact_us)
	private TextView tv_contact_us; //联系我们
	private ImageView iv_no_payment;
	private ImageView iv_no_travel;
	private ImageView iv_no_evaluate;
	private GetMessageNumberRunnable getMessageNumberRunnable;
	
	@FindViewById(R.id.ll_all_order)
    private View ll_all_order;
	
	/**
	 * Receives the user-info reply from the thread started in onResume. On a success status the
	 * raw JSON is stored in UserManager first, and the name and avatar URL are then read back from
	 * there, so the screen shows what was just saved. A failed reply leaves the screen unchanged.
	 */
	public UIHandler getUserInfoHandler = new UIHandler(new UIHandler.ResponseContent() {
		@Override
		public void responseSuccess(String result) {
			if(NSGsonUtility.getStatuCodeSuccess(result)){
				UserManager.getInstance().setUserInformation(mActivity, result);
				tv_title.setText(UserManager.getInstance().getUserInfo(mActivity).getUserName());
				String imageUrl = UserManager.getInstance().getUserInfo(mActivity).getImgURL();
				// A failed load and an empty URL both show the default image; the bitmap is cached
				// in memory and on disk so later visits reuse it.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_image_160_160)
		        .showImageForEmptyUri(R.drawable.default_image_160_160).cacheInMemory().cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();
				ImageLoader.getInstance().displayImage(imageUrl, riv_head_portrait, options);
			}
		}
		@Override
		public void responseFail() {
		}
	}); 

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// contentView survives repeated onCreateViewSafe calls, so inflation happens only the
		// first time.
		if (null == contentView) {
			contentView = inflater
					.inflate(R.layout.fragment_personal, null);
		}
		// 缓存的contentView需要判断是否已经被加入到parent中，如有则需要移除
		if (contentView.getParent() != null) {
			ViewGroup p = (ViewGroup) contentView
					.getParent();
			// removeAllViewsInLayout clears every child of the old parent, not just contentView,
			// which frees the cached view to be attached again.
			if (null != p)
				p.removeAllViewsInLayout();
		}
		
		requestQueue = Volley.newRequestQueue(mActivity);
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {		
		super.initCtrolAndSkin(v);
		// Injection must come before the listener setup below, which dereferences injected fields
		// such as riv_head_portrait and iv_msg.
		autoInjectAllField(v);
		initBadgeView();
		
		riv_head_portrait.setOnClickListener(this);
		tv_all_order = (TextView) v.findViewById(R.id.tv_all_order);
		tv_no_payment = (TextView) v.findViewById(R.id.tv_no_payment);
		tv_no_travel = (TextView) v.findViewById(R.id.tv_no_travel);
		tv_no_evaluate = (TextView) v.findViewById(R.id.tv_no_evaluate);
		tv_appointment = (TextView) v.findViewById(R.id.tv_appointment);
		tv_ticket_wallet = (TextView) v.findViewById(R.id.tv_ticket_wallet);
		iv_all_order = (ImageView) v.findViewById(R.id.iv_all_order);
		iv_no_payment = (ImageView) v.findViewById(R.id.iv_no_payment);
		iv_no_travel = (ImageView) v.findViewById(R.id.iv_no_travel);
		iv_no_evaluate = (ImageView) v.findViewById(R.id.iv_no_evaluate);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_common_use_passenger = (TextView) v.findViewById(R.id.tv_common_use_passenger);
		
		//初始化点击事件：
		iv_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, MessageActivity.class);
				startActivity(intent);
			}
		});
		iv_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, SettingActivity.class);
				startActivity(intent);
			}
		});
		// The number shown here is read again at tap time and dialled with ACTION_CALL, which
		// places the call directly instead of opening the dialler.
		tv_contact_us.setText(AppSetting.getInstance().getAppNumber(mActivity));
		ll_contact_us.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = AppSetting.getInstance().getAppNumber(mActivity);
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phone));
				startActivity(intent);
			}
		});
		tv_input_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, InputCodeActivity.class);
				startActivity(intent);
			}
		});
		tv_share_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ShareInvitationCodeActivity.class);
				startActivity(intent);
			}
		});
		
		
		// These views are all handled by the id switch in onClick; a view added here without a
		// matching case there does nothing when tapped.
		setOnCilicks(this, tv_appointment, tv_ticket_wallet, tv_integral, tv_common_use_passenger,
ll_all_order,
				tv_comment, tv_collect, ll_no_evaluate, ll_no_payment, ll_no_travel);
	}
	
	/**
	 * Builds three badges styled alike, blue and anchored to the top-right corner, then attaches
	 * each to one order icon.
	 */
	public void initBadgeView(){
		BadgeView01 = new BadgeView(mActivity);    //创建一个BadgeView对象    
		BadgeView02 = new BadgeView(mActivity);
		BadgeView03 = new BadgeView(mActivity);
		BadgeView01.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
		BadgeView01.setBackgroundColor(getResources().getColor(R.color.text_color_blue));
		BadgeView01.setBackground(12, mActivity.getResources().getColor(R.color.text_color_blue));
		
		BadgeView02.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
		BadgeView02.setBackgroundColor(getResources().getColor(R.color.text_color_blue));
		BadgeView02.setBackground(12, mActivity.getResources().getColor(R.color.text_color_blue));
		
		BadgeView03.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
		BadgeView03.setBackgroundColor(getResources().getColor(R.color.text_color_blue));
		BadgeView03.setBackground(12, mActivity.getResources().getColor(R.color.text_color_blue));
		
		BadgeView01.setTargetView(iv_no_payment);   //绑定BadgeView到图标
		BadgeView02.setTargetView(iv_no_travel);
		BadgeView03.setTargetView(iv_no_evaluate);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		NSLog.d("--PersonalCenterFragment----onResume------>>>>");
		
		// One map holding only the user ID serves as the parameters for both requests below.
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID(mActivity));
		// The user-info request runs on its own thread, and its reply is handed to
		// getUserInfoHandler.
		HttpRequestRunnable runnable = new HttpRequestRunnable(getUserInfoHandler, HttpRequestRunnable.Method.GET, HttpAddress.URL_GET_USER_INFO, params);
		new Thread(runnable).start();
		
		// The count request goes through the Volley queue, so onCreateViewSafe must have run
		// before this point.
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_MESSAGE_NUMBER, params,
				new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						if(NSGsonUtility.getStatuCodeSuccess(result)){
							MessageNumber messageNumber = NSGsonUtility.resultToBean(result, MessageNumber.class);
							String numberList = messageNumber.getNumberList();
							// The list must hold exactly four comma-separated values, or no badge
							// changes. Example: "0,2,1,3" ignores index 0 and gives unpaid 2, not
							// travelled 1, unrated 3.
							String[] nums = numberList.split(",");
							if(nums == null || nums.length != 4)
								return;
							//设置角标：
							for(int i=0;i<nums.length;i++){
								// Index 0 falls to default and is skipped; indexes 1 to 3 map to
								// the three badges in field order.
								switch (i) {
								case 1:
									BadgeView01.setBadgeCount(CommonUtility.StrToInt(nums[i]));
									// Each update also re-attaches the badge to its icon, the
									// field looked up in initCtrolAndSkin.
									BadgeView01.setTargetView(iv_no_payment);
									break;
								case 2:
									BadgeView02.setBadgeCount(CommonUtility.StrToInt(nums[i]));
									BadgeView02.setTargetView(iv_no_travel);
									break;
								case 3:
									BadgeView03.setBadgeCount(CommonUtility.StrToInt(nums[i]));
									BadgeView03.setTargetView(iv_no_evaluate);
									break;

								default:
									break;
								}
							}
						}
					}

					@Override
					public void responseFail() {
						
					}
				});
		requestQueue.add(request);
		
	}
	
	/**
	 * Every branch opens an activity from a fresh intent; ids without a case fall through and
	 * nothing starts.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.riv_head_portrait: //进入个人主页
			intent.setClass(mActivity, PersonalAccountActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_all_order: //查看全部订单
			intent.setClass(mActivity, AllOrderActivity.class);
			// The "type" extra selects which orders AllOrderActivity shows: 0 here, then 1, 3 and
			// 5 for the unpaid, not-travelled and unrated shortcuts. The values are passed as they
			// are, so they must match what that activity expects.
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		case R.id.ll_no_payment:
			intent.setClass(mActivity, AllOrderActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.ll_no_travel:
			intent.setClass(mActivity, AllOrderActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		case R.id.ll_no_evaluate:
			intent.setClass(mActivity, AllOrderActivity.class);
			intent.putExtra("type", 5);
			startActivity(intent);
			break;
		case R.id.tv_appointment: //预约管理
			intent.setClass(mActivity, AppointmentListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_ticket_wallet: //票包管理
			intent.setClass(mActivity, TicketWalletActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_common_use_passenger:
			intent.setClass(mActivity, CommonUsePassengerActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_collect: //我的收藏
			intent.setClass(mActivity, MyCollectionActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_comment: //我的点评
			intent.setClass(mActivity, MyCommentListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_integral: //我的积分
			intent.setClass(mActivity, IntegralListActvity.class);
			startActivity(intent);
			break;
		}
	}

}
