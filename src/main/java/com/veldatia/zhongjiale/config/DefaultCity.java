/*
 * Declares an empty class with no fields or methods.
 */
package com.veldatia.zhongjiale.config;

public class DefaultCity {
}
