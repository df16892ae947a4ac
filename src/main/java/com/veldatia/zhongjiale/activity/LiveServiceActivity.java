/*
 * A life-service screen with three swipeable lists (types 1, 2 and 3, each scoped to the hotelID
 * passed in the intent), a banner image and a selection bar. The bar's first listener only swaps
 * the banner image for a category. That listener is then read back and wrapped by a second one
 * that also moves the ViewPager to the matching page. Page swipes report the new position back to
 * the bar, so the bar and the pager stay in step in both directions.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.UIFragmentPagerAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.fragment.LifeServiceListFragment;
import com.veldatia.zhongjiale.utils.TopImageManager;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.view.UISelectionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class LiveServiceActivity extends UIBaseTitleActivity {

	/**
	 * Holds the fragments in page order, so an index here is the ViewPager position.
	 */
	private List<Fragment> list_all = new ArrayList<Fragment>();

	private UIFragmentPagerAdapter adapter;

	@FindViewById(R.id.iv_content)
	private ImageView iv_content;

	@FindViewById(R.id.vp_content)
	protected ViewPager vp_content;

	@FindViewById(R.id.rlv_content)
	private RefreshListView listView;

	/**
	 * 选择栏
	 */
	@FindViewById(R.id.selection_bar)
	private UISelectionBar selection_bar;

	/**
	 * Read from the intent's "hotelID" extra and copied into every fragment's arguments.
	 */
	private String hotelID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_service);
		initTitleBar("生活服务");
		hotelID = getIntent().getStringExtra("hotelID");
		// iv_content, selection_bar and vp_content stay null until this call, so everything below
		// depends on it.
		autoInjectAllField();
		// The first banner is the food image, which matches page 0, the page the pager shows
		// first.
		String url = TopImageManager.getInstance().getDeliciousFood(mActivity);
		// A failed load and an empty URI both show the same default drawable, and loaded images
		// are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_image_160_160)
				.showImageForEmptyUri(R.drawable.default_image_160_160)
				.cacheInMemory().cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(url, iv_content, options);

		// This listener changes only the banner; it is replaced below but kept and called through
		// the wrapper.
		selection_bar.setOnRefreshList(new UISelectionBar.OnRefreshList() {
			@Override
			public void loadTrafficList() {
				String url = TopImageManager.getInstance().getTraffic(mActivity);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnFail(R.drawable.default_image_160_160)
						.showImageForEmptyUri(R.drawable.default_image_160_160)
						.cacheInMemory().cacheOnDisc()
						.displayer(new SimpleBitmapDisplayer()).build();
				ImageLoader.getInstance().displayImage(url, iv_content, options);
			}

			@Override
			public void loadShoppingList() {
				String url = TopImageManager.getInstance().getShopping(mActivity);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnFail(R.drawable.default_image_160_160)
						.showImageForEmptyUri(R.drawable.default_image_160_160)
						.cacheInMemory().cacheOnDisc()
						.displayer(new SimpleBitmapDisplayer()).build();
				ImageLoader.getInstance().displayImage(url, iv_content, options);
			}

			@Override
			public void loadDeliciousFoodList() {
				String url = TopImageManager.getInstance().getDeliciousFood(mActivity);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnFail(R.drawable.default_image_160_160)
						.showImageForEmptyUri(R.drawable.default_image_160_160)
						.cacheInMemory().cacheOnDisc()
						.displayer(new SimpleBitmapDisplayer()).build();
				ImageLoader.getInstance().displayImage(url, iv_content, options);
			}
		});

		// Each bundle carries a type and the hotelID, and the order of the adds below fixes which
		// type sits on which page.
		Bundle b1 = new Bundle();
		b1.putInt("type", 1);
		b1.putString("hotelID", hotelID);
		Bundle b2 = new Bundle();
		b2.putInt("type", 2);
		b2.putString("hotelID", hotelID);
		Bundle b3 = new Bundle();
		b3.putInt("type", 3);
		b3.putString("hotelID", hotelID);
		
		list_all.add(LifeServiceListFragment.getInstance(b1));
		list_all.add(LifeServiceListFragment.getInstance(b2));
		list_all.add(LifeServiceListFragment.getInstance(b3));
		adapter = new UIFragmentPagerAdapter(getSupportFragmentManager(),list_all);
		vp_content.setAdapter(adapter);

		// The wrapper calls whatever this getter returns, so the setOnRefreshList call above must
		// come before this line.
		final UISelectionBar.OnRefreshList banner = selection_bar.getOnRefreshListListener();// 选择栏只有一个监听：换页时也换顶部图片
		selection_bar.setOnRefreshList(new UISelectionBar.OnRefreshList() {
			@Override
			public void loadTrafficList() {
				// Traffic goes to page 1 (type 2), shopping to page 2 (type 3) and food to page 0
				// (type 1).
				vp_content.setCurrentItem(1);
				banner.loadTrafficList();
			}

			@Override
			public void loadShoppingList() {
				vp_content.setCurrentItem(2);
				banner.loadShoppingList();
			}

			@Override
			public void loadDeliciousFoodList() {
				vp_content.setCurrentItem(0);
				banner.loadDeliciousFoodList();
			}
		});

		vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Passes the swiped-to position (0 to 2) to the bar so its selection follows the
				// pager.
				selection_bar.onItemSelect(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
}
