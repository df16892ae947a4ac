/*
 * Exercises the hotel detail screen and the screens it leads to against the test server. It covers
 * room prices for chosen dates, reserving with its login and availability checks, the room dialog,
 * favourites, sharing, the address map and introduction, paged reviews with photos, the service
 * tabs with their banner, and food detail and reservations. Helpers open a hotel or food screen
 * and wait for its name, pick dates by tapping through the calendar popup, and flatten visible
 * texts with spaces to compare rows. Some tests tear screens down and check request threads return
 * to their earlier count, and one runs with the server offline.
 */
package com.veldatia.zhongjiale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldatia.view.gallery.SlideshowViewPager;
import com.veldatia.zhongjiale.activity.CommentDetailActivity;
import com.veldatia.zhongjiale.activity.DeliciousFoodDetailActivity;
import com.veldatia.zhongjiale.activity.DeliciousFoodListActivity;
import com.veldatia.zhongjiale.activity.HotelCommentListActivity;
import com.veldatia.zhongjiale.activity.LiveServiceActivity;
import com.veldatia.zhongjiale.activity.LoginActivity;
import com.veldatia.zhongjiale.beans.transmit.ToAppointmentRoomActivity;
import com.veldatia.zhongjiale.dao.HotelDao;
import com.veldatia.zhongjiale.hotelfiltrate.AppointmentRoomActivity;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelDetailActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.service.GetTopImageService;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.TopImageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;

/** Hotel detail (issue 7): rooms for dates, room dialog, favourites, share, map, intro, reviews, services, foods. */
public class HotelDetailTest extends AppTestBase {

	private UIHotelDetailActivity hotel(String id) throws InterruptedException {
		UIHotelDetailActivity a = launch(UIHotelDetailActivity.class, new Intent().putExtra("hotelID", id));
		// Waiting for the hotel name means the detail has loaded before the test taps anything.
		await(() -> ((TextView) a.findViewById(R.id.tv_hotel_name)).length() > 0);
		return a;
	}

	private View popup() {
		// Only the application's most recent popup window is looked at.
		return shadowOf(app()).getLatestPopupWindow().getContentView();
	}

	private static void clickItem(AdapterView<?> list, int position) {
		// The position is used both as the id and as the child index. It is therefore only the
		// right row while the position is within the rows currently laid out.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** The texts a view shows (a list's rows, a dialog), each followed by a space. */
	private static String viewTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) return "";
		// Unlike BookingTest.viewTexts, empty TextViews still add a space, so a row with an empty
		// field keeps its place in the string.
		String s = v instanceof TextView ? ((TextView) v).getText() + " " : "";
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += viewTexts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/** Picks the check-in and check-out days in the calendar popup, as a user taps them. */
	private void pickDates(Activity a, LocalDate in, LocalDate out) throws InterruptedException {
		// ll_start opens the calendar popup, and both taps go to that same popup with check-in
		// first.
		a.findViewById(R.id.ll_start).performClick();
		View pop = popup();
		pickDay(pop, in);
		pickDay(pop, out);
		// Gives the room list time to fetch prices for the new dates.
		settle(300);
	}

	private static void pickDay(View pop, LocalDate d) {
		GridView grid = pop.findViewById(com.weldabex.ui.R.id.calendar_main);
		TextView month = pop.findViewById(com.weldabex.ui.R.id.tv_current_month);
		// Pages forward until the header reads the year, 年, the month number and 月; for example,
		// year Y and month 3 need the header Y年3月. Paging only goes forward, so the target month
		// must not be before the one shown.
		while (!month.getText().toString().equals(d.getYear() + "年" + d.getMonthValue() + "月"))
			pop.findViewById(com.weldabex.ui.R.id.iv_right_img).performClick();
		for (int p = 0; ; p++) {
			// Cells may be null where no day is shown; the first cell with the right day of month
			// is tapped.
			Calendar c = (Calendar) grid.getAdapter().getItem(p);
			if (c != null && c.get(Calendar.DAY_OF_MONTH) == d.getDayOfMonth()) {
				grid.performItemClick(null, p, p);
				return;
			}
		}
	}

	private void awaitRows(ViewGroup list, String text) throws InterruptedException {
		await(() -> viewTexts(list).contains(text));
	}

	@Test
	public void hotelShowsItsDetailsAndRoomPricesForTheChosenDates() throws Exception {
		UIHotelDetailActivity a = hotel("101");
		ViewGroup rooms = a.findViewById(R.id.lv_content);
		String shown = texts(a);
		for (String s : new String[] {"西湖湖畔酒店", "杭州市西湖区北山街10号", "入住时间14:00以后，离店时间12:00以前。", "4.5分",
				"2人点评>>", "1晚", "湖景大床房", "园景双床房", "双早"})
			assertTrue(s, shown.contains(s));
		// Viewing a hotel stores it in the local HotelDao, and this hotel is the first stored
		// record.
		assertEquals("101", new HotelDao(app()).queryForall().get(0).getHotelID());

		// a Friday night costs the weekend price, a Monday and Tuesday the weekday price
		LocalDate friday = LocalDate.now().plusDays(1).with(TemporalAdjusters.next(DayOfWeek.FRIDAY));
		// next(FRIDAY) is strictly after its start, so after plusDays(1) the Friday is at least
		// two days ahead. For example, on a Thursday plusDays(1) is Friday and the Friday chosen
		// is eight days ahead.
		pickDates(a, friday, friday.plusDays(1));
		// Row text joins name, bed, breakfast and price: 780 for the Friday night, with 600 for
		// the twin room.
		awaitRows(rooms, "湖景大床房 大床 双早 780");
		assertTrue(viewTexts(rooms).contains("园景双床房 双床 双早 600"));
		assertEquals("周五", ((TextView) a.findViewById(R.id.tv_checkin_week)).getText());
		LocalDate monday = friday.plusDays(3);
		// Monday to Wednesday is two weekday nights; the row shows the nightly weekday price 680
		// while the night count reads 2晚.
		pickDates(a, monday, monday.plusDays(2));
		awaitRows(rooms, "湖景大床房 大床 双早 680");
		assertEquals("2晚", ((TextView) a.findViewById(R.id.tv_night_count)).getText());
	}

	@Test
	public void bookingARoomNeedsLoginAndAFreeRoomThenOpensTheBooking() throws Exception {
		UIHotelDetailActivity a = hotel("102");
		ViewGroup rooms = a.findViewById(R.id.lv_content);
		// Logged out, reserving opens login instead of the booking.
		rooms.getChildAt(0).findViewById(R.id.tv_reserve).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		// someone else takes both 行政套房 rooms on one night
		String other = newUser();
		LocalDate night = LocalDate.now().plusDays(45);
		// A statusCode of 1 in the answer means the order was made, taking both rooms of 1022 for
		// that night.
		assertTrue(post("order/HotelOrderConfirm", "userID", other, "roomID", "1022", "roomNumber", "2", "contract",
				"13900000000", "contractName", "王五", "CheckInTime", night.toString(), "CheckOutTime",
				night.plusDays(1).toString()).contains("\"statusCode\":1"));
		UIHotelDetailActivity b = hotel("102");
		ViewGroup rooms2 = b.findViewById(R.id.lv_content);
		pickDates(b, night, night.plusDays(1));
		settle(500);
		// Row 1, the full room, only toasts and starts nothing; row 0 (room 1021) still opens the
		// booking with the chosen dates.
		assertEquals("该时间段无剩余房间，请选择其他时间段", toastOf(rooms2.getChildAt(1).findViewById(R.id.tv_reserve)));
		assertNull(startedActivity());

		rooms2.getChildAt(0).findViewById(R.id.tv_reserve).performClick();
		Intent booking = shadowOf(app()).getNextStartedActivity();
		assertEquals(AppointmentRoomActivity.class.getName(), booking.getComponent().getClassName());
		ToAppointmentRoomActivity extra = (ToAppointmentRoomActivity) booking.getSerializableExtra("ToAppointmentRoomActivity");
		assertEquals("102", extra.getHotelID());
		assertEquals("钱江商务酒店", extra.getHotelName());
		assertEquals(night.toString(), extra.getCheckindate());
		assertEquals(night.plusDays(1).toString(), extra.getCheckoutdate());
		assertEquals(1, extra.getNightCount());
		assertEquals(1021, extra.getRoomInfo().getRoomID());
		assertEquals(1, extra.getRoomInfo().getState());
	}

	@Test
	public void roomDialogShowsTheRoomAndPagesItsPhotos() throws Exception {
		UIHotelDetailActivity a = hotel("101");
		// Tapping the row itself, not its reserve button, opens the room dialog.
		clickItem(a.findViewById(R.id.lv_content), 0);
		Dialog d = ShadowDialog.getLatestDialog();
		String shown = viewTexts(d.getWindow().getDecorView());
		// The trailing space comes from viewTexts adding one after every text.
		assertEquals("湖景大床房 面积：35.0㎡ 可住：2人 床型：大床 床宽：1.8m 早餐：双早 设施服务：可看西湖 ", shown);
		SlideshowViewPager pager = d.findViewById(R.id.vp_content);
		View indicator = d.findViewById(R.id.fi_content);
		// The indicator's private count and seleted fields are read by reflection: two photos, and
		// after paging, index 1 selected.
		assertEquals(2, (int) ReflectionHelpers.getField(indicator, "count"));
		pager.setCurrentItem(1);
		settle(300);
		assertEquals(1, (int) ReflectionHelpers.getField(indicator, "seleted"));
		d.findViewById(R.id.iv_close).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void favouritesNeedLoginAndFollowTheServer() throws Exception {
		UIHotelDetailActivity a = hotel("103");
		a.findViewById(R.id.ll_collect).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		String user = newUser();
		UIHotelDetailActivity b = hotel("103");
		assertEquals("收藏成功", toastOf(b.findViewById(R.id.ll_collect)));
		assertTrue(post("personalCenter/FavoritesList", "userID", user).contains("\"hotelID\":103"));
		UIHotelDetailActivity c = hotel("103");
		// After reopening, tag 1 on the icon marks the hotel as a favourite, so the same tap now
		// removes it.
		assertEquals(1, c.findViewById(R.id.iv_collect).getTag());
		assertEquals("取消收藏成功", toastOf(c.findViewById(R.id.ll_collect)));
		assertFalse(post("personalCenter/FavoritesList", "userID", user).contains("\"hotelID\":103"));
	}

	@Test
	public void shareAnswersAndCopyPutsTheLinkOnTheClipboard() throws Exception {
		UIHotelDetailActivity a = hotel("101");
		View share = a.findViewById(R.id.tv_right);
		share.performClick();
		// The reset comes after the popup opens, so the toast awaited comes from the share item.
		ShadowToast.reset();
		clickItem(popup().findViewById(R.id.gv_content), 0);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
		share.performClick();
		// Item 5 of the share grid copies the link instead of sharing.
		clickItem(popup().findViewById(R.id.gv_content), 5);
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is the share prefix followed by the share URL constant.
		assertEquals("众家乐分享" + HttpAddress.URL_SHAREM, clipboard.getText().toString());
	}

	@Test
	public void addressOpensTheMapAndIntroShowsFacilities() throws Exception {
		UIHotelDetailActivity a = hotel("101");
		a.findViewById(R.id.tv_address).performClick();
		// The map screen shows its title twice, then the latitude and longitude.
		assertEquals("民宿地址\n民宿地址\n纬度：30.259\n经度：120.148\n", texts(follow()));

		a.findViewById(R.id.tv_intro).performClick();
		Activity intro = follow();
		await(() -> texts(intro).contains("西湖边的园林式酒店，步行可至断桥。"));
		String shown = texts(intro);
		assertTrue(shown, shown.contains("免费停车\n免费WiFi\n游泳池\n餐厅\n") && shown.contains("情侣、度假"));
		// Only facilities the hotel has are listed; a gym is not among them.
		assertFalse(shown.contains("健身房"));
	}

	@Test
	public void closingTheHotelItsReviewsAndItsServicesStopsTheirRequestQueues() throws Exception {
		long before = volleyThreads();
		ActivityController<UIHotelDetailActivity> hotel = Robolectric.buildActivity(UIHotelDetailActivity.class,
				new Intent().putExtra("hotelID", "101")).setup();
		await(() -> ((TextView) hotel.get().findViewById(R.id.tv_hotel_name)).length() > 0);
		hotel.get().findViewById(R.id.tv_count).performClick();
		// The review and service screens are built with full setup from the intents the hotel
		// started.
		ActivityController<?> reviews = Robolectric.buildActivity(HotelCommentListActivity.class,
				shadowOf(app()).getNextStartedActivity()).setup();
		hotel.get().findViewById(R.id.ll_more_service).performClick();
		ActivityController<?> services = Robolectric.buildActivity(LiveServiceActivity.class,
				shadowOf(app()).getNextStartedActivity()).setup();
		settle(300);
		// Teardown runs in reverse order of opening; the wait then needs all three screens'
		// request threads to have ended.
		services.pause().stop().destroy();
		reviews.pause().stop().destroy();
		hotel.pause().stop().destroy();
		await(() -> volleyThreads() <= before);
	}

	@Test
	public void reviewsComePageByPageAndOpenWithTheirPhotos() throws Exception {
		UIHotelDetailActivity a = hotel("103");
		TextView count = a.findViewById(R.id.tv_count);
		// Eleven reviews mean the first page fills 10 rows, giving 12 with header and footer. The
		// more button adds the eleventh for 13, and a further tap toasts that there is no more
		// data.
		assertEquals("11人点评>>", count.getText());
		count.performClick();
		HotelCommentListActivity list = follow();
		ViewGroup lv = list.findViewById(R.id.rlv_content);
		awaitRows(lv, "便宜干净，隔音一般。");
		settle(500);
		assertEquals(12, ((AdapterView<?>) lv).getCount());	// header, 10 reviews, footer
		list.findViewById(R.id.btn_list_footer_more).performClick();
		await(() -> ((AdapterView<?>) lv).getCount() == 13);
		assertEquals("没有更多数据", toastOf(list.findViewById(R.id.btn_list_footer_more)));

		// Position 11 is the last review, the one the second page added.
		clickItem((AdapterView<?>) lv, 11);
		CommentDetailActivity detail = follow();
		assertTrue(texts(detail).contains("青芝坞青年旅舍\n＞\n评分：\n2分\n早上施工声音大。\n2025-02-10 20:00:00"));
		clickItem(detail.findViewById(R.id.gv_content), 0);
		Intent preview = startedActivity();
		// The preview receives the image list as a string extra ending in the review's photo, and
		// shows 1/1 for that single photo.
		assertTrue(preview.getStringExtra("imageList").endsWith("/img/comment103.png"));
		assertEquals("1/1\n", texts(follow()));
		detail.findViewById(R.id.ll_go_to_hotel).performClick();
		assertEquals("103", shadowOf(app()).getNextStartedActivity().getStringExtra("hotelID"));

		UIHotelDetailActivity b = hotel("101");
		// Hotel 101's header image opens a photo pager with three pages; paging to index 1 shows
		// 2/3.
		b.findViewById(R.id.iv_content).performClick();
		Activity photos3 = follow();
		((android.support.v4.view.ViewPager) photos3.findViewById(R.id.vp_content)).setCurrentItem(1);
		assertEquals("2/3\n", texts(photos3));
	}

	/** What the splash starts: the service that fetches the banners and the contact number. */
	private void topImages() throws Exception {
		app().startService(new Intent(app(), GetTopImageService.class));
		runStartedServices();
		// Both the contact number and the shopping banners must be stored before the screens that
		// read them open.
		await(() -> !AppSetting.getInstance().getAppNumber(app()).isEmpty() && !TopImageManager.getInstance().getShopping(app()).isEmpty());
	}

	private static View childWith(ViewGroup parent, String text) {
		// The first child whose texts contain the text is returned, so the text must be on a shown
		// child.
		for (int i = 0; ; i++) if (viewTexts(parent.getChildAt(i)).contains(text)) return parent.getChildAt(i);
	}

	@Test
	public void servicesAroundTheHotelComeByTabAndTheBannerFollows() throws Exception {
		topImages();
		UIHotelDetailActivity a = hotel("101");
		a.findViewById(R.id.ll_more_service).performClick();
		LiveServiceActivity services = follow();
		ImageView banner = services.findViewById(R.id.iv_content);
		android.support.v4.view.ViewPager pager = services.findViewById(R.id.vp_content);
		assertTrue(AppointmentsTest.highlighted(services, R.id.ll_delicious_food));
		await(() -> viewTexts(pager).contains("楼外楼西湖醋鱼 百年老店的招牌菜 ￥88"));

		services.findViewById(R.id.ll_traffic).performClick();
		// Each tab switches the banner, checked through the ImageLoader's current URI for the
		// banner view: the play image on tab 1, the shopping image on tab 2.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(banner).contains("/img/top_play.png"));
		await(() -> viewTexts(pager).contains("西湖游船 环湖一小时"));
		services.findViewById(R.id.ll_shopping).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(banner).contains("/img/top_shopping.png"));
		await(() -> viewTexts(pager).contains("湖滨银泰"));

		// Finds the pager page holding the boat row and taps position 1 of its list. That opens
		// item 504 as type 2 with the play-detail title.
		clickItem(childWith(pager, "西湖游船").findViewById(R.id.rlv_content), 1);
		Intent open = startedActivity();
		assertEquals("游玩详情", open.getStringExtra("title"));
		assertEquals(2, open.getIntExtra("type", 0));
		assertEquals("504", open.getStringExtra("itemID"));
	}

	private DeliciousFoodDetailActivity food(String id) throws InterruptedException {
		DeliciousFoodDetailActivity f = launch(DeliciousFoodDetailActivity.class,
				new Intent().putExtra("title", "美食详情").putExtra("type", 1).putExtra("itemID", id));
		await(() -> ((TextView) f.findViewById(R.id.tv_food_name)).length() > 0);
		return f;
	}

	@Test
	public void foodItemShowsItsDetailsAndCallsMapsGoesToItsHotelAndShares() throws Exception {
		DeliciousFoodDetailActivity f = food("501");
		// The page starts with the title, name, hotel, price, address, call and hotel links,
		// description and reserve button, in that order.
		assertTrue(texts(f).startsWith("美食详情\n楼外楼西湖醋鱼\n所属酒店：\n西湖湖畔酒店\n￥88\n地址：\n杭州市西湖区孤山路30号\n拨打电话\n去民宿>>\n百年老店的招牌菜\n预约"));
		topImages();
		f.findViewById(R.id.tv_call).performClick();
		Intent call = shadowOf(app()).getNextStartedActivity();
		// The call uses ACTION_CALL with the food's own number.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-88886666", call.getDataString());
		f.findViewById(R.id.tv_address).performClick();
		assertEquals("美食地址\n美食地址\n纬度：30.256\n经度：120.144\n", texts(follow()));
		f.findViewById(R.id.tv_goto_hotel).performClick();
		assertEquals("101", shadowOf(app()).getNextStartedActivity().getStringExtra("hotelID"));
		f.findViewById(R.id.tv_right).performClick();
		// Item 3 is another share target, and it also answers with the success toast.
		clickItem(popup().findViewById(R.id.gv_content), 3);
		await(() -> "分享成功.".equals(ShadowToast.getTextOfLatestToast()));
		assertClosingStopsRequests(DeliciousFoodDetailActivity.class, f.getIntent());	// closing the detail stops its request queue
	}

	@Test
	public void tapsThatNeedTheDetailDoNothingWhileItIsMissing() throws Exception {
		server.offline = true;	// the detail never comes
		try {
			DeliciousFoodDetailActivity f = launch(DeliciousFoodDetailActivity.class,
					new Intent().putExtra("title", "美食详情").putExtra("type", 1).putExtra("itemID", "501"));
			settle(300);
			f.findViewById(R.id.tv_right).performClick();
			f.findViewById(R.id.tv_goto_hotel).performClick();
			UIHotelDetailActivity h = launch(UIHotelDetailActivity.class, new Intent().putExtra("hotelID", "101"));
			settle(300);
			// Each of these taps needs the hotel detail, so with the server offline none of them
			// starts an activity.
			for (int id : new int[] { R.id.tv_right, R.id.iv_content, R.id.tv_intro, R.id.tv_count, R.id.tv_address,
					R.id.ll_more_service })
				h.findViewById(id).performClick();
			assertNull(startedActivity());
		} finally {
			server.offline = false;
		}
	}

	@Test
	public void reservingNeedsLoginANameAndAPhoneAndIsTakenOnce() throws Exception {
		DeliciousFoodDetailActivity f = food("502");
		f.findViewById(R.id.btn_reserve).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		String user = newUser();
		DeliciousFoodDetailActivity g = food("502");
		g.findViewById(R.id.btn_reserve).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText name = d.findViewById(R.id.et_name), phone = d.findViewById(R.id.et_phone);
		View submit = d.findViewById(R.id.btn_confirm);
		// Validation runs in order: name, empty phone, then phone format. A ten-digit number fails
		// the format check and the dialog stays open.
		assertEquals("姓名不能为空", toastOf(submit));
		name.setText("张三");
		assertEquals("手机号码不能为空", toastOf(submit));
		phone.setText("1391234567");
		assertEquals("手机号码格式不正确", toastOf(submit));
		assertTrue(d.isShowing());
		phone.setText("13912345678");
		assertEquals("预约成功", toastOf(submit));
		assertFalse(d.isShowing());
		// The server's type-1 appointment list now holds the item under the contact name entered.
		String list = post("order/GetAppointmentList", "userID", user, "type", "1", "LastValue", "", "pageSize", "10");
		assertTrue(list, list.contains("\"itemName\":\"知味观小笼包\"") && list.contains("\"contractName\":\"张三\""));

		g.findViewById(R.id.btn_reserve).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		((EditText) again.findViewById(R.id.et_name)).setText("张三");
		((EditText) again.findViewById(R.id.et_phone)).setText("13912345678");
		// A second appointment for the same item is refused by the server, with the failure toast.
		assertEquals("预约失败", toastOf(again.findViewById(R.id.btn_confirm)));
	}

	@Test
	public void featuredFoodsLoadMoreUntilTheLastPage() throws Exception {
		DeliciousFoodListActivity list = launch(DeliciousFoodListActivity.class, new Intent());
		AdapterView<?> lv = list.findViewById(R.id.rlv_content);
		// The first page is a header, 10 foods and the footer.
		await(() -> lv.getCount() == 12);	// header, 10 foods, footer
		// The row is found by its text; tapping it opens the detail for item 502.
		childWith(lv, "知味观小笼包").performClick();
		assertEquals(DeliciousFoodDetailActivity.class.getName(), startedActivity().getComponent().getClassName());
		assertEquals("502", startedActivity().getStringExtra("itemID"));
		list.findViewById(R.id.btn_list_footer_more).performClick();
		// The second page adds two rows, and the next tap toasts that there is no more data.
		await(() -> lv.getCount() == 14);
		assertEquals("没有更多数据", toastOf(list.findViewById(R.id.btn_list_footer_more)));
		// After a second the count is unchanged, so the last tap loaded nothing.
		settle(1000);
		assertEquals(14, lv.getCount());
	}
}
