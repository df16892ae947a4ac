/*
 * Shows the summary of a hotel order using the activity_pay_fail layout, and offers two ways on:
 * opening the order's detail screen or starting payment again. onCreate reads a
 * ToPaySuccessActivity object from the launching intent, fills the labels from it and wires both
 * buttons to it. It then calls getRecordID, which asks the server for the order's simple info and
 * overwrites the order number label with the record ID it returns. That object and the Volley
 * queue made in onCreate are the state every later step relies on.
 */
package com.veldatia.zhongjiale.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.HotelOrderDetailActivity;
import com.veldatia.zhongjiale.activity.UIBaseTitleActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.beans.transmit.ToPaySuccessActivity;
import com.veldatia.zhongjiale.hotelfiltrate.HotelDetail;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.request.HotelOrder;
import com.veldatia.zhongjiale.response.SimpleOrderInfo;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.NSTimeUtility;

import java.util.concurrent.ConcurrentHashMap;

public class HotelPayFailActivity extends UIBaseTitleActivity
{
    @FindViewById(R.id.tv_order_id)
    private TextView tv_order_id;
    @FindViewById(R.id.tv_hotel_name)
    private TextView tv_hotel_name;
    @FindViewById(R.id.tv_room_name)
    private TextView tv_room_name;
    @FindViewById(R.id.tv_checkin_time)
    private TextView tv_checkin_time;
    @FindViewById(R.id.tv_checkout_time)
    private TextView tv_checkout_time;
    @FindViewById(R.id.tv_money)
    private TextView tv_money;
    
    @FindViewById(R.id.btn_view_detail)
    private Button btn_view_detail;
    @FindViewById(R.id.btn_go_pay)
    private Button btn_go_pay;
    
    /**
     * Order data passed in by the caller under the extra key "ToPaySuccessActivity". It is set
     * once in onCreate and read by both click handlers and by the lookup.
     */
    private ToPaySuccessActivity toPaySuccessActivity;
    
    /**
     * Created in onCreate and used by getRecordID, so getRecordID only works after onCreate has
     * reached that point.
     */
    private RequestQueue requestQueue;
    
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fail);
        requestQueue = Volley.newRequestQueue(mActivity);
        
        // The annotated view fields are first touched right after this call, so it must stay
        // between setContentView and the first setText.
        autoInjectAllField();
        
        // getSerializableExtra returns null when the extra is absent, and the next line would then
        // throw a NullPointerException, so callers must always supply it.
        toPaySuccessActivity = (ToPaySuccessActivity) getIntent().getSerializableExtra("ToPaySuccessActivity");
        // This first shows the record ID from the intent; getRecordID may replace it once the
        // server replies.
        tv_order_id.setText("订单号："+toPaySuccessActivity.getRecordID());
        tv_hotel_name.setText(toPaySuccessActivity.getHotelName());
        // The room name, two spaces, then the count with the unit 间; a room named R booked twice
        // shows as "R  2间".
        tv_room_name.setText(toPaySuccessActivity.getRoomName()+"  "+toPaySuccessActivity.getRoomCount()+"间");
        tv_checkin_time.setText("入住："+NSTimeUtility.formatYueRi(toPaySuccessActivity.getChechintime()));
        tv_checkout_time.setText("离店："+NSTimeUtility.formatYueRi(toPaySuccessActivity.getCheckouttime()));
        // +"" turns the pay amount into its string form for formatPrice, and the yen sign is put
        // in front of the formatted result.
        tv_money.setText("￥"+NSStringUtility.formatPrice(toPaySuccessActivity.getPaymoney()+""));
        
        btn_view_detail.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(mActivity, HotelOrderDetailActivity.class);
                // Only the order ID goes to the detail screen, under the key "orderID".
                intent.putExtra("orderID", toPaySuccessActivity.getOrderID());
                startActivity(intent);
            }
        });
        
        btn_go_pay.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Rebuilds a HotelOrder from the intent data for the payment screen. Both the
                // total and the payable amount get the same paid sum, and the room info carries
                // only its name.
                HotelOrder hotelOrder = new HotelOrder();
                hotelOrder.setCheckInTime(toPaySuccessActivity.getChechintime());
                hotelOrder.setCheckOutTime(toPaySuccessActivity.getCheckouttime());
                hotelOrder.setTotalAmount(toPaySuccessActivity.getPaymoney());
                hotelOrder.setHotelName(toPaySuccessActivity.getHotelName());
                
                HotelDetail.RoomInfo roomInfo = new HotelDetail.RoomInfo();
                roomInfo.setName(toPaySuccessActivity.getRoomName());
                
                hotelOrder.setPayMoney(toPaySuccessActivity.getPaymoney());
                hotelOrder.setOrderID(toPaySuccessActivity.getOrderID());
                hotelOrder.setRoomInfo(roomInfo);
                hotelOrder.setRoomNumber(toPaySuccessActivity.getRoomCount());
                
                Intent intent = new Intent();
                intent.setClass(mActivity, PayHotelOrderActivity.class);
                Bundle bundle = new Bundle();
                // PayHotelOrderActivity receives the order under the bundle key "hotelOrder".
                bundle.putSerializable("hotelOrder", hotelOrder);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        
        // The lookup is asynchronous; until its reply arrives, or if it fails, the label keeps the
        // intent's record ID.
        getRecordID(toPaySuccessActivity.getOrderID());
    }
    
    /**
     * Looks up the order's simple info by order ID and writes its record ID into the order number
     * label. TextUtils.isEmpty is true for both null and "", so either one sends no request.
     */
    public void getRecordID(String OrderID)
    {
        if (!TextUtils.isEmpty(OrderID))
        {
            // Holds the single query parameter orderID.
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
            params.put("orderID", OrderID);
            NSVolleyGetRequest pGetRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_HOTEL_ORDER_SIMPLEINFO, params, new NSVolleyGetRequest.NSVolleyResponseContent()
            {
                @Override
                public void responseSuccess(String result)
                {
                    SimpleOrderInfo simpleOrderInfo = NSGsonUtility.resultToBean(result, SimpleOrderInfo.class);
                    // A null result from resultToBean leaves the label unchanged.
                    if (simpleOrderInfo != null)
                    {
                        tv_order_id.setText("订单号："+simpleOrderInfo.getOrderInfo().getRecordID());
                    }
                }
                
                @Override
                public void responseFail()
                {
                }
            });
            // Queuing the request starts it, and the reply comes back through the callbacks above.
            requestQueue.add(pGetRequest);
        }
    }
}
