/*
 * Base activity for two payment paths. For Alipay, alipayPay runs pay on a new thread and posts
 * the answer to mHandler as an SDK_PAY_FLAG message; onCreate starts this only when an "orderInfo"
 * extra is present. For WeChat, resultunifiedorder must be filled first, and decodeXml can produce
 * it from a reply; genPayReq then fills and signs req, and sendPayReq sends it. msgApi and req are
 * created in onCreate, so the WeChat calls need onCreate to have run.
 */
package com.veldatia.zhongjiale.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldatia.zhongjiale.activity.UIBaseTitleActivity;
import com.veldatia.zhongjiale.bean.OrderInfo;
import com.veldatia.zhongjiale.utils.MD5;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 支付基类：支付宝支付和微信支付。
 * 直接启动时(extra "orderInfo")用支付宝支付该订单，结果提示后关闭；子类把自己的Handler赋给mHandler接收支付宝结果
 */
public class AlipayPayingActivity extends UIBaseTitleActivity {

	// 支付宝支付结果的消息
	public static final int SDK_PAY_FLAG = 1;

	// 微信支付参数
	protected static final String WX_APP_ID = "YOUR_WX_APP_ID";
	protected static final String WX_MCH_ID = "YOUR_WX_MCH_ID";
	protected static final String WX_API_KEY = "YOUR_WX_API_KEY";

	// 支付宝支付结果回调，子类替换
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// Status 9000 means paid and 8000 means still being confirmed. Every other status
				// shows failure, including the 4000 that pay returns. Any status finishes the
				// activity.
				if (TextUtils.equals(resultStatus, "9000")) {
					showToast("支付成功");
				} else if (TextUtils.equals(resultStatus, "8000")) {
					showToast("支付结果确认中");
				} else {
					showToast("支付失败");
				}
				finish();
				break;
			}
			default:
				break;
			}
		}
	};

	protected IWXAPI msgApi;// 微信接口
	protected PayReq req;// 微信支付请求
	protected StringBuffer sb;// 微信支付过程记录
	protected Map<String, String> resultunifiedorder;// 微信统一下单结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgApi = WXAPIFactory.createWXAPI(this, null);
		req = new PayReq();
		sb = new StringBuffer();

		OrderInfo orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		// Without the extra, onCreate only prepares the WeChat objects and pays nothing.
		if (orderInfo != null) {
			alipayPay(orderInfo);
		}
	}

	/**
	 * 支付宝支付：把订单交给收银台，结果以SDK_PAY_FLAG消息发给mHandler。
	 * 没有接入支付宝SDK，收银台按未支付作答(4000 订单支付失败)
	 */
	public void alipayPay(OrderInfo orderInfo) {
		// Example: record "R1", description "Room" and amount 99 give
		// out_trade_no="R1"&subject="Room"&total_fee="99".
		final String payInfo = "out_trade_no=\"" + orderInfo.getRecordID() + "\"&subject=\"" + orderInfo.getDescription()
				+ "\"&total_fee=\"" + orderInfo.getAmount() + "\"";
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				String result = pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Posting through mHandler moves the result off the payment thread. A subclass
				// that replaced mHandler receives the message instead.
				mHandler.sendMessage(msg);
			}
		};
		// 支付在子线程中进行
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	// 收银台的回答，格式同支付宝：resultStatus={};memo={};result={}
	private String pay(String payInfo) {
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}

	/**
	 * 用统一下单结果生成微信支付请求
	 */
	public void genPayReq() {
		req.appId = WX_APP_ID;
		req.partnerId = WX_MCH_ID;
		// resultunifiedorder must be set before this call, or get throws NullPointerException.
		req.prepayId = resultunifiedorder.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		// The timestamp is in seconds since the epoch, written as a decimal string.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

		// Keys are added in ascending alphabetical order. genPackageSign signs them in list order,
		// so this order fixes the signed string.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genPackageSign(signParams);
		sb.append("sign\n" + req.sign + "\n\n");
	}

	/**
	 * 调起微信支付
	 */
	public void sendPayReq() {
		msgApi.registerApp(WX_APP_ID);
		msgApi.sendReq(req);
	}

	/**
	 * 签名：参数按顺序拼接后加上key，MD5后转大写
	 */
	public String genPackageSign(List<NameValuePair> params) {
		// Example: [a=1, b=2] becomes a=1&b=2&key= followed by WX_API_KEY, and the result is the
		// uppercase MD5 of that text.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(WX_API_KEY);
		return MD5.enc32(sb.toString()).toUpperCase();
	}

	public String genNonceStr() {
		// A fresh Random picks one of 10000 values, 0 to 9999, and the MD5 of that value becomes
		// the nonce.
		Random random = new Random();
		return MD5.enc32(String.valueOf(random.nextInt(10000)));
	}

	public String toXml(List<NameValuePair> params) {
		// Example: [appid=x] gives <xml><appid>x</appid></xml>.
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");
			sb.append(params.get(i).getValue());
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");
		return sb.toString();
	}

	/**
	 * 解析微信返回的xml，取xml下各节点的文本
	 */
	public Map<String, String> decodeXml(String content) {
		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			// Each start tag except the root xml maps to its text through nextText, which moves
			// the parser to the end tag. If a tag name repeats, the last value wins.
			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (!"xml".equals(nodeName)) {
						xml.put(nodeName, parser.nextText());
					}
					break;
				default:
					break;
				}
				event = parser.next();
			}
			return xml;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
