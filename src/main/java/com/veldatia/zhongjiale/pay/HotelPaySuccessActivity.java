/*
 * Shows the summary of a paid hotel order using the activity_pay_success layout, and lets the user
 * open the order's detail screen. It follows the same path as HotelPayFailActivity but has no
 * retry button. onCreate reads the ToPaySuccessActivity extra, fills the labels and wires the
 * detail button. getRecordID then asks the server for the order's simple info and replaces the
 * order number label with the record ID it returns.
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
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.response.SimpleOrderInfo;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.NSTimeUtility;

import java.util.concurrent.ConcurrentHashMap;

public class HotelPaySuccessActivity extends UIBaseTitleActivity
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
    
    /**
     * Set once in onCreate from the intent extra, and read by the detail button and the lookup.
     */
    private ToPaySuccessActivity toPaySuccessActivity;
    
    /**
     * Made in onCreate; getRecordID adds its request here, so it depends on onCreate having run.
     */
    private RequestQueue requestQueue;
    
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        requestQueue = Volley.newRequestQueue(mActivity);
        
        // The annotated view fields are used only after this call, so it must follow
        // setContentView and come before the first setText.
        autoInjectAllField();
        
        // A missing extra yields null here, and the next line then throws a NullPointerException,
        // so the caller must always pass it.
        toPaySuccessActivity = (ToPaySuccessActivity) getIntent().getSerializableExtra("ToPaySuccessActivity");
        tv_order_id.setText("订单号："+toPaySuccessActivity.getRecordID());
        tv_hotel_name.setText(toPaySuccessActivity.getHotelName());
        // Produces text like "R  2間" style output, built as the room name, two spaces, the count
        // and the unit 间.
        tv_room_name.setText(toPaySuccessActivity.getRoomName()+"  "+toPaySuccessActivity.getRoomCount()+"间");
        tv_checkin_time.setText("入住："+NSTimeUtility.formatYueRi(toPaySuccessActivity.getChechintime()));
        tv_checkout_time.setText("离店："+NSTimeUtility.formatYueRi(toPaySuccessActivity.getCheckouttime()));
        // +"" gives the amount's string form to formatPrice, and the yen sign is added in front.
        tv_money.setText("￥"+NSStringUtility.formatPrice(toPaySuccessActivity.getPaymoney()+""));
        
        btn_view_detail.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(mActivity, HotelOrderDetailActivity.class);
                // The detail screen receives only the order ID, under the key "orderID".
                intent.putExtra("orderID", toPaySuccessActivity.getOrderID());
                startActivity(intent);
            }
        });
        
        // The reply arrives later; until then, or on failure, the label shows the intent's record
        // ID.
        getRecordID(toPaySuccessActivity.getOrderID());
    }
    
    /**
     * Sends the lookup only for a non-null, non-empty order ID and writes the returned record ID
     * into the order number label.
     */
    public void getRecordID(String OrderID)
    {
        if (!TextUtils.isEmpty(OrderID))
        {
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
            params.put("orderID", OrderID);
            
            NSVolleyGetRequest pGetRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_HOTEL_ORDER_SIMPLEINFO, params, new NSVolleyGetRequest.NSVolleyResponseContent()
            {
                
                @Override
                public void responseSuccess(String result)
                {
                    SimpleOrderInfo simpleOrderInfo = NSGsonUtility.resultToBean(result, SimpleOrderInfo.class);
                    // A null parse result leaves the label as it was.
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
            // Queuing the request starts it; the callbacks above handle the reply.
            requestQueue.add(pGetRequest);
        }
    }
}
