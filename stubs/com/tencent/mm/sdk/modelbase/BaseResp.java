// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase.BaseResp), which no registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * 微信客户端的回答，errCode 为 ErrCode.ERR_OK 时成功
 */
public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
}
