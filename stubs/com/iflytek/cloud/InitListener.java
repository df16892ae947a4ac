// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.InitListener), which no registry serves.
package com.iflytek.cloud;

/**
 * 引擎初始化回调，code 为 0 表示成功
 */
public interface InitListener {

	public void onInit(int code);
}
