/*
 * Carries the chosen activity item to the next screen: activity name and picture, the item's ID
 * and name, the quantity and the prices. It is Serializable, so it fits in an Intent extra, and
 * its fields are plain values with no checks.
 */
package com.veldatia.zhongjiale.beans.transmit;

import java.io.Serializable;

public class ToActiveOrderActivity implements Serializable {
    private String title;//活动名称
    private String content;//所选项目名称
    private String imageUrl;//活动图片
    private String itemID;//所选项目ID
    /**
     * An unset count reads as 0; nothing here rejects 0 or negative values.
     */
    private int count;//数量
    private double danjia;//单价
    /**
     * Stored apart from the unit price. Nothing checks that it equals count times danjia, so the
     * sender sets both; 2 items at 50.0 should carry 100.0.
     */
    private double zhongjia;//总价

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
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
