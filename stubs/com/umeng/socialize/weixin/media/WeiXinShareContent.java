// Stand-in for the Umeng share SDK's WeChat part (com.umeng.socialize.weixin.media.WeiXinShareContent), which no registry serves.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * 微信好友的分享内容
 */
public class WeiXinShareContent extends BaseShareContent {
}
