package com.veldatia.zhongjiale.constant;

/**
 * Result of checking an input's length and characters. OK is the only passing value.
 */
public enum VerifyResult {
	OK, // 正常
	TOSHORT, // 太短
	TOLONG, // 太长
	EMPTY,  // 空
	WRONGCHARACTER // 有非法字符
}
