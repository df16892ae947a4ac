/*
 * Books hotel rooms end to end against the test server. Each test signs up a user, opens a hotel
 * detail and taps reserve on a room row. It then drives the booking screen, the guest chooser, the
 * coupon list and the pay screen, checking both the UI and the orders the server reports. The
 * userID field is the shared state: freshUser sets it, and openBooking, orders and the coupon
 * posts read it. Results of started activities are handed back by hand with returnResult, because
 * the test follows each started activity itself.
 */
package com.veldatia.zhongjiale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.zhongjiale.activity.AllOrderActivity;
import com.veldatia.zhongjiale.activity.ChooseCheckinPersonActivity;
import com.veldatia.zhongjiale.activity.HotelOrderDetailActivity;
import com.veldatia.zhongjiale.activity.UseAvailableCouponListActivity;
import com.veldatia.zhongjiale.beans.transmit.ToAppointmentRoomActivity;
import com.veldatia.zhongjiale.config.InsurancePriceManager;
import com.veldatia.zhongjiale.dialog.UICancelPayAlertDialog;
import com.veldatia.zhongjiale.hotelfiltrate.AppointmentRoomActivity;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelDetailActivity;
import com.veldatia.zhongjiale.pay.HotelPayFailActivity;
import com.veldatia.zhongjiale.pay.HotelPaySuccessActivity;
import com.veldatia.zhongjiale.pay.PayHotelOrderActivity;
import com.veldatia.zhongjiale.request.HotelOrder;
import com.veldatia.zhongjiale.service.ConfigService;
import com.veldatia.zhongjiale.view.UITitleBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a room from the hotel detail screen, choosing guests and a coupon, and paying the order (issue 8). */
public class BookingTest extends AppTestBase {

	/**
	 * JUnit makes a new instance per test, so each test starts with null here. Within one test,
	 * openBooking then reuses the first user, and all bookings share its orders.
	 */
	private String userID;

	@Test
	public void bookingFromTheHotelDetailCreatesTheOrderAndOpensThePayScreen() throws Exception {
		AppointmentRoomActivity book = openBooking("101", 0);
		assertTrue(texts(book).contains("西湖湖畔酒店\n湖景大床房\n双早\n"));
		chooseNewGuest(book, "张三");
		((EditText) book.findViewById(R.id.et_phone_number)).setText("13912345678");
		((CheckBox) book.findViewById(R.id.cb_insurance)).setChecked(true);
		// The total is read after the insurance box is ticked; the assertion expects the room
		// price plus 5, the insurance price loaded in freshUser.
		String total = text(book, R.id.tv_all_price);
		assertEquals(Double.parseDouble(text(book, R.id.tv_price)) + 5, Double.parseDouble(total), 0.001);

		book.findViewById(R.id.tv_detail).performClick();
		settle(200);
		PopupWindow detail = shadowOf(app()).getLatestPopupWindow();
		String rows = viewTexts(detail.getContentView());
		// (?s) lets the pattern span lines. The rows expected are the title, a yyyy-MM-dd night, a
		// price times one room, insurance 5.0 for one, then the room fee equal to tv_price.
		assertTrue(rows, rows.matches("(?s)价格明细\n\\d{4}-\\d\\d-\\d\\d\n\\d+×1\n保险\n5.0x1\n房费\n￥" + text(book, R.id.tv_price) + "\n"));
		detail.dismiss();

		PayHotelOrderActivity pay = submit(book);
		assertEquals("￥" + total, text(pay, R.id.tv_amount));
		// The first listed order is the one just submitted. State 1 is also what stays after
		// failed payments, while the free paid order reaches 2.
		JsonObject order = orders().get(0).getAsJsonObject();
		assertEquals(1, order.get("state").getAsInt());
		assertEquals("张三", order.get("contractName").getAsString());
		assertEquals("13912345678", order.get("contract").getAsString());
		assertEquals(Double.parseDouble(total), order.get("totalAmount").getAsDouble(), 0.001);
	}

	@Test
	public void bookingRefusesAMissingPhoneOrGuestALongRequestAndRoomsBeyondWhatRemains() throws Exception {
		AppointmentRoomActivity book = openBooking("102", 1);
		// The phone is checked before the guests, so with both missing the first tap shows only
		// the phone toast.
		book.findViewById(R.id.btn_to_pay).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) book.findViewById(R.id.et_phone_number)).setText("13912345678");
		book.findViewById(R.id.btn_to_pay).performClick();
		assertEquals("请输入入住人信息", ShadowToast.getTextOfLatestToast());
		EditText remark = book.findViewById(R.id.et_remark);
		// Entering 201 characters is cut to 200 with a toast, so the limit is kept while typing
		// rather than on submit.
		remark.setText("安".repeat(201));
		assertEquals("特殊要求描述不能超过200个字符", ShadowToast.getTextOfLatestToast());
		assertEquals(200, remark.length());

		ToAppointmentRoomActivity to = (ToAppointmentRoomActivity) book.getIntent().getSerializableExtra("ToAppointmentRoomActivity");
		// The remaining count comes straight from the server for room 1022 over the same check-in
		// and check-out dates the booking screen received.
		int remain = json("order/GetRoomPriceInfoByRoomID?roomID=1022&CheckInTime=" + to.getCheckindate() + "&CheckOutTime="
				+ to.getCheckoutdate()).getAsJsonArray("List").get(0).getAsJsonObject().get("remainNumber").getAsInt();
		// The count starts at 1 and remain+1 taps are made, so at least one tap tries to go past
		// what remains. For example, with remain 2 the taps give 2, refused, refused; the count
		// stays at 2, and the guest list keeps one row per room.
		for (int i = 0; i <= remain; i++) book.findViewById(R.id.iv_add_room_number).performClick();
		assertEquals("房间剩余数量不足", ShadowToast.getTextOfLatestToast());
		assertEquals(remain + "", text(book, R.id.tv_count));
		assertEquals(remain, ((ListView) book.findViewById(R.id.lv_contact)).getCount());
		// As many subtract taps never take the count below 1.
		for (int i = 0; i <= remain; i++) book.findViewById(R.id.iv_subtract_room_number).performClick();
		assertEquals("1", text(book, R.id.tv_count));
		settle(500);
		// None of the refused submits created an order.
		assertEquals(0, orders().size());
	}

	@Test
	public void choosingGuestsRefusesAWrongIDNumberAndStopsAtTheRoomCount() throws Exception {
		AppointmentRoomActivity book = openBooking("103", 0);
		ListView guests = book.findViewById(R.id.lv_contact);
		// The intent is kept so returnResult can pair it with the chooser's result later.
		guests.performItemClick(guests.getChildAt(0), 0, 0);
		Intent asked = startedActivity();
		ChooseCheckinPersonActivity choose = follow();
		ListView people = choose.findViewById(R.id.lv_content);
		await(() -> texts(choose).contains("暂无数据"));
		// Seventeen digits are one short of a full ID, so the entry is refused locally; after the
		// settle the server still lists no passengers.
		addGuest(choose, "李四", "33010219900101001");
		assertEquals("身份证号码输入有误", ShadowToast.getTextOfLatestToast());
		settle(300);
		assertEquals(0, json("personalCenter/PassengerList?userID=" + userID).getAsJsonArray("List").size());
		addGuest(choose, "李四", "330102199001010011");
		await(() -> people.getCount() == 1);
		// A trailing X as the check character is accepted, giving the second person.
		addGuest(choose, "王五", "33010219900101002X");
		await(() -> people.getCount() == 2);
		settle(200);
		people.performItemClick(people.getChildAt(0), 0, 0);
		// One room allows one guest, so ticking a second person is refused with the over-limit
		// toast.
		people.performItemClick(people.getChildAt(1), 1, 1);
		assertEquals("已超过可选入住人数", ShadowToast.getTextOfLatestToast());
		((UITitleBar) choose.findViewById(R.id.tb_content)).getRightTextView().performClick();
		returnResult(book, asked, choose);
		settle(200);
		assertEquals(1, guests.getCount());
		// Only one of the two people is kept, and the test does not fix which one. The pattern
		// therefore allows either name, followed by 17 digits and a digit or X.
		assertTrue(viewTexts(guests), viewTexts(guests).matches("房间1\n(李四|王五)\n\\d{17}[\\dX]\n"));
	}

	@Test
	public void aCouponLowersTheTotalAndOnlyCouponsWithinTheOrderAreOffered() throws Exception {
		freshUser();
		// Gives the user coupon item 7011, shown below as 50 off with a 300 minimum.
		post("activity/UserGetCoupon", "userID", userID, "itemID", "7011");
		// The cheaper room gets an empty coupon list while the hotel 101 room gets the one coupon,
		// so the offer depends on the order amount.
		AppointmentRoomActivity cheap = openBooking("103", 1);
		UseAvailableCouponListActivity coupons = openCoupons(cheap);
		await(() -> texts(coupons).contains("暂无数据"));

		AppointmentRoomActivity book = openBooking("101", 0);
		double price = Double.parseDouble(text(book, R.id.tv_price));
		ListView list = openCoupons(book).findViewById(R.id.lv_content);
		await(() -> list.getCount() == 1);
		assertTrue(viewTexts(list.getChildAt(0)).startsWith("50元\n50元现金券(满300元可使用)\n"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		settle(200);
		assertEquals("50元现金券(满300元可使用)", text(book, R.id.tv_coupon));
		// With no insurance or extra rooms the total is the price less the coupon; for example,
		// 680 becomes 630.
		assertEquals(price - 50, Double.parseDouble(text(book, R.id.tv_all_price)), 0.001);

		// Choosing no coupon clears the coupon text and restores the full price.
		openCoupons(book).findViewById(R.id.ll_no_user_coupon).performClick();
		settle(200);
		assertEquals("", text(book, R.id.tv_coupon));
		assertEquals(price, Double.parseDouble(text(book, R.id.tv_all_price)), 0.001);
	}

	@Test
	public void aFreeRoomCouponMakesAFreeOrderThatGoesStraightToTheSuccessPage() throws Exception {
		freshUser();
		post("activity/UserGetCoupon", "userID", userID, "itemID", "7121");
		AppointmentRoomActivity book = openBooking("101", 0);
		chooseNewGuest(book, "张三");
		((EditText) book.findViewById(R.id.et_phone_number)).setText("13912345678");
		ListView list = openCoupons(book).findViewById(R.id.lv_content);
		await(() -> list.getCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		settle(200);
		// The free-room coupon brings the total shown to exactly 0.
		assertEquals("0", text(book, R.id.tv_all_price));

		// With nothing to pay, submitting skips the pay screen; the next started activity is
		// already the success page.
		book.findViewById(R.id.btn_to_pay).performClick();
		await(() -> startedActivity() != null);
		HotelPaySuccessActivity done = follow();
		JsonObject order = orders().get(0).getAsJsonObject();
		await(() -> texts(done).contains("订单号：" + order.get("recordID").getAsString()));
		assertTrue(texts(done).contains("支付成功\n"));
		assertTrue(texts(done).contains("西湖湖畔酒店\n湖景大床房  1间\n"));
		assertTrue(texts(done).contains("￥0\n"));
		// State 2 marks the order paid. The coupon is used up, so the coupon query with total
		// 10000 returns none.
		assertEquals(2, order.get("state").getAsInt());
		assertEquals(0, json("order/GetCouponListForOrder?hotelID=101&totalAmount=10000&userID=" + userID)
				.getAsJsonArray("List").size());
	}

	@Test
	public void alipayAnswersUnpaidAndTheFailPageRetriesOrOpensTheOrder() throws Exception {
		PayHotelOrderActivity pay = payScreen();
		// The pay screen's default method (payMethod 1 on the order) answers unpaid here, which
		// leads to the fail page.
		pay.findViewById(R.id.btn_pay).performClick();
		await(() -> startedActivity() != null);
		HotelPayFailActivity fail = follow();
		JsonObject order = orders().get(0).getAsJsonObject();
		await(() -> texts(fail).contains("订单号：" + order.get("recordID").getAsString()));
		assertTrue(texts(fail).contains("支付失败\n"));
		assertTrue(texts(fail).contains("西湖湖畔酒店\n湖景大床房  1间\n"));
		assertEquals(text(pay, R.id.tv_amount), text(fail, R.id.tv_money));
		assertEquals(1, order.get("state").getAsInt());
		assertEquals(1, order.get("payMethod").getAsInt());

		fail.findViewById(R.id.btn_view_detail).performClick();
		// View-detail opens the order detail keyed by the server's orderID.
		Intent detail = shadowOf(app()).getNextStartedActivity();
		assertEquals(HotelOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(order.get("orderID").getAsString(), detail.getStringExtra("orderID"));

		// the order was cancelled meanwhile (in the order list): paying again is refused and the spinner goes
		post("order/UpdateOrderState", "operType", "1", "userID", userID, "orderID", order.get("orderID").getAsString());
		// Go-pay reopens the pay screen carrying the same order as its HotelOrder extra.
		fail.findViewById(R.id.btn_go_pay).performClick();
		PayHotelOrderActivity again = follow();
		assertEquals(order.get("orderID").getAsString(), ((HotelOrder) again.getIntent().getSerializableExtra("hotelOrder")).getOrderID());
		// The reset makes sure the toast checked below can only come from this pay tap.
		ShadowToast.reset();
		again.findViewById(R.id.btn_pay).performClick();
		// The progress dialog shows at once and is gone once the refused payment answers. No
		// activity starts, only the failure toast.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNull(startedActivity());
	}

	@Test
	public void weChatIsNotInstalledAndUnionPayIsLeftUnpaid() throws Exception {
		PayHotelOrderActivity pay = payScreen();
		// Selecting the weixin row; the app is not installed in the test environment, so paying
		// toasts and starts nothing.
		pay.findViewById(R.id.ll_weixin).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		assertEquals("您还没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
		settle(300);
		assertNull(startedActivity());

		pay.findViewById(R.id.ll_yinlian).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		await(() -> startedActivity() != null);
		Intent asked = startedActivity();
		// Whatever result the started payment activity finishes with is passed back. The pay
		// screen then opens the fail page, and the order stays unpaid with payMethod 4.
		returnResult(pay, asked, follow());
		HotelPayFailActivity fail = follow();
		assertTrue(texts(fail).contains("支付失败\n"));
		JsonObject order = orders().get(0).getAsJsonObject();
		assertEquals(1, order.get("state").getAsInt());
		assertEquals(4, order.get("payMethod").getAsInt());
	}

	@Test
	public void aPaidPaymentOpensTheSuccessPageAndItsOrder() throws Exception {
		PayHotelOrderActivity pay = payScreen();
		pay.findViewById(R.id.ll_yinlian).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		await(() -> startedActivity() != null);
		Intent asked = shadowOf(app()).getNextStartedActivity();
		// RESULT_OK with pay_result "success" is what the pay screen takes as paid, so it opens
		// the success page.
		shadowOf(pay).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		HotelPaySuccessActivity done = follow();
		JsonObject order = orders().get(0).getAsJsonObject();
		await(() -> texts(done).contains("订单号：" + order.get("recordID").getAsString()));
		assertTrue(texts(done).contains("支付成功\n"));
		assertEquals(text(pay, R.id.tv_amount), text(done, R.id.tv_money));
		done.findViewById(R.id.btn_view_detail).performClick();
		HotelOrderDetailActivity detail = follow();
		await(() -> texts(detail).contains(order.get("recordID").getAsString()));
	}

	@Test
	public void backOnThePayScreenOfANewBookingAsksFirst() throws Exception {
		PayHotelOrderActivity pay = payScreen();
		// Back on a new booking's pay screen does not finish it; it shows the cancel-pay dialog
		// first.
		pressBack(pay);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof UICancelPayAlertDialog && ask.isShowing());
		assertFalse(pay.isFinishing());
		assertEquals("提示\n订单尚未支付，是否放弃支付？\n放弃支付\n继续支付\n", viewTexts(ask.getWindow().getDecorView()));
		// btn_confirm is "continue paying": the dialog closes and the screen stays open.
		ask.findViewById(R.id.btn_confirm).performClick();
		assertFalse(ask.isShowing() || pay.isFinishing());

		pressBack(pay);
		// btn_cancel gives up paying: the screen finishes and opens the order list with type 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		Intent list = startedActivity();
		assertEquals(AllOrderActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("type", 0));
		assertTrue(pay.isFinishing());
		assertClosingStopsRequests(PayHotelOrderActivity.class, pay.getIntent());	// closing the pay screen stops its request queue
	}

	// helpers

	/**
	 * A new user (see newUser) in userID, with the activities that its login asked for dropped, and the insurance price
	 * fetched as at the start.
	 */
	private void freshUser() throws Exception {
		userID = newUser();
		assertFalse(userID.isEmpty());
		// Drains every intent the login started, so startedActivity and follow later see only this
		// test's screens.
		while (shadowOf(app()).getNextStartedActivity() != null) { }
		// The config service is started and run by hand. The wait makes sure a positive insurance
		// price is loaded before any booking reads it.
		app().startService(new Intent(app(), ConfigService.class));
		runStartedServices();
		await(() -> InsurancePriceManager.getInstance().getInsurancePrice(app()) > 0);
	}

	/** Opens the hotel's detail screen as a new user and taps "预订" on the room at this row. */
	private AppointmentRoomActivity openBooking(String hotelID, int row) throws Exception {
		// Creates the user once per test, on the first booking.
		if (userID == null) freshUser();
		UIHotelDetailActivity detail = launch(UIHotelDetailActivity.class, new Intent().putExtra("hotelID", hotelID));
		ListView rooms = detail.findViewById(R.id.lv_content);
		await(() -> rooms.getCount() > row);
		// The row view is built straight from the adapter rather than taken from the ListView's
		// children, so the row needs no layout. Its tv_reserve listener starts the booking.
		rooms.getAdapter().getView(row, null, rooms).findViewById(R.id.tv_reserve).performClick();
		AppointmentRoomActivity book = follow();
		// A price of "0" means the room price request has not answered yet.
		await(() -> !text(book, R.id.tv_price).equals("0"));
		return book;
	}

	/** Taps the first guest row, adds a frequent traveller of this name there, ticks it and taps "完成". */
	private void chooseNewGuest(AppointmentRoomActivity book, String name) throws Exception {
		ListView guests = book.findViewById(R.id.lv_contact);
		guests.performItemClick(guests.getChildAt(0), 0, 0);
		Intent asked = startedActivity();
		ChooseCheckinPersonActivity choose = follow();
		((EditText) choose.findViewById(R.id.et_username)).setText(name);
		((EditText) choose.findViewById(R.id.et_phone)).setText("330102199001010011");
		choose.findViewById(R.id.tv_add_checkin_person).performClick();
		ListView people = choose.findViewById(R.id.lv_content);
		await(() -> people.getCount() > 0);
		people.performItemClick(people.getChildAt(0), 0, 0);
		((UITitleBar) choose.findViewById(R.id.tb_content)).getRightTextView().performClick();
		returnResult(book, asked, choose);
	}

	private static void addGuest(ChooseCheckinPersonActivity choose, String name, String idNumber) {
		((EditText) choose.findViewById(R.id.et_username)).setText(name);
		((EditText) choose.findViewById(R.id.et_phone)).setText(idNumber);
		choose.findViewById(R.id.tv_add_checkin_person).performClick();
	}

	private UseAvailableCouponListActivity openCoupons(AppointmentRoomActivity book) throws Exception {
		book.findViewById(R.id.ll_use_coupon).performClick();
		return follow();
	}

	/** Hands the finished activity's result to the one that asked for it, as Android would. */
	private static void returnResult(Activity to, Intent asked, Activity from) {
		ShadowActivity finished = shadowOf(from);
		// The chooser must already have finished itself for its result to be final.
		assertTrue(from.isFinishing());
		// receiveResult matches the asked intent to the booking's request and delivers the code
		// and data to it.
		shadowOf(to).receiveResult(asked, finished.getResultCode(), finished.getResultIntent());
	}

	/** A new booking of room 1011 for one guest, submitted: its pay screen. */
	private PayHotelOrderActivity payScreen() throws Exception {
		AppointmentRoomActivity book = openBooking("101", 0);
		chooseNewGuest(book, "张三");
		((EditText) book.findViewById(R.id.et_phone_number)).setText("13912345678");
		return submit(book);
	}

	private PayHotelOrderActivity submit(AppointmentRoomActivity book) throws Exception {
		book.findViewById(R.id.btn_to_pay).performClick();
		await(() -> startedActivity() != null);
		return follow();
	}

	private JsonArray orders() throws Exception {
		// type 0 asks for all of this user's orders; the tests read index 0 as the order they just
		// made.
		return json("order/GetOrderList?type=0&userID=" + userID).getAsJsonArray("List");
	}

	static String viewTexts(View view) {
		// A hidden view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return "";
		// Only non-empty TextViews add a line, so the patterns never see blank lines. For example,
		// a dialog with a title and message gives "title\nmessage\n".
		String s = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "\n" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			s += viewTexts(((ViewGroup) view).getChildAt(i));
		}
		return s;
	}

	/** The server's api answer to a GET of this path and query, as JSON. */
	static JsonObject json(String pathAndQuery) {
		return JsonParser.parseString(get("api/" + pathAndQuery)).getAsJsonObject();
	}
}
