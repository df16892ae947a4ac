package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.thread.UpdateUserInfoRunnable;
import com.veldatia.zhongjiale.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改用户真实姓名的页面
 */
public class ChangeTrueNameActivity extends UIBaseTitleActivity {

	/**
	 * Keeps the latest request so a repeat tap can stop it before starting another.
	 */
	private UpdateUserInfoRunnable updateUserInfoRunnable;

	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_true_name);

		initTitleBar(getTitle().toString());
		tb_content.getRightTextView().setText(R.string.finish); // 完成
		tb_content.getLeftTextView().setText(R.string.cancel); // 取消
		tb_content.getLeftTextView().setBackgroundDrawable(null); // 去掉左键背景

		et_content = (EditText) findViewById(R.id.et_content);
		
		
		//获取真实姓名，没有则显示为空
		et_content.setText(UserManager.getInstance().getUserInfo(this)
				.getTrueName()); 

		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 判断修改的真实姓名是否合法
				String content = et_content.getText().toString().trim();
				
				// The text is trimmed first, so input of only spaces counts as empty.
				if(TextUtils.isEmpty(content)){ //如果输入内容为空
					showToast("姓名不能为空");
					
				}else {
					// length counts UTF-16 units, so 20 Chinese characters pass and 21 fail.
					if (content.length()>20) {
						showToast("输入字符过长");
					}else {
						
						// matches() must cover the whole string, so "张三" passes, while "Tom Li"
						// fails on its inner space and "Li2" fails on the digit.
						Pattern p = Pattern.compile("[a-zA-Z\u4e00-\u9fa5]+"); 
						Matcher m = p.matcher(content);
						if (!m.matches()) {
							showToast("保存失败，输入字符有误，请重新修改");
						}else {
							
							// 如果输入合法，提交给服务器
							showProgressDialog();
							
							if (updateUserInfoRunnable != null) {
								updateUserInfoRunnable.stop();
							}
							// Only the trueName key is sent, and the runnable also gets this
							// activity as its context.
							List<NameValuePair> postData = new ArrayList<NameValuePair>();

							postData.add(new BasicNameValuePair("trueName",content));
							
							if (updateUserInfoRunnable != null) {
								updateUserInfoRunnable.stop();
							}
							updateUserInfoRunnable = new UpdateUserInfoRunnable(
									mHandler, ChangeTrueNameActivity.this,
									postData);
							new Thread(updateUserInfoRunnable).start();
							
						}
					}
				}
			}
		});
	}
	
		

	/**
	 * 信息提交服务器的处理
	 */
	private Handler mHandler = new Handler() {

		// The progress dialog closes on every message. On code 1 the screen shows a toast and
		// finishes, and on -1 it only shows a toast, so the input stays for another try.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			dismissProgressDialog(); // 关闭等待对话框

			switch (msg.what) {

			case 1:

				// 提交成功
				showToast("姓名修改成功");
				finish();

				break;

			case -1:
				showToast("姓名修改失败");
				break;

			default:
				break;
			}
		};
	};
}
