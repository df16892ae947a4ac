// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.IWXAPIEventHandler), which no registry serves.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 接收微信客户端发来的请求和回答(IWXAPI.handleIntent 交给它)
 */
public interface IWXAPIEventHandler {

	public void onReq(BaseReq req);

	public void onResp(BaseResp resp);
}
