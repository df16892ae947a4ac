/*
 * Runs a 60-second resend countdown for verification codes and saves its progress in the
 * "authcode" preferences so that a later call can resume it. setAuthCodeSendStart starts a MyCount
 * timer, either fresh at 60 s or from the stored seconds left. Each 1 s tick writes the seconds
 * remaining and updates the TextView set through setAuthCodeTextView. onFinish clears the stored
 * state.
 */
package com.veldatia.zhongjiale.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 验证码发送倒计时
 * 
 * 
 */
public class AuthCodeManager {

	private MyCount myCount;
	private static AuthCodeManager authCodeManager = null;

	private static final String SP_NAME = "authcode";
	private static final String KEY_ISSENDING = "issending";
	private static final String KEY_COUNT = "count";
	private boolean isAuthCodeSending = false;

	private TextView authCodeTextView;

	private AuthCodeManager() {
	}

	public static AuthCodeManager getInstance() {
		if (authCodeManager == null) {
			synchronized (AuthCodeManager.class) {
				AuthCodeManager temp = new AuthCodeManager();
				authCodeManager = temp;
			}
		}
		return authCodeManager;
	}

	/**
	 * 设置验证码发送状态
	 * 
	 * @param count
	 */
	public void setAuthCodeState(Context context, long count) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		if (count > 60 || count == 0)
			editor.putBoolean(KEY_ISSENDING, false);
		editor.putBoolean(KEY_ISSENDING, true);
		editor.putLong(KEY_COUNT, count);
		editor.commit();
	}

	/**
	 * 获取验证码发送状态
	 * 
	 * @return
	 */
	public boolean isAuthCodeSending(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		boolean result = sharedPreferences.getBoolean(KEY_ISSENDING, false);
		return result;
	}

	/**
	 * 获取验证码发送计数器秒数
	 * 
	 * @return
	 */
	public long getAuthCodeCount(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		// Returns 0 when no countdown has been saved, or after setAuthCodeSendFinish has cleared
		// the file.
		long result = sharedPreferences.getLong(KEY_COUNT, 0);
		return result;
	}

	public void setAuthCodeSendFinish(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(KEY_ISSENDING, false);
		// On commit, Android applies clear() before the puts, so the file ends up holding only
		// issending=false; count is removed and reads back as 0.
		editor.clear();
		editor.commit();
	}

	/**
	 * 开始验证码发送倒计时
	 */
	public void setAuthCodeSendStart(Context context) {
		// With no countdown in progress, a full 60000 ms timer starts, ticking every 1000 ms.
		if (isAuthCodeSending(context) == false) {
			myCount = new MyCount(context, 60000, 1000);
			myCount.start();
		} else {
			// Resumes from the saved seconds: if 42 s were left, the new timer runs for 42000 ms,
			// and a saved 0 starts no timer.
			long count = getAuthCodeCount(context);
			if (count > 0) {
				myCount = new MyCount(context, count * 1000, 1000);
				myCount.start();
			}
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_NAME, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Marks the countdown as sending after whichever branch ran.
		editor.putBoolean(KEY_ISSENDING, true);
		editor.commit();
	}

	class MyCount extends CountDownTimer {

		private Context context;

		public MyCount(Context context, long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
			System.out.println("你好");
			this.context = context;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Date date = new Date(millisUntilFinished);
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
			String str = sdf.format(date);
			System.out.println(str);
			if (getAuthCodeTextView() != null)
				getAuthCodeTextView().setText(
						"请等待60秒(" + millisUntilFinished / 1000 + ")...");
			// Seconds left are millisUntilFinished / 1000 rounded down, so 41500 ms stores 41,
			// which setAuthCodeSendStart later multiplies back by 1000.
			setAuthCodeState(context, millisUntilFinished / 1000);
		}

		@Override
		public void onFinish() {
			if (getAuthCodeTextView() != null)
				getAuthCodeTextView().setText("finish");
			setAuthCodeSendFinish(context);
		}
	}

	public TextView getAuthCodeTextView() {
		return authCodeTextView;
	}

	/**
	 * The view may be null, in which case ticks only update the stored count.
	 */
	public void setAuthCodeTextView(TextView textView) {
		this.authCodeTextView = textView;
	}
}
