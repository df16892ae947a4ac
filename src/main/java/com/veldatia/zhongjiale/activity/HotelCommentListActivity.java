/*
 * Lists the comments for one hotel, whose ID comes in the "hotelID" extra, using cursor paging.
 * Every request sends LastValue, hotelID and pageSize 10 through one Volley queue, and the
 * response's last value becomes the cursor for the next page. loadData fills the first page at
 * start. Pull-to-refresh refetches from an empty cursor and replaces the list, while load-more
 * appends the page after LastValue. An empty LastValue means there are no more pages, so load-more
 * only shows a toast.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.HotelCommentAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.HotelComment;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 评论列表
 *
 */
public class HotelCommentListActivity extends UIRefreshListViewActivity {
    @FindViewById(R.id.rlv_content)
    protected RefreshListView rlv_content;
    @FindViewById(R.id.ev_content)
    protected EmptyView ev_content;
    protected HotelCommentAdapter adapter;
    protected List<HotelComment> list_all = new ArrayList<HotelComment>();

    /**
     * Created in onCreate and stopped in onDestroy; the first load, refresh and load-more all add
     * their requests to it.
     */
    private RequestQueue requestQueue;
    /**
     * Paging cursor taken from the last response. It is null until the first response arrives, and
     * TextUtils.isEmpty treats both null and "" as no more pages.
     */
    protected String LastValue;
    private String hotelID;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_ui_refresh_listview);
        requestQueue = Volley.newRequestQueue(mActivity);
        // Fills the @FindViewById fields; rlv_content and ev_content are used right after, so this
        // call has to come first.
        autoInjectAllField();
        rlv_content.setEmptyView(ev_content);
        hotelID = getIntent().getStringExtra("hotelID");
        initTitleBar(getTitle().toString());

        // 初始化
        initCtrolAndSkin();
        // Shows the loading state until a response either adds rows or switches it to nodata.
        ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);

        rlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.setClass(mActivity, CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                // Subtracts one, treating position 0 as the list's header row: the first comment
                // arrives as position 1 and maps to list_all index 0.
                bundle.putSerializable("HotelComment", list_all.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Runs after initCtrolAndSkin has bound the adapter, so the first page can be shown as
        // soon as it arrives.
        loadData();

        // 下拉刷新
        rlv_content.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新完毕
                rlv_content.onRefreshComplete();

                // The refresh header is closed before this request is sent, so the spinner does
                // not wait for the response.
                ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                params.put("LastValue", "");
                params.put("hotelID", hotelID);
                params.put("pageSize", "10");
                NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_COMMENT_LIST_BY_HOTEL, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        if (NSStringUtility.getStatuCodeSuccess(result)) {
                            List<HotelComment> list_temp = NSStringUtility.getListHotelComment(result);
                            // An empty page clears the cursor so load-more stops, but the rows
                            // already in list_all stay on screen.
                            if (list_temp != null && list_temp.size() > 0) {
                                // Refresh replaces the list, unlike load-more, which appends.
                                list_all.clear();
                                list_all.addAll(list_temp);
                                adapter.notifyDataSetChanged();
                                LastValue = NSStringUtility.getLastValue(result);
                            } else {
                                ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                                LastValue = "";
                            }
                        } else {
                            // On a non-success status only the empty view changes; LastValue keeps
                            // its previous value.
                            ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                        }
                    }

                    @Override
                    public void responseFail() {
                        // 刷新完毕
                        rlv_content.onRefreshComplete();

                        ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                    }
                });


                requestQueue.add(request);

            }
        });

        // 上拉加载更多
        rlv_content.setOnRefreshMoreListener(new RefreshListView.OnRefreshMoreListener() {

            @Override
            public void onMoreRefresh() {
                // For example, before loadData answers, or after a response gave an empty last
                // value, the cursor is empty and no request is sent.
                if (TextUtils.isEmpty(LastValue)) {
                    rlv_content.onMoreRefshComplete();
                    showToast("没有更多数据");
                } else {
                    // 加载完毕
                    rlv_content.onMoreRefshComplete();

                    ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                    // Sends the saved cursor so the server returns the page after the rows already
                    // shown.
                    params.put("LastValue", LastValue);
                    params.put("hotelID", hotelID);
                    params.put("pageSize", "10");
                    NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_COMMENT_LIST_BY_HOTEL, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
                        @Override
                        public void responseSuccess(String result) {
                            if (NSStringUtility.getStatuCodeSuccess(result)) {
                                List<HotelComment> list_temp = NSStringUtility.getListHotelComment(result);

                                if (list_temp != null && list_temp.size() > 0) {
                                    // Appends to the existing rows; the cursor then moves on to
                                    // this page's last value.
                                    list_all.addAll(list_temp);
                                    adapter.notifyDataSetChanged();
                                    LastValue = NSStringUtility.getLastValue(result);
                                } else {
                                    ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                                    LastValue = "";
                                }
                            }
                        }

                        @Override
                        public void responseFail() {
                            // 加载完毕
                            rlv_content.onMoreRefshComplete();
                        }
                    });
                    requestQueue.add(request);
                }
            }
        });
    }

    @Override
    protected void initCtrolAndSkin() {
        super.initCtrolAndSkin();
        // The adapter holds list_all itself, so every request path updates the rows by changing
        // list_all and calling notifyDataSetChanged.
        adapter = new HotelCommentAdapter(list_all, mActivity);
        rlv_content.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("LastValue", "");
        params.put("hotelID", hotelID);
        params.put("pageSize", "10");

        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_COMMENT_LIST_BY_HOTEL, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                if (NSStringUtility.getStatuCodeSuccess(result)) {
                    List<HotelComment> list_temp = NSStringUtility.getListHotelComment(result);
                    if (list_temp != null && list_temp.size() > 0) {
                        list_all.addAll(list_temp);
                        adapter.notifyDataSetChanged();
                    } else {
                        ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                    }

                    // loadData updates the cursor on any success status, even when the page is
                    // empty.
                    LastValue = NSStringUtility.getLastValue(result);
                } else {
                    LastValue = "";
                    ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                }
            }

            @Override
            public void responseFail() {
                ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
            }
        });


        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so requests still queued here are not processed after the
        // activity is destroyed.
        requestQueue.stop();
    }
}
