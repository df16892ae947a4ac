/*
 * Lists the user's coupon wallet entries in a refreshable list with cursor-based paging. loadData,
 * called at the end of initCtrolAndSkin, and the pull-to-refresh listener both request a first
 * page of ten from URL_COUPONS_LIST and replace list_all. The load-more listener sends the IDs
 * already shown plus the saved lastValue cursor and appends what comes back. Each successful
 * response stores its cursor in lastValue, and an empty cursor makes load-more show a no-more-data
 * toast instead of sending a request. Requests go through a Volley queue created with the view and
 * stopped in onDestroyView.
 */
package com.veldatia.zhongjiale.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.TicketWalletAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.TicketWallet;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.thread.NSHttpGetRunnable;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TicketWalletListFragment extends UIBaseListFragment {

    @FindViewById(R.id.ev_content)
    protected EmptyView ev_content;

    /**
     * Injected from the layout by autoInjectAllField in initCtrolAndSkin.
     */
    @FindViewById(R.id.rlv_content)
    protected RefreshListView rlv_content;

    protected TicketWalletAdapter adapter;

    protected NSHttpGetRunnable runnable;

    /**
     * Handed to the adapter; the callbacks clear or extend it in place and then call
     * notifyDataSetChanged.
     */
    protected List<TicketWallet> list_all = new ArrayList<>();

    private RequestQueue requestQueue;

    /**
     * Starts empty, so a load-more before the first successful response shows the no-more-data
     * toast.
     */
    private String lastValue = "";

    public static TicketWalletListFragment getInstance(Bundle bundle) {
        TicketWalletListFragment fragment = new TicketWalletListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused when the view is recreated.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.fragment_ticket_wallet_list, null);
        }
        // A new queue for each view creation, which onDestroyView stops.
        requestQueue = Volley.newRequestQueue(mActivity);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

    @Override
    protected void initCtrolAndSkin(View v) {
        autoInjectAllField(v);
        rlv_content.setEmptyView(ev_content);
        // Stays in the loading state until the first response; an empty or failed first page
        // switches it to nodata.
        ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
        adapter = new TicketWalletAdapter(list_all, mActivity);
        rlv_content.setAdapter(adapter);
        // A transparent divider whose height is padding_large, so the divider acts only as spacing
        // between rows.
        rlv_content.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.padding_large));
        rlv_content.setDivider(getResources().getDrawable(R.color.transparent));
        rlv_content.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empty IDList and LastValue request the first page.
                ConcurrentHashMap<String,String> map = new ConcurrentHashMap<String, String>();
                map.put("pageSize", "10");
                map.put("IDList", "");
                map.put("userID", UserManager.getInstance().getUserID(getActivity()));
                map.put("LastValue", "");
                NSVolleyGetRequest nsVolleyGetRequest = new NSVolleyGetRequest(HttpAddress.URL_COUPONS_LIST,map,new NSVolleyGetRequest.NSVolleyResponseContent() {

                    @Override
                    public void responseSuccess(String string) {
                        // The indicator is stopped before the status check, so it ends whatever
                        // the status.
                        rlv_content.onRefreshComplete();
                        if (NSStringUtility.getStatuCodeSuccess(string)){
                            // Cleared only on a success status and before the size check, so an
                            // empty first page removes the old entries.
                            list_all.clear();
                            List<TicketWallet> list_temp = NSStringUtility.getMessageList(string);
                            if (list_temp != null && list_temp.size() > 0){
                                list_all.addAll(NSStringUtility.getMessageList(string));
                            }else {
                                ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                            }
                            adapter.notifyDataSetChanged();
                            // Each successful refresh replaces the cursor with the one from its
                            // response.
                            lastValue = NSStringUtility.getLastValue(string);
                        }
                    }

                    @Override
                    public void responseFail() {
                        ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                        rlv_content.onRefreshComplete();
                    }
                });
                requestQueue.add(nsVolleyGetRequest);
            }
        });
        rlv_content.setOnRefreshMoreListener(new RefreshListView.OnRefreshMoreListener() {
            @Override
            public void onMoreRefresh() {

                // A non-empty cursor means another page can be requested.
                if (!TextUtils.isEmpty(lastValue)){
                    ConcurrentHashMap<String,String> map = new ConcurrentHashMap<String, String>();
                    map.put("pageSize", "10");
                    String IDLIST = "";
                    for (int i=0;i<list_all.size();i++){
                        IDLIST = IDLIST+list_all.get(i).getId()+",";
                    }
                    // Trims the trailing comma, e.g. IDs 12 and 15 give "12,15," and then "12,15";
                    // with no items the string stays empty.
                    if (!TextUtils.isEmpty(IDLIST)){
                        IDLIST = IDLIST.substring(0,IDLIST.length()-1);
                    }
                    map.put("IDList", IDLIST);
                    map.put("userID", UserManager.getInstance().getUserID(getActivity()));
                    map.put("LastValue", lastValue);
                    NSVolleyGetRequest nsVolleyGetRequest = new NSVolleyGetRequest(HttpAddress.URL_COUPONS_LIST,map, new NSVolleyGetRequest.NSVolleyResponseContent() {
                        @Override
                        public void responseSuccess(String string) {
                            // On success the cursor is updated before the append;
                            // notifyDataSetChanged and the completion call run whatever the
                            // status.
                            if (NSStringUtility.getStatuCodeSuccess(string)){
                                lastValue = NSStringUtility.getLastValue(string);
                                if (NSStringUtility.getMessageList(string).size()>0){
                                    list_all.addAll(NSStringUtility.getMessageList(string));
                                }
                            }
                            adapter.notifyDataSetChanged();
                            rlv_content.onMoreRefshComplete();
                        }

                        @Override
                        public void responseFail() {
                            rlv_content.onMoreRefshComplete();
                        }
                    });
                    requestQueue.add(nsVolleyGetRequest);
                }else {
                    // An empty cursor only ends the load-more indicator, after the "没有更多数据" toast.
                    showToast("没有更多数据");
                    rlv_content.onMoreRefshComplete();
                }
            }
        });
        // Fetches the first page once per view creation.
        loadData();
    }

    public void loadData(){
        ConcurrentHashMap<String,String> map = new ConcurrentHashMap<String, String>();
        map.put("pageSize", "10");
        map.put("IDList", "");
        map.put("userID", UserManager.getInstance().getUserID(getActivity()));
        map.put("LastValue", "");
        NSVolleyGetRequest nsVolleyGetRequest = new NSVolleyGetRequest(HttpAddress.URL_COUPONS_LIST,map,new NSVolleyGetRequest.NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String string) {
                // A non-success status leaves the list, the cursor and the loading state
                // unchanged.
                if (NSStringUtility.getStatuCodeSuccess(string)){
                    list_all.clear();
                    List<TicketWallet> list_temp = NSStringUtility.getMessageList(string);
                    if (list_temp != null && list_temp.size() > 0){
                        list_all.addAll(NSStringUtility.getMessageList(string));
                    }else {
                        ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                    }
                    adapter.notifyDataSetChanged();
                    lastValue = NSStringUtility.getLastValue(string);
                }
            }

            @Override
            public void responseFail() {
                ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
            }
        });
        requestQueue.add(nsVolleyGetRequest);
    }
}
