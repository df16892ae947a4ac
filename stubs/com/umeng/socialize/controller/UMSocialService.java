// Stand-in for the Umeng share SDK (com.umeng.socialize.controller.UMSocialService), which no registry serves.
// No network and no third-party app: postShare answers its listener as the service does after a
// successful share.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

/**
 * 分享服务，由 UMServiceFactory.getUMSocialService 取得
 */
public class UMSocialService {

	private SocializeEntity mEntity;
	private BaseShareContent mShareMedia;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	UMSocialService(String descriptor) {
		mEntity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/**
	 * 设置下一次 postShare 分享的内容
	 */
	public void setShareMedia(BaseShareContent shareMedia) {
		this.mShareMedia = shareMedia;
	}

	/**
	 * 分享到平台：立即回调 onStart，分享完成后在主线程回调 onComplete(platform, 200, entity)
	 */
	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, 200, mEntity);
			}
		});
	}
}
