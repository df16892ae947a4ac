/*
 * Collects a star rating, a comment of at most 200 characters and up to ten photos for the order
 * passed in through the intent, then posts them all as one comment request. Photos come from the
 * gallery or the camera through a popup. Each result in onActivityResult becomes an UploadImage
 * that starts its own upload and is added to the list the grid adapter shows. The title bar's
 * right button checks the text and the score. submitComment then asks for confirmation if any
 * image is still unfinished, and submit builds the parameters from the finished uploads and queues
 * a Volley POST. A touch outside the focused EditText hides the soft keyboard.
 */
package com.veldatia.zhongjiale.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.UploadImageAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.UploadImage;
import com.veldatia.zhongjiale.beans.transmit.ToCommentActivity;
import com.veldatia.zhongjiale.constant.Constant;
import com.veldatia.zhongjiale.constant.SelectPhoto;
import com.veldatia.zhongjiale.dialog.SelectPicPopupWindow;
import com.veldatia.zhongjiale.dialog.UIAlertDialog;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.UIGridView;
import com.calbedor.tools.CommonUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 评价Activity
 */
public class EvaluateActivity extends UIBaseTitleActivity implements View.OnClickListener {

    /**
     * Root of external storage. The camera branch builds its output directory and file path under
     * it.
     */
    public final static String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

    //房间名称
    @FindViewById(R.id.tv_room_name)
    private TextView tv_room_name;
    //酒店名称
    @FindViewById(R.id.tv_hotel_name)
    private TextView tv_hotel_name;
    //评价
    @FindViewById(R.id.ratingBar1)
    private RatingBar ratingBar;
    //评论
    @FindViewById(R.id.et_content)
    private EditText et_content;
    //上传图片图标
    @FindViewById(R.id.iv_upload)
    private ImageView iv_upload;
    //展示已选择的图片
    @FindViewById(R.id.gv_content)
    private UIGridView gv_content;
    /**选择图片弹出框*/
    private SelectPicPopupWindow selectPicPopupWindow;
    /**适配器*/
    private UploadImageAdapter adapter;
    /**图片地址*/
    public String imagePath;
    /**选中的照片数据*/
    private List<UploadImage> list = new ArrayList<UploadImage>();
    /**请求队列*/
    private RequestQueue requestQueue;
    /** 上一界面传递过来信息*/
    private ToCommentActivity toCommentActivity;

    /** 评论分数*/
    private double score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_evaluate);
        // The queue is created once per activity and serves every submit. onDestroy stops it.
        requestQueue = Volley.newRequestQueue(mActivity);
        this.initTitleBar(this.getTitle().toString());
        // Order matters: field injection must run before initCtrolAndSkin, which dereferences the
        // injected views. The intent extra must be read before it too, because initCtrolAndSkin
        // fills the hotel and room names from it.
        super.autoInjectAllField();
        // The order data arrives as a Serializable extra under the key "ToCommentActivity". submit
        // later reads the order ID from it.
        toCommentActivity = (ToCommentActivity) getIntent().getSerializableExtra("ToCommentActivity");
        this.initCtrolAndSkin();

        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**评论：提交按钮监听*/

                String msg = et_content.getText().toString().trim();
                // The check uses the trimmed text, so a comment of only spaces is rejected. submit
                // still sends the untrimmed text.
                if (TextUtils.isEmpty(msg)) {
                    showToast("评论内容不能为空");
                } else if (score <= 0) {
                    // score stays 0 until the rating bar reports a change, so a bar the user never
                    // touched blocks submission.
                    showToast("请打分");
                } else {
                    submitComment();
                }
            }
        });
        //评分条监听
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                System.out.println("------rating---->" + rating);
                // The float rating is widened to double here. submit turns it into text and passes
                // it through CommonUtility.StrToInt.
                score = rating;
            }
        });
    }

    public void submitComment() {
        // Counts finished uploads to decide between confirming and submitting. With an empty list,
        // 0 < 0 is false, so submit runs directly.
        int successNumber = 0;
        for (int i = 0; i < list.size(); i++) {
            UploadImage image = list.get(i);
            if (image.isUploadSuccess()) {
                successNumber++;
            }
        }
        //有图片没上传成功
        if (successNumber < list.size()) {
            // Confirming calls submit anyway. submit takes only images that report
            // isUploadSuccess, so images still uploading are left out of picList.
            final UIAlertDialog alertDialog = new UIAlertDialog(mActivity);
            alertDialog.setContent("您还有图片正在上传中,继续提交?");
            alertDialog.show();
            alertDialog.setConformListener(new UIAlertDialog.ConformListener() {
                @Override
                public void confirm() {
                    submit();
                }
            });
        } else {
            submit();
        }


    }

    @Override
    protected void initCtrolAndSkin() {
        super.initCtrolAndSkin();
        // The title bar's right text view serves as the submit button. Its click listener is set
        // in onCreate.
        tb_content.getRightTextView().setText("提交");
        //酒店名称
        tv_hotel_name.setText(toCommentActivity.getHotelName());
        //房间名称
        tv_room_name.setText(toCommentActivity.getRoomName());

        iv_upload.setOnClickListener(this);
        //评论监听
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the text grows past 200 characters, it is cut back to the first 200 and set
                // again. For example, pasting 250 characters leaves 200. The setText call fires
                // this watcher again, but at length 200 nothing more changes.
                String msg = et_content.getText().toString();
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.length() > 200) {
                        showToast("评论不能超过200个字符");
                        msg = msg.substring(0, 200);
                        et_content.setText(msg);
                    }
                }
            }
        });
        // The adapter is built on the same list instance. Adding to list and then calling
        // notifyDataSetChanged is how new images show up in the grid.
        adapter = new UploadImageAdapter(list, mActivity);
        gv_content.setAdapter(adapter);
        //弹出框
        selectPicPopupWindow = new SelectPicPopupWindow(mActivity, null);
        selectPicPopupWindow.setSelectMethodLisenter(new SelectPicPopupWindow.SelectMethodLisenter() {
            @Override
            public void methodSelect(SelectPhoto type) {
                switch (type) {
                    // Gallery pick uses ACTION_PICK on the external images URI. The chosen URI
                    // comes back in onActivityResult under RequestCode_Pick_Photo.
                    case pick_photo: {
                        // 相册
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, Constant.RequestCode_Pick_Photo);
                        break;
                    }

                    case take_photo:
                        // 照相
                        File dir = new File(SDCARD + "/zhongjiale/pic/");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        imagePath = SDCARD + "/zhongjiale/pic/" + System.currentTimeMillis() + ".jpg";
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
                        startActivityForResult(intent, Constant.RequestCode_Take_Photo);
                        break;
                default:
                    break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a gallery result, the returned URI is queried for its DATA column to get a file
        // path. The local imagePath declared below shadows the field used by the camera branch.
        if (requestCode == Constant.RequestCode_Pick_Photo && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            Cursor cursor = cr.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            cursor.moveToFirst();
            String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            //上传图片，设置图片地址，开始上传
            UploadImage image = new UploadImage();
            image.setSdcardAddress(imagePath);
            image.startUpload();
            //上传成功监听
            image.setUpLoadSuccessListener(new UploadImage.UpLoadSuccessListener() {
                @Override
                public void success() {
                    adapter.notifyDataSetChanged();
                }
            });
            list.add(image);
            adapter.notifyDataSetChanged();
        }

        // For a camera result, the path comes from the imagePath field set when the capture was
        // launched, not from the returned intent.
        if (requestCode == Constant.RequestCode_Take_Photo && resultCode == RESULT_OK) {
            //上传图片，设置图片地址，开始上传
            UploadImage image = new UploadImage();
            image.setSdcardAddress(imagePath);
            image.startUpload();
            //上传成功监听
            image.setUpLoadSuccessListener(new UploadImage.UpLoadSuccessListener() {
                @Override
                public void success() {
                    adapter.notifyDataSetChanged();
                }
            });
            list.add(image);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_upload:
                // The limit is ten images. Once the list holds ten, the popup is not shown, so no
                // further pick or capture can start.
                if (list.size() >= 10) {
                    showToast("最大支持十张图片");
                    return;
                }

                // The popup is anchored to the root view R.id.activity_main and shown centered at
                // the bottom.
                selectPicPopupWindow.showAtLocation((View) this.findViewById(R.id.activity_main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

        }
    }

    public void submit() {
        // The progress dialog is dismissed in both the success and the failure callback of the
        // request below.
        showProgressDialog();
        ConcurrentHashMap<String, String> hashMap = new ConcurrentHashMap<String, String>();

        hashMap.put("orderID", toCommentActivity.getOrderID());
        hashMap.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
        hashMap.put("score", "" + CommonUtility.StrToInt(score + ""));
        //评论内容
        hashMap.put("comment", et_content.getText().toString());
        // Joins the web URLs of finished uploads with commas and then drops the trailing comma.
        // For example, finished uploads a and b give "a,b". If none finished, picList is sent as
        // an empty string.
        String picString = "";
        for (int i = 0; i < list.size(); i++) {
            UploadImage uploadImage = list.get(i);
            if (uploadImage.isUploadSuccess()) {
                picString = picString + uploadImage.getWebUrl() + ",";
            }
        }
        if (!TextUtils.isEmpty(picString)) {
            picString = picString.substring(0, picString.length() - 1);
        }
        hashMap.put("picList", picString);
        hashMap.put("sourceType", "2");

        // A response is checked for a success status code. Only success finishes the activity; any
        // other status, or a request failure, shows a retry toast and keeps the form.
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ORDER_COMMENT, hashMap, new NSVolleyPostRequest.NSVolleyResponseContent() {
            @Override
            public void responseSuccess(final String result) {
                dismissProgressDialog();
                if (NSGsonUtility.getStatuCodeSuccess(result)) {
                    showToast("评价成功");
                    EvaluateActivity.this.finish();
                } else {
                    showToast("评价失败，请重试");
                }
            }

            @Override
            public void responseFail() {
                dismissProgressDialog();
                showToast("评价失败，请重试");
            }
        });
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still queued are not processed
        // after the activity is destroyed.
        requestQueue.stop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The keyboard check runs only on ACTION_DOWN. The event is always passed to super
        // afterwards, so normal touch handling is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据触摸位置隐藏键盘
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // Returns true only when the focused view is an EditText and the touch lies strictly
        // outside its bounds in window coordinates. For example, an EditText at left 20, top 300,
        // with width 400 and height 100 spans y from 300 to 400. A touch at (100, 450) is outside
        // it, so the method returns true.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void HideSoftInput(IBinder token) {
        // A null token, such as from a view not attached to a window, is ignored.
        if (token != null) {
            InputMethodManager manager;
            manager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
