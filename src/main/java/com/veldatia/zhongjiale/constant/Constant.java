/*
 * Groups static constants: one extra key string and six integer request and result codes, all with
 * distinct values.
 */
package com.veldatia.zhongjiale.constant;

public class Constant {
    public static final String FLAG = "isSelect";
    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 101;
    public final static int RequestCode = 98;
    public final static int ResultCode = 99;
    public static final int RequestCode_Pick_Photo = 105; //选择相册
    public static final int RequestCode_Take_Photo = 106; //拍照
}
