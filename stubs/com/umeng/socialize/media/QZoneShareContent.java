// Stand-in for the Umeng share SDK (com.umeng.socialize.media.QZoneShareContent), which no registry serves.
package com.umeng.socialize.media;

/**
 * QQ空间的分享内容
 */
public class QZoneShareContent extends BaseShareContent {
}
