/*
 * Shows a swipeable full-screen gallery of images whose URLs come in one comma-separated
 * "imageList" extra, with a "current/total" counter. Each page is a touch image view whose close
 * callback finishes the activity.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldatia.view.touchgallery.GalleryViewPager;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.ImagePagerAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.view.NSUrlTouchImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PreviewImageNewsActivity extends UIBaseActivity {
	@FindViewById(R.id.vp_content)
	protected GalleryViewPager galleryViewPager;
	protected String imageList;
	protected TabsFragmentPagerAdapter mAdapter;
	@FindViewById(R.id.tv_desc)
	private TextView tv_desc;
	protected List<String> list_all = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_preview_image_list);
		autoInjectAllField();
		imageList = getIntent().getStringExtra("imageList");
		if (!TextUtils.isEmpty(imageList)) {
			String[] list = imageList.split(",");
			// Commas are counted separately because split drops trailing empty strings. For
			// example, "a,b," splits to [a, b] but holds 2 commas, so list_all becomes a, b, "",
			// which is 3 pages.
			Pattern p = Pattern.compile(",");
			Matcher m = p.matcher(imageList);
			int count = 0;
			while (m.find()) {
				count++;
			}
			for (int i = 0; i < count + 1; i++) {
				if (i < list.length) {
					list_all.add(list[i]);
				} else {
					list_all.add("");
				}
			}
		}
		// A missing or empty extra still gives one blank page, so the adapter has an item and the
		// counter reads "1/1".
		if (list_all.size() == 0) {
			list_all.add("");
		}
		tv_desc.setText(1 + "/" + list_all.size());
		mAdapter = new TabsFragmentPagerAdapter(mActivity, list_all);
		galleryViewPager.setAdapter(mAdapter);
		galleryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// position is zero-based and shown one-based.
				tv_desc.setText(String.valueOf(position + 1) + "/" + list_all.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	public class TabsFragmentPagerAdapter extends ImagePagerAdapter {

		public TabsFragmentPagerAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			((GalleryViewPager) container).mCurrentView = ((NSUrlTouchImageView) object).getImageView();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new view is built for each page, and closing it finishes the whole activity.
			NSUrlTouchImageView iv = new NSUrlTouchImageView(mContext);
			iv.setFinishActivity(new NSUrlTouchImageView.FinishActivity() {

				@Override
				public void close() {
					PreviewImageNewsActivity.this.finish();
				}
			});
			String imgUrl = list.get(position);
			iv.setUrl(imgUrl);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// The view is added to the container and returned as the page key, which
			// setPrimaryItem casts back to NSUrlTouchImageView.
			container.addView(iv, 0);
			return iv;
		}
	}
}
