package com.veldatia.zhongjiale.dao;

/**
 * Declares no fields or methods, so it carries no behaviour.
 */
public class FootPrint {

}
