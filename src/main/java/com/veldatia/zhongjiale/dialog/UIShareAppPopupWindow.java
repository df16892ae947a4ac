/*
 * Shows a bottom share panel whose grid cells each send the app's share text to one social
 * platform through the Umeng UMSocialService passed in, or copy it to the clipboard. Each grid tap
 * reads the AppShareContent set through setAppShareContent and builds that platform's share-media
 * object. It registers the object on the caller's controller and posts it with this window as the
 * SnsPostListener, so the outcome comes back to onComplete as a toast. After any grid tap, a
 * cancel-button click, or a touch released above the panel, the window dismisses itself.
 */
package com.veldatia.zhongjiale.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.SharePlatformAdapter;
import com.veldatia.zhongjiale.bean.AppShareContent;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * App的分享界面
 * 
 */
public class UIShareAppPopupWindow extends PopupWindow implements SocializeListeners.SnsPostListener {

	/**
	 * The Activity that is the context of UMImage, postShare, copy and the result toasts.
	 */
	private Context mContext;// activity
	// 分享到平台
	private UMSocialService mController;

	private View mMenuView;// 菜单View
	private Button btn_cancel;// 取消
	private GridView gv_content;// 内容

	private SharePlatformAdapter adapter;// 适配器

	private ShareSelectListener shareSelectListener;

	/**
	 * Read afresh on every grid tap, so it must be set before the user picks a cell, not before
	 * construction.
	 */
	private AppShareContent appShareContent;

	public void setShareSelectListener(ShareSelectListener shareSelectListener) {
		this.shareSelectListener = shareSelectListener;
	}

	public interface ShareSelectListener {
		public void itemSelect(int position);
	}

	/**
	 * 设置需要加载的Content资源
	 * 
	 * @param appShareContent
	 */
	public void setAppShareContent(AppShareContent appShareContent) {
		this.appShareContent = appShareContent;
	}

	/**
	 * The controller is shared with the caller; every post in the grid listener puts its media on
	 * this same object before posting.
	 */
	public UIShareAppPopupWindow(final Activity mContext, View.OnClickListener itemsOnClick, final UMSocialService mController) {
		super(mContext);
		this.mContext = mContext;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mController = mController;
		// 资源文件
		mMenuView = inflater.inflate(R.layout.dialog_share_app, null);
		// 取消按钮
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		// 内容
		gv_content = (GridView) mMenuView.findViewById(R.id.gv_content);
		// The positions handed to the switch below are this adapter's item indices, so reordering
		// its items changes which platform each cell triggers.
		adapter = new SharePlatformAdapter(mContext);
		gv_content.setAdapter(adapter);
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A new launcher-icon image is built on each tap; cases 2 and 5 never attach it.
				UMImage umImage = new UMImage(mContext, R.drawable.ic_launcher);

				switch (position) {
				case 0:
					// With no content set, this branch posts nothing, yet the window still
					// dismisses after the switch.
					if ((appShareContent != null)) {
						WeiXinShareContent weixinContent = new WeiXinShareContent();
						weixinContent.setShareContent(appShareContent.getContent());
						// content设置为分享内容的标题
						weixinContent.setTitle(appShareContent.getTitle());
						// 点击分享内容跳转到预设的目标url
						weixinContent.setTargetUrl(HttpAddress.URL_SHAREM);
						weixinContent.setShareImage(umImage);
						// The media is put on the controller first; postShare then names the
						// platform and uses this window as the listener, so the result reaches
						// onComplete.
						mController.setShareMedia(weixinContent);
						// 分享到微信
						mController.postShare(mContext, SHARE_MEDIA.WEIXIN, UIShareAppPopupWindow.this);
					}
					break;
				case 1:
					// 朋友圈
					CircleShareContent circleMedia = new CircleShareContent();
					circleMedia.setShareContent(appShareContent.getContent());
					// content设置为分享内容的标题
					circleMedia.setTitle(appShareContent.toString());
					circleMedia.setShareImage(umImage);
					circleMedia.setTargetUrl(HttpAddress.URL_SHAREM);
					mController.setShareMedia(circleMedia);
					mController.postShare(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, UIShareAppPopupWindow.this);
					break;
				case 2:
					// 新浪微博
					SinaShareContent sinaMedia = new SinaShareContent();
					sinaMedia.setShareContent(appShareContent.toString());
					// The title depends on the share type: sharefriend uses getTitle, every other
					// type uses the content's toString.
					if ((appShareContent != null)
							&& (appShareContent.getAppShareType() == AppShareContent.AppShareType.sharefriend)) {
						// content设置为分享内容的标题
						sinaMedia.setTitle(appShareContent.getTitle());
					} else {
						sinaMedia.setTitle(appShareContent.toString());
					}
					sinaMedia.setTargetUrl(HttpAddress.URL_SHAREM);
					mController.setShareMedia(sinaMedia);
					mController.postShare(mContext, SHARE_MEDIA.SINA, UIShareAppPopupWindow.this);
					break;
				case 3:
					// QQ分享
					QQShareContent qqShareContent = new QQShareContent();
					qqShareContent.setShareContent(appShareContent.getContent());
					// content设置为分享内容的标题
					qqShareContent.setTitle(appShareContent.getTitle());
					qqShareContent.setShareImage(umImage);
					qqShareContent.setTargetUrl(HttpAddress.URL_SHAREM);
					mController.setShareMedia(qqShareContent);
					mController.postShare(mContext, SHARE_MEDIA.QQ, UIShareAppPopupWindow.this);
					break;
				case 4:
					// Qzone
					QZoneShareContent qzone = new QZoneShareContent();
					qzone.setShareContent(appShareContent.getContent());
					qzone.setTargetUrl(HttpAddress.URL_SHAREM);
					qzone.setTitle(appShareContent.getTitle());
					qzone.setShareImage(umImage);
					mController.setShareMedia(qzone);
					mController.postShare(mContext, SHARE_MEDIA.QZONE, UIShareAppPopupWindow.this);
					break;
				case 5:
					// 进行复制分享内容
					if ((appShareContent != null)
							&& (appShareContent.getAppShareType() == AppShareContent.AppShareType.sharefriend)) {
						// Title and content are joined with no separator, e.g. title "A" and
						// content "B" give "AB", which copy then trims.
						copy(appShareContent.getTitle() + appShareContent.getContent(), mContext);
					} else {
						// For other share types, a fixed prefix is joined directly to URL_SHAREM.
						copy("众家乐分享" + HttpAddress.URL_SHAREM, mContext);
					}

					break;
				// Any position above 5 does nothing here and only dismisses the window.
				default:
					break;
				}
				// 销毁弹出框
				dismiss();
			}
		});

		// 设置MenuView的View
		this.setContentView(mMenuView);
		// 设置弹出窗口的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口可触
		this.setFocusable(true);
		// 设置弹出窗口动画效果
		this.setAnimationStyle(R.style.AnimBottom);

		// 设置弹出窗口背景颜色
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// Alpha 0x50 on black gives a translucent dark backdrop behind the panel.
		this.setBackgroundDrawable(dw);

		// Every touch is consumed; only a release above pop_layout's top dismisses, e.g. with the
		// top at 300 px, releasing at y=120 closes the window and releasing at y=450 does not.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// 获取此View的Top值
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				// 获取Y坐标值
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * No feedback is shown when a post begins; only the completion is reported.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// Only code 200 counts as success; any other code shows the failure toast.
		if (eCode == 200) {
			Toast.makeText(this.mContext, "分享成功.", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.mContext, "分享失败.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 复制
	 * @param content
	 * @param context
	 */
	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Leading and trailing whitespace is trimmed before the text replaces the clipboard, so
		// content must be non-null.
		cmb.setText(content.trim());
	}
}
