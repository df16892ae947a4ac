/*
 * Drives the appointment list screen against the test server. A new user first sees both tabs
 * empty, then books one food item and one shopping item through the API. The list is relaunched
 * and each tab's row, the tab highlighting and the detail screen opened from the food row are
 * checked, along with the detail's call, map and more-detail links. A second test opens the list
 * logged out and checks that destroying the activity brings the request-thread count back down.
 */
package com.veldatia.zhongjiale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.veldatia.zhongjiale.activity.AppointDetailActivity;
import com.veldatia.zhongjiale.activity.AppointmentListActivity;
import com.veldatia.zhongjiale.beans.transmit.ToBaiduMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppointmentsTest extends AppTestBase {

	/** The list of tab i, once it has settled on count appointments. */
	ListView tab(AppointmentListActivity a, int i, int count) throws InterruptedException {
		ViewPager pager = a.findViewById(R.id.vp_content);
		ListView list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView()
				.findViewById(R.id.rlv_content);
		await(() -> OrdersTest.rows(list) == count && (count > 0 || texts(a).contains("暂无数据")));
		return list;
	}

	/**
	 * The background is cast to ColorDrawable, so a tab with any other background fails the test
	 * with a ClassCastException instead of returning false.
	 */
	static boolean highlighted(android.app.Activity a, int id) {
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor()
				== a.getResources().getColor(R.color.bg_seletion_bar_item_select);
	}

	@Test
	public void appointmentsInFoodAndShoppingTabsAndOneAppointmentsDetail() throws Exception {
		String user = newUser();
		AppointmentListActivity a = launch(AppointmentListActivity.class, new Intent());
		// Waiting for both tabs to settle empty shows the first load happened before any booking
		// exists.
		tab(a, 0, 0);
		tab(a, 1, 0);
		for (String item : new String[] {"501", "505"})
			OrdersTest.api("order/AppointmentOrderConfirm", "userID", user, "itemID", item, "sourceType", "2",
					"contractName", "李四", "contract", "13912345678");

		// The screen is relaunched so both lists are fetched again after the two API bookings.
		a = launch(AppointmentListActivity.class, new Intent());
		assertEquals(View.GONE, a.findViewById(R.id.ll_traffic).getVisibility());
		assertTrue(highlighted(a, R.id.ll_delicious_food));
		ListView food = tab(a, 0, 1);
		assertTrue(texts(a).contains("已预约\n楼外楼西湖醋鱼\n￥88"));
		a.findViewById(R.id.ll_shopping).performClick();
		assertEquals(1, a.<ViewPager>findViewById(R.id.vp_content).getCurrentItem());
		assertTrue(highlighted(a, R.id.ll_shopping) && !highlighted(a, R.id.ll_delicious_food));
		tab(a, 1, 1);
		assertTrue(texts(a).contains("已预约\n湖滨银泰"));

		food.performItemClick(null, 1, 0);
		AppointDetailActivity d = follow();
		await(() -> texts(d).contains("楼外楼西湖醋鱼"));
		assertTrue(texts(d).contains("已预约\n预约单号：YY"));
		assertTrue(texts(d).contains("￥88\n时间："));
		assertTrue(texts(d).contains("杭州市西湖区孤山路30号\n预约人：李四\n预留电话：13912345678\n商家联系电话：0571-87969023"));
		d.findViewById(R.id.tv_business_number).performClick();
		// The business-number button dials the merchant number shown on the detail, as a tel: URI.
		assertEquals("tel:0571-87969023", OrdersTest.next().getDataString());
		d.findViewById(R.id.tv_address).performClick();
		assertEquals("美食地址", ((ToBaiduMapActivity) OrdersTest.next().getSerializableExtra("ToBaiduMapActivity")).getTitle());
		d.findViewById(R.id.tv_more_detail).performClick();
		android.app.Activity item = follow();
		await(() -> texts(item).contains("楼外楼西湖醋鱼"));
	}

	@Test
	public void aRefusedListStopsLoadingAndClosingStopsItsRequests() throws Exception {
		// The count is taken before the screen exists, so the final wait proves the screen's own
		// request threads end on destroy.
		long before = volleyThreads();
		ActivityController<AppointmentListActivity> screen = Robolectric.buildActivity(AppointmentListActivity.class).setup();
		tab(screen.get(), 0, 0);	// logged out: the server refuses the list
		// A full teardown, as leaving the screen would do; the wait below expects the request
		// queue to stop on destroy.
		screen.pause().stop().destroy();
		await(() -> volleyThreads() <= before);
	}
}
