/*
 * Serializable bundle of order values (number, record and order IDs, saleName, danjia, paymoney,
 * desc, an order-page flag and payMethod), with one getter and setter per field. No value is
 * checked or tied to another; paymoney, for example, is stored exactly as given and is not
 * computed from danjia and number.
 */
package com.veldatia.zhongjiale.beans.transmit;

import java.io.Serializable;

public class ToPayActiveOrderActivity implements Serializable {

    /**
     * Primitive fields start at 0, 0.0 or false when never set, so an unset payMethod reads as 0.
     */
    private int number;
    /**
     * Both IDs are kept as strings and stay null until set.
     */
    private String recordID;
    private String orderID;

    private String saleName;
    private double danjia;
    private double paymoney;
    private String desc;
    /**
     * Defaults to false unless a caller sets it.
     */
    private boolean fromOrderPage;
    private int payMethod;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSaleName() {
        return saleName;
    }

    public void setSaleName(String saleName) {
        this.saleName = saleName;
    }

    public double getDanjia() {
        return danjia;
    }

    public void setDanjia(double danjia) {
        this.danjia = danjia;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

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

    public boolean isFromOrderPage() {
        return fromOrderPage;
    }

    public void setFromOrderPage(boolean fromOrderPage) {
        this.fromOrderPage = fromOrderPage;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }
}
