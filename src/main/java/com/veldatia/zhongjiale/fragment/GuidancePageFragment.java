/*
 * Shows one page of the first-run guide. onAttach reads pageIndex from the arguments, and
 * initCtrolAndSkin uses it to choose one of four background images. Tapping the image starts
 * MainActivity and closes the current activity. The layout is cached in contentView and detached
 * from any old parent before reuse.
 */
package com.veldatia.zhongjiale.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.MainActivity;

/**
 * @Description: 引导页Fragment
 */

public class GuidancePageFragment extends UIBaseFragment {

	private View contentView;
	private int pageIndex;
	private ImageView iv_content;

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView == null)
			contentView = inflater.inflate(R.layout.fragment_guidance_page, null);
		if (contentView.getParent() != null) {
			ViewGroup p = (ViewGroup) contentView.getParent();
			if (p != null)
				p.removeAllViewsInLayout();
		}
		return contentView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Defaults to 0 when the argument is missing, so such a page shows the first image.
		// getArguments must not be null here.
		pageIndex = getArguments().getInt("pageIndex", 0);
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		iv_content = (ImageView) v.findViewById(R.id.iv_content);
		// Only indices 0 to 3 set a background. Any other value leaves the image view without one.
		switch (pageIndex) {
		case 0:
			iv_content.setBackgroundDrawable(getResources().getDrawable(R.drawable.guidance_page_00));
			break;
		case 1:
			iv_content.setBackgroundDrawable(getResources().getDrawable(R.drawable.guidance_page_01));
			break;
		case 2:
			iv_content.setBackgroundDrawable(getResources().getDrawable(R.drawable.guidance_page_02));
			break;
		case 3:
			iv_content.setBackgroundDrawable(getResources().getDrawable(R.drawable.guidance_page_03));
			break;
		}
		iv_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, MainActivity.class);
				startActivity(intent);
				// Falls back to mActivity when the fragment is no longer attached, so the host is
				// still finished after MainActivity starts.
				if (getActivity()!=null) {
					getActivity().finish();
				}else {
					mActivity.finish();
				}
				
			}
		});
	}

}
