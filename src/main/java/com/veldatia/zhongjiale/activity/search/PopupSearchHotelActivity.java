/*
 * Search entry page where the user types a keyword and submits it with the search icon or the
 * keyboard's search action. The ToPopupSearchHotelActivity passed in decides the route. From the
 * home page, it opens HomePageSearchHotelListActivity with a new HotelSearchKey that holds the
 * keyword. Otherwise it broadcasts the keyword with ACTION_SEARCH_HOTEL, and either way this page
 * then finishes.
 */
package com.veldatia.zhongjiale.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.UIBaseActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.beans.transmit.ToPopupSearchHotelActivity;
import com.veldatia.zhongjiale.hotelfiltrate.HotelSearchKey;
import com.veldatia.zhongjiale.utils.ActionManager;

public class PopupSearchHotelActivity extends UIBaseActivity {
	
	@FindViewById(R.id.et_content)
	private EditText et_content;
	@FindViewById(R.id.lv_content)
	private ListView lv_content;
	@FindViewById(R.id.iv_search)
	private ImageView iv_search;
	@FindViewById(R.id.tv_cancel)
	private TextView tv_cancel;
	@FindViewById(R.id.ll_content)
	private View ll_content;
	
	
	private ToPopupSearchHotelActivity toPopupSearchHotelActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popup_search);
		// The extra is dereferenced two lines later, so it must be present when this page starts.
		toPopupSearchHotelActivity = (ToPopupSearchHotelActivity) getIntent().getSerializableExtra("ToPopupSearchHotelActivity");
		autoInjectAllField();
		if (toPopupSearchHotelActivity.isFromHomePage()) {
			// Only home-page launches prefill the field with the key passed in.
			et_content.setText(toPopupSearchHotelActivity.getKey());
		}
		
		ll_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the background area only hides the keyboard.
				closeInputMethod();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoSearch();
			}
		});
		
		et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					gotoSearch();
				}
				// Returning false leaves the editor's default handling of the action in place as
				// well.
				return false;
			}
		});
	}
	
	public void gotoSearch() {
		// The trimmed text is submitted even when it is empty.
		String key = et_content.getText().toString().trim();
		
		// If no launch extra is present, submitting does nothing.
		if (toPopupSearchHotelActivity != null) {
			if (toPopupSearchHotelActivity.isFromHomePage()) {
				Intent intent = new Intent();
				intent.setClass(mActivity, HomePageSearchHotelListActivity.class);
				Bundle bundle = new Bundle();
				// Only the keyword is set, so every other search field keeps the defaults of
				// HotelSearchKey.
				HotelSearchKey searchKey = new HotelSearchKey();
				searchKey.setKeywords(key);
				bundle.putSerializable("key", searchKey);
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing here means Back from the result list skips this search page.
				finish();
			}else {
				// hand the keyword back to the hotel list that opened this page
				Intent intent = new Intent();
				// This path sends a plain String under "key", while the home-page path puts a
				// HotelSearchKey under the same name.
				intent.putExtra("key", key);
				intent.setAction(ActionManager.ACTION_SEARCH_HOTEL);
				sendBroadcast(intent);
				finish();
			}
		}
	}
	
	
}
