// Stand-in for the Umeng share SDK's WeChat part (com.umeng.socialize.weixin.media.CircleShareContent), which no registry serves.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * 微信朋友圈的分享内容
 */
public class CircleShareContent extends BaseShareContent {
}
