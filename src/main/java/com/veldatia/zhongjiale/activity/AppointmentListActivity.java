/*
 * Hosts appointment lists in a ViewPager of AppointmentListFragment pages and keeps a
 * UISelectionBar in step with it. The pager holds two pages, built from the type 1 and type 3
 * bundles. Swipes update the selection bar through onPageSelected, and the bar's callbacks move
 * the pager, so the index mapping must agree in both directions.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.UIFragmentPagerAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.fragment.AppointmentListFragment;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.view.UISelectionBar;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListActivity extends UIBaseTitleActivity
{
	private UISelectionBar selectionBar;
	@FindViewById(R.id.vp_content)
	protected ViewPager vp_content;
	private List<Fragment> list_all = new ArrayList<Fragment>();
	protected UIFragmentPagerAdapter adapter;
	@FindViewById(R.id.rlv_content)
	private RefreshListView rlv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoinment_list);
		autoInjectAllField();
		selectionBar = (UISelectionBar) findViewById(R.id.selection_bar);
		selectionBar.setPlayGone();
		// The title comes from the activity's own label.
		initTitleBar(getTitle().toString());
		// 美食
		Bundle bundleDelicious = new Bundle();
		bundleDelicious.putInt("type", 1);
		// 购物
		Bundle bundleShopping = new Bundle();
		bundleShopping.putInt("type", 2);
		// 餐厅
		Bundle bundleRestaurant = new Bundle();
		bundleRestaurant.putInt("type", 3);
		// The order of these adds fixes the page indices: page 0 is type 1, page 1 is type 3.
		list_all.add(AppointmentListFragment.getInstance(bundleDelicious));
		list_all.add(AppointmentListFragment.getInstance(bundleRestaurant));
		adapter = new UIFragmentPagerAdapter(getSupportFragmentManager(),
				list_all);
		vp_content.setAdapter(adapter);
		vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// The bar indexes items differently from the pager. Page 0 selects bar item 0 and
				// page 1 selects bar item 2, so no page selects item 1.
				selectionBar.onItemSelect(position == 1 ? 2 : position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
		selectionBar.setOnRefreshList(new UISelectionBar.OnRefreshList()
		{
			@Override
			public void loadDeliciousFoodList()
			{
				// The first bar callback shows page 0, the type 1 list.
				vp_content.setCurrentItem(0);
			}

			@Override
			public void loadTrafficList()
			{
			}

			@Override
			public void loadShoppingList()
			{
				// The shopping callback shows page 1, which was built from the type 3 bundle.
				vp_content.setCurrentItem(1);
			}
		});
	}
}
