/*
 * Static checks for phone numbers, passwords, names and ID card numbers. Methods without a Context
 * only return a result. Methods that take a Context also show a Toast in Chinese naming the first
 * rule that failed, and then return false. Each regex is applied with matches(), so it must cover
 * the whole input.
 */
package com.veldatia.zhongjiale.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldatia.zhongjiale.constant.VerifyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyManager {

	public static boolean isCorrectPhone(String phone) {

		boolean isCorrect = false;
		// Null, empty, or any length other than 11 fails before the pattern runs.
		if (TextUtils.isEmpty(phone)||phone.length() != 11) {
			return isCorrect;
		}
		// Requires a leading 13, 15, 17 or 18 followed by nine digits; for example 13812345678
		// passes and 14812345678 fails.
		Pattern p = Pattern
				.compile("^(13|15|18|17)\\d{9}$");
		Matcher m = p.matcher(phone);
		if (m.matches()) {
			isCorrect = true;
		}
		return isCorrect;
	}
	
	public static boolean isCorrectPassword(String password) {
		// Checks length only, 6 to 20 inclusive; unlike verifyPassWord, any characters are
		// accepted.
		if (TextUtils.isEmpty(password) || password.length() > 20 || password.length() < 6) {
			return false;
        }
        return true;
    }
	
	/**
	 * Rules are tested in the order empty, too short, too long, characters, and the first failure
	 * is returned. For example "abc12!" is 6 characters long, so it reaches the pattern and
	 * returns WRONGCHARACTER.
	 */
	public static VerifyResult verifyPassWord(String password) {
		VerifyResult verifyResult = VerifyResult.OK;
		if (TextUtils.isEmpty(password)) {
			verifyResult = VerifyResult.EMPTY;
			return verifyResult;
		}
		else if (password.length() < 6) {
			verifyResult = VerifyResult.TOSHORT;
			return verifyResult;
		}
		else if (password.length() > 20) {
			verifyResult = VerifyResult.TOLONG;
			return verifyResult;
		}
		else {
			// Allows only ASCII letters and digits. The length checks above already guarantee the
			// two-character minimum this pattern needs.
			Pattern p = Pattern.compile("[a-zA-Z0-9][a-zA-Z0-9]+");
			Matcher m = p.matcher(password);
			if (!m.matches()) {
				verifyResult = VerifyResult.WRONGCHARACTER;
				return verifyResult;
			}
		}
		return verifyResult;
	}
	
	/**
	 * Applies the same rules as the enum version but reports through a Toast; lengths below 6 and
	 * above 20 share one message.
	 */
	public static boolean verifyPassWord(String password, Context context){
		boolean isCorrect = false;
		if (TextUtils.isEmpty(password)) {
			showToast(context, "请输入密码！");
		}
		else if (password.length() < 6) {
			showToast(context, "请输入6-20位密码");
		}
		else if (password.length() > 20) {
			showToast(context, "请输入6-20位密码");
		}
		else {
			Pattern p = Pattern.compile("[a-zA-Z0-9][a-zA-Z0-9]+");
			Matcher m = p.matcher(password);
			if (!m.matches()) {
				showToast(context, "输入字符有误，请重试");
			}
			else {
				isCorrect = true;
			}
		}
		return isCorrect;
	}
	//验证确认密码是否为空
	public static boolean verifyConfirmPassWord(String password, Context context){
		boolean isCorrect = false;
		if (TextUtils.isEmpty(password)) {
			showToast(context, "请再次输入密码！");
		}
		else {
			isCorrect = true;
		}
		return isCorrect;
	}
	/**
	 * 手机号码
	 */
	public static boolean verifyMobile(String mobile, Context context){
		//空值检验
		boolean isCorrect = false;
		if (TextUtils.isEmpty(mobile)) {
			showToast(context, "手机号码不能为空");
		} else {
			Pattern p = Pattern
					.compile("^(13|15|18|17)\\d{9}$");
			Matcher m = p.matcher(mobile);
			if (!m.matches()) {
				showToast(context, "手机号码格式不正确");
			}
			else {
				isCorrect = true;
			}
		}
		return isCorrect;
	}
	/**
	 * 判断名字，为中文或 英文
	 * @param trueName
	 * @param context
	 */
	public static boolean verifyTrueName(String trueName, Context context){
		//空值检验
		boolean isCorrect = false;
		if (TextUtils.isEmpty(trueName)) {
			showToast(context, "姓名不能为空");
		} else {
			// Accepts ASCII letters and the CJK ideograph range U+4E00 to U+9FA5. It needs at
			// least two characters and no spaces, so a single-character name fails.
			Pattern p = Pattern.compile("[a-zA-Z\u4e00-\u9fa5][a-zA-Z\u4e00-\u9fa5]+");
			Matcher m = p.matcher(trueName);
			if (!m.matches()) {
				showToast(context, "输入字符有误，请重新输入");
			}
			else {
				isCorrect = true;
			}
		}
		return isCorrect;
	}
	
	/**
	 * 联系人姓名判断
	 * @param trueName
	 * @param context
	 */
	public static boolean verifyContactName(String trueName, Context context){
		boolean isCorrect = false;
		if (TextUtils.isEmpty(trueName)) {
			showToast(context, "联系人姓名不能为空");
		} else {
			Pattern p = Pattern.compile("[a-zA-Z\u4e00-\u9fa5][a-zA-Z\u4e00-\u9fa5]+");
			Matcher m = p.matcher(trueName);
			if (!m.matches()) {
				showToast(context, "输入字符有误，请重新输入");
			}
			else {
				isCorrect = true;
			}
		}
		return isCorrect;
	}
	/**
	 * 判断身份证是否正确
	 */
	public static boolean verifyIDCard(String IDCard, Context context){
		boolean isCorrect = false;
		if (TextUtils.isEmpty(IDCard)) {
			showToast(context, "身份证号码不能为空");
		} else {
			Pattern p = Pattern
					.compile("(^[0-9]{15}$)|([0-9]{17}([0-9]|X)$)");
			Matcher m = p.matcher(IDCard);
			if (!m.matches()) {
				showToast(context, "身份证号码输入有误");
			}
			else {
				isCorrect = true;
			}
		}
		return isCorrect;
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, 2000).show();
	}
}
