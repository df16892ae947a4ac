/*
 * Final password reset step. It takes the phone number from the intent, checks the new password
 * and its confirmation, and posts the phone number with the Base64-encoded password through
 * Volley. On a success status it opens LoginActivity.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.VerifyManager;
import com.calbedor.tools.Base64;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 忘记密码--重新设置密码界面
 */
public class ForgetPassWordThreeActivity extends RegisterThreeActivity {

    protected EditText et_password;
    protected EditText et_confirm_password;
    protected Button btn_finish;
    protected String phone;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register_three);
        requestQueue = Volley.newRequestQueue(mActivity);
        this.initTitleBar(this.getTitle().toString());
        // initCtrolAndSkin, overridden below, binds the password fields here. That happens before
        // the click listener that reads them is set.
        this.initCtrolAndSkin();

        // The phone number arrives under the "phone" extra and is sent as the mobile parameter.
        phone = this.getIntent().getStringExtra("phone");

        btn_finish = (Button) this.findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = et_password.getText().toString();
                String confirmPassword = et_confirm_password.getText().toString();
                // Checks run in order: VerifyManager's password rule, then a non-empty
                // confirmation, then equality. The first failing check shows its message and no
                // request is sent.
                boolean ckeckPass = VerifyManager.verifyPassWord(password, mActivity);
                if(ckeckPass) {
                    if(TextUtils.isEmpty(confirmPassword)) {
                        showToast(R.string.plese_enter_confirm_password);
                    } else {
                        if(password.equals(confirmPassword)) {

                            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                            params.put("mobile", phone);

                            // The new password is sent Base64-encoded under newPwd, next to the
                            // mobile number.
                            params.put("newPwd", Base64.encode(password));

                            NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ResetPassword,
                                    params, new NSVolleyPostRequest.NSVolleyResponseContent() {
                                @Override
                                public void responseSuccess(String result) {

                                    // On a success status the login screen is started. Any other
                                    // status shows a retry toast and keeps this screen.
                                    if (NSGsonUtility.getStatuCodeSuccess(result)) {
                                        showToast("密码修改成功");
                                        Intent intent = new Intent();
                                        intent.setClass(ForgetPassWordThreeActivity.this, LoginActivity.class);
                                        ForgetPassWordThreeActivity.this.startActivity(intent);
                                    } else {
                                        showToast("密码修改失败，请重试");
                                    }

                                }

                                @Override
                                public void responseFail() {

                                }
                            });
                            requestQueue.add(request);

                        } else {
                            showToast(R.string.two_password_not_match);
                        }
                    }

                }
            }
        });

    }

    @Override
    protected void initCtrolAndSkin() {
        // This override binds the three views by id only and does not call super.initCtrolAndSkin.
        et_password = (EditText) this.findViewById(R.id.et_password);
        et_confirm_password = (EditText) this.findViewById(R.id.et_confirm_password);
        btn_finish = (Button) this.findViewById(R.id.btn_finish);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so a reset request still queued is not
        // processed after the activity is destroyed.
        requestQueue.stop();
    }
}
