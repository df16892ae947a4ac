/*
 * Carries a paid activity order to the success screen: the order's ID and number, the activity
 * name, the item description, the quantity and the prices. It is Serializable for Intent extras,
 * and no field is checked or derived.
 */
package com.veldatia.zhongjiale.beans.transmit;

import java.io.Serializable;

public class ToActiveOrderPaySuccessActivity implements Serializable {
    private String orderID;//订单ID
    /**
     * A second key beside orderID; the two are set separately and may differ.
     */
    private String recordID;//订单号
    private String title;//活动名称
    private String desc;//项目描述
    private int count;//数量
    private double danjia;//单价
    /**
     * Not derived from count and danjia here; the sender keeps them consistent.
     */
    private double zhongjia;//总价

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getDanjia() {
        return danjia;
    }

    public void setDanjia(double danjia) {
        this.danjia = danjia;
    }

    public double getZhongjia() {
        return zhongjia;
    }

    public void setZhongjia(double zhongjia) {
        this.zhongjia = zhongjia;
    }
}
