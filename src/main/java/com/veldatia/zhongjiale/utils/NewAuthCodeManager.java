/*
 * Runs one shared 60-second countdown for resending a verification code and shows it on whichever
 * TextView is registered. setAuthCodeSendStart starts a CountDownTimer only when no countdown is
 * marked as running. Each tick writes the remaining seconds into the view and makes it
 * unclickable; onFinish makes it clickable again and clears the running flag. Because the inner
 * timer reads the view field on every tick, a view registered mid-countdown picks up the next
 * tick.
 */
package com.veldatia.zhongjiale.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewAuthCodeManager {

    private static NewAuthCodeManager authCodeManager = null;
    
    private TextView authCodeTextView;
    private MyCount myCount;
    /**
     * Seconds left in the current countdown, refreshed on each tick.
     */
    private long count = 60;
    private boolean isAuthCodeSending = false;

    public static NewAuthCodeManager getInstance() {
        if (authCodeManager == null) {
            synchronized (NewAuthCodeManager.class) {
                NewAuthCodeManager temp = new NewAuthCodeManager();
                authCodeManager = temp;
            }
        }
        return authCodeManager;
    }

    private NewAuthCodeManager() {
    }

    /**
     * Setting this to false lets the next setAuthCodeSendStart call build and start a new timer.
     */
    public void setAuthCodeState(boolean isAuthCodeSending) {
        this.isAuthCodeSending = isAuthCodeSending;
    }

    public void setAuthCodeSendStart(Context context) {
        if (!isAuthCodeSending) {
            count = 60;
            // 60 * 1000 milliseconds in total, ticking every 1000 milliseconds.
            myCount = new MyCount(context, count * 1000, 1000);
            myCount.start();
            isAuthCodeSending = true;
        }
    }
    
    /**
     * 显示验证码倒计时的文本框
     */
    public TextView getAuthCodeTextView() {
        return authCodeTextView;
    }
    
    public void setAuthCodeTextView(TextView authCodeTextView) {
        this.authCodeTextView = authCodeTextView;
    }

    class MyCount extends CountDownTimer {

        private Context context;

        public MyCount(Context context, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            System.out.println("你好");
            this.context = context;
        }

        public void onTick(long millisUntilFinished) {
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            String str = sdf.format(date);
            System.out.println(str);
            // Integer division truncates, so 59400 ms left shows as 59.
            count = millisUntilFinished / 1000;
            if (authCodeTextView != null) {
                authCodeTextView.setText("发送验证码(" + count + ")");
                authCodeTextView.setClickable(false);
                authCodeTextView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
            }
        }

        public void onFinish() {
            if(authCodeTextView != null){
                authCodeTextView.setClickable(true);
                authCodeTextView.setText("重新发送");
                authCodeTextView.setTextColor(context.getResources().getColor(R.color.text_color_red));
            }
            // Clearing the flag is what allows the next start request to begin a countdown.
            isAuthCodeSending = false;
            count = 60;
        }
    }
}
