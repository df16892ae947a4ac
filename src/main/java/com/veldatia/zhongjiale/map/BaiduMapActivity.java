/*
 * Shows a titled placeholder where a map would be. onCreate reads the serialized
 * ToBaiduMapActivity extra, puts its title in the title bar, and writes the title, latitude and
 * longitude into the placeholder TextView.
 */
package com.veldatia.zhongjiale.map;

import android.os.Bundle;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.UIBaseTitleActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.beans.transmit.ToBaiduMapActivity;

/**
 * 地图界面：extra "ToBaiduMapActivity"给出标题和坐标。
 * 没有接入百度地图SDK，地图位置是一块占位区域，显示标题和坐标
 */
public class BaiduMapActivity extends UIBaseTitleActivity {

	// 地图占位
	@FindViewById(R.id.bmapView)
	private TextView bmapView;

	private ToBaiduMapActivity toBaiduMapActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_map);
		// This runs after setContentView because field injection looks up views in the inflated
		// layout, and bmapView is written below.
		autoInjectAllField();
		toBaiduMapActivity = (ToBaiduMapActivity) getIntent().getSerializableExtra("ToBaiduMapActivity");
		initTitleBar(toBaiduMapActivity.getTitle());
		bmapView.setText(toBaiduMapActivity.getTitle() + "\n纬度：" + toBaiduMapActivity.getPointer_lat() + "\n经度："
				+ toBaiduMapActivity.getPointer_lng());
	}
}
