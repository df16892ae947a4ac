/*
 * Shows one hotel's details and rooms, and lets the user pick stay dates, share the hotel, toggle
 * it as a favorite and book a room. onCreate reads the hotel ID from the launching Intent and
 * builds the controls in initCtrolAndSkin before loadData starts two background requests. Their
 * handlers use roomListAdapter and calendarPopupWindow, so that order matters. mHandler fills
 * hotelDetail and list_room, then asks for room state again for the dates chosen in the calendar.
 * getRoomStateHandler merges price and state into list_room by room ID. Favorite changes go
 * through a Volley queue, and isCollect decides whether a tap adds or removes the favorite.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.weldabex.popupwindow.CalendarPopupWindow;
import com.weldabex.popupwindow.CalendarPopupWindow.CheckState;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.HotelCommentListActivity;
import com.veldatia.zhongjiale.activity.HotelIntroActivity;
import com.veldatia.zhongjiale.activity.LiveServiceActivity;
import com.veldatia.zhongjiale.activity.LoginActivity;
import com.veldatia.zhongjiale.activity.PreviewImageNewsActivity;
import com.veldatia.zhongjiale.activity.UIBaseTitleActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.AppShareContent;
import com.veldatia.zhongjiale.beans.transmit.ToAppointmentRoomActivity;
import com.veldatia.zhongjiale.beans.transmit.ToBaiduMapActivity;
import com.veldatia.zhongjiale.dao.HotelDao;
import com.veldatia.zhongjiale.dialog.RoomDetailDiaglog;
import com.veldatia.zhongjiale.dialog.UIShareAppPopupWindow;
import com.veldatia.zhongjiale.entity.HotelEntity;
import com.veldatia.zhongjiale.hotelfiltrate.HotelDetail.RoomInfo;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelRoomListAdapter.RoomSelectListener;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest.NSVolleyResponseContent;
import com.veldatia.zhongjiale.map.BaiduMapActivity;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable.Method;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.NSTimeUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UIHandler.ResponseContent;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.UIListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.calbedor.tools.CommonUtility;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 宾馆详情
 */
public class UIHotelDetailActivity extends UIBaseTitleActivity implements OnClickListener {

    /**
     * Volley queue owned by this screen and used only for the favorite POSTs in collect and
     * cancelCollect. It is stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @FindViewById(R.id.tv_hotel_name)
    private TextView tv_hotel_name;
    @FindViewById(R.id.tv_address)
    private TextView tv_address;
    @FindViewById(R.id.tv_hotel_policy)
    private TextView tv_hotel_policy;
    @FindViewById(R.id.tv_avg_score)
    private TextView tv_avg_score;
    @FindViewById(R.id.tv_count)
    private TextView tv_count;
    @FindViewById(R.id.iv_content)
    private ImageView iv_content;
    @FindViewById(R.id.tv_checkin_date)
    private TextView tv_checkin_date;
    @FindViewById(R.id.tv_checkin_week)
    private TextView tv_checkin_week;
    @FindViewById(R.id.tv_checkout_date)
    private TextView tv_checkout_date;
    @FindViewById(R.id.tv_checkout_week)
    private TextView tv_checkout_week;
    @FindViewById(R.id.tv_night_count)
    private TextView tv_night_count;
    @FindViewById(R.id.ll_start)
    private View startView;
    @FindViewById(R.id.ll_end)
    private View endView;
    @FindViewById(R.id.ll_more_service)
    private View ll_more_service;

    @FindViewById(R.id.iv_collect)
    private ImageView iv_collect;
    @FindViewById(R.id.ll_collect)
    private LinearLayout ll_collect;
    @FindViewById(R.id.lv_content)
    private UIListView lv_content;
    @FindViewById(R.id.tv_intro)
    private TextView tv_intro;
    /**
     * Starts as an empty HotelDetail rather than null. The guards in onClick and in the share
     * listener test getHotelInfo() for null to tell whether the hotel load has succeeded yet.
     */
    private HotelDetail hotelDetail = new HotelDetail();
    /**
     * 房间信息列表
     */
    private List<RoomInfo> list_room = new ArrayList<RoomInfo>();
    private UIHotelRoomListAdapter roomListAdapter;
    private UIShareAppPopupWindow shareAppPopupWindow;

    private int hotelID;
    /**
     * Mirrors the server's favorite state for this user. It is set from favoriteState on load and
     * after each successful favorite POST, and onClick reads it to choose cancelCollect or
     * collect.
     */
    private boolean isCollect = false;

    /**
     * 获取宾馆信息
     */
    private HttpRequestRunnable getHotelInfo;
    /**
     * Both runnables are kept so that starting a new request of the same kind first calls stop()
     * on the previous one.
     */
    private HttpRequestRunnable getRoomStateRunnable;

    private CalendarPopupWindow calendarPopupWindow;//选择日期弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        // A new queue is created for each activity instance rather than shared, which is why
        // onDestroy stops it.
        requestQueue = Volley.newRequestQueue(mActivity);
        // Fills the @FindViewById fields. It must run after setContentView and before any of those
        // views is touched, starting with lv_content on the next line.
        autoInjectAllField();
        lv_content.setFocusable(false);
        // The ID arrives as a string extra named "hotelID" and is converted to an int for the
        // request parameters.
        hotelID = CommonUtility.StrToInt(getIntent().getStringExtra("hotelID"));

        // Placeholder title, replaced by the hotel's name in paddingData once the hotel info
        // arrives.
        initTitleBar("民宿详情");
        initCtrolAndSkin();
        loadData();
        configshare();
        // Gives the header image a 2:1 box at full screen width. For example, a screenWidth of
        // 1080 gives a 1080 by 540 view.
        int height = screenWidth / 2;
        iv_content.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
    }

    /**
     * Handles the room-state reply. The reply can come before the hotel info, while list_room is
     * still empty, and then the merge loop simply does nothing.
     */
    public UIHandler getRoomStateHandler = new UIHandler(new ResponseContent() {

        @Override
        public void responseSuccess(String result) {
            NSLog.d("------result------>>>>" + result);
            if (NSGsonUtility.getStatuCodeSuccess(result)) {
                //解析房间最新信息
                List<RoomInfo> list_temp = NSGsonUtility.getListRoomInfo(result);
                // Each known room is compared against every returned entry, and a match by roomID
                // overwrites its price and state. If the same ID appears twice, the later entry
                // wins. Rooms missing from the reply keep their old values. For example, with
                // rooms [3, 5] and a reply holding only room 5, only room 5 changes.
                for (int i = 0; i < list_room.size(); i++) {
                    for (int j = 0; j < list_temp.size(); j++) {
                        int roomID = list_room.get(i).getRoomID();
                        int roomID_temp = list_temp.get(j).getRoomID();
                        if (roomID == roomID_temp) {
                            list_room.get(i).setPrice(list_temp.get(j).getPrice());
                            list_room.get(i).setState(list_temp.get(j).getState());
                        }
                    }
                }
                // Redraws after the merge. When the status code is not a success the list is left
                // untouched, and responseFail does nothing.
                roomListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void responseFail() {

        }
    });
    /**
     * Handles the hotel-info reply on success. It replaces hotelDetail, refills the shared room
     * list, sets the favorite icon, re-requests room state and then fills the header views.
     */
    public UIHandler mHandler = new UIHandler(new ResponseContent() {

        @Override
        public void responseSuccess(String result) {
            NSLog.d("------responseSuccess------>>>>" + result);
            // The progress dialog started in loadData is closed here on both success and failure.
            // The room-state handler never closes it.
            dismissProgressDialog();
            if (NSGsonUtility.getStatuCodeSuccess(result)) {
                //设置宾馆信息
                hotelDetail = NSGsonUtility.getJSONObjectHotelDetail(result);
                list_room.clear();
                list_room.addAll(hotelDetail.getRoomList());
                roomListAdapter.notifyDataSetChanged();


                int favoriteState = hotelDetail.getFavoriteState();
                // A favoriteState of 0 means not favorited, and any other value counts as
                // favorited. The raw value is also kept as the icon's tag.
                if (favoriteState == 0) {
                    isCollect = false;
                    iv_collect.setImageResource(R.drawable.image_collect_normal);
                    iv_collect.setTag(favoriteState);
                } else {
                    isCollect = true;
                    iv_collect.setImageResource(R.drawable.image_collect_select);
                    iv_collect.setTag(favoriteState);
                }

                // Uses the dates currently held by the calendar popup, which may differ from the
                // today-to-tomorrow request made in loadData. The room list was just replaced, so
                // any earlier state merge has been lost and must be redone.
                getRoomState(NSTimeUtility.getyMd(calendarPopupWindow.getCheckinCalendar()), NSTimeUtility.getyMd(calendarPopupWindow.getCheckoutCalendar()));
                paddingData();
            }
        }


        @Override
        public void responseFail() {
            // On failure hotelDetail keeps its previous value, so the null guards keep blocking
            // every action except date picking.
            NSLog.d("------responseFail------>>>>");
            dismissProgressDialog();
        }
    });


    /***
     * 填充宾馆数据
     */
    @Override
    public void paddingData() {
        initTitleBar(hotelDetail.getHotelInfo().getName());
        // Adds a HotelEntity carrying only the hotel ID to the local HotelDao each time the
        // details are shown.
        HotelDao dao = new HotelDao(mActivity);
        HotelEntity hotelEntity = new HotelEntity();
        hotelEntity.setHotelID(hotelDetail.getHotelInfo().getHotelID() + "");
        dao.add(hotelEntity);
        tv_hotel_name.setText(hotelDetail.getHotelInfo().getName());
        tv_address.setText(hotelDetail.getHotelInfo().getAddress());
        tv_hotel_policy.setText(hotelDetail.getHotelInfo().getPolicy());
        // A score of exactly 0 is shown as "no rating yet" rather than "0分".
        if (hotelDetail.getHotelInfo().getAvgScore() == 0) {
            tv_avg_score.setText("暂无评分");
        } else {
            tv_avg_score.setText(hotelDetail.getHotelInfo().getAvgScore() + "分");
        }
        ll_collect.setTag(hotelDetail.getHotelInfo().getHotelID());
        tv_count.setText(hotelDetail.getCommentCount() + "人点评>>");
        //显示第一张图片
        String url = hotelDetail.getHotelInfo().getMobileImgList();
        // getMobileImgList holds the image list as one string. Only its first URL is shown here,
        // while the full string is passed to the preview screen in onClick.
        url = NSStringUtility.getFirstImageUrl(url);

        // Uses the same placeholder drawable when loading fails or the URI is empty, and caches
        // images both in memory and on disc.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_image_640_320)
                .showImageForEmptyUri(R.drawable.default_image_640_320).cacheInMemory()
                .cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build(); // 创建配置过得DisplayImageOption对象
        ImageLoader.getInstance().displayImage(url, iv_content, options);

    }

    /***
     * 加载宾馆数据
     */
    @Override
    public void loadData() {

        //获取宾馆详细信息
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
        params.put("hotelID", hotelID + "");
        // Stops any earlier hotel-info request before starting a new one, so that only the newest
        // reply is expected.
        if (getHotelInfo != null) {
            getHotelInfo.stop();
        }
        getHotelInfo = new HttpRequestRunnable(mHandler, Method.GET, HttpAddress.URL_GET_HOTEL_INFO, params);
        new Thread(getHotelInfo).start();

        //获取房间的状态信息
        getRoomState(NSTimeUtility.getCurrentDate(), NSTimeUtility.getTomorrowDate());

        showProgressDialog();
    }

    /**
     * 获取房间的状态信息
     */
    public void getRoomState(String checkintime, String checkouttime) {
        // The date strings are sent as given. Other callers format them with NSTimeUtility.getyMd.
        ConcurrentHashMap<String, String> getRoomStateParams = new ConcurrentHashMap<String, String>();
        getRoomStateParams.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
        getRoomStateParams.put("CheckInTime", checkintime);
        getRoomStateParams.put("CheckOutTime", checkouttime);
        getRoomStateParams.put("hotelID", hotelID + "");
        // Date changes can fire this repeatedly, so the previous request is stopped before each
        // new one.
        if (getRoomStateRunnable != null) {
            getRoomStateRunnable.stop();
        }
        getRoomStateRunnable = new HttpRequestRunnable(getRoomStateHandler, Method.GET, HttpAddress.URL_GET_ROOM_STATE_INFO, getRoomStateParams);
        new Thread(getRoomStateRunnable).start();

    }



    /**
     * 初始化界面元素
     */
    @Override
    protected void initCtrolAndSkin() {
        super.initCtrolAndSkin();
        // Share popup, filled with a title and text on each tap of the title bar's right button.
        shareAppPopupWindow = new UIShareAppPopupWindow(mActivity, null,mController);
        tv_checkin_date.setText(NSTimeUtility.getMonthDay(Calendar.getInstance()));
        tv_checkout_date.setText(NSTimeUtility.getTomorrowDayMonthDay(Calendar.getInstance()));
        tv_checkin_week.setText(NSTimeUtility.getWeekNameOfDate(Calendar.getInstance()));
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        tv_checkout_week.setText(NSTimeUtility.getWeekNameOfDate(cal));
        tv_checkin_week.setText("今天");
        //右上角显示分享
        tb_content.getRightTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_show_share_app));
        tb_content.getRightTextView().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing needs the hotel name, so taps before a successful load are ignored.
                if (hotelDetail.getHotelInfo() == null) {
                    return;// 宾馆信息尚未加载或加载失败
                }
                AppShareContent appShareContent = new AppShareContent();
                appShareContent.setTitle("悦居-" + hotelDetail.getHotelInfo().getName());
                appShareContent.setContent("“悦居”更多民宿等你住");
                shareAppPopupWindow.setAppShareContent(appShareContent);
                shareAppPopupWindow.showAtLocation((View) findViewById(R.id.activity_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        calendarPopupWindow = new CalendarPopupWindow(this);
        calendarPopupWindow.setOnDateSelectListener(new com.weldabex.popupwindow.CalendarPopupWindow.OnDateSelectListener() {

            @Override
            public void dateSelect(CheckState checkState) {
                // Choosing a check-in date reads both calendars back from the popup instead of
                // assuming the check-out date is unchanged. It then recomputes the night count
                // with daysBetween and fetches room state for the new range.
                if (checkState == CheckState.CheckIn) {
                    tv_checkin_date.setText(NSTimeUtility.getMonthDay(calendarPopupWindow.getCheckinCalendar()));
                    tv_checkin_week.setText(NSTimeUtility.getWeekNameOfDate(calendarPopupWindow.getCheckinCalendar()));
                    tv_checkout_date.setText(NSTimeUtility.getMonthDay(calendarPopupWindow.getCheckoutCalendar()));
                    tv_checkout_week.setText(NSTimeUtility.getWeekNameOfDate(calendarPopupWindow.getCheckoutCalendar()));
                    tv_night_count.setText(NSTimeUtility.daysBetween(calendarPopupWindow.getCheckinCalendar(), calendarPopupWindow.getCheckoutCalendar()) + "晚");
                    getRoomState(NSTimeUtility.getyMd(calendarPopupWindow.getCheckinCalendar()), NSTimeUtility.getyMd(calendarPopupWindow.getCheckoutCalendar()));
                }

                // Choosing a check-out date refreshes only the check-out labels, then recomputes
                // the night count and fetches room state the same way.
                if (checkState == CheckState.CheckOut) {
                    tv_checkout_date.setText(NSTimeUtility.getMonthDay(calendarPopupWindow.getCheckoutCalendar()));
                    tv_checkout_week.setText(NSTimeUtility.getWeekNameOfDate(calendarPopupWindow.getCheckoutCalendar()));
                    tv_night_count.setText(NSTimeUtility.daysBetween(calendarPopupWindow.getCheckinCalendar(), calendarPopupWindow.getCheckoutCalendar()) + "晚");
                    getRoomState(NSTimeUtility.getyMd(calendarPopupWindow.getCheckinCalendar()), NSTimeUtility.getyMd(calendarPopupWindow.getCheckoutCalendar()));
                }

            }
        });
        ll_collect.setOnClickListener(this);
        // The adapter shares list_room, so the handlers only need notifyDataSetChanged to show new
        // rooms or merged prices.
        roomListAdapter = new UIHotelRoomListAdapter(list_room, mActivity);
        lv_content.setAdapter(roomListAdapter);

        lv_content.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes list_room directly to show that room in a dialog.
                RoomDetailDiaglog dialog = new RoomDetailDiaglog(mActivity, list_room.get(position));
                dialog.show();
            }
        });

        setOnCilicks(this, startView, endView, tv_count, tv_address, tv_intro, ll_more_service, iv_content);

        // Booking needs a signed-in user, otherwise the login screen opens instead. The booking
        // screen gets one serialized ToAppointmentRoomActivity with the night count, the hotel
        // name and ID, the check-in and check-out dates as formatted by getyMd, and the chosen
        // room.
        roomListAdapter.setRoomSelectListener(new RoomSelectListener() {

            @Override
            public void roomSelect(int position) {
                if (UserManager.getInstance().isLogin(mActivity)) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, AppointmentRoomActivity.class);
                    ToAppointmentRoomActivity toAppointmentRoomActivity = new ToAppointmentRoomActivity();
                    toAppointmentRoomActivity.setNightCount(NSTimeUtility.daysBetween(calendarPopupWindow.getCheckinCalendar(), calendarPopupWindow.getCheckoutCalendar()));
                    toAppointmentRoomActivity.setHotelName(hotelDetail.getHotelInfo().getName());
                    toAppointmentRoomActivity.setHotelID(hotelDetail.getHotelInfo().getHotelID() + "");
                    toAppointmentRoomActivity.setCheckindate(NSTimeUtility.getyMd(calendarPopupWindow.getCheckinCalendar()));
                    toAppointmentRoomActivity.setCheckoutdate(NSTimeUtility.getyMd(calendarPopupWindow.getCheckoutCalendar()));
                    toAppointmentRoomActivity.setRoomInfo(list_room.get(position));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ToAppointmentRoomActivity", toAppointmentRoomActivity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

   /**
    * Passes the result to the Umeng SSO handler registered for this request code, if there is one,
    * so that logins started from the share popup can complete.
    */
   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**处理SSO授权回调 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Only the Volley queue is stopped here. The HttpRequestRunnable threads are not touched.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public void onClick(View v) {
        // Before the hotel info has loaded, only the two date pickers respond, because every other
        // branch reads getHotelInfo().
        if (hotelDetail.getHotelInfo() == null && v != startView && v != endView) {
            return;// 宾馆信息尚未加载或加载失败，只能选日期
        }
        switch (v.getId()) {
            case R.id.iv_content:
                Intent intentPreview = new Intent();
                intentPreview.setClass(mActivity, PreviewImageNewsActivity.class);
                intentPreview.putExtra("imageList", hotelDetail.getHotelInfo().getMobileImgList() + "");
                NSLog.d("------hotelDetail------>>>>" + hotelDetail.getHotelInfo().getMobileImgList());
                startActivity(intentPreview);
                break;
            case R.id.tv_intro:
                Intent introintent = new Intent();
                introintent.setClass(mActivity, HotelIntroActivity.class);
                introintent.putExtra("hotelID", hotelDetail.getHotelInfo().getHotelID() + "");
                startActivity(introintent);
                break;
            case R.id.tv_count:
                Intent intent = new Intent();
                intent.setClass(mActivity, HotelCommentListActivity.class);
                intent.putExtra("hotelID", hotelDetail.getHotelInfo().getHotelID() + "");
                startActivity(intent);
                break;
            case R.id.tv_address:
                Intent addressIntent = new Intent();
                addressIntent.setClass(mActivity, BaiduMapActivity.class);
                //参数传递
                Bundle bundle = new Bundle();
                ToBaiduMapActivity toBaiduMapActivity = new ToBaiduMapActivity();
                toBaiduMapActivity.setPointer_lat(hotelDetail.getHotelInfo().getPointer_lat());
                toBaiduMapActivity.setPointer_lng(hotelDetail.getHotelInfo().getPointer_lng());
                bundle.putSerializable("ToBaiduMapActivity", toBaiduMapActivity);
                // The title is set after the object has been put into the bundle. putSerializable
                // receives the same object reference.
                toBaiduMapActivity.setTitle("民宿地址");
                addressIntent.putExtras(bundle);
                //跳转
                startActivity(addressIntent);
                break;
            case R.id.ll_collect:
                // Favorites need a signed-in user. Otherwise the login screen opens and no request
                // is made.
                if (!UserManager.getInstance().isLogin(mActivity)) {
                    Intent collectintent = new Intent();
                    collectintent.setClass(mActivity, LoginActivity.class);
                    startActivity(collectintent);
                } else {
                    // The progress dialog shown here is closed in both the success and failure
                    // callbacks of collect and cancelCollect.
                    showProgressDialog();
                    if (isCollect) {
                        cancelCollect();
                    } else {
                        collect();
                    }
                }
                break;
            case R.id.ll_start:
                // Tells the popup which date the next pick edits. The choice comes back through
                // dateSelect in initCtrolAndSkin.
                calendarPopupWindow.setCheckState(CheckState.CheckIn);
                calendarPopupWindow.showAtLocation((View) findViewById(R.id.activity_main), Gravity.TOP, 0, 0);
                break;
            case R.id.ll_end:
                calendarPopupWindow.setCheckState(CheckState.CheckOut);
                calendarPopupWindow.showAtLocation((View) findViewById(R.id.activity_main), Gravity.TOP, 0, 0);
                break;
            case R.id.ll_more_service:
                Intent intentMoreService = new Intent();
                intentMoreService.setClass(mActivity, LiveServiceActivity.class);
                intentMoreService.putExtra("hotelID", hotelDetail.getHotelInfo().getHotelID() + "");
                startActivity(intentMoreService);
                break;
            default:
                break;
        }
    }

    /**
     * 收藏
     */
    public void collect() {
        // Sends operType "1" with the hotel ID under the key itemID. On a non-success status the
        // dialog closes but the icon and isCollect stay unchanged.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
        params.put("itemID", hotelDetail.getHotelInfo().getHotelID() + "");
        params.put("operType", "1");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_FAVORITES, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                dismissProgressDialog();
                if (NSStringUtility.getStatuCodeSuccess(result)) {
                    showToast("收藏成功");
                    iv_collect.setImageResource(R.drawable.image_collect_select);
                    isCollect = true;
                }
            }

            @Override
            public void responseFail() {
                dismissProgressDialog();
            }
        });
        requestQueue.add(request);
    }

    /***
     * 取消收藏
     */
    public void cancelCollect() {
        // Sends operType "2" to the same address, with the hotel ID under the key IDList instead
        // of itemID. Success clears isCollect and restores the normal icon.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
        params.put("IDList", hotelDetail.getHotelInfo().getHotelID() + "");
        params.put("operType", "2");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_FAVORITES, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                dismissProgressDialog();
                if (NSStringUtility.getStatuCodeSuccess(result)) {
                    showToast("取消收藏成功");
                    isCollect = false;
                    iv_collect.setImageResource(R.drawable.image_collect_normal);

                }
            }

            @Override
            public void responseFail() {
                dismissProgressDialog();
            }
        });
        requestQueue.add(request);
    }
}
