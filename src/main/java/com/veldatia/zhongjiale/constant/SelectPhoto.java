/*
 * Defines a two-value enum that tells take_photo apart from pick_photo.
 */
package com.veldatia.zhongjiale.constant;

public enum SelectPhoto {
    take_photo,
    pick_photo
}
