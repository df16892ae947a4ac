/*
 * Lets the user pick check-in guests from their saved passenger list and hands the picks back to
 * the caller. The caller passes a serializable list under "CheckinPerson". Its size caps how many
 * rows can be selected, and its item IDs decide which fetched rows start out selected. On each
 * onResume, and after a guest is added through the inline form, loadData fetches the passenger
 * list on a background thread and mHandler rebuilds list_all from the reply. Tapping the title
 * bar's right text returns the flagged rows under "list" with Constant.RESULT_CODE and finishes
 * the screen.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.ChooseCheckinPersonAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.constant.Constant;
import com.veldatia.zhongjiale.hotelfiltrate.AppointmentRoomActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.response.CheckinPerson;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.utils.VerifyManager;
import com.veldatia.zhongjiale.view.EmptyView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description 选择入住人
 */
public class ChooseCheckinPersonActivity extends UIBaseTitleActivity {

    @FindViewById(R.id.lv_content)
    private ListView lv_content;
    @FindViewById(R.id.ev_content)
    protected EmptyView ev_content;
    @FindViewById(R.id.et_phone)
    private EditText et_phone;
    @FindViewById(R.id.et_username)
    private EditText et_username;
    @FindViewById(R.id.tv_add_checkin_person)
    private TextView tv_add_checkin_person;

    private ChooseCheckinPersonAdapter chooseCheckinPersonAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter built on it sees each change after notifyDataSetChanged.
     */
    private List<CheckinPerson> list_all = new ArrayList<CheckinPerson>();

    /**
     * Keeps the current list request so loadData can stop it before starting a new one.
     */
    private HttpRequestRunnable runnable;

    /**
     * Guests passed in by the caller. The size of this list is the most rows that may be selected
     * at once, and its item IDs mark which fetched rows start selected.
     */
    private List<CheckinPerson> list_last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_checkin_person);
        list_last = (List<CheckinPerson>) getIntent().getSerializableExtra("CheckinPerson");
        // With no extra, the cap becomes zero, so every attempt to select a row is refused with
        // the limit toast.
        if (list_last == null) {
            list_last = new ArrayList<CheckinPerson>();
        }
        initTitleBar(getTitle().toString());
        tb_content.getRightTextView().setText("完成");
        // The annotated view fields are read below, so listener setup has to stay after this
        // injection.
        autoInjectAllField();

        lv_content.setEmptyView(ev_content);
        chooseCheckinPersonAdapter = new ChooseCheckinPersonAdapter(list_all, mActivity);
        lv_content.setAdapter(chooseCheckinPersonAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Selecting first counts the rows already flagged. For example, with two guests
                // passed in and two rows flagged, a third tap shows the limit toast and leaves the
                // row unselected. Deselecting is never limited.
                if (!list_all.get(position).isFlag()) {
                    int selectCount = 0;
                    for (int i = 0; i < list_all.size(); i++) {
                        if (list_all.get(i).isFlag()) {
                            selectCount++;
                        }
                    }
                    if (selectCount == list_last.size()) {
                        showToast("已超过可选入住人数");
                        return;
                    }
                    list_all.get(position).setFlag(true);
                } else {
                    list_all.get(position).setFlag(false);
                }
                // The selection lives in each CheckinPerson's flag, so the adapter redraws from
                // those flags.
                chooseCheckinPersonAdapter.notifyDataSetChanged();
            }
        });
        addEvent();
        tv_add_checkin_person.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The value from the phone field is sent as the ID number and checked as an ID
                // card.
                final String username = et_username.getText().toString();
                final String idNumber = et_phone.getText().toString();
                if (VerifyManager.verifyContactName(username, mActivity)) {
                    if (VerifyManager.verifyIDCard(idNumber, mActivity)) {
                        // Posts the new guest with operType "1" for the current user. The reply
                        // goes to addPassagerHandler.
                        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                        params.put("userID", UserManager.getInstance().getUserID(mActivity));
                        params.put("userName", username);
                        params.put("IDNumber", idNumber);
                        params.put("operType", "1");
                        showProgressDialog();
                        // This is a local variable separate from the field, so loadData never
                        // stops this add request.
                        HttpRequestRunnable runnable = new HttpRequestRunnable(addPassagerHandler, HttpRequestRunnable.Method.POST, HttpAddress.URL_UPDATE_PASSENGER, params);
                        new Thread(runnable).start();
                    }
                }

            }
        });
    }

    /**
     * On a success status it clears both inputs and calls loadData. The refreshed rows are flagged
     * only from list_last.
     */
    public UIHandler addPassagerHandler = new UIHandler(
            new UIHandler.ResponseContent() {

                @Override
                public void responseSuccess(String result) {
                    dismissProgressDialog();
                    if (NSGsonUtility.getStatuCodeSuccess(result)) {
                        showToast("新增成功");
                        et_username.setText("");
                        et_phone.setText("");
                        loadData();
                    }
                }

                @Override
                public void responseFail() {
                    dismissProgressDialog();
                }
            });

    // 根据服务器返回的结果显示
    public UIHandler mHandler = new UIHandler(
            new UIHandler.ResponseContent() {

                @Override
                public void responseSuccess(String result) {
                    // Each fetched row whose item ID matches one in list_last is flagged. The
                    // nested scan makes list_last.size() times list_temp.size() comparisons, for
                    // example 2 x 10 = 20.
                    List<CheckinPerson> list_temp = NSGsonUtility
                            .getListCheckinPerson(result);
                    // The list is cleared before the null check, so a null or empty reply leaves
                    // it empty and switches to the no-data state.
                    list_all.clear();
                    if (list_temp != null && list_temp.size() > 0) {
                        if (list_last != null && list_last.size() > 0) {
                            for (int i = 0; i < list_last.size(); i++) {
                                for (int j = 0; j < list_temp.size(); j++) {
                                    if (list_last.get(i).getItemID() == list_temp.get(j).getItemID()) {
                                        list_temp.get(j).setFlag(true);
                                    }
                                }
                            }
                        }
                        list_all.addAll(list_temp);
                    }
                    if (list_all.size() == 0) {
                        ev_content
                                .setEmptyViewState(EmptyView.EmptyViewState.nodata);
                    }
                    chooseCheckinPersonAdapter.notifyDataSetChanged();
                }

                // A failure changes nothing, so the empty view keeps the loading state set by
                // loadData.
                @Override
                public void responseFail() {
                }
            });


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first fetch happens here and every
        // return to the screen refetches.
        loadData();
    }

    public void addEvent() {

        // Uses tb_content, so this must run after initTitleBar.
        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, AppointmentRoomActivity.class);
                Bundle bundle = new Bundle();
                List<CheckinPerson> list = new ArrayList<CheckinPerson>();
                // Only flagged rows are returned. The cast is valid because ArrayList implements
                // Serializable.
                for (int i = 0; i < list_all.size(); i++) {
                    if (list_all.get(i).isFlag()) {
                        list.add(list_all.get(i));
                    }
                }
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtras(bundle);
                setResult(Constant.RESULT_CODE, intent);
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
        // Stops an earlier list request before starting another, so that repeated resumes hand
        // over to a single active request.
        if (runnable != null) {
            runnable.stop();
        }
        runnable = new HttpRequestRunnable(mHandler,
                HttpRequestRunnable.Method.GET, HttpAddress.URL_PASSENGER_LIST, params);
        new Thread(runnable).start();
        // The loading state is set here. mHandler replaces it with no-data only when the rebuilt
        // list is empty.
        ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
    }

}
