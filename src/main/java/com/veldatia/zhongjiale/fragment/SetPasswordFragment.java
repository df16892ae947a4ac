/*
 * Collects and checks a new password for a phone number and then runs registration off the main
 * thread. The phone number arrives through the argument bundle built by getInstance and is read in
 * onAttach. The finish button needs both fields to be non-empty and equal before it starts a
 * RegisterRunnable with the handler, phone and password. The handler turns message 1 into a
 * success toast and a move to LoginActivity.
 */
package com.veldatia.zhongjiale.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.LoginActivity;

public class SetPasswordFragment extends UIBaseFragment {



	private EditText et_password;
	private EditText et_confirm_password;
	private Button btn_finish;
	private String phone="";
	private RegisterRunnable registerRunnable;
	private String password;
	private String confirmPassword;
	protected View contentView;
	
    // Handler负责处理子线程传来的消息数据，以及方便回调
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            
            case 1:
            	showToast("注册成功");
            	// The message can arrive after the fragment has left its activity, in which case
            	// only the toast is shown.
            	if (getActivity() == null) {
            		break;
            	}
            	Intent intent = new Intent();
            	intent.setClass(getActivity(), LoginActivity.class);
            	startActivity(intent);
            	break;
            default:
                break;
            }
        }
    };



	/**
	 * The bundle must hold the phone number under "phone", because onAttach reads it from the
	 * arguments.
	 */
	public static SetPasswordFragment getInstance(Bundle bundle){  
		SetPasswordFragment fragment = new SetPasswordFragment();  
		fragment.setArguments(bundle);  
		return fragment;  
	} 

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_set_password, null);
		}
		return contentView;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		phone = getArguments().getString("phone");
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		
		et_password = (EditText) v.findViewById(R.id.et_password);
		et_confirm_password = (EditText) v.findViewById(R.id.et_confirm_password);
		btn_finish = (Button) v.findViewById(R.id.btn_finish);
		
		btn_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                String password = et_password.getText().toString();
                String confirmPassword = et_confirm_password.getText().toString();
				// Checks run in order: an empty password, then an empty confirmation, then a
				// mismatch. Each one shows a single toast and starts nothing.
				if (TextUtils.isEmpty(password)) {
					showToast(R.string.plese_enter_password);
				}else if (TextUtils.isEmpty(confirmPassword)) {
					showToast(R.string.plese_enter_confirm_password);
				}else if (password.equals(confirmPassword)) {
		            // 如果不为空说明已经执行过一次注册操作了，这时候需要先停掉原来的线程。
		            if (registerRunnable != null) {
		                registerRunnable.stop();
		            }
		            // The runnable gets the locally read password; the fields of the same name are
		            // not filled here.
		            registerRunnable = new RegisterRunnable(mHandler , phone , password);
		            new Thread(registerRunnable).start();
				}else {
					showToast(R.string.two_password_not_match);
				}
				
			}
		});
	
	}
	


}
