/*
 * Inherits all its behavior unchanged from WXCallbackActivity and adds nothing.
 */
package com.veldatia.zhongjiale.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
