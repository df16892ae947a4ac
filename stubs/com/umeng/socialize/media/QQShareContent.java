// Stand-in for the Umeng share SDK (com.umeng.socialize.media.QQShareContent), which no registry serves.
package com.umeng.socialize.media;

/**
 * QQ的分享内容
 */
public class QQShareContent extends BaseShareContent {
}
