/*
 * Tests the order list screen and the hotel and activity order detail screens against the test
 * server. Each test makes its own orders with direct api posts, or logs in as a seeded user. It
 * then launches a screen, waits until the expected number of rows appears, and drives it by
 * clicks. Results are checked both on screen and by asking the server again. server.offline is
 * shared with the base class, so it is always reset in a finally block to keep later steps and
 * tests online. Every list position is offset by one for the header row.
 */
package com.veldatia.zhongjiale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.zhongjiale.activity.ActiveOrderDetailActivity;
import com.veldatia.zhongjiale.activity.AllOrderActivity;
import com.veldatia.zhongjiale.activity.HotelOrderDetailActivity;
import com.veldatia.zhongjiale.beans.transmit.ToBaiduMapActivity;
import com.veldatia.zhongjiale.beans.transmit.ToPayActiveOrderActivity;
import com.veldatia.zhongjiale.pay.PayHotelOrderActivity;
import com.veldatia.zhongjiale.request.HotelOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTestBase {
	/** Posts to the server's api as the app does, to make this test's own orders and appointments; the answer as JSON. */
	static JsonObject api(String path, String... kv) {
		// post returns the raw response body. Any answer that is not a JSON object makes
		// getAsJsonObject throw, which fails the test at the request rather than later.
		return JsonParser.parseString(post(path, kv)).getAsJsonObject();
	}

	/** Books one night in the hostel's dormitory (room 1032) through the booking call; returns the order id. */
	static String bookRoom(String userID, String night) {
		// The check-out is derived as the night plus one day, so each booking is exactly one
		// night. For example, a night on the 11th gives a check-out on the 12th.
		return api("order/HotelOrderConfirm", "userID", userID, "roomID", "1032", "CheckInTime", night, "CheckOutTime",
				java.time.LocalDate.parse(night).plusDays(1).toString(), "roomNumber", "1", "contractName", "李四",
				"contract", "13912345678").get("orderID").getAsString();
	}

	/**
	 * Counts only the wrapped adapter's items, so the header and footer rows that
	 * HeaderViewListAdapter adds are left out. The cast fails for a list without them.
	 */
	static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The shown row for item i (the list's header is its first child). */
	static View row(ListView list, int i) {
		// Child indexes are relative to the first visible position. With the list scrolled to the
		// top, item 0 is child 1. A row that is off screen gives null.
		return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
	}

	/** Answers the confirm dialog that the last click opened; returns its question. */
	static String confirm() {
		// Must run straight after the click that opened the dialog, or an older dialog is
		// answered.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String question = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
		dialog.findViewById(R.id.btn_confirm).performClick();
		return question;
	}

	/** The order list of one tab (type), once it shows count orders. */
	static AllOrderActivity orders(AppTestBase t, int type, int count) throws InterruptedException {
		AllOrderActivity a = t.launch(AllOrderActivity.class, new Intent().putExtra("type", type));
		ListView list = a.findViewById(R.id.rlv_content);
		// An empty list also has zero rows before its first load ends. For a count of zero, the
		// wait therefore also needs the no-data text, which only shows once a load has finished.
		t.await(() -> rows(list) == count && (count > 0 || texts(a).contains("暂无数据")));
		// Lets the screen settle briefly, so the caller's first clicks reach rows that are laid
		// out.
		t.settle(100);
		return a;
	}

	AllOrderActivity orders(int type, int count) throws InterruptedException {
		return orders(this, type, count);
	}

	/** Takes the activity that the app asked for last, without launching it. */
	static Intent next() {
		// Taking the intent removes it from the shadow application's queue, so the next call
		// returns the following one. Unlike follow, no activity is created.
		return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String state(String orderID) {
		// Reads the state from the server, so it does not depend on what the screen shows.
		return api("order/GetHotelOrderInfo", "orderID", orderID).getAsJsonObject("orderInfo").get("stateName").getAsString();
	}

	@Test
	public void allOrdersPageByTenAndFollowCancelDeleteAndPay() throws Exception {
		String user = newUser();
		// Eleven one-night orders on consecutive nights give one full page of ten plus one more.
		for (int i = 1; i <= 11; i++)
			bookRoom(user, String.format("2031-03-%02d", i));
		AllOrderActivity a = orders(0, 10);
		ListView list = a.findViewById(R.id.rlv_content);
		// The first page holds the order for the 11th night, priced 60, with both cancel and pay
		// offered.
		assertTrue(texts(a).contains("入住：03-11\n离开03-12\n1间\n1晚\n60\n取消订单\n去支付"));
		// While the load fails, the footer button comes back visible, and the next tap asks for
		// the same page again.
		server.offline = true;	// no network: "more" comes back for another try
		try {
			list.findViewById(R.id.btn_list_footer_more).performClick();
			await(() -> list.findViewById(R.id.btn_list_footer_more).getVisibility() == View.VISIBLE);
		} finally {
			server.offline = false;
		}
		// Back online, the retry loads the eleventh order.
		list.findViewById(R.id.btn_list_footer_more).performClick();
		await(() -> rows(list) == 11);
		// With every page in, a further tap only shows a toast.
		list.findViewById(R.id.btn_list_footer_more).performClick();
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

		// Cancelling needs the confirm dialog. Afterwards the row shows cancelled, offers delete
		// and hides pay.
		row(list, 0).findViewById(R.id.tv_cancel).performClick();
		assertEquals("确认取消订单", confirm());
		await(() -> "已取消".equals(((TextView) row(list, 0).findViewById(R.id.tv_state)).getText().toString()));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_delete).getVisibility());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_to_pay).getVisibility());

		row(list, 0).findViewById(R.id.tv_delete).performClick();
		assertEquals("确认删除订单", confirm());
		// Deleting removes the row. The next first row is an order still waiting for payment, and
		// the server also lists ten.
		await(() -> rows(list) == 10 && "待支付".equals(((TextView) row(list, 0).findViewById(R.id.tv_state)).getText().toString()));
		assertEquals(10, api("order/GetOrderList", "userID", user, "type", "0", "pageSize", "20")
				.getAsJsonArray("List").size());
		settle(100);
		// The order for the 11th night was deleted, so the first row is now the 10th's. Its
		// check-in is asserted below.
		row(list, 0).findViewById(R.id.tv_to_pay).performClick();
		Intent pay = startedActivity();
		assertEquals(PayHotelOrderActivity.class.getName(), pay.getComponent().getClassName());
		HotelOrder order = (HotelOrder) pay.getSerializableExtra("hotelOrder");
		assertEquals("待支付", state(order.getOrderID()));
		assertEquals(60, order.getPayMoney(), 0.001);
		assertEquals("六人间床位", order.getRoomInfo().getName());
		assertEquals("2031-03-10", order.getCheckInTime());
	}

	@Test
	public void pullToRefreshEndsWithoutNetworkAndShowsTheOrdersNowThere() throws Exception {
		String user = newUser();
		// The first load fails, and the list still ends on the no-data view.
		server.offline = true;
		try {
			assertTrue(texts(orders(1, 0)).contains("暂无数据"));
		} finally {
			server.offline = false;
		}
		String orderID = bookRoom(user, "2031-05-01");
		AllOrderActivity a = orders(1, 1);
		ListView list = a.findViewById(R.id.rlv_content);
		TextView head = a.findViewById(R.id.ua_rlv_head_tipsTextView);
		server.offline = true;
		try {
			// The header shows the refreshing text, then returns to the pull text even though the
			// request failed.
			pull(list);
			assertEquals("正在刷新…", head.getText().toString());
			await(() -> "下拉刷新".equals(head.getText().toString()));
		} finally {
			server.offline = false;
		}
		api("order/UpdateOrderState", "orderID", orderID, "operType", "1");	// cancelled elsewhere: none waits for payment
		// Back online, a pull reloads tab 1. The order cancelled on the server no longer belongs
		// there, so the list empties.
		pull(list);
		await(() -> rows(list) == 0);
		assertTrue(texts(a).contains("暂无数据"));
	}

	@Test
	public void eachTabListsOnlyItsStates() throws Exception {
		// A seeded user with orders in several states. Tab 1 shows only the one waiting for
		// payment, and tab 5 only the one waiting for review.
		login("13800000000", "123456");
		assertTrue(texts(orders(1, 1)).contains("待支付\n钱江商务酒店"));
		AllOrderActivity review = orders(5, 1);
		assertTrue(texts(review).contains("已入住待评价\n西湖湖畔酒店\n园景双床房"));
		review.findViewById(R.id.tv_comment).performClick();
		assertTrue(startedActivity().getComponent().getClassName().endsWith("EvaluateActivity"));

		login("13800000091", "123456");
		// A second seeded user, whose tab 3 holds a paid activity order and a confirmed hotel
		// order.
		AllOrderActivity travel = orders(3, 2);
		assertTrue(texts(travel).contains("未使用\n西湖夜游套票"));
		assertTrue(texts(travel).contains("已确认待入住\n临安山居度假村"));
		row(travel.findViewById(R.id.rlv_content), 1).findViewById(R.id.tv_cancel).performClick();	// costs a fee
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("订单已确认，取消将收取一定金额手续费", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
		// Declining the fee warning keeps the order, and tab 1 stays empty.
		ask.findViewById(R.id.btn_cancel).performClick();
		assertTrue(texts(orders(1, 0)).contains("暂无数据"));
		assertClosingStopsRequests(AllOrderActivity.class, travel.getIntent());	// closing the list stops its request queue
	}

	@Test
	public void hotelOrderDetailPaysCallsMapsCancelsAndDeletes() throws Exception {
		String user = newUser();
		String orderID = bookRoom(user, "2031-04-01");
		// Position 1 is the first order, because position 0 is the header.
		orders(0, 1).<ListView>findViewById(R.id.rlv_content).performItemClick(null, 1, 0);
		HotelOrderDetailActivity d = follow();
		await(() -> texts(d).contains("待支付"));
		assertTrue(texts(d).contains("青芝坞青年旅舍\n地址：\n杭州市西湖区青芝坞36号"));
		assertTrue(texts(d).contains("六人间床位\n房间数：\n1间\n入住晚数：\n1晚\n入住：2031-04-01\n离开：2031-04-02"));
		assertTrue(texts(d).contains("实付金额：\n￥60"));

		// Pay carries the same order id in its serialized HotelOrder. The phone button starts a
		// call intent, and the address opens the map screen.
		d.findViewById(R.id.tv_to_pay).performClick();
		assertEquals(orderID, ((HotelOrder) next().getSerializableExtra("hotelOrder")).getOrderID());
		d.findViewById(R.id.tv_phone).performClick();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-87001003", call.getDataString());
		d.findViewById(R.id.tv_address).performClick();
		Activity map = follow();
		assertEquals("民宿地址", ((ToBaiduMapActivity) map.getIntent().getSerializableExtra("ToBaiduMapActivity")).getTitle());

		// Cancel and delete both go through the confirm dialog. Deleting closes the screen, and
		// the server list then holds no orders for this user.
		d.findViewById(R.id.tv_cancel).performClick();
		confirm();
		await(() -> texts(d).contains("已取消"));
		assertEquals("已取消", state(orderID));
		assertEquals(View.GONE, d.findViewById(R.id.tv_to_pay).getVisibility());
		d.findViewById(R.id.tv_delete).performClick();
		confirm();
		await(d::isFinishing);
		assertTrue(api("order/GetOrderList", "userID", user, "type", "0").getAsJsonArray("List").isEmpty());
	}

	@Test
	public void activityOrderDetailShowsCodesPaysCancelsAndDeletes() throws Exception {
		String user = newUser();
		// An activity order of one ticket, made directly on the server.
		String orderID = api("order/ActivityOrderConfirm", "userID", user, "itemID", "6012", "number", "1",
				"contractName", "李四", "contract", "13912345678").get("orderID").getAsString();
		AllOrderActivity list = orders(1, 1);
		// findViewById returns the first matching view, which here is the only row's pay button.
		list.findViewById(R.id.tv_to_pay).performClick();
		ToPayActiveOrderActivity toPay = (ToPayActiveOrderActivity) next().getSerializableExtra("ToPayActiveOrderActivity");
		assertEquals(orderID, toPay.getOrderID());
		assertEquals(99, toPay.getPaymoney(), 0.001);
		list.<ListView>findViewById(R.id.rlv_content).performItemClick(null, 1, 0);
		ActiveOrderDetailActivity d = follow();
		await(() -> texts(d).contains("待支付"));
		assertTrue(texts(d).contains("西湖夜游套票\n活动：\n儿童票\n单价:99\n数量:1"));
		// The block of verification codes stays hidden while the order is unpaid.
		assertEquals(View.GONE, d.findViewById(R.id.ll_auth_code).getVisibility());
		d.findViewById(R.id.tv_to_pay).performClick();
		assertEquals(orderID, ((ToPayActiveOrderActivity) next().getSerializableExtra("ToPayActiveOrderActivity")).getOrderID());

		d.findViewById(R.id.tv_cancel).performClick();
		confirm();
		await(() -> texts(d).contains("已取消"));
		d.findViewById(R.id.tv_delete).performClick();
		confirm();
		await(d::isFinishing);
		assertTrue(api("order/GetOrderList", "userID", user, "type", "0").getAsJsonArray("List").isEmpty());

		login("13800000091", "123456");
		// A paid activity order lists each verification code with whether it was used, and it
		// offers no delete.
		orders(3, 2).<ListView>findViewById(R.id.rlv_content).performItemClick(null, 1, 0);
		ActiveOrderDetailActivity paid = follow();
		await(() -> texts(paid).contains("验证码：60110001\n未使用\n验证码：60110002\n已使用"));
		assertFalse(texts(paid).contains("删除订单"));
	}
}
