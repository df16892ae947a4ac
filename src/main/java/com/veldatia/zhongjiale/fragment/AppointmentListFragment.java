/*
 * Shows one type of appointment list for the current user, paged by a cursor that the server
 * returns rather than by a page number. The type comes from the "type" argument, read in onAttach
 * with a default of 1, and getInstance is how callers supply it. initCtrolAndSkin wires the
 * adapter, item click, pull-to-refresh and load-more, then calls loadData for the first page.
 * Every request sends pageSize 10 and a LastValue: the first load and refresh send it empty and
 * replace list_all, while load-more sends the stored lastValue and appends. lastValue is cleared
 * when a page brings fewer than 10 items or none, and when loadData fails. An empty lastValue
 * makes load-more show a toast without sending anything.
 */
package com.veldatia.zhongjiale.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.AppointDetailActivity;
import com.veldatia.zhongjiale.adapter.AppointListAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.response.AppointList;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 预约列表
 */
public class AppointmentListFragment extends UIBaseFragment {

    private View contentView;
    @FindViewById(R.id.rlv_content)
    protected RefreshListView rlv_content;
    @FindViewById(R.id.ev_content)
    protected EmptyView ev_content;
    protected RequestQueue requestQueue;

    private AppointListAdapter adapter;
    private List<AppointList.AppointDetail> list_all = new ArrayList<AppointList.AppointDetail>();
    /**
     * Appointment type sent with every request. It is set once in onAttach, and loadData's
     * parameter shadows it.
     */
    private int type;
    /**
     * The cursor for the next page, taken from the last response. Empty means there is no further
     * page, so load-more does nothing until a first page has succeeded.
     */
    private String lastValue = "";

    /**
     * Creates the fragment with the bundle as its arguments, which onAttach reads for "type".
     */
    public static AppointmentListFragment getInstance(Bundle bundle){
    	AppointmentListFragment f = new AppointmentListFragment();
    	f.setArguments(bundle);
    	return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() is dereferenced directly, so the fragment must be created with arguments,
        // as getInstance does. A bundle without "type" gives 1.
        type = getArguments().getInt("type", 1);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        if (contentView == null) {
            // The view is inflated once and reused. If it is still attached to an old container,
            // that container is emptied so the view can be returned again.
            contentView = inflater.inflate(R.layout.fragment_appintment_list, null);
        }
        if (contentView.getParent() != null) {
            ViewGroup p = (ViewGroup) contentView.getParent();
            if (null != p) {
                p.removeAllViewsInLayout();
            }
        }

        // A new queue is made each time the view is created, and onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(mActivity);
        return contentView;
    }

    @Override
    protected void initCtrolAndSkin(View v) {
        super.initCtrolAndSkin(v);
        autoInjectAllField(v);
        // The empty view appears whenever the adapter has no rows.
        rlv_content.setEmptyView(ev_content);

        //初始化adapter
        adapter = new AppointListAdapter(list_all,mActivity);
        rlv_content.setAdapter(adapter);

        //设置listview点击
        rlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mActivity,AppointDetailActivity.class);
                // Positions are offset by one from list_all, so position 1 opens list_all.get(0).
                intent.putExtra("orderID", list_all.get(position-1).getOrderID()+"");
                startActivity(intent);
            }
        });

        //设置下拉刷新
        rlv_content.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
                params.put("pageSize", "10");
                params.put("type", type+"");
                params.put("userID", UserManager.getInstance().getUserID(mActivity));
                // An empty LastValue asks the server for the first page, the same request loadData
                // sends.
                params.put("LastValue", "");

                NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_APPOINTMENT_LIST, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        rlv_content.onRefreshComplete();
                        
                        // The list is cleared before the status is checked, so a failed status
                        // also leaves an empty list and shows nodata.
                        list_all.clear();//清空内存
                        
                        if (NSGsonUtility.getStatuCodeSuccess(result)){
                            List<AppointList.AppointDetail> list_temp = NSGsonUtility.getJSONObjectAppointList(result).getList();
                            // The cursor from the response is kept for the next load-more, unless
                            // the checks below clear it.
                            lastValue = NSGsonUtility.getJSONObjectAppointList(result).getLastValue();
                            if (list_temp != null && list_temp.size()>0){
                                // Fewer than the 10 requested means this is the last page: 7
                                // items, for example, clear lastValue, so the next load-more stops
                                // at the toast.
                                if (list_temp.size() < 10){
                                    lastValue = "";
                                }

                                list_all.addAll(list_temp);
                            }else {
                                lastValue = "";

                                ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                            }
                            
                        } else {
                            ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                        }

                        // Runs even after a failed status, because the list was already cleared
                        // above.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void responseFail() {
                        // A transport failure ends the indicator and shows nodata but keeps
                        // list_all and lastValue as they were.
                        rlv_content.onRefreshComplete();
                        ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                    }
                });
                requestQueue.add(request);
            }
        });


        //设置上拉刷新
        rlv_content.setOnRefreshMoreListener(new RefreshListView.OnRefreshMoreListener() {
            @Override
            public void onMoreRefresh() {
                // With no cursor, no request is sent, and the indicator is closed at once so it
                // does not stay spinning.
                if (TextUtils.isEmpty(lastValue)) {
                    showToast("没有更多数据");
                    rlv_content.onMoreRefshComplete();
                }else {
                    ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
                    params.put("pageSize", "10");
                    params.put("type", type+"");
                    params.put("userID", UserManager.getInstance().getUserID(mActivity));
                    // Sends the cursor from the previous page so the server continues after it.
                    params.put("LastValue", lastValue);

                    NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_APPOINTMENT_LIST, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
                        @Override
                        public void responseSuccess(String result) {
                            rlv_content.onMoreRefshComplete();

                            if (NSGsonUtility.getStatuCodeSuccess(result)){
                                List<AppointList.AppointDetail> list_temp = NSGsonUtility.getJSONObjectAppointList(result).getList();
                                lastValue = NSGsonUtility.getJSONObjectAppointList(result).getLastValue();
                                if (list_temp != null && list_temp.size()>0){
                                    // Appends the new page; a full page of 10 keeps the server's
                                    // cursor, so another load-more is possible.
                                    list_all.addAll(list_temp);
                                    if(list_temp.size() < 10) {
                                    	lastValue = "";
                                    }
                                }else {
                                    // An empty page clears the cursor, while a failed status
                                    // leaves it unchanged.
                                    lastValue = "";
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void responseFail() {
                            // On failure the cursor is kept, so the user can pull up again to
                            // retry the same page.
                            rlv_content.onMoreRefshComplete();
                        }
                    });
                    requestQueue.add(request);
                }
            }
        });


        //加载列表
        loadData(type);
    }


    /**
     * 加载预约列表
     * @param type 预约类型
     */
    public void loadData(int type){
        // Shows the loading state until the response sets nodata or the list fills.
        ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);

        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("pageSize", "10");
        params.put("type", type+"");
        params.put("userID", UserManager.getInstance().getUserID(mActivity));
        params.put("LastValue", "");

        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_APPOINTMENT_LIST, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                // Cleared only when a response arrives, so the old rows stay visible while the
                // request is pending.
                list_all.clear();

                if (NSGsonUtility.getStatuCodeSuccess(result)){
                    List<AppointList.AppointDetail> list_temp = NSGsonUtility.getJSONObjectAppointList(result).getList();
                    lastValue = NSGsonUtility.getJSONObjectAppointList(result).getLastValue();
                    if (list_temp != null && list_temp.size()>0) {
                        list_all.addAll(list_temp);
                        if(list_temp.size() < 10) {
                        	lastValue = "";
                        }
                    }else {
                        // An empty first page shows nodata and clears the cursor, so load-more
                        // will not request.
                        ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                        lastValue = "";
                    }
                } else {
                    ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void responseFail() {
                // A failed first load clears the cursor, so load-more shows its toast instead of
                // requesting.
                lastValue = "";
                ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
            }
        });
        requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatchers so that no more of its queued requests are processed once
        // the view is gone.
        requestQueue.stop();
    }
  }
