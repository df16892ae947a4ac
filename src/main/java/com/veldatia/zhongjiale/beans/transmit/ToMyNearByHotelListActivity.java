package com.veldatia.zhongjiale.beans.transmit;

import java.io.Serializable;

/**
 * 发给MyNearByHotelListActivity的参数
 */
public class ToMyNearByHotelListActivity implements Serializable {
}
