// Stand-in for the Umeng share SDK (com.umeng.socialize.media.SinaShareContent), which no registry serves.
package com.umeng.socialize.media;

/**
 * 新浪微博的分享内容
 */
public class SinaShareContent extends BaseShareContent {
}
