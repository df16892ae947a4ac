/*
 * Shows the signed-in user's profile as cached in UserManager and lets the user edit it. The
 * cached values are painted at once, then replaced by a fresh server fetch on create and on every
 * resume. Name, phone, email and password rows open other activities, and the member-level row
 * opens a web page. Sex and birthday are edited in popups that send updates, and the photo row
 * takes a camera shot or a gallery pick and uploads it. Each successful reply is stored back in
 * UserManager and redrawn through paddingPersonalInfo. All Volley requests share one queue,
 * created in onCreate and stopped in onDestroy.
 */
package com.veldatia.zhongjiale.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.view.roundimageview.RoundImageView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.UploadUserPhoto;
import com.veldatia.zhongjiale.bean.WebLoadInfo;
import com.veldatia.zhongjiale.constant.Constant;
import com.veldatia.zhongjiale.constant.SelectPhoto;
import com.veldatia.zhongjiale.dialog.SelectPicPopupWindow;
import com.veldatia.zhongjiale.dialog.SelectSexPopupWindow;
import com.veldatia.zhongjiale.dialog.UIChangeBirthdayPopupWindow;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.thread.UpdateUserInfoRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSTimeUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PersonalAccountActivity extends UIBaseTitleActivity implements View.OnClickListener {
	/**
	 * Resolved once, when the class loads; it is the base of the directory the camera writes into.
	 */
	public static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
	@FindViewById(R.id.iv_photo)
	private RoundImageView			iv_photo;
	private TextView				tv_username;
	private LinearLayout			ll_username;
	private TextView				tv_member_level;
	private LinearLayout			ll_member_level;
	private LinearLayout			ll_truename;
	private TextView				tv_truename;
	private TextView				tv_sex;
	private LinearLayout			ll_sex;
	private TextView				tv_birthday;
	private LinearLayout			ll_birthday;
	private TextView				tv_phone;
	private LinearLayout			ll_phone;
	private TextView				tv_email;
	private LinearLayout			ll_email;
	private LinearLayout			ll_change_pwd;
	private Button					btn_login_out;
	private SelectPicPopupWindow	selectPicPopupWindow;
	@FindViewById(R.id.ll_change_image)
	private View					ll_change_image;
	/**
	 * Set just before the camera is launched and read back when its result arrives; the gallery
	 * branch uses a local of the same name instead.
	 */
	public String					imagePath;
	private ProgressDialog			uploadingProgressDialog;
	private SelectSexPopupWindow	selectSexPopupWindow;
	/**
	 * Shared by every Volley request in this screen.
	 */
	private RequestQueue			requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before loadUserInfo runs a few lines below, since that call enqueues into it.
		requestQueue = Volley.newRequestQueue(mActivity);
		setContentView(R.layout.activity_personal_account);
		// Must run before initCtrolAndSkin, which uses iv_photo and ll_change_image without
		// assigning them itself.
		autoInjectAllField();
		initTitleBar(getTitle().toString());
		// Paints the cached values right away; loadUserInfo then replaces them once the server
		// answers. onResume follows onCreate, so a first launch sends two user-info GETs.
		initCtrolAndSkin();
		loadUserInfo();
	}

	@Override
	protected void initCtrolAndSkin() {
		super.initCtrolAndSkin();
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_member_level = (TextView) findViewById(R.id.tv_member_level);
		tv_truename = (TextView) findViewById(R.id.tv_truename);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_email = (TextView) findViewById(R.id.tv_email);

		ll_username = (LinearLayout) findViewById(R.id.ll_username);
		ll_member_level = (LinearLayout) findViewById(R.id.ll_member_level);
		ll_truename = (LinearLayout) findViewById(R.id.ll_truename);
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		ll_birthday = (LinearLayout) findViewById(R.id.ll_birthday);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_email = (LinearLayout) findViewById(R.id.ll_email);
		ll_change_pwd = (LinearLayout) findViewById(R.id.ll_change_pwd);
		btn_login_out = (Button) findViewById(R.id.btn_login_out);
		// Every row and the logout button are routed to this activity's onClick switch.
		ll_username.setOnClickListener(this);
		ll_member_level.setOnClickListener(this);
		ll_truename.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
		ll_birthday.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		ll_email.setOnClickListener(this);
		ll_change_pwd.setOnClickListener(this);
		btn_login_out.setOnClickListener(this);

		// Fills the views from cache, so the screen has content before any network reply.
		paddingPersonalInfo();

		// Built once and reused for every photo-row tap; the choice arrives in methodSelect.
		selectPicPopupWindow = new SelectPicPopupWindow(mActivity, null);
		selectPicPopupWindow.setSelectMethodLisenter(new SelectPicPopupWindow.SelectMethodLisenter() {
			@Override
			public void methodSelect(SelectPhoto selectPhoto) {
				switch (selectPhoto) {
				case take_photo:
					// The directory is created if it is missing, so the camera has somewhere to
					// write.
					File file = new File(SDCARD + "/" + "zhongjiale/pic/");
					if (!file.exists()) {
						file.mkdirs();
					}
					// The current time in milliseconds names the file, so each capture gets a new
					// file, e.g. SDCARD + "/zhongjiale/pic/" + millis + ".jpg".
					imagePath = SDCARD + "/zhongjiale/pic/" + System.currentTimeMillis() + ".jpg";
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					// EXTRA_OUTPUT makes the camera write the full image to that file; the result
					// handler then reads the file through imagePath, not the returned Intent.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
					startActivityForResult(intent, Constant.RequestCode_Take_Photo);
					break;
				case pick_photo:
					Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
					intentFromGallery.setType("image/*"); // 设置文件类型
					intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intentFromGallery, Constant.RequestCode_Pick_Photo);
					break;
				}
			}
		});
		ll_change_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Anchored to the bottom centre of the root layout activity_main.
				selectPicPopupWindow.showAtLocation((View) findViewById(R.id.activity_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for one of the two photo request codes starts an upload; any other
		// code or result does nothing here. Both branches upload a file path, show the uploading
		// dialog, and on success redraw the avatar and refetch the user info.
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("----- onActivityResult()-----");
		System.out.println("----- onActivityResult()-----" + isActive);
		isActive = true;
		if (requestCode == Constant.RequestCode_Pick_Photo && resultCode == RESULT_OK) {
			// The gallery returns a content URI, which is turned into a file path by reading the
			// DATA column of the first row.
			Uri uri = data.getData();
			ContentResolver cr = this.getContentResolver();
			Cursor cursor = cr.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			cursor.moveToFirst();
			String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			final UploadUserPhoto uploadImage = new UploadUserPhoto(mActivity);
			uploadImage.setSdcardAddress(imagePath);
			uploadImage.setUpLoadSuccessListener(new UploadUserPhoto.UpLoadSuccessListener() {

				@Override
				public void uploadSuccess(String picURL) {
					// refreshUserInfo only enqueues a request, so closing the dialog before or
					// after it, as the two branches do, looks the same.
					dismissUploadingProgressDialog();
					if (!TextUtils.isEmpty(picURL)) {
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnFail(R.drawable.default_image_160_160)
								.showImageForEmptyUri(R.drawable.default_image_160_160).cacheInMemory().cacheOnDisc()
								.displayer(new SimpleBitmapDisplayer()).build();
						// The shown image comes from the local file path held by uploadImage;
						// picURL only decides whether to show it.
						ImageLoader.getInstance().displayImage(uploadImage.getFileSdcardAddress(), iv_photo, options);
					}
					// Fetches the server record, so the cached image URL matches the upload.
					refreshUserInfo();
				}
			});
			uploadImage.startUpload();
			showUploadingProgressDialog();
		}
		if (requestCode == Constant.RequestCode_Take_Photo && resultCode == RESULT_OK) {
			final UploadUserPhoto uploadImage = new UploadUserPhoto(mActivity);
			uploadImage.setSdcardAddress(imagePath);
			uploadImage.setUpLoadSuccessListener(new UploadUserPhoto.UpLoadSuccessListener() {

				@Override
				public void uploadSuccess(String picURL) {
					if (!TextUtils.isEmpty(picURL)) {
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnFail(R.drawable.default_image_160_160)
								.showImageForEmptyUri(R.drawable.default_image_160_160).cacheInMemory().cacheOnDisc()
								.displayer(new SimpleBitmapDisplayer()).build();
						ImageLoader.getInstance().displayImage(uploadImage.getFileSdcardAddress(), iv_photo, options);
					}
					refreshUserInfo();
					dismissUploadingProgressDialog();
				}
			});
			uploadImage.startUpload();
			showUploadingProgressDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("----- onResume()-----");
		System.out.println("----- onResume()-----" + isActive);
		// Repaints from cache, so values stored in UserManager while another screen was on top
		// show at once, then fetches fresh data silently.
		paddingPersonalInfo();
		refreshUserInfo();
	}

	/**
	 * Silent refresh with no progress dialog. A failure, or a reply without a success status,
	 * leaves the cache and the views as they were.
	 */
	public void refreshUserInfo() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_USER_INFO, params,
				new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String json) {
						if (NSGsonUtility.getStatuCodeSuccess(json)) {
							UserManager.getInstance().setUserInformation(mActivity,json);
							paddingPersonalInfo();
						}

					}

					@Override
					public void responseFail() {

					}
				});
		requestQueue.add(request);
	}

	/**
	 * Same request as refreshUserInfo, but the progress dialog is shown first and closed on both
	 * success and failure.
	 */
	public void loadUserInfo() {
		showProgressDialog();
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_USER_INFO, params,
				new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String json) {
						dismissProgressDialog();
						if (NSGsonUtility.getStatuCodeSuccess(json)) {
							UserManager.getInstance().setUserInformation(mActivity,json);
							paddingPersonalInfo();
						}

					}

					@Override
					public void responseFail() {
						dismissProgressDialog();
					}
				});
		requestQueue.add(request);
	}


	/**
	 * Applies a user-info JSON reply the way the Volley callbacks do: only a success status
	 * updates UserManager and the views.
	 */
	public UIHandler getUserInfoHandler = new UIHandler(new UIHandler.ResponseContent() {

		@Override
		public void responseSuccess(String json) {
			if (NSGsonUtility.getStatuCodeSuccess(json)) {
				UserManager.getInstance().setUserInformation(mActivity,json);
				paddingPersonalInfo();
			}
		}

		@Override
		public void responseFail() {
		}
	});

	/**
	 * Re-reads every field from UserManager on each call, so it shows whatever was stored last.
	 */
	private void paddingPersonalInfo() {
		tv_username.setText(UserManager.getInstance().getUserInfo(this).getUserName());
		tv_member_level.setText(UserManager.getInstance().getUserInfo(this).getLevel());
		tv_truename.setText(UserManager.getInstance().getUserInfo(this).getTrueName());
		tv_sex.setText(UserManager.getInstance().getUserInfo(this).getSex());
		tv_birthday.setText(UserManager.getInstance().getUserInfo(this).getBirthday());
		UserManager.getInstance().getUserInfo(this).getMobile();
		tv_phone.setText(UserManager.getInstance().getUserInfo(this).getMobile());
		tv_email.setText(UserManager.getInstance().getUserInfo(this).getEmail());
		String url = UserManager.getInstance().getUserInfo(mActivity).getImgURL();
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_image_160_160)
				.showImageForEmptyUri(R.drawable.default_image_160_160).cacheInMemory().cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer()).build();
		// A null or empty URL, or a failed load, shows default_image_160_160 through the options
		// above.
		ImageLoader.getInstance().displayImage(url, iv_photo, options);

	}

	/**
	 * Besides the rows, this also receives the btn_male and btn_female clicks, because
	 * SelectSexPopupWindow is given this activity as its second constructor argument.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_username:
			Intent intent1 = new Intent();
			intent1.setClass(this, ChangeUserNameActivity.class);
			startActivity(intent1);
			break;
		case R.id.ll_member_level:
			Intent intentWebView = new Intent();
			intentWebView.setClass(mActivity, WebViewActivity.class);
			WebLoadInfo webLoadInfo = new WebLoadInfo();
			// The title and URL travel to WebViewActivity as a serialized WebLoadInfo under the
			// key "WebLoadInfo".
			webLoadInfo.setTitle("会员说明");
			webLoadInfo.setUrl(HttpAddress.URL_HY);
			Bundle bundle = new Bundle();
			bundle.putSerializable("WebLoadInfo", webLoadInfo);
			intentWebView.putExtras(bundle);
			startActivity(intentWebView);
			break;
		case R.id.ll_truename:
			Intent intent3 = new Intent();
			intent3.setClass(this, ChangeTrueNameActivity.class);
			startActivity(intent3);
			break;
		case R.id.ll_sex:
			selectSexPopupWindow = new SelectSexPopupWindow(this, this);
			selectSexPopupWindow.showAtLocation((View) findViewById(R.id.activity_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_birthday:
			// The stored birthday string is parsed into a Calendar to preset the picker.
			Calendar calendar = NSTimeUtility.string2Calendar(UserManager.getInstance().getUserInfo(mActivity).getBirthday());
			final UIChangeBirthdayPopupWindow changeBirthdayPopupWindow = new UIChangeBirthdayPopupWindow(mActivity,
					calendar);
			changeBirthdayPopupWindow.showAtLocation((View) findViewById(R.id.activity_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			changeBirthdayPopupWindow.setDateSelectListener(new UIChangeBirthdayPopupWindow.DateSelectListener() {

				@Override
				public void dateSelect(String date) {
					// The POST carries only the new date and the userID.
					ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
					params.put("birthday", date);
					params.put("userID", UserManager.getInstance().getUserID(mActivity));
					NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_USER_INFO,
							params, new NSVolleyPostRequest.NSVolleyResponseContent() {

								@Override
								public void responseSuccess(String json) {
									// Dismisses the dialog shown just before the request is
									// enqueued. A success reply is stored as the full user info,
									// the same as a GET reply.
									dismissProgressDialog();
									if (NSGsonUtility.getStatuCodeSuccess(json)) {
										showToast("出生日期修改成功");
										UserManager.getInstance().setUserInformation(mActivity,json);
										paddingPersonalInfo();
									} else {
										showToast("出生日期修改失败");
									}
								}

								@Override
								public void responseFail() {
									dismissProgressDialog();
									showToast("出生日期修改失败");
								}
							});
					// The dialog is shown before the request is added, so a fast reply cannot
					// dismiss it before it appears.
					showProgressDialog();
					requestQueue.add(request);
				}
			});
			break;
		case R.id.ll_phone:
			Intent intent6 = new Intent();
			intent6.setClass(this, ChangeMobileActivity.class);
			startActivity(intent6);
			break;
		case R.id.ll_email:
			Intent intent4 = new Intent();
			intent4.setClass(this, ChangeEmailActivity.class);
			startActivity(intent4);
			break;
		case R.id.ll_change_pwd:
			Intent intent2 = new Intent();
			intent2.setClass(this, ChangePassWordActivity.class);
			startActivity(intent2);
			break;
		case R.id.btn_login_out:
			// MainActivity is then started and this screen finished, so Back does not return to
			// the profile.
			UserManager.getInstance().loginOut(this);

			Intent intent_logout = new Intent();
			intent_logout.setClass(mActivity, MainActivity.class);
			startActivity(intent_logout);
			finish();
			break;
		case R.id.btn_male:
			List<NameValuePair> postData1 = new ArrayList<NameValuePair>();
			// Male is sent as "1", and female as "2" in the next case.
			postData1.add(new BasicNameValuePair("sex", "1"));
			// Runs on a new thread; its outcome comes back through mHandler.
			UpdateUserInfoRunnable runnable1 = new UpdateUserInfoRunnable(mHandler, this, postData1);
			new Thread(runnable1).start();
			// The popup is non-null here because these buttons live inside it, and it is created
			// in the ll_sex case.
			selectSexPopupWindow.dismiss();
			break;
		case R.id.btn_female:
			List<NameValuePair> postData2 = new ArrayList<NameValuePair>();
			postData2.add(new BasicNameValuePair("sex", "2"));
			UpdateUserInfoRunnable runnable2 = new UpdateUserInfoRunnable(mHandler, this, postData2);
			new Thread(runnable2).start();
			selectSexPopupWindow.dismiss();
			break;
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread.
	 * Every message closes the progress dialog, but only what == 1 repaints and shows the success
	 * toast.
	 */
	private Handler	mHandler	= new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										dismissProgressDialog();
										switch (msg.what) {
										case 1:
											paddingPersonalInfo();
											showToast("修改成功");
											break;
										}
									}
								};

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("----- onPause()-----");
		System.out.println("----- onPause()-----" + isActive);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue keeps pending replies from being delivered to this finished screen's
		// callbacks.
		requestQueue.stop();
	}

	/**
	 * Does nothing unless activityIsActivity() is true and mActivity is set. One dialog is created
	 * lazily and reused across uploads.
	 */
	protected void showUploadingProgressDialog() {
		if (activityIsActivity() && mActivity != null) {
			if (uploadingProgressDialog == null) {
				uploadingProgressDialog = new ProgressDialog(mActivity);
			}
			uploadingProgressDialog.setIndeterminate(false);
			uploadingProgressDialog.setCancelable(true);
			uploadingProgressDialog.show();
			// Set after show(), because the dialog installs its own layout when first shown and
			// would replace a view set earlier.
			uploadingProgressDialog.setContentView(R.layout.dialog_ui_dialog_uploading);
		}
	}

	/**
	 * Does nothing if the dialog was never created or is already hidden.
	 */
	protected void dismissUploadingProgressDialog() {
		if (uploadingProgressDialog != null && uploadingProgressDialog.isShowing()) {
			uploadingProgressDialog.dismiss();
		}
	}

}
