/*
 * Shows one category of system messages in a pull-to-refresh list, with paging and a multi-select
 * delete mode. The category comes from the "position" argument read in onAttach, and each request
 * sends position+1 as messageType. loadData, which runs on every onResume, and onRefreshData fetch
 * a first page of ten and replace list_all. onMoreRefresh appends later pages using the LastValue
 * cursor from the previous response. An ACTION_EDIT_MESSAGE broadcast switches edit mode: taps
 * then toggle item selection flags instead of opening SystemMessageDetailActivity, and the delete
 * button posts the flagged IDs and reloads the list.
 */
package com.veldatia.zhongjiale.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.SystemMessageDetailActivity;
import com.veldatia.zhongjiale.adapter.SystemMessageAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.constant.MessageEditState;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.response.MessageResult;
import com.veldatia.zhongjiale.utils.ActionManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SystemMessageFragment extends UIRefreshListViewFragment {

    /**
     * Cached across view recreations, so the layout is inflated only once per fragment instance.
     */
    private View contentView;
    /**
     * Created anew in onCreateViewSafe and stopped in onDestroyView; every list request and the
     * delete request go through it.
     */
    protected RequestQueue requestQueue;

    @FindViewById(R.id.btn_delete_message)
    protected Button btn_delete_message;
    @FindViewById(R.id.ev_content)
    protected EmptyView ev_content;

    /**
     * Index read from the arguments; messageType is derived as position+1, so position 0 gives
     * type 1.
     */
    private int position = 0;
    private int messageType;
    /**
     * Handed to the adapter; every load clears, fills or extends it in place and then calls
     * notifyDataSetChanged, and the selection flags live on its items.
     */
    protected List<MessageResult.SystemMessage> list_all = new ArrayList<>();
    protected MessageResult messageResult; // 列表实体

    protected SystemMessageAdapter adapter;

    private MessageEditState messageEditState = MessageEditState.normal;
    /**
     * Paging cursor taken from the latest list response; onMoreRefresh treats an empty or null
     * value as no further page.
     */
    private String LastValue;

    // 接收广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other actions are ignored, and a missing "canEdit" extra counts as leaving edit
            // mode.
            if (ActionManager.ACTION_EDIT_MESSAGE.equals(action)) {
                canEdit = intent.getBooleanExtra("canEdit", false);
                for (int i = 0; i < list_all.size(); i++) {
                    list_all.get(i).setState(canEdit);
                }
                adapter.notifyDataSetChanged();
                if (canEdit) {
                    int count = getFlagCount();
                    if (count > 0) {
                        btn_delete_message.setText("删除消息(" + count + ")");
                    } else {
                        btn_delete_message.setText("删除消息");
                    }
                    btn_delete_message.setVisibility(View.VISIBLE);
                } else {
                    btn_delete_message.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Set by the broadcast and cleared after a successful delete; decides whether a row tap
     * toggles selection or opens the detail screen.
     */
    private boolean canEdit = false;

    /**
     * The bundle is expected to carry "position"; onAttach falls back to 0 when it is absent.
     */
    public static SystemMessageFragment getInstance(Bundle bundle) {
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read here, before the view is built, so initCtrolAndSkin and the request methods can
        // derive messageType from it.
        position = getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.fragment_system_message, null);
        }
        // A reused contentView may still be attached to the previous container; clearing that
        // parent detaches it so it can be returned again, because a view can have only one parent.
        if (contentView.getParent() != null) {
            ViewGroup p = (ViewGroup) contentView.getParent();
            if (p != null) {
                p.removeAllViewsInLayout();
            }
        }
        requestQueue = Volley.newRequestQueue(mActivity);
        return contentView;
    }

    @Override
    protected void initCtrolAndSkin(View v) {
        super.initCtrolAndSkin(v);
        // Fills the @FindViewById fields, which the lines below use.
        autoInjectAllField(v);
        // Kept for the detail screen; the request methods recompute position+1 on their own.
        messageType = position+1;
        // Paired with unRegisterBroadcastReceiver in onDestroyView, so there is one registration
        // per view lifetime.
        registerBroadcastReceiver();
        rlv_content.setDivider(null);
        rlv_content.setEmptyView(ev_content);
        adapter = new SystemMessageAdapter(list_all,mActivity);
        rlv_content.setAdapter(adapter);
        rlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (canEdit){
                    // The row position is one ahead of the adapter index, so row 1 maps to
                    // list_all item 0; the detail branch below uses the same offset.
                    boolean flag = adapter.getItem(position-1).isFlag();
                    if (flag){
                        list_all.get(position-1).setFlag(false);
                    }else {
                        list_all.get(position-1).setFlag(true);
                    }
                    adapter.notifyDataSetChanged();
                    // Recounts the flags after the toggle so the button label matches the new
                    // selection.
                    int count = 0;
                    for (int i=0;i<list_all.size();i++){
                        if (list_all.get(i).isFlag()){
                            count++;
                        }
                    }
                    if (count>0){
                        btn_delete_message.setText("删除消息("+count+")");
                    }else {
                        btn_delete_message.setText("删除消息");
                    }
                    // Returning here keeps a tap in edit mode from also opening the detail screen.
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mActivity, SystemMessageDetailActivity.class);
                Bundle bundle = new Bundle();
                MessageResult.SystemMessage systemMessage = adapter.getItem(position - 1);
                // The type is written onto the item before it is serialized, so the detail screen
                // gets it inside the object and also as the "messageType" extra.
                systemMessage.setMessageType(messageType);
                bundle.putSerializable("SystemMessage", systemMessage);
                intent.putExtras(bundle);
                intent.putExtra("messageType",messageType);
                startActivity(intent);
            }

        });

        btn_delete_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comma-joins the IDs of flagged items, e.g. flagged IDs 4 and 9 give "4,9,"
                // before removeLastChar is applied.
                String IDList = "";
                for (int i=0;i<list_all.size();i++){
                    if (list_all.get(i).isFlag()){
                        IDList = IDList+list_all.get(i).getId()+",";
                    }
                }
                ConcurrentHashMap<String,String> map = new ConcurrentHashMap<String, String>();
                map.put("IDList", NSStringUtility.removeLastChar(IDList));
                int messageType = position+1;
                map.put("messageType", messageType+"");
                map.put("operType", "2");
                NSVolleyPostRequest nsVolleyPostRequest = new NSVolleyPostRequest(HttpAddress.URL_SetMessageState, map, new NSVolleyPostRequest.NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String string) {
                        // Only a success status leaves edit mode, hides the button and reloads;
                        // other responses and responseFail change nothing.
                        if (NSGsonUtility.getStatuCodeSuccess(string)){
                            showToast("删除成功");
                            canEdit = false;
                            btn_delete_message.setVisibility(View.GONE);
                            loadData();
                        }
                    }

                    @Override
                    public void responseFail() {

                    }
                });
                requestQueue.add(nsVolleyPostRequest);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again when the user returns from the
        // detail screen.
        loadData();
    }

    @Override
    public void loadData() {
        // The empty view shows loading until a response arrives, then nodata for an empty page or
        // a failure.
        ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
        ConcurrentHashMap<String,String> map = new ConcurrentHashMap<String, String>();
        map.put("userID",UserManager.getInstance().getUserID(mActivity));
        int messageType = position+1;
        map.put("messageType",messageType+"");
        // Empty IDList and LastValue request the first page.
        map.put("IDList", "");
        map.put("LastValue", "");
        map.put("pageSize", "10");
        NSVolleyGetRequest nsVolleyGetRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_MESSAGE_LIST,map, new NSVolleyGetRequest.NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String string) {
                // When the status check fails, the list and the empty view are left as they are.
                if (NSStringUtility.getStatuCodeSuccess(string)){
                    messageResult = NSGsonUtility.resultToBean(string, MessageResult.class);
                    LastValue = messageResult.getLastValue();
                    List<MessageResult.SystemMessage> list_temp = messageResult.getMessageList();
                    // Cleared before the size check, so an empty response also empties the
                    // displayed list.
                    list_all.clear();
                    if (list_temp != null && list_temp.size() > 0){
                        list_all.addAll(list_temp);
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter.notifyDataSetChanged();
                        ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                    }
                }
            }

            @Override
            public void responseFail() {
                ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
            }
        });
        requestQueue.add(nsVolleyGetRequest);
    }

    // 用于注册广播接收者
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ActionManager.ACTION_EDIT_MESSAGE);
        // Registered on the host activity, which is why onDestroyView must unregister it through
        // unRegisterBroadcastReceiver.
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter); // 注册广播
    }

    // 用于销毁广播接收者
    public void unRegisterBroadcastReceiver() {
        if (null != mBroadcastReceiver)
            getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterBroadcastReceiver();
        // Stops the queue's dispatchers so queued requests are no longer processed once the view
        // is gone.
        requestQueue.stop();
    }

    @Override
    public void onRefreshData() {
        ConcurrentHashMap<String,String> map = new ConcurrentHashMap<String, String>();
        map.put("userID",UserManager.getInstance().getUserID(mActivity));
        int messageType = position+1;
        map.put("messageType",messageType+"");
        map.put("IDList", "");
        map.put("LastValue", "");
        map.put("pageSize", "10");
        NSVolleyGetRequest nsVolleyGetRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_MESSAGE_LIST,map, new NSVolleyGetRequest.NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String string) {
                // The refresh indicator is stopped before the status check, so it also ends on a
                // non-success response.
                rlv_content.onRefreshComplete();
                if (NSStringUtility.getStatuCodeSuccess(string)){
                    messageResult = NSGsonUtility.resultToBean(string, MessageResult.class);
                    LastValue = messageResult.getLastValue();
                    List<MessageResult.SystemMessage> list_temp = messageResult.getMessageList();
                    if (list_temp != null && list_temp.size() > 0){
                        list_all.clear();
                        list_all.addAll(list_temp);
                        adapter.notifyDataSetChanged();
                    }else {
                        list_all.clear();
                        adapter.notifyDataSetChanged();
                        ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                    }
                }
            }

            @Override
            public void responseFail() {
                rlv_content.onRefreshComplete();
                ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
            }
        });
        requestQueue.add(nsVolleyGetRequest);
    }

    @Override
    public void onMoreRefreshData() {
        onMoreRefresh();
    }

    @Override
    public void onRefresh() {
        onRefreshData();
    }

    @Override
    public void onMoreRefresh() {
        // Load-more request. It sends the IDs of every loaded item plus the saved LastValue cursor
        // and appends the returned page. An empty or missing cursor means there is no further page.
        if (TextUtils.isEmpty(LastValue)) {
            showToast("没有更多数据");
            rlv_content.onMoreRefshComplete();
            return;
        }
        ConcurrentHashMap<String,String> map = new ConcurrentHashMap<String, String>();
        map.put("userID",UserManager.getInstance().getUserID(mActivity));
        int messageType = position+1;
        map.put("messageType",messageType+"");
        String IDList = "";
        // Sends the ID of every loaded item, e.g. IDs 3, 5 and 8 give "3,5,8," before the last
        // character is removed.
        for (int i=0;i<list_all.size();i++){
            IDList = IDList+list_all.get(i).getId()+",";
        }
        IDList = NSStringUtility.removeLastChar(IDList);
        map.put("IDList", IDList);
        map.put("LastValue", LastValue);
        map.put("pageSize", "10");
        NSVolleyGetRequest nsVolleyGetRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_MESSAGE_LIST,map, new NSVolleyGetRequest.NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String string) {
                rlv_content.onMoreRefshComplete();
                if (NSStringUtility.getStatuCodeSuccess(string)){
                    messageResult = NSGsonUtility.resultToBean(string, MessageResult.class);
                    // The cursor is replaced by the response's; once it comes back empty, the next
                    // load-more stops early with the toast.
                    LastValue = messageResult.getLastValue();
                    List<MessageResult.SystemMessage> list_temp = messageResult.getMessageList();
                    // An empty page leaves the list unchanged.
                    if (list_temp != null && list_temp.size() > 0){
                        list_all.addAll(list_temp);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void responseFail() {
                rlv_content.onMoreRefshComplete();
            }
        });
        requestQueue.add(nsVolleyGetRequest);
    }

    /**
     * Counts the items whose flag is set, for the delete button label; returns 0 when list_all is
     * null.
     */
    public int getFlagCount(){
        int count = 0;
        if (null != list_all)
            for (int i=0;i<list_all.size();i++){
                if (list_all.get(i).isFlag()){
                    count ++;
                }
            }
        else
            return  0;
        return count;
    }
}
