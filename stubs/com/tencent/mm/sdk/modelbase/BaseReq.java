// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase.BaseReq), which no registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * 发给微信客户端的请求
 */
public abstract class BaseReq {
}
