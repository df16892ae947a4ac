/*
 * Tests the personal-centre screens: coupon campaigns and their detail, the ticket wallet, points,
 * messages, favourites, footprints and frequent travellers. Each test prepares data by posting to
 * the server, or by editing the server's activities map through reflection while holding the
 * server's lock. It then launches a screen, waits, clicks, and checks both the screen and the
 * server. Shared state is always restored in finally blocks, including server.offline and the
 * activities map. Several tests count Volley threads before opening a screen and wait for the
 * count to drop back after destroying it. freshUser drains the started-activity queue so that
 * later checks see only intents the test itself caused.
 */
package com.veldatia.zhongjiale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldatia.zhongjiale.activity.ActiveDetailActivity;
import com.veldatia.zhongjiale.activity.CommonUsePassengerActivity;
import com.veldatia.zhongjiale.activity.CouponDetailActivity;
import com.veldatia.zhongjiale.activity.CouponListActivity;
import com.veldatia.zhongjiale.activity.EditPassengerActivity;
import com.veldatia.zhongjiale.activity.IntegralListActvity;
import com.veldatia.zhongjiale.activity.LoginActivity;
import com.veldatia.zhongjiale.activity.MainActivity;
import com.veldatia.zhongjiale.activity.MessageActivity;
import com.veldatia.zhongjiale.activity.MyCollectionActivity;
import com.veldatia.zhongjiale.activity.MyFootPrintActivity;
import com.veldatia.zhongjiale.activity.SystemMessageDetailActivity;
import com.veldatia.zhongjiale.activity.TicketWalletActivity;
import com.veldatia.zhongjiale.activity.WebViewActivity;
import com.veldatia.zhongjiale.bean.WebLoadInfo;
import com.veldatia.zhongjiale.dao.HotelDao;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Coupons, wallet, points, messages, favourites, footprints and frequent travellers (personal centre lists). */
public class PersonalTest extends AppTestBase {

	/** Seed user whose coupons, points and messages these tests only read. */
	private static final String READER = "13800000093";

	@Test
	public void couponCampaignsPageUnderTheirBannerAndOpen() throws Exception {
		// Launched as a guest; the campaign list needs no login.
		CouponListActivity list = launch(CouponListActivity.class, new Intent());
		await(() -> rows(list, R.id.rlv_content).size() == 10);
		ListView lv = list.findViewById(R.id.rlv_content);
		// Position 0 is the refresh header and position 1 a second header showing the banner, so
		// campaigns start at adapter position 2.
		assertTrue(lv.getAdapter().getView(1, null, lv) instanceof ImageView);	// the banner
		// HeaderViewListAdapter returns the footer view itself, so foot stays the live footer for
		// the later checks.
		View foot = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.btn_list_footer_more);
		server.offline = true;
		try {
			more(list, R.id.rlv_content);	// a load-more that fails: the next one asks for the same page
			await(() -> foot.getVisibility() == View.VISIBLE);
		} finally {
			server.offline = false;
		}
		more(list, R.id.rlv_content);
		await(() -> rows(list, R.id.rlv_content).size() > 10);
		int all = rows(list, R.id.rlv_content).size();
		// The server's next page is empty. After 500 ms the count is unchanged.
		more(list, R.id.rlv_content);	// an empty page adds nothing
		settle(500);
		assertEquals(all, rows(list, R.id.rlv_content).size());

		int at = rows(list, R.id.rlv_content).indexOf("满300减50酒店券");
		// The index counts only campaigns, so two is added for the two headers. For example, index
		// 3 is clicked as position 5.
		lv.performItemClick(null, at + 2, 0);
		assertEquals("701", startedActivity().getStringExtra("activityID"));
		CouponDetailActivity detail = follow();
		await(() -> texts(detail).contains("共"));
		assertTrue(texts(detail).contains("满300减50酒店券\n50\n剩余"));
		assertEquals("领取", text(detail, R.id.btn_qianggou));

		// A finished campaign shows an ended label and cannot be tapped.
		CouponDetailActivity ended = launch(CouponDetailActivity.class, new Intent().putExtra("activityID", "711"));
		await(() -> texts(ended).contains("共50张"));
		assertEquals("已结束", text(ended, R.id.btn_qianggou));
		assertFalse(ended.findViewById(R.id.btn_qianggou).hasOnClickListeners());
	}

	@Test
	public void couponsRefreshedToNoneShowNoDataAndClosingStopsTheRequests() throws Exception {
		// Thread count before the screen exists. Destroying the screen must bring the count back
		// to it or lower.
		long before = volleyThreads();
		ActivityController<CouponListActivity> screen = Robolectric.buildActivity(CouponListActivity.class).setup();
		CouponListActivity list = screen.get();
		await(() -> rows(list, R.id.rlv_content).size() == 10);
		Map<Integer, JsonObject> campaigns = ReflectionHelpers.getField(server, "activities");
		// Copied before the edit, so the finally block can put every campaign back.
		Map<Integer, JsonObject> all = new LinkedHashMap<>(campaigns);
		// The server's thread reads this map, so changes happen only under the server's lock.
		synchronized (server) {
			campaigns.values().removeIf(a -> a.get("type").getAsInt() == 2);	// every coupon campaign taken down
		}
		try {
			pull(list.findViewById(R.id.rlv_content));
			await(() -> texts(list).contains("暂无数据"));
		} finally {
			synchronized (server) {
				campaigns.clear();
				campaigns.putAll(all);
			}
		}
		// Runs the full close sequence, so the screen's destroy step stops its request queue.
		screen.pause().stop().destroy();
		await(() -> volleyThreads() <= before);
	}

	@Test
	public void claimAndShareWaitForTheDetailAndACampaignWithoutCouponsIsAllGone() throws Exception {
		freshUser();
		server.offline = true;
		try {
			// Offline, the detail never arrives. Claim and share must then do nothing, and no
			// share popup window may open.
			CouponDetailActivity early = launch(CouponDetailActivity.class, new Intent().putExtra("activityID", "701"));
			early.findViewById(R.id.btn_qianggou).performClick();	// before the detail arrives
			early.findViewById(R.id.tv_right).performClick();
			assertNull(shadowOf(app()).getLatestPopupWindow());
		} finally {
			server.offline = false;
		}
		Map<Integer, JsonObject> campaigns = ReflectionHelpers.getField(server, "activities");
		// The copy keeps campaign 701 unchanged. The new campaign 799 has the same texts but no
		// tickets.
		JsonObject none = campaigns.get(701).deepCopy();
		none.addProperty("activityID", 799);
		none.add("tickets", new JsonArray());
		synchronized (server) {
			campaigns.put(799, none);
		}
		try {
			CouponDetailActivity empty = launch(CouponDetailActivity.class, new Intent().putExtra("activityID", "799"));
			await(() -> texts(empty).contains("满300减50酒店券"));
			// With no tickets the button shows sold out and carries no click listener.
			assertEquals("已领完", text(empty, R.id.btn_qianggou));
			assertFalse(empty.findViewById(R.id.btn_qianggou).hasOnClickListeners());
		} finally {
			synchronized (server) {
				campaigns.remove(799);
			}
		}
	}

	@Test
	public void claimingACouponNeedsLoginCountsDownAndFillsTheWallet() throws Exception {
		CouponDetailActivity guest = launch(CouponDetailActivity.class, new Intent().putExtra("activityID", "701"));
		await(() -> texts(guest).contains("共"));
		// A guest who taps claim is sent to the login screen.
		guest.findViewById(R.id.btn_qianggou).performClick();
		assertEquals(LoginActivity.class.getName(), startedActivity().getComponent().getClassName());

		freshUser();
		CouponDetailActivity detail = launch(CouponDetailActivity.class, new Intent().putExtra("activityID", "701"));
		await(() -> texts(detail).contains("共"));
		// Strips every non-digit from the remaining-count text. For example, a count of 12 becomes
		// 12, and 11 is expected after the claim.
		int left = Integer.parseInt(text(detail, R.id.tv_coupon_remain_count).replaceAll("\\D", ""));
		detail.findViewById(R.id.btn_qianggou).performClick();
		await(() -> "优惠券领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("剩余" + (left - 1) + "张", text(detail, R.id.tv_coupon_remain_count));
		assertEquals("已领取", text(detail, R.id.btn_qianggou));
		// A second tap on a claimed coupon only toasts that it was already claimed.
		detail.findViewById(R.id.btn_qianggou).performClick();
		await(() -> "优惠券已领取".equals(ShadowToast.getTextOfLatestToast()));

		TicketWalletActivity wallet = launch(TicketWalletActivity.class, new Intent());
		await(() -> rows(wallet, R.id.rlv_content).size() == 1);
		assertTrue(texts(wallet).contains("50元现金券\n(满300元可使用)\n号码："));
	}

	@Test
	public void walletShowsUsableUsedAndExpiredCardsPagesAndItsRules() throws Exception {
		login(READER, "123456");
		TicketWalletActivity wallet = launch(TicketWalletActivity.class, new Intent());
		// The reader's wallet holds eleven cards, which arrive as one page of ten and then one
		// more.
		await(() -> rows(wallet, R.id.rlv_content).size() == 10);
		more(wallet, R.id.rlv_content);
		await(() -> rows(wallet, R.id.rlv_content).size() == 11);
		ListView lv = wallet.findViewById(R.id.rlv_content);
		int[] icons = { R.drawable.image_ticket_wallet_can_use, R.drawable.image_ticket_wallet_has_use,
				R.drawable.image_ticket_wallet_out_of_date };
		// Adapter positions, with the header at 0: the first card is usable, the tenth used and
		// the eleventh expired.
		int[] at = { 1, 10, 11 };
		for (int i = 0; i < 3; i++) {
			ImageView icon = lv.getAdapter().getView(at[i], null, lv).findViewById(R.id.iv_content);
			// Drawables are compared by their constant state, because each call creates a new
			// drawable object.
			assertEquals(wallet.getDrawable(icons[i]).getConstantState(), icon.getDrawable().getConstantState());
		}

		wallet.findViewById(R.id.tv_right).performClick();
		assertTrue(page(startedActivity()).endsWith("/mobile/yhqsm.html"));

		long before = volleyThreads();	// closing the wallet stops its list's request queue
		ActivityController<TicketWalletActivity> closed = Robolectric.buildActivity(TicketWalletActivity.class).setup();
		await(() -> rows(closed.get(), R.id.rlv_content).size() == 10);
		closed.pause().stop().destroy();
		await(() -> volleyThreads() <= before);
	}

	@Test
	public void pointsShowTotalHistoryAndRules() throws Exception {
		login(READER, "123456");
		IntegralListActvity points = launch(IntegralListActvity.class, new Intent());
		await(() -> "30".equals(text(points, R.id.tv_integral)) && rows(points, R.id.rlv_content).size() == 3);
		// The list's texts are passed as the failure message, so a mismatch shows what was on
		// screen.
		assertTrue(texts(points), texts(points).contains("评价订单ZJL20250302\n2025-03-02 12:00:00\n+10\n"));
		points.findViewById(R.id.tv_right).performClick();
		assertTrue(page(startedActivity()).endsWith("/mobile/jfsm.html"));
	}

	@Test
	public void messagesPageByTabWithReadOnesGreyed() throws Exception {
		login(READER, "123456");
		MessageActivity messages = launch(MessageActivity.class, new Intent());
		// Tab 0 holds system messages, newest first.
		ListView system = tab(messages, 0);
		await(() -> titles(system).size() == 10);
		assertEquals("系统通知11", titles(system).get(0));
		assertEquals("系统通知10", titles(system).get(1));	// read: grey, unread: dark
		assertEquals(Color.parseColor("#dedcda"), titleColour(system, 1));
		assertEquals(Color.parseColor("#454545"), titleColour(system, 0));
		// The first more loads page two, whose only message is the oldest.
		system.getAdapter().getView(system.getAdapter().getCount() - 1, null, system)
				.findViewById(R.id.btn_list_footer_more).performClick();
		await(() -> titles(system).size() == 11);
		assertEquals("系统通知1", titles(system).get(10));
		ShadowToast.reset();
		more(system);	// the last page is in: nothing is asked for
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		// After the refresh only the first page shows, and more loads page two again.
		pull(system);	// a refresh starts the paging again
		await(() -> titles(system).size() == 10);
		more(system);
		await(() -> titles(system).size() == 11);

		find(messages, "活动消息").performClick();
		// tab only works once the tab's fragment view exists, so the tab title is clicked first.
		ListView activity = tab(messages, 2);
		await(() -> titles(activity).size() == 4);
		assertEquals(List.of("新券上架", "西湖夜游套票", "西湖湖畔酒店特惠", "会员说明"), titles(activity));

		long before = volleyThreads();	// closing the screen stops its tabs' request queues
		ActivityController<MessageActivity> closed = Robolectric.buildActivity(MessageActivity.class).setup();
		await(() -> titles(tab(closed.get(), 0)).size() == 10);
		closed.pause().stop().destroy();
		await(() -> volleyThreads() <= before);
	}

	@Test
	public void editModeSelectsAndDeletesMessagesAndTheListFollows() throws Exception {
		String userID = freshUser();
		// Using another seeded user's recommendation code gives this new user a second system
		// message.
		post("user/UseRecommendedCode", "userID", userID, "code", "ZJL" + userIdOf("13800000000"));
		MessageActivity messages = launch(MessageActivity.class, new Intent());
		ListView system = tab(messages, 0);
		await(() -> titles(system).size() == 2);
		// In edit mode the right button's text changes and the delete button appears.
		messages.findViewById(R.id.tv_right).performClick();
		assertEquals("完成", text(messages, R.id.tv_right));
		await(() -> messages.findViewById(R.id.btn_delete_message).isShown());
		// Each tap toggles a row's selection. Rows 1 and 2 give a count of two, and tapping row 2
		// again leaves one, so only the first message is deleted.
		system.performItemClick(null, 1, 0);
		system.performItemClick(null, 2, 0);
		assertEquals("删除消息(2)", text(messages, R.id.btn_delete_message));
		system.performItemClick(null, 2, 0);
		messages.findViewById(R.id.btn_delete_message).performClick();
		await(() -> titles(system).size() == 1);
		assertEquals("欢迎使用中酒啦", titles(system).get(0));

		// Leaves edit mode and enters it again before selecting the last remaining message.
		messages.findViewById(R.id.tv_right).performClick();
		messages.findViewById(R.id.tv_right).performClick();
		await(() -> messages.findViewById(R.id.btn_delete_message).isShown());
		system.performItemClick(null, 1, 0);
		messages.findViewById(R.id.btn_delete_message).performClick();
		await(() -> titles(system).isEmpty());
		settle(300);
		// Deleting the last message hides the list itself.
		assertEquals(View.GONE, system.getVisibility());	// the empty view shows instead of the old rows
	}

	@Test
	public void aMessageDeletedElsewhereLeavesTheListOnRefresh() throws Exception {
		String userID = freshUser();
		MessageActivity messages = launch(MessageActivity.class, new Intent());
		ListView system = tab(messages, 0);
		await(() -> titles(system).size() == 1);
		// Pulls the message id out of the raw answer. The user has a single message, so the one id
		// present is used.
		String id = post("personalCenter/GetMessageList", "userID", userID, "messageType", "1")
				.replaceAll(".*\"id\":(\\d+).*", "$1");
		// Changes the message on the server only, then pulls the list to refresh it.
		post("personalCenter/SetMessageState", "IDList", id, "messageType", "1", "operType", "2");
		pull(system);
		await(() -> titles(system).isEmpty());
		settle(300);
		assertEquals(View.GONE, system.getVisibility());
	}

	@Test
	public void readingAMessageMarksItReadAndItsLinkOpensTheRightScreen() throws Exception {
		String userID = freshUser();
		MessageActivity messages = launch(MessageActivity.class, new Intent());
		ListView system = tab(messages, 0);
		await(() -> titles(system).size() == 1);
		system.performItemClick(null, 1, 0);
		SystemMessageDetailActivity detail = follow();
		assertTrue(texts(detail).contains("欢迎使用中酒啦"));
		// Opening the detail marks the message read on the server, which shows up as status 1.
		await(() -> post("personalCenter/GetMessageList", "userID", userID, "messageType", "1").contains("\"status\":1"));
		assertNull(link(detail));	// a message without an action has no link
		system.performItemClick(null, 1, 0);	// closing the detail stops its request queue
		// Opens the same message again, then builds that screen from the queued intent to check
		// that closing it stops its requests.
		assertClosingStopsRequests(SystemMessageDetailActivity.class, shadowOf(app()).getNextStartedActivity());

		login(READER, "123456");
		MessageActivity reader = launch(MessageActivity.class, new Intent());
		find(reader, "活动消息").performClick();
		ListView links = tab(reader, 2);
		await(() -> titles(links).size() == 4);
		// One target screen per activity message, in list order. The extras checked for each are
		// asserted in the loop.
		String[] opens = { CouponListActivity.class.getName(), ActiveDetailActivity.class.getName(),
				UIHotelDetailActivity.class.getName(), WebViewActivity.class.getName() };
		for (int i = 0; i < 4; i++) {
			links.performItemClick(null, i + 1, 0);
			SystemMessageDetailActivity one = follow();
			// The link's click is called directly on the first clickable span.
			link(one).onClick(one.findViewById(R.id.tv_content));
			Intent opened = shadowOf(app()).getNextStartedActivity();
			assertEquals(opens[i], opened.getComponent().getClassName());
			if (i == 1) assertEquals("601", opened.getStringExtra("activityID"));
			if (i == 2) assertEquals("101", opened.getStringExtra("hotelID"));
			if (i == 3) assertTrue(page(opened).endsWith("/mobile/hy.html"));
		}
	}

	@Test
	public void favouritesPageOpenAHotelAndRemoveSeveral() throws Exception {
		String userID = freshUser();
		int[] hotels = { 101, 102, 103, 104, 201, 202, 301, 401, 501, 502, 503, 504 };
		// Twelve favourites, so the list has two pages.
		for (int id : hotels)
			post("personalCenter/UpdateFavorites", "userID", userID, "itemID", id + "", "operType", "1");
		MyCollectionActivity mine = launch(MyCollectionActivity.class, new Intent());
		await(() -> rows(mine, R.id.rlv_content).size() == 10);
		View footer = mine.findViewById(R.id.btn_list_footer_more);
		server.offline = true;
		try {	// a failed page is asked for again next time
			more(mine, R.id.rlv_content);
			await(() -> footer.getVisibility() == View.VISIBLE);
		} finally {
			server.offline = false;
		}
		more(mine, R.id.rlv_content);
		await(() -> rows(mine, R.id.rlv_content).size() == 12);
		// The first hotel added shows last, as the twelfth row.
		assertEquals("西湖湖畔酒店", rows(mine, R.id.rlv_content).get(11));

		ListView lv = mine.findViewById(R.id.rlv_content);
		// Position 12 is the twelfth item, because the header sits at 0.
		lv.performItemClick(null, 12, 0);
		assertEquals("101", shadowOf(app()).getNextStartedActivity().getStringExtra("hotelID"));

		// Edit mode: tapping rows 1 and 2 selects them, and the button shows the count.
		mine.findViewById(R.id.tv_right).performClick();
		lv.performItemClick(null, 1, 0);
		lv.performItemClick(null, 2, 0);
		assertEquals("取消收藏(2)", text(mine, R.id.btn_cancel_collect));
		mine.findViewById(R.id.btn_cancel_collect).performClick();
		await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && rows(mine, R.id.rlv_content).size() == 10);
		assertEquals("编辑", text(mine, R.id.tv_right));
		assertEquals(View.GONE, mine.findViewById(R.id.btn_cancel_collect).getVisibility());
		// Counts hotels by occurrences of the key. Ten occurrences split the answer into eleven
		// pieces, giving ten.
		assertEquals(10, post("personalCenter/FavoritesList", "userID", userID, "pageSize", "20").split("hotelID").length - 1);

		mine.findViewById(R.id.tv_right).performClick();	// removing all of them empties the list
		// Selecting all ten shown favourites and removing them empties the list.
		for (int i = 1; i <= 10; i++)
			lv.performItemClick(null, i, 0);
		mine.findViewById(R.id.btn_cancel_collect).performClick();
		await(() -> rows(mine, R.id.rlv_content).isEmpty());
		settle(300);
		assertEquals(View.GONE, lv.getVisibility());

		// Twenty favourites fill exactly two pages, so a third tap finds nothing more.
		for (int id : new int[] { 101, 102, 103, 104, 201, 202, 301, 401, 501, 502, 503, 504, 505, 506, 507, 508, 509, 510, 511, 512 })
			post("personalCenter/UpdateFavorites", "userID", userID, "itemID", id + "", "operType", "1");
		long before = volleyThreads();
		ActivityController<MyCollectionActivity> twenty = Robolectric.buildActivity(MyCollectionActivity.class).setup();
		await(() -> rows(twenty.get(), R.id.rlv_content).size() == 10);
		more(twenty.get(), R.id.rlv_content);
		await(() -> rows(twenty.get(), R.id.rlv_content).size() == 20);
		ShadowToast.reset();
		more(twenty.get(), R.id.rlv_content);	// page 2 was the last one
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		twenty.pause().stop().destroy();	// closing the screen stops its request queue
		await(() -> volleyThreads() <= before);
	}

	@Test
	public void footprintsListTheViewedHotelsNewestFirst() throws Exception {
		// Footprints are reached from the main screen's search tab. A new install has none.
		MainActivity main = launch(MainActivity.class, new Intent());
		main.findViewById(R.id.rb_search).performClick();
		main.findViewById(R.id.tv_my_footprint).performClick();
		MyFootPrintActivity none = follow();
		await(() -> texts(none).contains("暂无数据"));

		for (String id : new String[] { "102", "101", "102" }) {	// a hotel seen again becomes the newest
			launch(UIHotelDetailActivity.class, new Intent().putExtra("hotelID", id));
			// Waits until the local store's first hotel is the one just opened before opening the
			// next.
			await(() -> new HotelDao(app()).queryForall().stream().findFirst().map(h -> h.getHotelID()).orElse("").equals(id));
		}
		main.findViewById(R.id.tv_my_footprint).performClick();
		MyFootPrintActivity trace = follow();
		await(() -> rows(trace, R.id.rlv_content).size() == 2);
		// Opening 102, then 101, then 102 again leaves two hotels, with 102 first.
		assertEquals(List.of("钱江商务酒店", "西湖湖畔酒店"), rows(trace, R.id.rlv_content));

		server.offline = true;
		try {	// without network the list stops loading
			main.findViewById(R.id.tv_my_footprint).performClick();
			MyFootPrintActivity off = follow();
			await(() -> texts(off).contains("暂无数据"));
		} finally {
			server.offline = false;
		}
		main.findViewById(R.id.tv_my_footprint).performClick();	// closing the screen stops its request queue
		assertClosingStopsRequests(MyFootPrintActivity.class, shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void frequentTravellersAddEditAndSwipeToDelete() throws Exception {
		String userID = freshUser();
		// Built by hand, so the list can be paused and resumed around the add and edit screens the
		// way a back stack would.
		ActivityController<CommonUsePassengerActivity> screen = Robolectric.buildActivity(CommonUsePassengerActivity.class).setup();
		CommonUsePassengerActivity list = screen.get();
		await(() -> texts(list).contains("暂无数据"));
		list.findViewById(R.id.tv_right).performClick();
		screen.pause();
		Activity add = follow();
		// Each entry is a name, an ID number and the toast expected for it: an empty name, a
		// number one digit short, and an empty number.
		String[][] refused = { { "", "330102199001010011", "姓名不能为空" }, { "李四", "33010219900101001", "身份证号码输入有误" },
				{ "李四", "", "身份证号码不能为空" } };
		for (String[] r : refused) {
			type(add, r[0], r[1]);
			assertEquals(r[2], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(post("personalCenter/PassengerList", "userID", userID).contains("itemID"));	// nothing was sent
		// Eighteen characters ending in X are accepted, and the screen closes after the server
		// answers.
		type(add, "李四", "33010219900101001X");
		await(add::isFinishing);
		assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
		assertClosingStopsRequests(add.getClass(), add.getIntent());	// closing the screen stops its form's request queue

		screen.resume();
		await(() -> texts(list).contains("李四"));
		((ListView) list.findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
		screen.pause();
		Activity edit = follow();
		assertEquals("33010219900101001X", ((EditText) edit.findViewById(R.id.et_number)).getText().toString());
		// Renames the traveller and keeps the same number.
		type(edit, "李思", "33010219900101001X");
		await(edit::isFinishing);
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		assertTrue(post("personalCenter/PassengerList", "userID", userID).contains("李思"));

		screen.resume();
		await(() -> texts(list).contains("李思"));
		((ListView) list.findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
		screen.pause();
		// Built from the queued intent so this screen can be destroyed at a chosen moment.
		ActivityController<EditPassengerActivity> left = Robolectric.buildActivity(EditPassengerActivity.class,
				shadowOf(app()).getNextStartedActivity()).setup();
		ShadowToast.reset();
		// Holding the server's lock keeps the answer back until the screen is already gone. The
		// edit still reaches the server, and its toast still shows.
		synchronized (server) {	// the user leaves before the server answers
			type(left.get(), "李思", "330102199001010011");
			pressBack(left.get());
			left.pause().stop().destroy();
		}
		await(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
		screen.resume();
		await(() -> texts(list).contains("330102199001010011"));
		ListView lv = list.findViewById(R.id.lv_content);
		View row = lv.getChildAt(0);
		// Swipes across the middle of the first row to uncover its delete button.
		swipeLeft(lv, row.getTop() + row.getHeight() / 2);
		find(list, "删除").performClick();
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(texts(list).contains("李思"));
		assertFalse(post("personalCenter/PassengerList", "userID", userID).contains("itemID"));
	}

	// ------------------------------------------------------------------ helpers

	/** A new user (see newUser), with the activities that logging in asked for dropped. */
	private String freshUser() throws Exception {
		String id = newUser();
		// Drains every queued intent, so later checks only see activities the test itself starts.
		while (shadowOf(app()).getNextStartedActivity() != null) { }
		return id;
	}

	private static String userIdOf(String mobile) {
		// Returns the digits of userID from the raw login answer.
		return post("user/Login", "mobile", mobile, "password", "MTIzNDU2").replaceAll(".*\"userID\":\"(\\d+)\".*", "$1");
	}

	/** The first text of each row of a list, without its header and footer rows. */
	private static List<String> rows(Activity activity, int listId) {
		ListView lv = activity.findViewById(listId);
		// Uses the wrapped adapter, so its positions start at the first item and leave out the
		// headers and the footer.
		Adapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			texts.add(firstText(adapter.getView(i, null, lv)));
		return texts;
	}

	/**
	 * Searches depth-first and returns the first non-empty text found. A Button is a TextView and
	 * is matched before the ViewGroup branch. Gives null when no text is found.
	 */
	private static String firstText(View view) {
		if (view instanceof TextView) return ((TextView) view).getText().toString();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String t = firstText(((ViewGroup) view).getChildAt(i));
				if (t != null && !t.isEmpty()) return t;
			}
		return null;
	}

	/** Taps "更多" at the foot of a list. */
	private static void more(Activity activity, int listId) {
		ListView lv = activity.findViewById(listId);
		// The last adapter position is the footer. getView returns that footer view itself, so the
		// click reaches the live button.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.btn_list_footer_more).performClick();
	}

	/** Taps "更多" at the foot of the list. */
	private static void more(ListView lv) {
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.btn_list_footer_more).performClick();
	}

	private static ListView tab(MessageActivity messages, int position) {
		android.support.v4.view.ViewPager pager = messages.findViewById(R.id.vp_content);
		// getView is non-null only for a fragment whose view has been created, so the tab at this
		// position must already have been shown.
		return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView()
				.findViewById(R.id.rlv_content);
	}

	private static List<String> titles(ListView lv) {
		Adapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			titles.add(((TextView) adapter.getView(i, null, lv).findViewById(R.id.tv_title)).getText().toString());
		return titles;
	}

	private static int titleColour(ListView lv, int index) {
		Adapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		// The text colour of a freshly built row, which shows whether the message is read.
		return ((TextView) adapter.getView(index, null, lv).findViewById(R.id.tv_title)).getCurrentTextColor();
	}

	private static ClickableSpan link(Activity detail) {
		CharSequence text = ((TextView) detail.findViewById(R.id.tv_content)).getText();
		ClickableSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
		// Only the first clickable span is used. Null means the text has no link.
		return spans.length == 0 ? null : spans[0];
	}

	private static String page(Intent web) {
		// Fails unless the intent targets the web screen, then returns the address it would load.
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		return ((WebLoadInfo) web.getSerializableExtra("WebLoadInfo")).getUrl();
	}

	/** The visible view that shows this text. */
	private static View find(Activity activity, String text) {
		ArrayList<View> hits = new ArrayList<>();
		// findViewsWithText also matches partial texts, so only visible views with exactly this
		// text are kept below. Throws when none is found.
		activity.getWindow().getDecorView().findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : hits)
			if (v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
		throw new AssertionError("no view shows " + text);
	}

	/** Types a name and an ID number on the add/edit traveller screen and taps 完成. */
	private static void type(Activity screen, String name, String number) {
		((EditText) screen.findViewById(R.id.et_username)).setText(name);
		((EditText) screen.findViewById(R.id.et_number)).setText(number);
		// Tapping the right button submits the form, and each invalid entry is answered with a
		// toast.
		screen.findViewById(R.id.tv_right).performClick();
	}

	private static void swipeLeft(ListView lv, int y) {
		// The touch goes down 20 px from the right edge, moves through the middle to 20 px from
		// the left, and lifts. The events are 50 ms apart and all at the same height.
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, lv.getWidth() - 20, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, lv.getWidth() / 2f, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 20, y, 0));
	}
}
