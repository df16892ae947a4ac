/*
 * Shows the result screen for a paid order. initCtrolAndSkin binds the annotated views, reads the
 * paid order from PayResultManager, fills in the text views, and wires the detail button to open
 * ActiveOrderDetailActivity with the order ID. It then calls loadCode, which queues a GET for the
 * order info keyed by that ID and shows the progress dialog. On the reply it fills the code list
 * and decides whether the "view more" row appears. Both reply paths close the dialog.
 */
package com.veldatia.zhongjiale.fragment.payresult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.ActiveOrderDetailActivity;
import com.veldatia.zhongjiale.adapter.PaySuccessCodeAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.ActiveOrderDetail;
import com.veldatia.zhongjiale.beans.transmit.ToActiveOrderPaySuccessActivity;
import com.veldatia.zhongjiale.dialog.UICouponCodeDiaglog;
import com.veldatia.zhongjiale.fragment.UIBaseFragment;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.PayResultManager;
import com.veldatia.zhongjiale.view.UIListView;

import java.util.concurrent.ConcurrentHashMap;

public class ActiveOrderPaySuccessFragment extends UIBaseFragment {
   
    /**
     * autoInjectAllField fills each annotated field from the id in its annotation, so these fields
     * stay null until initCtrolAndSkin has called it.
     */
    @FindViewById(R.id.tv_hotel_name)
    private TextView tv_hotel_name;
    @FindViewById(R.id.tv_order_id)
    private TextView tv_order_id;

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
    @FindViewById(R.id.ll_code_list)
    private View ll_code_list;
    @FindViewById(R.id.ll_view_more_code)
    private View ll_view_more_code;
    @FindViewById(R.id.ulv_content)
    private UIListView ulv_content;
    @FindViewById(R.id.tv_view_more_code)
    private TextView tv_view_more_code;
    /**
     * Read once in initCtrolAndSkin; the detail button and loadCode both rely on it being set by
     * then.
     */
    private ToActiveOrderPaySuccessActivity toActiveOrderPaySuccessActivity;
    /**
     * Kept so that a later onCreateView returns the same view instead of inflating it again.
     */
    protected View contentView;
    private RequestQueue requestQueue;
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.activity_active_order_pay_success, null);
        }
        return contentView;

    }
    
    @SuppressLint("NewApi")
    @Override
    protected void initCtrolAndSkin(View v) { 
        // A new Volley queue is created on each initCtrolAndSkin call, and it must exist before
        // loadCode adds its request.
        requestQueue=Volley.newRequestQueue(mActivity);
        // Must run before the setText calls below, or they would hit null fields.
        autoInjectAllField(v);
        toActiveOrderPaySuccessActivity = PayResultManager.getInstance().getToActiveOrderPaySuccessActivity(mActivity);
        // The order ID is shown and is what the detail screen and the code request use; the record
        // ID is the payment's.
        tv_order_id.setText("订单号：" + toActiveOrderPaySuccessActivity.getOrderID());
        tv_hotel_name.setText(toActiveOrderPaySuccessActivity.getTitle());
        tv_room_name.setText("购买类别：" + toActiveOrderPaySuccessActivity.getDesc());
        tv_checkin_time.setText("购买数量：" + toActiveOrderPaySuccessActivity.getCount());
        // Formatted as on the pay pages, e.g. 128.0 shows "￥128".
        tv_money.setText("￥" + NSStringUtility.formatPrice(toActiveOrderPaySuccessActivity.getZhongjia() + ""));
        btn_view_detail.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent();
                 intent.setClass(mActivity, ActiveOrderDetailActivity.class);
                 // The detail screen receives the order ID under the extra key "orderID".
                 intent.putExtra("orderID", toActiveOrderPaySuccessActivity.getOrderID());
                 startActivity(intent);
            }
        });
        loadCode();
    }
    
    
    // Loads the codes of the paid order and lists them; more than three adds a "view more" dialog.
    public void loadCode(){
        String URL = HttpAddress.URL_GET_HOTEL_ORDER_INFO;
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        // ConcurrentHashMap.put throws NullPointerException on a null value, so the order ID must
        // not be null here.
        params.put("orderID", toActiveOrderPaySuccessActivity.getOrderID());
        NSVolleyGetRequest request = new NSVolleyGetRequest(URL, params, new NSVolleyGetRequest.NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                // Dismissed before the status check so the dialog also closes on a reply whose
                // status is not success.
                dismissProgressDialog();
                // On a non-success status nothing else happens, and the code list stays empty.
                if (NSStringUtility.getStatuCodeSuccess(result)) {
                    final ActiveOrderDetail orderDetail = NSGsonUtility.getJSONObjectActiveOrderDetail(result);
                    // Only the first detailObj entry is used; for example, five codes in that
                    // entry give a count of 5.
                    int count = orderDetail.getDetailObj().get(0).getDetail().size();
                    PaySuccessCodeAdapter adapter = new PaySuccessCodeAdapter(mActivity, orderDetail.getDetailObj()
                            .get(0).getDetail());
                    ulv_content.setAdapter(adapter);
                    // For example, 5 codes make the "view more" row visible, and a tap opens
                    // UICouponCodeDiaglog with all 5 codes, while 3 or fewer codes hide the row.
                    if (count > 3) {
                        ll_view_more_code.setVisibility(View.VISIBLE);
                        tv_view_more_code.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                UICouponCodeDiaglog dialog = new UICouponCodeDiaglog(mActivity, orderDetail.getDetailObj()
                                        .get(0).getDetail());
                                dialog.show();
                            }
                        });
                    } else {
                        ll_view_more_code.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void responseFail() {
                dismissProgressDialog();
            }
        });
        requestQueue.add(request);
        // Shown right after the request is queued; either response callback dismisses it.
        showProgressDialog();
    }
}
