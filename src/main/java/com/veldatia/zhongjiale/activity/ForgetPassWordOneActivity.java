/*
 * First step of password reset. It validates the phone number and asks the server whether it is
 * registered; only for a registered number does it request an auth code and then open
 * ForgetPassWordTwoActivity with the phone number. Both requests run on new threads through
 * HttpRequestRunnable and report back through the UIHandler fields. The auth-code request is
 * started from checkHandler's success callback, so the two calls are always chained in that order.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.constant.MSGCode;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NewAuthCodeManager;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.VerifyManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 忘记密码一
 */
public class ForgetPassWordOneActivity extends RegisterOneActivity {

    protected EditText et_phone;

    protected Button btn_next_step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the registration layout. The views are then bound by findViewById in
        // initCtrolAndSkin.
        this.setContentView(R.layout.activity_register_one);
        this.initTitleBar(this.getTitle().toString());
        this.initCtrolAndSkin();
    }

    @Override
    protected void initCtrolAndSkin() {
        super.initCtrolAndSkin();
        btn_next_step = (Button) this.findViewById(R.id.btn_next_step);
        et_phone = (EditText) this.findViewById(R.id.et_phone);

        btn_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断手机号是否注册
                String phoneNumber = et_phone.getText().toString().trim();
                // If VerifyManager rejects the number, no request is sent.
                boolean ret = VerifyManager.verifyMobile(phoneNumber, mActivity);
                if (ret) {
                    ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                    params.put("mobile", phoneNumber);
                    HttpRequestRunnable httpRequestRunnable = new HttpRequestRunnable(checkHandler,
                            HttpRequestRunnable.Method.GET, HttpAddress.URL_CHECK_MOBILE_EXIST,
                            params);
                    new Thread(httpRequestRunnable).start();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // -1103 手机号已注册 开始发送验证码
    // 成功 手机号未注册
    public UIHandler checkHandler = new UIHandler(new UIHandler.ResponseContent() {

        @Override
        public void responseSuccess(String jsonStr) {
            // The server's "mobile already exists" code is what a reset needs, so that code
            // triggers the auth-code request. A plain success status means the number is
            // unregistered and only shows a toast.
            if (NSGsonUtility.getStatuCode(jsonStr) == MSGCode.MobileAlreadyExist) {
                String phoneNumber = et_phone.getText().toString().trim();
                ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                params.put("mobile", phoneNumber);
                params.put("sendType", "2");

                HttpRequestRunnable httpRequestRunnable = new HttpRequestRunnable(getAuthCodeHandler,
                        HttpRequestRunnable.Method.POST, HttpAddress.URL_CREATE_AUTHCODE,
                        params);
                new Thread(httpRequestRunnable).start();
            }

            if (NSGsonUtility.getStatuCodeSuccess(jsonStr)) {
                showToast("手机号未注册");
            }
        }

        @Override
        public void responseFail() {

        }
    });

    /**
     * 发送验证码
     */
    public UIHandler getAuthCodeHandler = new UIHandler(new UIHandler.ResponseContent() {

        @Override
        public void responseSuccess(String jsonStr) {
            // 验证码发送失败
            if (NSGsonUtility.getStatuCode(jsonStr) == MSGCode.AuthCodeSendFail) {
                showToast("验证码发送失败");
            }

            // -1110 时同样进入下一步
            if (NSGsonUtility.getStatuCode(jsonStr) == MSGCode.AuthCodeWithInValidity) {
                Bundle bundle = new Bundle();
                String phoneNumber = et_phone.getText().toString().trim();

                bundle.putString("phone", phoneNumber);
                toNextActivity(ForgetPassWordTwoActivity.class, bundle);
                NewAuthCodeManager.getInstance().setAuthCodeSendStart(getApplicationContext());
            }

            // 验证码发送成功
            if (NSGsonUtility.getStatuCodeSuccess(jsonStr)) {
                Bundle bundle = new Bundle();
                String phoneNumber = et_phone.getText().toString().trim();
                bundle.putString("phone", phoneNumber);
                toNextActivity(ForgetPassWordTwoActivity.class, bundle);
                NewAuthCodeManager.getInstance().setAuthCodeState(false);
                NewAuthCodeManager.getInstance().setAuthCodeSendStart(getApplicationContext());
            }

            // 验证码超过每天发送最大次数
            if (NSGsonUtility.getStatuCode(jsonStr) == MSGCode.MobileAuthCodeCountLimit) {
                showToast("验证码超过每天发送最大次数");
            }
        }

        @Override
        public void responseFail() {

        }
    });
}
