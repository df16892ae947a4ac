/*
 * Serializable holder of a map point's latitude, longitude and title, with plain getters and
 * setters.
 */
package com.veldatia.zhongjiale.beans.transmit;

import java.io.Serializable;

public class ToBaiduMapActivity implements Serializable {

    /**
     * Both coordinates are 0.0 until set, so an unset point cannot be told apart from a real one.
     */
    private double pointer_lat;
    private double pointer_lng;
    private String title;//酒店标题

    public double getPointer_lat() {
        return pointer_lat;
    }

    public void setPointer_lat(double pointer_lat) {
        this.pointer_lat = pointer_lat;
    }

    public double getPointer_lng() {
        return pointer_lng;
    }

    public void setPointer_lng(double pointer_lng) {
        this.pointer_lng = pointer_lng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
