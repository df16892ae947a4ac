/*
 * Lists the user's frequent passengers. A passenger can be deleted from a swipe menu, edited by
 * tapping the row, or added from the title bar. Each row is a map of string fields such as itemID,
 * IDNumber and userName, held in list_all, which backs the adapter. Every onResume refetches the
 * list with a Volley GET, so changes made in the add and edit screens appear on return. A delete
 * posts operType "3" and, on success, removes the row locally. Both requests go through the one
 * Volley RequestQueue.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.CommonUsePassengerAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.thread.NSHttpPostRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 乘客常用人列表页
 */
public class CommonUsePassengerActivity extends UIBaseTitleActivity {

    private SwipeMenuListView mListView;
    private CommonUsePassengerAdapter mAdapter;
    @FindViewById(R.id.ev_content)
    protected EmptyView ev_content;

    /**
     * Assigned twice in onCreate. The queue built from mActivity on the later line is the one
     * every request uses.
     */
    private RequestQueue requestQueue;
    private NSHttpPostRunnable runnalbe;

    /**
     * Shared with the adapter. It is cleared and refilled in place, so the adapter keeps the same
     * list.
     */
    private List<Map<String, String>> list_all = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_use_passenger);
        initTitleBar(getTitle().toString());
        autoInjectAllField();
        tb_content.getRightTextView().setText("新增");
        requestQueue = Volley.newRequestQueue(mContext);
        // This list has no injection annotation, so it is looked up by hand and cast to the
        // swipe-menu type.
        mListView = (SwipeMenuListView) findViewById(R.id.lv_content);
        mListView.setEmptyView(ev_content);
        ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
        mAdapter = new CommonUsePassengerAdapter(mActivity, list_all);
        mListView.setAdapter(mAdapter);
        requestQueue = Volley.newRequestQueue(mActivity);

        // Every row gets a single red "删除" item 90 dp wide. At a density of 2.0 that is 180 px.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xFE,
                        0x71, 0x60)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };

        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item the creator adds, so it is the delete action.
                switch (index) {
                    case 0:// 删除
                        // The row's itemID is posted with the user ID and operType "3" to the
                        // passenger-update address.
                        String itemID = list_all.get(position).get("itemID").toString();
                        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                        params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
                        params.put("itemID", itemID);
                        params.put("operType", "3");

                        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_PASSENGER, params, new NSVolleyPostRequest.NSVolleyResponseContent() {
                            @Override
                            public void responseSuccess(String result) {
                                dismissProgressDialog();
                                if (NSStringUtility.getStatuCodeSuccess(result)) {
                                    showToast("删除成功");
                                    // On a success status the row is removed from the local list
                                    // without refetching.
                                    list_all.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void responseFail() {
                                showToast("删除失败");
                                dismissProgressDialog();
                            }
                        });

                        // The dialog is shown before queuing, and both callbacks dismiss it.
                        showProgressDialog();
                        requestQueue.add(request);
                        break;
                }
            }
        });

        // set SwipeListener
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Sends the row's three string fields to EditPassengerActivity. Any edit shows up
                // through the refetch in onResume.
                bundle.putString("itemID", list_all.get(position).get("itemID"));
                bundle.putString("IDNumber", list_all.get(position).get("IDNumber"));
                bundle.putString("userName", list_all.get(position).get("userName"));

                intent.putExtras(bundle);
                intent.setClass(mActivity, EditPassengerActivity.class);
                startActivity(intent);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new passenger appears when onResume refetches after this screen closes.
                toNextActivity(AddPassengerActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 更新数据
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID(mActivity));
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_PASSENGER_LIST, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                // Only a success status replaces the list. Any other status changes nothing, and
                // the empty view keeps the loading state.
                if (NSGsonUtility.getStatuCodeSuccess(result)) {
                    List<Map<String, String>> list_temp = NSStringUtility.getJSONObjectListByString(result);
                    list_all.clear();
                    list_all.addAll(list_temp);
                    mAdapter.notifyDataSetChanged();
                    // An empty reply switches the empty view from loading to no-data.
                    if (list_all.size() <= 0) {
                        ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                    }
                }
            }

            @Override
            public void responseFail() {
                // A request failure shows the no-data state while the current rows stay unchanged.
                ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
            }
        });

        // Set before queuing, so the loading state shows while the GET is in flight.
        ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
        requestQueue.add(request);
    }

    /**
     * Converts dp to pixels with the screen density and truncates to an int. For example, 90 dp at
     * density 3.0 gives 270.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
