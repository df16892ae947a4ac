/*
 * Shows one hotel order, fetched using the orderID intent extra, and offers the actions its state
 * allows. onCreate sets up the insurance list adapter and calls loadData. loadData parses the GET
 * response into orderDetail and hands it to paddingData, which fills the text views and then calls
 * setButtonState to pick which of pay, cancel, comment and delete to show. Cancel and delete post
 * a state change after a confirmation dialog. A successful cancel reloads the order, running
 * paddingData and setButtonState again, while a successful delete closes the screen. The click
 * handlers set in paddingData and setButtonState all read orderDetail and orderID, so they rely on
 * a completed load.
 */
package com.veldatia.zhongjiale.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.InsuranceListAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.HotelOrderDetail;
import com.veldatia.zhongjiale.beans.transmit.ToBaiduMapActivity;
import com.veldatia.zhongjiale.beans.transmit.ToCommentActivity;
import com.veldatia.zhongjiale.dialog.UIAlertDialog;
import com.veldatia.zhongjiale.dialog.UIRefundExplainDialog;
import com.veldatia.zhongjiale.hotelfiltrate.HotelDetail;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.map.BaiduMapActivity;
import com.veldatia.zhongjiale.pay.PayHotelOrderActivity;
import com.veldatia.zhongjiale.request.HotelOrder;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.view.UIListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HotelOrderDetailActivity extends UIBaseTitleActivity {
	/**
	 * Backing list handed to the adapter in onCreate; paddingData changes it in place and notifies
	 * the adapter instead of replacing the reference.
	 */
	private List<HotelOrderDetail.InsuranceInfo> list_insurance = new ArrayList<HotelOrderDetail.InsuranceInfo>();
	private InsuranceListAdapter adapter;
	private HotelOrderDetail orderDetail;
	@FindViewById(R.id.tv_address) private TextView tv_address;
	@FindViewById(R.id.tv_cancel) private TextView tv_cancel;
	@FindViewById(R.id.tv_checkin_time) private TextView tv_checkin_time;
	@FindViewById(R.id.tv_checkout_time) private TextView tv_checkout_time;
	@FindViewById(R.id.tv_comment) private TextView tv_comment;
	@FindViewById(R.id.tv_contact_name) private TextView tv_contact_name;
	@FindViewById(R.id.tv_contact_number) private TextView tv_contact_number;
	@FindViewById(R.id.tv_coupon_money) private TextView tv_coupon_money;
	@FindViewById(R.id.tv_create_time) private TextView tv_create_time;
	@FindViewById(R.id.tv_delete) private TextView tv_delete;
	@FindViewById(R.id.tv_hotel_name) private TextView tv_hotel_name;
	@FindViewById(R.id.tv_night_count) private TextView tv_night_count;
	@FindViewById(R.id.tv_order_id) private TextView tv_order_id;
	@FindViewById(R.id.tv_pay_method) private TextView tv_pay_method;
	@FindViewById(R.id.tv_pay_money) private TextView tv_pay_money;
	@FindViewById(R.id.tv_phone) private TextView tv_phone;
	@FindViewById(R.id.tv_refund_explain) private TextView tv_refund_explain;
	@FindViewById(R.id.tv_room_charge) private TextView tv_room_charge;
	@FindViewById(R.id.tv_room_count) private TextView tv_room_count;
	@FindViewById(R.id.tv_room_name) private TextView tv_room_name;
	@FindViewById(R.id.tv_state_name) private TextView tv_state_name;
	@FindViewById(R.id.tv_to_pay) private TextView tv_to_pay;
	@FindViewById(R.id.ulv_content) private UIListView ulv_content;
	@FindViewById(R.id.ll_insurance_info) private View ll_insurance_info;
	/**
	 * Re-read from the intent on every loadData and sent as the orderID parameter by the fetch,
	 * cancel, delete, comment and pay paths.
	 */
	protected String orderID;
	/**
	 * One Volley queue per screen, created in onCreate and shared by the order fetch and both
	 * state-change posts.
	 */
	private RequestQueue requestQueue;
	protected HttpRequestRunnable runnable;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_hotel_order_detail);
		requestQueue = Volley.newRequestQueue(mActivity);
		// Fields annotated with FindViewById are first read after this call, so it has to stay
		// between setContentView and the adapter and listener setup below.
		autoInjectAllField();
		initTitleBar(getTitle().toString());
		adapter = new InsuranceListAdapter(list_insurance, mActivity);
		ulv_content.setAdapter(adapter);
		// The fetch starts before the refund listener is attached; that click only opens a dialog
		// and needs no order data.
		loadData();
		tv_refund_explain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIRefundExplainDialog dialog = new UIRefundExplainDialog(mActivity);
				dialog.show();
			}
		});
	}
	
	@Override
	public void loadData() {
		// Read here rather than in onCreate, so a reload after cancelling uses the same extra; a
		// missing extra gives null, and ConcurrentHashMap.put below throws on a null value.
		orderID = getIntent().getStringExtra("orderID");
		showProgressDialog();
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("orderID", orderID);
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_HOTEL_ORDER_INFO, 
				params,
				new NSVolleyGetRequest.NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				dismissProgressDialog();
				// A reply whose status is not success is dropped after the progress dialog closes,
				// leaving the previous contents on screen.
				if (NSStringUtility.getStatuCodeSuccess(result)) {
					orderDetail = NSGsonUtility.getJSONObjectHotelOrderDetail(result);
					paddingData();
				}	
			}
			
			@Override
			public void responseFail() {
				dismissProgressDialog();
			}
		});
		requestQueue.add(request);
	}
	@Override
	public void paddingData() {
		// The list is replaced only when the response carries insurance entries; the visibility
		// check below then follows whatever the list currently holds.
		if (orderDetail.getInsuranceObj() != null && orderDetail.getInsuranceObj().size() > 0) {
			list_insurance.clear();
			list_insurance.addAll(orderDetail.getInsuranceObj());
			adapter.notifyDataSetChanged();
		}
		if (list_insurance.size() > 0) {
			ll_insurance_info.setVisibility(View.VISIBLE);
		}else {
			ll_insurance_info.setVisibility(View.GONE);
		}
		
		// Each amount becomes a string by concatenation before formatting and gets the yuan sign
		// prefixed.
		tv_room_charge.setText("￥" + NSStringUtility.formatPrice(orderDetail.getOrderInfo().getProductAmount() + ""));
		tv_order_id.setText(orderDetail.getOrderInfo().getRecordID());
		tv_hotel_name.setText(orderDetail.getHotelObj().getHotelName());
		tv_create_time.setText(orderDetail.getOrderInfo().getCreateTime());
		tv_state_name.setText(orderDetail.getOrderInfo().getStateName());
		// Only the first detail entry is shown; the order must hold at least one, since get(0)
		// throws on an empty list.
		tv_room_name.setText(orderDetail.getDetailObj().get(0).getRoomName());
		tv_room_count.setText(orderDetail.getDetailObj().get(0).getRoomNumber() + "间");
		tv_checkin_time.setText("入住：" + orderDetail.getDetailObj().get(0).getBeginTime());
		tv_checkout_time.setText("离开：" + orderDetail.getDetailObj().get(0).getEndTime());
		tv_night_count.setText(orderDetail.getDetailObj().get(0).getDayNumber() + "晚");
		tv_contact_number.setText(orderDetail.getOrderInfo().getContract());
		tv_contact_name.setText(orderDetail.getOrderInfo().getContractName());
		tv_address.setText(orderDetail.getHotelObj().getAddress());
		tv_pay_money.setText("￥" + NSStringUtility.formatPrice(orderDetail.getOrderInfo().getTotalAmount() + ""));
		tv_pay_method.setText(orderDetail.getOrderInfo().getPayMethodName());
		tv_coupon_money.setText("￥" + NSStringUtility.formatPrice(orderDetail.getOrderInfo().getCouponAmount() + ""));
		
		// The numeric state decides which action buttons appear and, for cancel and delete, which
		// target state is posted.
		int state = orderDetail.getOrderInfo().getState();
		setButtonState(state);
		tv_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String number = orderDetail.getHotelObj().getContract();  
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// Android allows only with the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ number));  
				startActivity(intent); 
			}
		});
		tv_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The hotel's coordinates and a fixed title travel as one serializable bundle
				// extra under the key ToBaiduMapActivity.
				ToBaiduMapActivity toBaiduMapActivity = new ToBaiduMapActivity();
				toBaiduMapActivity.setPointer_lat(orderDetail.getHotelObj().getPointer_lat());
				toBaiduMapActivity.setPointer_lng(orderDetail.getHotelObj().getPointer_lng());
				toBaiduMapActivity.setTitle("民宿地址");
				Intent intent = new Intent();
				intent.setClass(mActivity, BaiduMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ToBaiduMapActivity", toBaiduMapActivity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	/**
	 * Hides all four buttons and clears their listeners, then shows the ones for the state; since
	 * this runs again after each reload, the reset stops buttons from an earlier state from
	 * lingering. Example: state 1 shows pay and cancel, 2 and 3 show cancel only, 4 shows delete
	 * and comment, 5, 11 and 12 show nothing, and any other value such as 9 shows delete.
	 */
	@SuppressLint("NewApi")
	public void setButtonState(final int state) {
		tv_to_pay.setVisibility(View.GONE);
		tv_cancel.setVisibility(View.GONE);
		tv_comment.setVisibility(View.GONE);
		tv_delete.setVisibility(View.GONE);
		tv_to_pay.setOnClickListener(null);
		tv_cancel.setOnClickListener(null);
		tv_comment.setOnClickListener(null);
		tv_delete.setOnClickListener(null);
		switch (state) {
		case 1:
			tv_to_pay.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.VISIBLE);
			break;
		// State 2 has no body and falls through, so it behaves exactly like state 3.
		case 2:
			
		case 3:
			tv_cancel.setVisibility(View.VISIBLE);
			break;
		case 4:
			tv_delete.setVisibility(View.VISIBLE);
			tv_comment.setVisibility(View.VISIBLE);
			break;
		case 5:
		case 11:
		case 12:
			// 不显示删除
			break;
		default:
			tv_delete.setVisibility(View.VISIBLE);
			break;
		}
		// Listeners go on all four views whatever the state, but hidden views are GONE and cannot
		// be tapped. The cancel and delete listeners capture this call's state, so a reload
		// replaces them with ones bound to the new state.
		tv_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				ToCommentActivity toCommentActivity = new ToCommentActivity();
				toCommentActivity.setHotelName(orderDetail.getHotelObj().getHotelName());
				toCommentActivity.setOrderID(orderID);
				toCommentActivity.setRoomName(orderDetail.getDetailObj().get(0).getRoomName());
				intent.setClass(mActivity, EvaluateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ToCommentActivity", toCommentActivity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIAlertDialog alertDialog = new UIAlertDialog(mActivity);
				alertDialog.setContent("确认取消订单");
				alertDialog.show();
				alertDialog.setConformListener(new UIAlertDialog.ConformListener() {
					
					@Override
					public void confirm() {
						ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
						params.put("orderID", orderID);
						// operType 1 marks a cancellation; the delete handler sends 2 with the
						// same state mapping.
						params.put("operType", "1");
						// 按当前状态决定目标状态
						switch (state) {
						case 1:
							params.put("state", "9");
							break;
						case 2:
							params.put("state", "10");
							break;
						case 3:
							params.put("state", "11");
							break;
						// Example: cancelling from state 2 posts state 10, and any state outside 1
						// to 3 posts 0.
						default:
							params.put("state", "0");
							break;
						}
						NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_ORDER_STATE, 
								params,
								new NSVolleyPostRequest.NSVolleyResponseContent() {

							@Override
							public void responseSuccess(String result) {
								if (NSGsonUtility.getStatuCodeSuccess(result)) {
									showToast("订单取消成功");
									// Reloading refreshes the text and rebuilds the buttons
									// through paddingData for the new state.
									loadData();
								}
							}

							@Override
							public void responseFail() {
							}
						});
						requestQueue.add(request);
					}
				});
			}
		});
		tv_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIAlertDialog alertDialog = new UIAlertDialog(mActivity);
				alertDialog.setContent("确认删除订单");
				alertDialog.show();
				alertDialog.setConformListener(new UIAlertDialog.ConformListener() {
					
					@Override
					public void confirm() {
						ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
						params.put("orderID", orderID);
						// operType 2 marks deletion, and the target state uses the cancel mapping,
						// so deleting an order in state 4 posts state 0.
						params.put("operType", "2");
						// 按当前状态决定目标状态
						switch (state) {
						case 1:
							params.put("state", "9");
							break;
						case 2:
							params.put("state", "10");
							break;
						case 3:
							params.put("state", "11");
							break;
						default:
							params.put("state", "0");
							break;
						}
						NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_ORDER_STATE, 
								params,
								new NSVolleyPostRequest.NSVolleyResponseContent() {

							@Override
							public void responseSuccess(String result) {
								if (NSGsonUtility.getStatuCodeSuccess(result)) {
									showToast("订单删除成功");
									// The deleted order is not reloaded; the screen simply closes.
									finish();
								}
							}

							@Override
							public void responseFail() {
							}
						});
						requestQueue.add(request);
					}
				});
			}
		});
		tv_to_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HotelOrder hotelOrder = new HotelOrder();
				// Check-in, check-out, room name and room count all come from the first detail
				// entry, as on the display side.
				hotelOrder.setCheckInTime(orderDetail.getDetailObj().get(0).getBeginTime());
				hotelOrder.setCheckOutTime(orderDetail.getDetailObj().get(0).getEndTime());
				hotelOrder.setTotalAmount(orderDetail.getOrderInfo().getTotalAmount());
				hotelOrder.setHotelName(orderDetail.getHotelObj().getHotelName());
				// A fresh RoomInfo that carries only the room name.
				HotelDetail.RoomInfo roomInfo = new HotelDetail.RoomInfo();
				roomInfo.setName(orderDetail.getDetailObj().get(0).getRoomName());
				// The same stored total fills both totalAmount and payMoney.
				hotelOrder.setPayMoney(orderDetail.getOrderInfo().getTotalAmount());
				hotelOrder.setOrderID(orderID);
				hotelOrder.setRoomInfo(roomInfo);
				hotelOrder.setRoomNumber(orderDetail.getDetailObj().get(0).getRoomNumber());
				Intent intent = new Intent();
				intent.setClass(mActivity, PayHotelOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("hotelOrder", hotelOrder);  
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

}
