/*
 * Shows the user's points history in a list and their total points in a header. onCreate builds
 * the Volley queue, injects the annotated views, attaches the adapter and calls loadData, which
 * fetches one page of records with Volley and appends it to the inherited list_all. The total
 * comes from a second request that runs on its own thread through HttpRequestRunnable and returns
 * through integralHandler. The title bar's right text opens a web page screen that explains the
 * points.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.view.adapter.ECFSimpleAdapter;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.WebLoadInfo;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.response.TotalIntegral;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IntegralListActvity extends UIRefreshListViewActivity
{
	/**
	 * Binds the rows of list_all to the row layout; it is created in initCtrolAndSkin and
	 * refreshed from the loadData callback.
	 */
	private ECFSimpleAdapter adapter;
	
	/**
	 * Must be created before loadData runs, because loadData adds its request to this queue.
	 */
	private RequestQueue requestQueue;
	
	@FindViewById(R.id.rlv_content)
	protected RefreshListView rlv_content;
	
	/**
	 * 总积分
	 */
	@FindViewById(R.id.tv_integral)
	private TextView tv_integral;
	
	/**
     * 消息回调接口
     */
    public UIHandler integralHandler = new UIHandler(new UIHandler.ResponseContent()
    {
        @Override
        public void responseSuccess(String json)
        {
            // The total is shown only when the status code reports success; any other status
            // leaves the header as it was.
            if (NSGsonUtility.getStatuCodeSuccess(json))
            {
            	TotalIntegral totalIntegral = NSGsonUtility.getJSONObjectTotalIntegral(json);
            	// Appending "" turns the number into a String, so setText shows it as text.
            	tv_integral.setText(totalIntegral.getNumber()+"");
            }
          
        }

        // On failure the total is left unchanged and no message is shown.
        @Override
        public void responseFail()
        {

        }
    });
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_list);
        requestQueue = Volley.newRequestQueue(mActivity);
        // The annotated fields are null until this call, so it must come before initCtrolAndSkin
        // and before any callback touches tv_integral.
        autoInjectAllField();
        initTitleBar(getTitle().toString());
        initCtrolAndSkin();
        loadData();
        //获取总积分
      //web接口请求
        ConcurrentHashMap<String,String> integralParams = new ConcurrentHashMap<String,String>();
        integralParams.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
        // The total is requested on a separate thread while the Volley list request is already
        // queued, so the two responses can arrive in either order.
        HttpRequestRunnable integralRunnable = new HttpRequestRunnable(integralHandler, HttpRequestRunnable.Method.GET,HttpAddress.URL_GET_INTEGRAL_NUMBER, integralParams);
        new Thread(integralRunnable).start();
     
        tb_content.getRightTextView().setText("积分说明");
        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(mActivity, WebViewActivity.class);
                WebLoadInfo webLoadInfo = new WebLoadInfo();
                webLoadInfo.setTitle("积分说明");
                // Builds the page description that is passed as a Serializable extra under the key
                // "WebLoadInfo".
                webLoadInfo.setUrl(HttpAddress.URL_JFSM);
                Bundle bundle = new Bundle();
                bundle.putSerializable("WebLoadInfo", webLoadInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
	
	@Override
    protected void initCtrolAndSkin()
    {
        // The map keys and view IDs pair up by position: "description" fills tv_desc, "createTime"
        // fills tv_time and "amount" fills tv_count, so the two arrays must keep the same length
        // and order.
        adapter = new ECFSimpleAdapter(mActivity, list_all,
                R.layout.adapter_intergra_list, new String[]
                {
                        "description", "createTime", "amount"
                }, new int[]
                {
                        R.id.tv_desc, R.id.tv_time, R.id.tv_count
                }, "");
        rlv_content.setAdapter(adapter);  
    }

    @Override
    public void loadData()
    {
    	ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
    	params.put("userID", UserManager.getInstance().getUserID(mActivity));
    	params.put("pageSize", "10");
    	// A pageSize of 10 with an empty LastValue asks for the first page, and the results are
    	// appended to list_all rather than replacing it.
    	params.put("LastValue", "");
        final NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_INTEGRAL_LIST,params,
                new NSVolleyGetRequest.NSVolleyResponseContent()// 接口回调
                {
                    @Override
                    public void responseSuccess(String json)
                    {
                        // The progress dialog shown after queueing is dismissed in both the
                        // success and the failure callback.
                        dismissProgressDialog();
                        if (NSGsonUtility.getStatuCodeSuccess(json))
                        {
                            List<Map<String, Object>> list = NSStringUtility
                                    .getJSONObjectList(json);
                            list_all.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void responseFail()
                    {
                        dismissProgressDialog();
                    }
                });
        requestQueue.add(request);
        // Volley posts responses to the main thread, so the dismiss in either callback runs after
        // this show even though the request was queued first.
        showProgressDialog();
    }

}
