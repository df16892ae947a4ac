/*
 * Builds the booking form for one room type over a chosen date range and turns it into a hotel
 * order. paddingData fetches the per-night prices and stock, and the add and subtract buttons keep
 * one check-in person per room. Coupon choices arrive as broadcasts and the insurance checkbox
 * toggles cover. All amounts live in the observable AllInfo, and every notifying setter calls
 * update(), which redraws the totals. On pay, the form is posted as an order; a zero total goes
 * straight to the success screen, otherwise to the payment screen.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.ChooseCheckinPersonActivity;
import com.veldatia.zhongjiale.activity.UIBaseTitleActivity;
import com.veldatia.zhongjiale.activity.UseAvailableCouponListActivity;
import com.veldatia.zhongjiale.activity.WebViewActivity;
import com.veldatia.zhongjiale.adapter.ReserveRoomContactAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.WebLoadInfo;
import com.veldatia.zhongjiale.beans.transmit.ToAppointmentRoomActivity;
import com.veldatia.zhongjiale.beans.transmit.ToAvailableCouponListActivity;
import com.veldatia.zhongjiale.beans.transmit.ToPaySuccessActivity;
import com.veldatia.zhongjiale.builder.NSIntentBuilder;
import com.veldatia.zhongjiale.config.ConfigManager;
import com.veldatia.zhongjiale.config.InsurancePriceManager;
import com.veldatia.zhongjiale.constant.Constant;
import com.veldatia.zhongjiale.constant.MSGCode;
import com.veldatia.zhongjiale.dialog.UIMenuDetailPopupWindow;
import com.veldatia.zhongjiale.dialog.UIRefundExplainDialog;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.pay.HotelPaySuccessActivity;
import com.veldatia.zhongjiale.pay.PayHotelOrderActivity;
import com.veldatia.zhongjiale.request.HotelOrder;
import com.veldatia.zhongjiale.response.AvailableCoupon;
import com.veldatia.zhongjiale.response.CheckinPerson;
import com.veldatia.zhongjiale.response.OrderID;
import com.veldatia.zhongjiale.response.RoomEveryDayInfo;
import com.veldatia.zhongjiale.response.SimpleOrderInfo;
import com.veldatia.zhongjiale.utils.ActionManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.NSTimeUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.utils.VerifyManager;
import com.veldatia.zhongjiale.view.UIListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：预约房间
 */
public class AppointmentRoomActivity extends UIBaseTitleActivity implements View.OnClickListener, Observer {
	@FindViewById(R.id.tv_night_count)
	private TextView tv_night_count;
	@FindViewById(R.id.tv_hotel_name)
	private TextView tv_hotel_name;
	@FindViewById(R.id.tv_checkin_date)
	private TextView tv_checkin_date;
	@FindViewById(R.id.tv_checkout_date)
	private TextView tv_checkout_date;
	@FindViewById(R.id.tv_room_name)
	private TextView tv_room_name;
	@FindViewById(R.id.tv_breakfast)
	private TextView tv_breakfast;
	@FindViewById(R.id.iv_add_room_number)
	private ImageView iv_add_room_number;
	@FindViewById(R.id.iv_subtract_room_number)
	private ImageView iv_subtract_room_number;
	@FindViewById(R.id.ll_use_coupon)
	private View ll_use_coupon;
	@FindViewById(R.id.tv_use_coupon)
	private TextView tv_use_coupon;
	@FindViewById(R.id.et_phone_number)
	private EditText et_phone_number;
	@FindViewById(R.id.tv_coupon)
	private TextView tv_coupon;
	@FindViewById(R.id.tv_price)
	private TextView tv_price;
	@FindViewById(R.id.tv_detail)
	private TextView tv_detail;
	@FindViewById(R.id.tv_all_price)
	private TextView tv_all_price;
	@FindViewById(R.id.tv_count)
	private TextView tv_count;
	@FindViewById(R.id.btn_to_pay)
	private TextView btn_to_pay;
	@FindViewById(R.id.iv_contact)
	private ImageView iv_contact;
	/**
	 * One CheckinPerson per room, so its size is the room count sent with the order.
	 * initCtrolAndSkin seeds it with a single blank entry, and the adapter renders this same list
	 * instance.
	 */
	private List<CheckinPerson> list_contact = new ArrayList<CheckinPerson>();
	private ReserveRoomContactAdapter adapter;
	@FindViewById(R.id.lv_contact)
	private UIListView lv_contact;
	/**
	 * The one Volley queue used for the price lookup, the order post and the follow-up order-info
	 * request.
	 */
	private RequestQueue requestQueue;
	/**
	 * Booking parameters from the launching intent, read in paddingData. They are reused for the
	 * coupon list, the order parameters and both follow-up screens.
	 */
	private ToAppointmentRoomActivity toAppointmentRoomActivity;
	/**
	 * Per-night price rows from the server. The list is replaced only when a response carries at
	 * least one row, and showDetailDialog passes a copy of it to the popup.
	 */
	private List<RoomEveryDayInfo> list_everyday_info = new ArrayList<RoomEveryDayInfo>();
	// 预约不动产中所有动态改变的数据
	private AllInfo allInfo = new AllInfo();
	// 保险费
	@FindViewById(R.id.tv_insurance)
	private TextView tv_insurance;
	@FindViewById(R.id.cb_insurance)
	private CheckBox cb_insurance;
	// 保险协议
	@FindViewById(R.id.tv_insurance_agreement)
	private TextView tv_insurance_agreement;

	// 特殊要求
	@FindViewById(R.id.et_remark)
	private EditText et_remark;
	@FindViewById(R.id.tv_refund_explain)
	private TextView tv_refund_explain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_room);
		// The observer is attached before paddingData runs, so the setters called there already
		// trigger update() and fill the price views.
		allInfo.addObserver(this);
		requestQueue = Volley.newRequestQueue(mActivity);
		// Both receivers are registered here and unregistered in onDestroy, so coupon broadcasts
		// reach this screen for its whole lifetime.
		registerBroadcastReceiver();
		registerNotUseCouponBroadcastReceiver();
		initTitleBar(getTitle().toString());
		// paddingData and initCtrolAndSkin come after this call because they use the annotated
		// view fields, and so does update(), which the AllInfo setters in paddingData trigger.
		autoInjectAllField();
		initCtrolAndSkin();
		paddingData();
		// Opens the system contact picker with request code 0; onActivityResult uses that code to
		// copy a phone number into et_phone_number.
		iv_contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(i, 0);
			}
		});

		// The setter notifies the observers, so the total is recomputed at once with or without
		// insurance.
		cb_insurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				allInfo.setUseInsurance(isChecked);
			}
		});
		tv_insurance_agreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebLoadInfo webLoadInfo = new WebLoadInfo("安途保险协议", ConfigManager.getInstance()
						.getInsuranceAgreementURL(mActivity));
				Intent intent = new NSIntentBuilder(mActivity).buildIntentActivity(WebViewActivity.class)
						.putSerializableObject("WebLoadInfo", webLoadInfo).build();
				startActivity(intent);
			}
		});
	}

	/**
	 * Reads the booking extras, fills the static labels, seeds AllInfo and requests the daily
	 * prices that give the original price and the bookable stock.
	 */
	@Override
	public void paddingData() {
		// The launching intent must carry this extra, because every step below dereferences it.
		toAppointmentRoomActivity = (ToAppointmentRoomActivity) getIntent().getSerializableExtra(
				"ToAppointmentRoomActivity");
		tv_night_count.setText(new StringBuilder().append(toAppointmentRoomActivity.getNightCount()).append("晚")
				.toString());
		tv_hotel_name.setText(toAppointmentRoomActivity.getHotelName());
		// 格式化为月日格式
		tv_checkin_date.setText(NSTimeUtility.formatYueRi(toAppointmentRoomActivity.getCheckindate()));
		tv_checkout_date.setText(NSTimeUtility.formatYueRi(toAppointmentRoomActivity.getCheckoutdate()));
		tv_breakfast.setText(toAppointmentRoomActivity.getRoomInfo().getBreakfast());
		tv_room_name.setText(toAppointmentRoomActivity.getRoomInfo().getName());
		// The insurance price and night count are stored before any price arrives, because
		// getActualpayMoney multiplies them by the room count.
		allInfo.setInsurancePrice(InsurancePriceManager.getInstance().getInsurancePrice(mActivity));
		allInfo.setNightCount(toAppointmentRoomActivity.getNightCount());

		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		// The room ID is converted to text through a StringBuilder, because the request parameters
		// are strings.
		params.put("roomID", new StringBuilder().append(toAppointmentRoomActivity.getRoomInfo().getRoomID()).toString());
		params.put("CheckInTime", toAppointmentRoomActivity.getCheckindate());
		params.put("CheckOutTime", toAppointmentRoomActivity.getCheckoutdate());
		// The dialog is dismissed in both callbacks, so a failed lookup does not leave it showing.
		showProgressDialog();
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_ROOMPRICE_INFO_BYROOMID,
				params, new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						NSLog.d("------result------>>>>" + result);
						dismissProgressDialog();
						if (NSStringUtility.getStatuCodeSuccess(result)) {
							List<RoomEveryDayInfo> list_everyday_info_temp = NSGsonUtility
									.getListRoomEveryDayInfo(result);
							// An empty or missing result keeps the previous rows. If there were
							// none, the return below leaves the original price and the remaining
							// stock at their defaults of zero.
							if (list_everyday_info_temp != null && list_everyday_info_temp.size() > 0) {
								list_everyday_info.clear();
								list_everyday_info.addAll(list_everyday_info_temp);
							}
							if (list_everyday_info.isEmpty()) {
								return;
							}
							// Sums the nightly prices into the per-room price for the stay and
							// keeps the smallest nightly stock. For example, nights at 300 and 320
							// with 5 and 2 rooms left give 620 and 2, since only 2 rooms are free
							// on every night.
							double zhongjia = 0;
							int remainNumber = list_everyday_info.get(0).getRemainNumber();
							// 循环累加
							for (int i = 0; i < list_everyday_info.size(); i++) {
								zhongjia = zhongjia + list_everyday_info.get(i).getPrice();
								if (list_everyday_info.get(i).getRemainNumber() < remainNumber) {
									remainNumber = list_everyday_info.get(i).getRemainNumber();
								}
							}
							// This is the price of one room for the whole stay; the AllInfo
							// getters multiply it by the room count. setRemainNumber does not
							// notify, but the setter before it already triggers a redraw.
							allInfo.setOriginalPaymoney(zhongjia);
							allInfo.setRemainNumber(remainNumber);
						}
					}

					@Override
					public void responseFail() {
						dismissProgressDialog();

					}
				});
		requestQueue.add(request);

		// Caps the remark at 200 characters. A 205-character entry shows the toast and is cut back
		// to 200. The setText call re-enters this watcher, and the second pass stops because the
		// length is no longer over 200.
		et_remark.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = et_remark.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					if (content.length() > 200) {
						showToast("特殊要求描述不能超过200个字符");
						content = content.substring(0, 200);
						et_remark.setText(content);
					}
				}
			}
		});

	}

	/**
	 * Wires the contact list, the refund note, the coupon row and the buttons; onClick dispatches
	 * the buttons by view ID.
	 */
	@Override
	protected void initCtrolAndSkin() {
		super.initCtrolAndSkin();
		adapter = new ReserveRoomContactAdapter(list_contact, mActivity);
		// The seed entry makes the list start at one room, matching AllInfo.roomNumber's initial
		// value of 1.
		list_contact.add(createCheckinPerson());
		lv_contact.setAdapter(adapter);
		tv_refund_explain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIRefundExplainDialog dialog = new UIRefundExplainDialog(mActivity);
				dialog.show();
			}
		});
		btn_to_pay.setOnClickListener(this);
		setOnCilicks(this, iv_add_room_number, iv_subtract_room_number, tv_detail);

		// The coupon list gets the hotel ID and the original amount for all rooms, before coupon
		// and insurance. The chosen coupon comes back as a broadcast to mBroadcastReceiver, not as
		// an activity result.
		ll_use_coupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, UseAvailableCouponListActivity.class);
				Bundle bundle = new Bundle();
				ToAvailableCouponListActivity toAvailableCouponListActivity = new ToAvailableCouponListActivity();
				toAvailableCouponListActivity.setHotelID(toAppointmentRoomActivity.getHotelID());
				toAvailableCouponListActivity.setTotalAmount(allInfo.getOriginalPaymoney());// 原价做为传递参数
				bundle.putSerializable("ToAvailableCouponListActivity", toAvailableCouponListActivity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Any row opens the chooser with the whole list; the result comes back under
		// Constant.REQUEST_CODE.
		lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ChooseCheckinPersonActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CheckinPerson", (Serializable) list_contact);
				intent.putExtras(bundle);
				startActivityForResult(intent, Constant.REQUEST_CODE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Merges the chosen people into the existing slots, so the room count does not change.
		// With 3 rooms and 2 people returned, slots 0 and 1 take them and slot 2 is reset to a
		// blank person. Returned people beyond the room count are dropped.
		if (requestCode == Constant.REQUEST_CODE && resultCode == Constant.RESULT_CODE) {
			@SuppressWarnings("unchecked")
			List<CheckinPerson> list_temp = (List<CheckinPerson>) intent.getExtras().getSerializable("list");

			for (int i = 0; i < list_contact.size(); i++) {
				if (i < list_temp.size()) {
					list_contact.set(i, list_temp.get(i));
				} else {
					list_contact.set(i, createCheckinPerson());
				}
			}
			adapter.notifyDataSetChanged();
		}
		// Result of the contact picker started with request code 0.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			ContentResolver contentResolver = getContentResolver();

			Uri contactData = intent.getData();

			Cursor cursor = contentResolver.query(contactData, null, null, null, null);

			// Returns when the picked contact yields no row, leaving the phone field as it was.
			if (cursor == null || cursor.getCount() == 0) {
				return;
			}
			cursor.moveToFirst();
			// 获得DATA表中的名字
			cursor.moveToFirst();
			String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			// 条件为联系人ID
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

			// 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
			Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
			// Each row overwrites the field, so the contact's last listed number is the one kept.
			// A contact with no number leaves the field unchanged.
			while (phone.moveToNext()) {
				String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				et_phone_number.setText(usernumber);
			}
		}
	}

	/**
	 * Returns a blank placeholder for an unfilled room. Its flag is false, so the pay button
	 * rejects the form until a real person replaces it.
	 */
	public CheckinPerson createCheckinPerson() {
		CheckinPerson person = new CheckinPerson();
		person.setFlag(false);
		person.setUserName("");
		person.setIDNumber("");
		return person;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The last room is removed first, and never the only one. roomNumber is updated after the
		// removal so the totals redraw for the new count.
		case R.id.iv_subtract_room_number:
			// 至少保留一个入住人
			if (list_contact.size() != 1) {
				list_contact.remove(list_contact.size() - 1);
				adapter.notifyDataSetChanged();
				allInfo.setRoomNumber(list_contact.size());
			}
			break;
		case R.id.iv_add_room_number:
			// Adding stops once the room count equals remainNumber, the smallest nightly stock.
			// For example, with 2 rooms left and 2 people listed, the toast is shown.
			if (allInfo.getRemainNumber() == list_contact.size()) {
				showToast("房间剩余数量不足");
			} else {
				list_contact.add(createCheckinPerson());
				allInfo.setRoomNumber(list_contact.size());
				adapter.notifyDataSetChanged();
			}
			break;
		// Launches the same coupon list with the same extras as the ll_use_coupon row listener.
		case R.id.tv_use_coupon:
			Intent intent = new Intent();
			intent.setClass(mActivity, UseAvailableCouponListActivity.class);
			Bundle bundle = new Bundle();
			ToAvailableCouponListActivity toAvailableCouponListActivity = new ToAvailableCouponListActivity();
			toAvailableCouponListActivity.setHotelID(toAppointmentRoomActivity.getHotelID());
			toAvailableCouponListActivity.setTotalAmount(allInfo.getOriginalPaymoney());// 原价做为传递参数
			bundle.putSerializable("ToAvailableCouponListActivity", toAvailableCouponListActivity);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_detail:
			showDetailDialog();
			break;
		// The order is sent only when the phone number passes VerifyManager and every room's
		// person is flagged.
		case R.id.btn_to_pay:
			String contactNumber = et_phone_number.getText().toString().trim();
			if (VerifyManager.verifyMobile(contactNumber, mActivity)) {
				int selectcount = 0;
				for (int i = 0; i < list_contact.size(); i++) {
					if (list_contact.get(i).isFlag()) {
						selectcount++;
					}
				}
				// A count below the list size means at least one room still holds a placeholder.
				if (selectcount < list_contact.size()) {
					// 没有选入住人
					showToast("请输入入住人信息");
				} else {
					// 装载调用订单生成接口的数据
					ConcurrentHashMap<String, String> createOrderParams = new ConcurrentHashMap<String, String>();
					createOrderParams.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
					createOrderParams.put("roomID",
							new StringBuilder().append(toAppointmentRoomActivity.getRoomInfo().getRoomID()).toString());
					createOrderParams.put("CheckInTime", toAppointmentRoomActivity.getCheckindate());
					createOrderParams.put("CheckOutTime", toAppointmentRoomActivity.getCheckoutdate());
					createOrderParams.put("roomNumber", new StringBuilder().append(list_contact.size()).toString());
					createOrderParams.put("remark", new StringBuilder().append(et_remark.getText().toString())
							.toString());
					// Each name is appended followed by a comma, and the result then goes through
					// NSStringUtility.removeLastChar to form the contact name.
					String contactName = "";
					JSONArray checkinList = new JSONArray();
					for (int i = 0; i < list_contact.size(); i++) {
						// Each new JSONObject gets one userName and one IDNumber, and checkInList
						// holds one object per room in list order.
						JSONObject item = new JSONObject();
						try {
							item.accumulate("userName", list_contact.get(i).getUserName());
							item.accumulate("IDNumber", list_contact.get(i).getIDNumber());
							contactName = new StringBuilder().append(contactName)
									.append(list_contact.get(i).getUserName()).append(",").toString();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						checkinList.put(item);
					}
					if (allInfo.isUseInsurance()) {
						createOrderParams.put("buyInsurance", "1");
					} else {
						createOrderParams.put("buyInsurance", "0");
					}
					contactName = NSStringUtility.removeLastChar(contactName);
					createOrderParams.put("checkInList", checkinList.toString());
					// The amount sent is the client-computed total after the coupon and insurance,
					// from the same getter used by the price view.
					createOrderParams.put("totalAmount",
							new StringBuilder().append(allInfo.getActualpayMoney()).toString());
					createOrderParams.put("sourceType", "2");
					// The coupon ID defaults to empty. It is replaced when a money coupon with a
					// positive amount is held or when a free coupon is active. After a not-use
					// broadcast both conditions are false, so the empty value is sent.
					createOrderParams.put("userCouponID", "");
					createOrderParams.put("contractName", contactName);
					createOrderParams.put("contract", et_phone_number.getText().toString().trim());
					if (allInfo.getCouponMoney() > 0) {
						createOrderParams.put("userCouponID", allInfo.getCounponID());
					}
					// 是否使用免费券
					if (allInfo.isUseFreeCoupon()) {
						createOrderParams.put("userCouponID", allInfo.getCounponID());
					}
					NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_HOTEL_ORDER_CONFIRM, createOrderParams,
							new NSVolleyPostRequest.NSVolleyResponseContent() {

								@Override
								public void responseSuccess(String result) {
									NSLog.e("------订单生成------>>>>", result);
									// The stock check and the success check are separate, so the
									// stock toast can show without stopping the success branch
									// below.
									if (NSGsonUtility.getStatuCode(result) == MSGCode.ProductNotEnough) {
										showToast("房间数量不够");
									}
									if (NSGsonUtility.getStatuCodeSuccess(result)) {
										final OrderID orderID = NSGsonUtility.getJSONObjectOrderID(result);
										// A total of zero or less, such as a free coupon without
										// insurance, needs no payment. The order's record ID is
										// fetched and the success screen opens directly.
										if (allInfo.getActualpayMoney() <= 0) {
											ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
											params.put("orderID", orderID.getOrderID());
											NSVolleyGetRequest request = new NSVolleyGetRequest(
													HttpAddress.URL_GET_HOTEL_ORDER_SIMPLEINFO, params,
													new NSVolleyGetRequest.NSVolleyResponseContent() {

														@Override
														public void responseSuccess(String result) {
															SimpleOrderInfo simpleOrderInfo = NSGsonUtility
																	.resultToBean(result, SimpleOrderInfo.class);
															// The success screen gets the order and record IDs,
															// stay dates, hotel and room names, amount paid and
															// room count.
															ToPaySuccessActivity toPaySuccessActivity = new ToPaySuccessActivity();
															toPaySuccessActivity.setOrderID(orderID.getOrderID());
															toPaySuccessActivity.setRecordID(simpleOrderInfo
																	.getOrderInfo().getRecordID());
															toPaySuccessActivity
																	.setChechintime(toAppointmentRoomActivity
																			.getCheckindate());
															toPaySuccessActivity
																	.setCheckouttime(toAppointmentRoomActivity
																			.getCheckoutdate());
															toPaySuccessActivity.setHotelName(toAppointmentRoomActivity
																	.getHotelName());
															toPaySuccessActivity.setPaymoney(allInfo
																	.getActualpayMoney());
															toPaySuccessActivity.setRoomCount(allInfo.getRoomNumber());
															toPaySuccessActivity.setRoomName(toAppointmentRoomActivity
																	.getRoomInfo().getName());
															Intent intent = new Intent();
															intent.setClass(mActivity, HotelPaySuccessActivity.class);
															Bundle bundle = new Bundle();
															bundle.putSerializable("ToPaySuccessActivity",
																	toPaySuccessActivity);
															intent.putExtras(bundle);
															startActivity(intent);
															// Closing the booking screen keeps the back button
															// from returning to an order that has already been
															// placed.
															finish();
														}

														@Override
														public void responseFail() {

														}
													});
											requestQueue.add(request);
										} else if (!TextUtils.isEmpty(orderID.getOrderID())) {
											Intent intent = new Intent();
											intent.setClass(mActivity, PayHotelOrderActivity.class);
											Bundle bundle = new Bundle();
											HotelOrder hotelOrder = new HotelOrder();
											// Marks the payment as started from this booking page.
											hotelOrder.setFromOrderPage(true);// 从预定页面发起标记
											hotelOrder.setOrderID(orderID.getOrderID());
											hotelOrder.setPayMoney(allInfo.getActualpayMoney());
											hotelOrder.setRoomInfo(toAppointmentRoomActivity.getRoomInfo());
											hotelOrder.setHotelName(toAppointmentRoomActivity.getHotelName());
											hotelOrder.setCheckInTime(toAppointmentRoomActivity.getCheckindate());
											hotelOrder.setCheckOutTime(toAppointmentRoomActivity.getCheckoutdate());
											hotelOrder.setRoomNumber(allInfo.getRoomNumber());
											hotelOrder.setTotalAmount(allInfo.getActualpayMoney());
											bundle.putSerializable("hotelOrder", hotelOrder);
											intent.putExtras(bundle);
											startActivity(intent);
											finish();
										}
									}
								}

								@Override
								public void responseFail() {
									showToast("订单生成失败，请重试");
								}

							});
					requestQueue.add(request);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Applies a chosen coupon. Type 1 is a free coupon: it sets the free flag, name and ID, and
	 * leaves the money amount and limit as they were. Type 0 is a money coupon with an amount and
	 * a minimum spend, and it clears the free flag. Other types are ignored. Each notifying setter
	 * redraws the form.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ActionManager.ACTION_USE_COUPON.equals(intent.getAction())) {
				AvailableCoupon availableCoupon = (AvailableCoupon) intent.getSerializableExtra("AvailableCoupon");
				if (availableCoupon != null) {
					// 免费券
					if (availableCoupon.getType() == 1) {
						String couponName = availableCoupon.toString();
						allInfo.setUseFreeCoupon(true);
						allInfo.setCouponName(couponName);
						allInfo.setCounponID(availableCoupon.getId());
					}
					// 非免费券
					if (availableCoupon.getType() == 0) {
						double couponMoney = availableCoupon.getPrice();
						double limitPrice = availableCoupon.getLimitPrice();
						String couponName = availableCoupon.toString();
						allInfo.setCounponID(availableCoupon.getId());
						allInfo.setUseFreeCoupon(false);
						allInfo.setCouponName(couponName);
						allInfo.setCouponMoney(couponMoney);
						allInfo.setLimitPrice(limitPrice);
						allInfo.setUseFreeCoupon(false);
					}
				}
			}
		}
	};
	/**
	 * Clears the coupon effect: amount and limit go to zero, the name to empty and the free flag
	 * to false. The stored coupon ID is kept, but the pay button sends it only when the amount is
	 * positive or the flag is set.
	 */
	private BroadcastReceiver notUseCouponBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ActionManager.ACTION_NOT_USE_COUPON.equals(intent.getAction())) {
				allInfo.setUseFreeCoupon(false);
				allInfo.setCouponMoney(0);
				allInfo.setLimitPrice(0);
				allInfo.setCouponName("");
				allInfo.setUseFreeCoupon(false);
			}
		}
	};

	/**
	 * Filters for the use-coupon action only. The not-use action has its own receiver and filter
	 * below.
	 */
	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ActionManager.ACTION_USE_COUPON);
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	public void unRegisterBroadcastReceiver() {
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
	}

	public void registerNotUseCouponBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ActionManager.ACTION_NOT_USE_COUPON);
		// 注册广播
		registerReceiver(notUseCouponBroadcastReceiver, myIntentFilter);
	}

	public void unRegisterNotUseCouponBroadcastReceiver() {
		if (notUseCouponBroadcastReceiver != null) {
			unregisterReceiver(notUseCouponBroadcastReceiver);
		}
	}

	/**
	 * Both receivers are unregistered here, pairing the registrations made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBroadcastReceiver();
		unRegisterNotUseCouponBroadcastReceiver();
	};

	/**
	 * Builds the price breakdown popup. The room fee is the original total for all rooms. The
	 * discount is the whole original total under a free coupon, otherwise the coupon amount.
	 * Insurance is shown as per-room cover times room count, so 10 per night over 2 nights for 3
	 * rooms gives "20.0x3".
	 */
	public void showDetailDialog() {
		List<RoomEveryDayInfo> list_menu = new ArrayList<RoomEveryDayInfo>();
		list_menu.addAll(list_everyday_info);
		allInfo.getActualpayMoney();
		DataHolder dataHolder = new DataHolder();
		dataHolder.setFangfei(allInfo.getOriginalPaymoney());
		dataHolder.setRoomCount(list_contact.size());
		if (allInfo.isUseFreeCoupon()) {
			dataHolder.setYouhui(allInfo.getOriginalPaymoney());
		} else {
			dataHolder.setYouhui(allInfo.getCouponMoney());
		}
		if (allInfo.isUseInsurance()) {
			dataHolder.setInsurance(new StringBuilder().append(allInfo.getInsurancePrice()).append("x")
					.append(allInfo.getRoomNumber()).toString());
		}
		UIMenuDetailPopupWindow orderDetailPopupWindow = new UIMenuDetailPopupWindow(mActivity, null, list_menu,
				dataHolder);
		orderDetailPopupWindow.show();
	}

	// 数据相关的类
	public class DataHolder {
		private double fangfei;
		private double youhui;
		private int roomCount;
		private String insurance;

		public double getFangfei() {
			return fangfei;
		}

		public void setFangfei(double fangfei) {
			this.fangfei = fangfei;
		}

		public double getYouhui() {
			return youhui;
		}

		public void setYouhui(double youhui) {
			this.youhui = youhui;
		}

		public int getRoomCount() {
			return roomCount;
		}

		public void setRoomCount(int roomCount) {
			this.roomCount = roomCount;
		}

		public String getInsurance() {
			return insurance;
		}

		public void setInsurance(String insurance) {
			this.insurance = insurance;
		}

	}

	// 点击输入框以外的区域时隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the first touch of a gesture is checked, and the event always goes on to super, so
		// the touched view still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = this.getCurrentFocus();
			if (isHideInput(v, ev)) {
				HideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its
	 * bounds. The comparisons are strict, so a touch exactly on an edge counts as outside.
	 */
	private boolean isHideInput(View v, MotionEvent ev) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * Nothing is done for a null token, for example when the focused view is not attached to a
	 * window.
	 */
	private void HideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 预约不动产中所有动态改变的数据
	public class AllInfo extends Observable {
		// 减免金额
		private double couponMoney = 0;
		// 减免的条件
		private double limitPrice = 0;
		// 减免的优惠券名称
		private String couponName = "";
		// 订单优惠券的id
		private String counponID;
		// 原价
		private double originalPaymoney;
		// 房间数量
		private int roomNumber = 1;
		// 剩余房间数量
		private int remainNumber;
		// 最终要付的价格
		private double actualpayMoney;
		// 保险价格
		private double insurancePrice = 0;
		// 是否使用免费券
		private boolean useFreeCoupon = false;
		// 住几晚
		private int nightCount;
		/**
		 * Mirrors the insurance checkbox; it adds cover cost in getActualpayMoney and switches the
		 * order's buyInsurance flag.
		 */
		private boolean useInsurance = false;

		public double getCouponMoney() {
			return couponMoney;
		}

		public void setCouponMoney(double couponMoney) {
			this.couponMoney = couponMoney;
			setChanged();
			notifyObservers();
		}

		public double getLimitPrice() {
			return limitPrice;
		}

		public void setLimitPrice(double limitPrice) {
			this.limitPrice = limitPrice;
			setChanged();
			notifyObservers();
		}

		public String getCouponName() {
			return couponName;
		}

		public void setCouponName(String couponName) {
			this.couponName = couponName;
			setChanged();
			notifyObservers();
		}

		public boolean isUseFreeCoupon() {
			return useFreeCoupon;
		}

		public void setUseFreeCoupon(boolean useFreeCoupon) {
			this.useFreeCoupon = useFreeCoupon;
			setChanged();
			notifyObservers();
		}

		public int getRemainNumber() {
			return remainNumber;
		}

		/**
		 * Does not notify the observers, because the remaining stock is only read by the add-room
		 * check and is never displayed.
		 */
		public void setRemainNumber(int remainNumber) {
			this.remainNumber = remainNumber;
		}

		// 所有房间的原价
		public double getOriginalPaymoney() {
			// The stored value is per room, so this returns the total for all rooms rounded
			// half-up to 2 decimals. For example, 310.5 for 3 rooms gives 931.5.
			BigDecimal b = new BigDecimal(originalPaymoney * roomNumber);
			return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		}

		public void setOriginalPaymoney(double originalPaymoney) {
			this.originalPaymoney = originalPaymoney;
			setChanged();
			notifyObservers();
		}

		public double getActualpayMoney() {
			// The coupon amount is subtracted only when the all-room original reaches the limit. A
			// free coupon then zeroes the amount, but insurance is still added afterwards. For
			// example, 300 for 2 rooms with a limit of 500 and a coupon of 50 gives 550. Insurance
			// of 10 per night for 2 nights and 2 rooms adds 40, for 590.00.
			if ((originalPaymoney * roomNumber) >= limitPrice) {
				actualpayMoney = (originalPaymoney * roomNumber) - couponMoney;
			} else {
				actualpayMoney = (originalPaymoney * roomNumber);
			}
			// 是否免费券
			if (useFreeCoupon) {
				actualpayMoney = 0;
			}

			// 是否使用保险
			if (useInsurance) {
				actualpayMoney = actualpayMoney + (insurancePrice * nightCount * roomNumber);
			}
			BigDecimal b = new BigDecimal(actualpayMoney);
			actualpayMoney = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			return actualpayMoney;
		}

		/**
		 * Any value set here is overwritten the next time getActualpayMoney recomputes the total.
		 */
		public void setActualpayMoney(double actualpayMoney) {
			this.actualpayMoney = actualpayMoney;
		}

		public int getRoomNumber() {
			return roomNumber;
		}

		public void setRoomNumber(int roomNumber) {
			this.roomNumber = roomNumber;
			setChanged();
			notifyObservers();
		}

		public String getCounponID() {
			return counponID;
		}

		/**
		 * Does not notify the observers, because the ID is never displayed and is read only when
		 * the order is built.
		 */
		public void setCounponID(String counponID) {
			this.counponID = counponID;
		}

		public boolean isUseInsurance() {
			return useInsurance;
		}

		public void setUseInsurance(boolean useInsurance) {
			this.useInsurance = useInsurance;
			setChanged();
			notifyObservers();
		}

		// 每间房的保险费
		public double getInsurancePrice() {
			return insurancePrice * nightCount;
		}

		// 本单保险费
		public double getPayInsurancePrice() {
			return insurancePrice * nightCount * roomNumber;
		}

		public void setInsurancePrice(double insurancePrice) {
			// The price is rounded half-up to 2 decimals before it is stored, so later products
			// start from a cent value.
			BigDecimal b = new BigDecimal(insurancePrice);
			this.insurancePrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			setChanged();
			notifyObservers();
		}

		public int getNightCount() {
			return nightCount;
		}

		public void setNightCount(int nightCount) {
			this.nightCount = nightCount;
			setChanged();
			notifyObservers();
		}

	}

	/**
	 * Called by every notifying AllInfo setter. Each view is redrawn from the getters, so the
	 * total is recomputed from the current coupon, room count and insurance each time.
	 */
	@Override
	public void update(Observable observable, Object data) {
		tv_all_price.setText(new StringBuilder().append(
				NSStringUtility.formatPriceToString(allInfo.getActualpayMoney())).toString());
		tv_coupon.setText(allInfo.getCouponName());
		tv_price.setText(new StringBuilder().append(
				NSStringUtility.formatPriceToString(allInfo.getOriginalPaymoney())).toString());
		tv_count.setText(new StringBuilder().append(allInfo.getRoomNumber()).toString());
		tv_insurance.setText(new StringBuilder().append(allInfo.getInsurancePrice()).append("元/份").toString());
	}
}
