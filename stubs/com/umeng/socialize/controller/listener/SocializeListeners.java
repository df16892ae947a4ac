// Stand-in for the Umeng share SDK (com.umeng.socialize.controller.listener.SocializeListeners), which no registry serves.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	/**
	 * 分享回调：onStart 在发起分享时，onComplete 在分享结束后（eCode 200 为成功）
	 */
	public interface SnsPostListener {
		public void onStart();

		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
