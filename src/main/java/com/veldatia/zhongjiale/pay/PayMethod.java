/*
 * Payment choices offered by the chooser, each mapped to a server code.
 */
package com.veldatia.zhongjiale.pay;

public enum PayMethod {
	alipay,weixin,yinlian;
}
