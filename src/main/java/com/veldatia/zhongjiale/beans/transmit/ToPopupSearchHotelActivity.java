/*
 * Serializable carrier of a search key and of whether the search screen was opened from the home
 * page.
 */
package com.veldatia.zhongjiale.beans.transmit;

import java.io.Serializable;

/**
 * 发往PopupSearchHotelActivity的参数
 */
public class ToPopupSearchHotelActivity implements Serializable {

    /**
     * Null until setKey is called.
     */
    private String key;

    //true表示从首页进入到PopupSearchHotelActivity
    private boolean isFromHomePage = false;

    public boolean isFromHomePage() {
        return isFromHomePage;
    }

    /**
     * The setter drops the "is" prefix, so the property pair is isFromHomePage and
     * setFromHomePage.
     */
    public void setFromHomePage(boolean isFromHomePage) {
        this.isFromHomePage = isFromHomePage;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
