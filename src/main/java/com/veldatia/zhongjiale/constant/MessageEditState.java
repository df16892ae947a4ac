/*
 * Defines a two-value enum with the constants editing and normal.
 */
package com.veldatia.zhongjiale.constant;

public enum MessageEditState {
    editing,
    normal
}
