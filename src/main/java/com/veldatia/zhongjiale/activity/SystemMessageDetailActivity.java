/*
 * Shows one system message passed in as the Serializable extra "SystemMessage", with title, time
 * and HTML content. Unless actionType is 0, a link is appended. Every URL span in the rendered
 * text is then replaced by MyURLSpan, so a click navigates by actionType and action ID instead of
 * following the href. Afterwards it posts operType 1 with the message ID and type to
 * URL_SetMessageState through its own queue and ignores the reply.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.WebLoadInfo;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelDetailActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.response.MessageResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息详情
 *
 */
public class SystemMessageDetailActivity extends UIBaseTitleActivity {

	@FindViewById(R.id.tv_message_title)
	private TextView tv_message_title;

	@FindViewById(R.id.tv_message_time)
	private TextView tv_message_time;

	@FindViewById(R.id.tv_content)
	private TextView tv_content;
	/**
	 * Read from the intent in onCreate before paddingData, which dereferences it straight away.
	 */
	private MessageResult.SystemMessage systemMessage;
	
	private RequestQueue requestQueue;
	/**
	 * Copied from the message in paddingData and read later by MyURLSpan clicks: 1 web page, 2
	 * hotel, 3 activity, 4 coupons, and any other value does nothing.
	 */
	private int actionType;
	/**
	 * The message's action value, used as the web URL, hotel ID or activity ID depending on
	 * actionType.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_system_message_detail);

		requestQueue = Volley.newRequestQueue(mActivity);
		initTitleBar(getTitle().toString());
		autoInjectAllField();
		
		systemMessage=(MessageResult.SystemMessage) getIntent().getSerializableExtra("SystemMessage");
		paddingData();
	}
	
	@Override
	public void paddingData() {
		tv_message_title.setText(systemMessage.getTitle());
		tv_message_time.setText(systemMessage.getCreateTime());
		systemMessage.getContent();
		
		String htmlLinkText="<font color=\"#1687df\"><a href=\"objc://id=10&typ=1\">链接>></a></font>";
		
		actionType = systemMessage.getActionType();
		id = systemMessage.getAction();
		
		// With actionType 0 no link text is appended, so the message has no link added by this
		// code.
		if(actionType==0){
			htmlLinkText="";
		}
		
		tv_content.setText(Html.fromHtml(systemMessage.getContent()+htmlLinkText));
		// LinkMovementMethod is needed for clicks on the spans to reach their onClick handlers.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
		
		CharSequence text = tv_content.getText();  
		
		// Html.fromHtml returns Spanned text, so this branch runs whenever the set text keeps its
		// spans.
		if (text instanceof Spannable) {  
			int end = text.length();  
			Spannable sp = (Spannable) tv_content.getText();  
		
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
		
			SpannableStringBuilder style = new SpannableStringBuilder(text);  
			// Clears every span copied from text, so the rebuilt text carries only the click spans
			// set in the loop.
			style.clearSpans();// should clear old spans  
			for (URLSpan url : urls) {  
				MyURLSpan myURLSpan = new MyURLSpan(url.getURL());  
				// Each replacement covers exactly the start and end of the URLSpan it replaces, so
				// the same characters stay clickable.
				style.setSpan(myURLSpan, sp.getSpanStart(url),  
						sp.getSpanEnd(url),  
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
		
		
			}  
		
			tv_content.setText(style);  
		} 
		
		ConcurrentHashMap<String,String> params=new ConcurrentHashMap<String, String>();
		params.put("operType", "1");
		// The ID and message type identify the message to the server; operType is sent as the
		// literal "1".
		params.put("IDList", systemMessage.getId()+"");
		params.put("messageType", systemMessage.getMessageType()+"");
		NSVolleyPostRequest request=new NSVolleyPostRequest(HttpAddress.URL_SetMessageState, params, new NSVolleyPostRequest.NSVolleyResponseContent(){
			@Override
			public void responseSuccess(String result) {
				
			}

			@Override
			public void responseFail() {
				
			}
		});
		
		requestQueue.add(request);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	/**
	 * Stores the href but routes clicks by the outer actionType and id. For example, actionType 2
	 * with action "88" opens UIHotelDetailActivity with hotelID "88".
	 */
	private class MyURLSpan extends ClickableSpan {
		
		private String mUrl;
		MyURLSpan(String url) {
			mUrl = url;
		}
		
		@Override
		public void onClick(View widget) {
			
			switch (actionType) {
			case 1://网页(跳转网页)
				Intent intent1=new Intent(mActivity, WebViewActivity.class);
				WebLoadInfo webLoadInfo = new WebLoadInfo();
				webLoadInfo.setTitle("消息");
				// For web messages the action value itself is the page URL.
				webLoadInfo.setUrl(id);
				Bundle contentbundle = new Bundle();
				contentbundle.putSerializable("WebLoadInfo", webLoadInfo);  
				intent1.putExtras(contentbundle);
				startActivity(intent1);
				break;
			case 2://酒店
				Intent intent=new Intent(mActivity,UIHotelDetailActivity.class);
				intent.putExtra("hotelID", id);
				startActivity(intent);
				break;
			case 3://活动
				Intent intent2=new Intent(mActivity,ActiveDetailActivity.class);
				intent2.putExtra("activityID", id);
				startActivity(intent2);
				break;
			case 4://优惠券(跳到优惠券页面)
				// Coupons open the list screen without passing the action ID.
				Intent intent3=new Intent(mActivity,CouponListActivity.class);
				startActivity(intent3);
				break;
				
			default:
				break;
			}
		}
	}
}
