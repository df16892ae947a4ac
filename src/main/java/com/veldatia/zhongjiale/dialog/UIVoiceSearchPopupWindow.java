/*
 * Shows a voice-search popup that records speech with an iFlytek SpeechRecognizer and opens the
 * hotel search screen with the recognized text as its key. The inner CurrentState holds a
 * VoiceState, and every setVoiceState call synchronously runs this window's update, which redraws
 * the tip texts and microphone image. Tapping ll_circle switches to recognition and starts
 * listening. Recognizer results flow into printResult, which buffers pieces and, on the last one,
 * either launches the search or falls to recognition_fail, as errors do too. Dismissing the window
 * always stops listening.
 */
package com.veldatia.zhongjiale.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cloud.GrammarListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUnderstander;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.search.PopupSearchHotelActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.beans.transmit.ToPopupSearchHotelActivity;
import com.veldatia.zhongjiale.utils.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音搜索弹出框
 * 
 */
public class UIVoiceSearchPopupWindow extends PopupWindow implements Observer{

	// 语音识别对象
	private SpeechRecognizer mIat;

	// 语义理解对象（语音到语义）
	private SpeechUnderstander mSpeechUnderstander;

	// 识别结果缓存
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	/**
	 * Kept as an Activity because printResult calls startActivity and overridePendingTransition on
	 * it.
	 */
	private Activity context;

	private View mMenuView;// 菜单View
	/**
	 * The constructor also assigns this with findViewById, so it is set whether or not the
	 * annotation is processed.
	 */
	@FindViewById(R.id.ll_circle)
	private View ll_circle;// 麦克风

	private TextView tv_title_tip;

	private TextView tv_click_to_speak;

	private ImageView iv_microphone;
	
	/**
	 * Created at field initialization, so it exists when the constructor registers this window as
	 * its observer.
	 */
	private CurrentState currentState = new CurrentState();
	
	
	/**
	 * 语音识别状态
	 */
	public enum VoiceState {
		init, recognition,recognition_fail
	}
	
	/**
	 * Both arguments are ignored; the state is read from currentState, and update runs inside
	 * setVoiceState on the caller's thread.
	 */
	@Override
	@SuppressLint("NewApi")
	public void update(Observable observable, Object data) {
		switch (currentState.getVoiceState()) {
		case init:
			tv_title_tip.setText("很高兴为您服务");
			tv_click_to_speak.setText("点击一下开始说话");
			iv_microphone.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_voice_search_white_inner));
			break;
		case recognition:
			tv_title_tip.setText("正在识别");
			tv_click_to_speak.setText("");
			
			// The frame animation resource is cast to AnimationDrawable and set as the background
			// before start is called on it.
			AnimationDrawable frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.anim.anim_voice_image_change);
			iv_microphone.setBackground(frameAnim);
			frameAnim.start();
			
			break;
		case recognition_fail:
			tv_title_tip.setText("没听清，请再说一次");
			tv_click_to_speak.setText("点击一下开始说话");
			iv_microphone.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_voice_search_white_inner));
			// Entering the failure state also ends the recognizer session, so the user must tap
			// again to restart.
			mIat.stopListening(); // 停止听写
			
			break;
		default:
			break;
		}
	}
	/**
	 * 当前状态 实现观察者模式
	 */
	public  class CurrentState extends Observable{
		/**
		 * No notification is sent for this starting value, so update first runs on the first
		 * setVoiceState call.
		 */
		private VoiceState voiceState = VoiceState.init;

		public VoiceState getVoiceState() {
			return voiceState;
		}

		/**
		 * 改变状态就通知
		 * @param voiceState
		 */
		public void setVoiceState(VoiceState voiceState) {
			this.voiceState = voiceState;
			// java.util.Observable notifies only after setChanged, and notifyObservers clears the
			// flag, so every call notifies, even when the state repeats.
			setChanged();
			notifyObservers();
		}
	}

	public UIVoiceSearchPopupWindow(Activity context) {
		// Uses the PopupWindow constructor taking a Context and an AttributeSet, passing no
		// attributes.
		super(context,null);

		this.context = context;
		// 初始化识别对象
		mIat = SpeechRecognizer.createRecognizer(context, null);

		// 初始化语义理解对象
		mSpeechUnderstander = SpeechUnderstander.createUnderstander(context, mSpeechUdrInitListener);

		mSpeechUnderstander.setParameter(SpeechConstant.ASR_PTT, "0");
		
		LayoutInflater systemService = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = initContentView(context);

		this.setContentView(mMenuView);
		
		// update dereferences the views looked up below, so no state change may be fired before
		// those lookups finish.
		currentState.addObserver(this);
		
		ll_circle = mMenuView.findViewById(R.id.ll_circle);
		iv_microphone = (ImageView) mMenuView.findViewById(R.id.iv_microphone);
		
		tv_title_tip = (TextView) mMenuView.findViewById(R.id.tv_title_tip);
		tv_click_to_speak = (TextView) mMenuView.findViewById(R.id.tv_click_to_speak);
		
		
		ll_circle.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// The state changes first, so the recognizing animation shows before listening
				// begins.
				currentState.setVoiceState(VoiceState.recognition);
				
				// The parameters are set again on every tap, so each new session starts with these
				// values.
				mIat.setParameter(SpeechConstant.ASR_PTT, "0");
				
				// 设置参数
				mIat.setParameter(SpeechConstant.DOMAIN, "iat");
				mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
				mIat.setParameter(SpeechConstant.ACCENT,"mandarin ");
				// 开始听写
				mIat.startListening(mRecoListener);
			}
		});
		
		
		
		
		// 设置弹出窗口的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口可触
		this.setFocusable(true);
		// 设置弹出窗口动画效果
		this.setAnimationStyle(R.style.AnimBottom);

		// 设置弹出窗口背景颜色
		ColorDrawable dw = new ColorDrawable(0x00ffffff);
		// Alpha 0 makes the popup background fully transparent.
		this.setBackgroundDrawable(dw);

		// Same dismissal rule as the share panel: touches are consumed and a release above
		// pop_layout's top closes the window.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// 获取此View的Top值
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				// 获取Y坐标值
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
	
	
	/**
	 * 语音识别
	 * 
	 * @param results
	 */
	private void printResult(RecognizerResult results, boolean isLast) {

		// The recognized text comes from JsonParser; the same JSON string is parsed again below
		// just to read its sn field.
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// optString gives an empty string when sn is absent; if parsing fails, sn stays null
			// and the piece is stored under the null key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// LinkedHashMap keeps insertion order, so pieces join in arrival order; a repeated sn
		// replaces its text but keeps its first position.
		mIatResults.put(sn, text);
		if (!isLast) {
			return;// 等最后一段到了再拼接、跳转
		}

		// For example, pieces stored as sn "1" to "big" and sn "2" to "hotel" join into
		// "bighotel".
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		
		String result = resultBuffer.toString();
		
		// An empty joined text moves to recognition_fail, which updates the tips and stops
		// listening.
		if (TextUtils.isEmpty(result)) {
			//提示
			currentState.setVoiceState(VoiceState.recognition_fail);
		} else {
			//跳转到查询页面
			Intent intent = new Intent();
			intent.setClass(context, PopupSearchHotelActivity.class);
			ToPopupSearchHotelActivity toPopupSearchHotelActivity = new ToPopupSearchHotelActivity();
			toPopupSearchHotelActivity.setFromHomePage(true);
			toPopupSearchHotelActivity.setKey(resultBuffer.toString());
			Bundle bundle = new Bundle();
			// Stored as a Serializable extra under the key string "ToPopupSearchHotelActivity".
			bundle.putSerializable("ToPopupSearchHotelActivity", toPopupSearchHotelActivity);
			intent.putExtras(bundle);
			// Dismissing first also stops the recognizer through the overridden dismiss.
			dismiss();
			context.startActivity(intent);
			// Called right after startActivity so the bottom slide animations apply to this
			// transition.
			context.overridePendingTransition(R.anim.activity_select_city_bottom_in, R.anim.activity_select_city_bottom_out);
		}
	}
	
	/**
	 * 加载弹出框的布局
	 * 
	 * @return
	 */
    public View initContentView(Context contex){
        // Inflated with no parent; the window's size comes from setWidth and setHeight in the
        // constructor.
        View view = LayoutInflater.from(contex).inflate(R.layout.popup_window_voice_search, null);

        return view;
    }

	
	

	/**
	 * Field initializers run before the constructor body, so this listener and
	 * mSpeechUdrInitListener already exist when the constructor uses them.
	 */
	private RecognizerListener mRecoListener = new RecognizerListener() {
		// 听写结果回调接口
		public void onResult(RecognizerResult results, boolean isLast) {
			// Pieces are stored as they come; only the last one opens the search.
			printResult(results, isLast);
		}

		// 会话发生错误回调接口
		public void onError(SpeechError error) {
			// Any error, such as hearing no speech, shows the failure state and stops listening.
			currentState.setVoiceState(VoiceState.recognition_fail);// 没听到说话
		}

		// 音量值
		public void onVolumeChanged(int volume, byte[] data) {}

		// 开始录音
		public void onBeginOfSpeech() {}

		// 结束录音
		public void onEndOfSpeech() {}

		// 扩展用接口
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {}
	};

	/**
	 * 初始化监听器(SpeechUnderstander 模式)
	 */
	private InitListener mSpeechUdrInitListener = new InitListener() {

		// The init result code is ignored.
		@Override
		public void onInit(int code) {}
	};

	private GrammarListener grammarListener = new GrammarListener() {
		public void onBuildFinish(String grammarId, SpeechError error) {}
	};
	
	/**
	 * dialog取消的时候，对应的取消语音识别
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after the window closes, so no session keeps listening, whether the close came from
		// a touch, a result or the caller.
		mIat.stopListening(); // 停止听写
	}
}
