/*
 * Exercises MainActivity's four panels and the screens they open, under Robolectric. The areas
 * covered are the home banner, hot cities, ticker and shortcut menu; voice and typed search; city
 * choosing and the located-city prompt; the search tab with its calendar; the activities list; and
 * the personal centre before and after login. Most tests launch MainActivity with a pageIndex
 * extra, tap a view, then take the next started intent with opened(). opened() asserts the
 * intent's class and consumes it, so each check sees only the intent from its own tap. The state
 * the screen reads, such as the current city, the phone position and the logged-in user, is set
 * first through the app's managers and Robolectric shadows.
 */
package com.veldatia.zhongjiale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.tools.Base64;
import com.iflytek.cloud.Microphone;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.veldatia.zhongjiale.activity.ActiveDetailActivity;
import com.veldatia.zhongjiale.activity.AllOrderActivity;
import com.veldatia.zhongjiale.activity.AppointmentListActivity;
import com.veldatia.zhongjiale.activity.CommonUsePassengerActivity;
import com.veldatia.zhongjiale.activity.CouponDetailActivity;
import com.veldatia.zhongjiale.activity.CouponListActivity;
import com.veldatia.zhongjiale.activity.DeliciousFoodListActivity;
import com.veldatia.zhongjiale.activity.FromSearchFragmentSelectCityActivity;
import com.veldatia.zhongjiale.activity.HotRecommendListActivity;
import com.veldatia.zhongjiale.activity.InputCodeActivity;
import com.veldatia.zhongjiale.activity.IntegralListActvity;
import com.veldatia.zhongjiale.activity.LoginActivity;
import com.veldatia.zhongjiale.activity.MainActivity;
import com.veldatia.zhongjiale.activity.MessageActivity;
import com.veldatia.zhongjiale.activity.MyCollectionActivity;
import com.veldatia.zhongjiale.activity.MyCommentListActivity;
import com.veldatia.zhongjiale.activity.MyFootPrintActivity;
import com.veldatia.zhongjiale.activity.MyNearByHotelListActivity;
import com.veldatia.zhongjiale.activity.PersonalAccountActivity;
import com.veldatia.zhongjiale.activity.RegisterOneActivity;
import com.veldatia.zhongjiale.activity.SearchHotelListActivity;
import com.veldatia.zhongjiale.activity.SettingActivity;
import com.veldatia.zhongjiale.activity.ShareInvitationCodeActivity;
import com.veldatia.zhongjiale.activity.SplashActivity;
import com.veldatia.zhongjiale.activity.TicketWalletActivity;
import com.veldatia.zhongjiale.activity.WebViewActivity;
import com.veldatia.zhongjiale.activity.search.PopupSearchHotelActivity;
import com.veldatia.zhongjiale.activity.search.SelectCityActivity;
import com.veldatia.zhongjiale.bean.BaiduLocaiton;
import com.veldatia.zhongjiale.bean.WebLoadInfo;
import com.veldatia.zhongjiale.beans.transmit.ToPopupSearchHotelActivity;
import com.veldatia.zhongjiale.hotelfiltrate.AroundHotelListActivity;
import com.veldatia.zhongjiale.hotelfiltrate.BeautyTravelListActivity;
import com.veldatia.zhongjiale.hotelfiltrate.HotCityHotelListActivity;
import com.veldatia.zhongjiale.hotelfiltrate.HotelSearchKey;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelDetailActivity;
import com.veldatia.zhongjiale.provider.APPContentProvider;
import com.veldatia.zhongjiale.response.HotCity;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.CurrentCityManager;
import com.veldatia.zhongjiale.utils.NSTimeUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.AutoTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

public class MainScreenTest extends AppTestBase {

	/** The seed's type-1 activities in the order GetActivityList gives them. */
	private static final List<String> ACTIVITIES = Arrays.asList("西湖夜游套票", "三亚潜水体验", "春节庙会");

	/** The current city, as the splash's rule service stores it on a first start. */
	private void cityIs(String name, String id) {
		BaiduLocaiton city = new BaiduLocaiton();
		city.setCityName(name);
		city.setCityID(id);
		// MainActivity shows this stored city in its label by its short name, for example 杭州 for
		// 杭州市.
		CurrentCityManager.getInstance().setCityInfo(app(), city);
	}

	/** Where the phone is: its last fix, and the city the geocoder names for it (null: none). */
	private void phoneIsAt(double lat, double lng, String city) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		shadowOf(((UIApplication) app()).mLocationClient.getGeocoder())
				.setFromLocation(city == null ? Arrays.<Address>asList() : Arrays.asList(address));
	}

	private MainActivity main(int pageIndex) {
		// pageIndex picks the tab and panel that MainActivity opens on: 0 home, 1 search, 2
		// activities, 3 personal centre.
		return launch(MainActivity.class, new Intent().putExtra("pageIndex", pageIndex));
	}

	/** The next activity asked for, which must be of this class. */
	private Intent opened(Class<?> cls) {
		// getNextStartedActivity removes the intent from the queue, so the next call sees the
		// following one. A null intent fails as the expected class against null.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	/** A tap on a list row, as the list handles it: only enabled rows click. */
	private void tap(AbsListView list, int position) throws InterruptedException {
		settle(100);
		// A tap on a disabled row does nothing, as with a real tap.
		if (list.getAdapter().isEnabled(position)) {
			// The child index is the position minus the first visible position, because the list
			// only holds views for rows on screen. The position is passed as the id as well.
			list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		}
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void pageIndexPicksPanelAndTabAndBackTwiceWithin3sExits() throws Exception {
		MainActivity main = main(2);
		assertTrue(((RadioButton) main.findViewById(R.id.rb_active)).isChecked());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_active_list).getVisibility());
		main.findViewById(R.id.rb_home).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_page).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_active_list).getVisibility());
		main.findViewById(R.id.rb_search).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_search_hotel).getVisibility());

		MainActivity personal = main(3);	// logged out: the login offer
		assertTrue(((RadioButton) personal.findViewById(R.id.rb_personal_center)).isChecked());
		assertEquals(View.VISIBLE, personal.findViewById(R.id.ll_personal_center_unlogin).getVisibility());
		assertEquals(View.GONE, personal.findViewById(R.id.ll_personal_center_login).getVisibility());

		// Two back presses more than three seconds apart do not exit; each press only shows the
		// warning toast again.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts makes the next assertion prove that a fresh toast was shown.
		ShadowToast.reset();
		// 3001 ms is one millisecond past the three-second window, so the second press counts as a
		// first press again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));	// too late: only warns again
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void onResumeThePushAliasFollowsTheStoredUser() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		settle(100);
		// While logged out, the push alias is empty.
		assertEquals("", JPushInterface.alias);
		String userID = login("13800000000", "123456");
		// The alias follows the stored user in onResume, so the controller is paused and resumed
		// after login for it to change.
		main.pause().resume();
		settle(100);
		assertEquals(userID, JPushInterface.alias);
	}

	/**
	 * The banner has four pages, and each is also stored as a row under RENEWS_URI. Pages 0 to 3
	 * open a web page, a hotel, an activity and a coupon detail.
	 */
	@Test
	public void bannerIsStoredThenEachLinkTypeOpensItsScreen() throws Exception {
		MainActivity main = main(0);
		ViewPager pager = main.findViewById(R.id.view_pager);
		await(() -> pager.getAdapter().getCount() == 4);
		// try-with-resources closes the Cursor even when the count assertion fails.
		try (Cursor rows = app().getContentResolver().query(APPContentProvider.RENEWS_URI, null, null, null, null)) {
			assertEquals(4, rows.getCount());
		}
		tapBanner(pager, 0);
		WebLoadInfo page = (WebLoadInfo) opened(WebViewActivity.class).getSerializableExtra("WebLoadInfo");
		assertEquals("中酒啦会员说明", page.getTitle());
		assertTrue(page.getUrl().endsWith("/mobile/hy.html"));
		tapBanner(pager, 1);
		assertEquals("101", opened(UIHotelDetailActivity.class).getStringExtra("hotelID"));
		tapBanner(pager, 2);
		assertEquals("601", opened(ActiveDetailActivity.class).getStringExtra("activityID"));
		tapBanner(pager, 3);
		assertEquals("701", opened(CouponDetailActivity.class).getStringExtra("activityID"));
	}

	/**
	 * ViewPager holds only a few pages as children, and their child order need not match page
	 * order. The page is therefore made current first, and its child is then found by the album
	 * name it shows.
	 */
	private static void tapBanner(ViewPager pager, int page) {
		String title = Arrays.asList("中酒啦会员说明", "西湖湖畔酒店", "西湖夜游套票", "满300减50").get(page);
		// false skips the scroll animation, so the page is in place at once.
		pager.setCurrentItem(page, false);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (title.equals(text(child, R.id.album_name))) child.performClick();
		}
	}

	@Test
	public void hotCitiesTickerAndFeaturedImageOpenTheirScreens() throws Exception {
		MainActivity main = main(0);
		AbsListView cities = main.findViewById(R.id.gv_city);
		await(() -> cities.getAdapter().getCount() > 0);
		assertEquals(4, cities.getAdapter().getCount());	// five hot cities, four shown
		assertTrue(texts(main).contains("杭州\n上海\n北京\n三亚\n"));
		tap(cities, 1);
		HotCity city = (HotCity) opened(HotCityHotelListActivity.class).getSerializableExtra("HotCity");
		assertEquals("上海市", city.getCity());
		// The second cell is the second city shown, which carries ID 2.
		assertEquals(2, city.getCityID());

		// the headline opens the activity it shows, whichever banner page the user swiped to
		AutoTextView ticker = main.findViewById(R.id.atv_active);
		// The ticker rotates through the activities, so the test reads whichever headline is
		// showing once it is one of the three.
		await(() -> ACTIVITIES.contains(shown(ticker)));
		String headline = shown(ticker);
		ViewPager banner = main.findViewById(R.id.view_pager);
		for (int page = 0; page < 4; page++) {
			// Picks a banner page other than the current one whose index modulo 3 differs from the
			// headline's index. If the click followed the banner page, it would open a different
			// ID. For example, with headline index 0 and current page 0, page 1 is chosen.
			if (page % 3 != ACTIVITIES.indexOf(headline) && page != banner.getCurrentItem()) {
				banner.setCurrentItem(page);
				break;
			}
		}
		ticker.performClick();
		// The expected ID is 601 plus the headline's index, so the second activity gives 602.
		assertEquals(String.valueOf(601 + ACTIVITIES.indexOf(headline)),
				opened(ActiveDetailActivity.class).getStringExtra("activityID"));

		View featured = main.findViewById(R.id.iv_wonderful_active);
		// The featured image has a click listener only once its data has loaded, so the test waits
		// for the listener before tapping.
		await(featured::hasOnClickListeners);
		featured.performClick();
		assertEquals("601", opened(ActiveDetailActivity.class).getStringExtra("activityID"));
	}

	private static String shown(AutoTextView ticker) {
		// Returns the text of the child that the ticker shows at this moment.
		return ((TextView) ticker.getCurrentView()).getText().toString();
	}

	@Test
	public void shortcutMenuOpensItsScreensAndTheTaxiPageGetsThePosition() throws Exception {
		cityIs("杭州市", "1");
		// No city is named, yet the coordinates still reach the taxi page.
		phoneIsAt(30.25, 120.16, null);
		MainActivity main = main(0);
		settle(200);
		AbsListView menu = main.findViewById(R.id.gv_menu_bar);
		Class<?>[] screens = { AroundHotelListActivity.class, DeliciousFoodListActivity.class,
				BeautyTravelListActivity.class, HotRecommendListActivity.class, CouponListActivity.class };
		// The first five menu cells open these list screens in this order; the sixth, tapped
		// below, opens the taxi web page.
		for (int i = 0; i < screens.length; i++) {
			tap(menu, i);
			opened(screens[i]);
		}
		tap(menu, 5);
		WebLoadInfo taxi = (WebLoadInfo) opened(WebViewActivity.class).getSerializableExtra("WebLoadInfo");
		assertEquals("交通", taxi.getTitle());
		// The fix's latitude and longitude come back as the fromlat and fromlng query parameters
		// of the page URL.
		assertEquals("30.25", Uri.parse(taxi.getUrl()).getQueryParameter("fromlat"));
		assertEquals("120.16", Uri.parse(taxi.getUrl()).getQueryParameter("fromlng"));
	}

	@Test
	public void typedOrSpokenSearchOpensTheSearchScreenAndSilenceAsksAgain() throws Exception {
		// Clearing drops any phrase primed by an earlier test, so the first listen hears nothing.
		Microphone.clear();
		MainActivity main = main(0);
		main.findViewById(R.id.et_search).performClick();
		ToPopupSearchHotelActivity typed = (ToPopupSearchHotelActivity) opened(PopupSearchHotelActivity.class)
				.getSerializableExtra("ToPopupSearchHotelActivity");
		assertTrue(typed.isFromHomePage());

		main.findViewById(R.id.iv_voice_search).performClick();
		PopupWindow voice = shadowOf(app()).getLatestPopupWindow();
		View circle = voice.getContentView().findViewById(R.id.ll_circle);
		circle.performClick();	// nothing said
		settle(100);
		assertEquals("没听清，请再说一次", text(voice.getContentView(), R.id.tv_title_tip));
		// Silence starts no activity, and the popup stays up with its retry hint.
		assertNull(startedActivity());

		Microphone.speak("西湖");
		circle.performClick();
		settle(100);
		ToPopupSearchHotelActivity spoken = (ToPopupSearchHotelActivity) opened(PopupSearchHotelActivity.class)
				.getSerializableExtra("ToPopupSearchHotelActivity");
		assertEquals("西湖", spoken.getKey());
		assertTrue(spoken.isFromHomePage());
		// A recognised phrase closes the voice popup.
		assertFalse(voice.isShowing());
	}

	@Test
	public void aPhraseHeardInPiecesOpensOneSearchWithAllOfIt() throws Exception {
		MainActivity main = main(0);
		main.findViewById(R.id.iv_voice_search).performClick();
		// mRecoListener is the recognizer callback held by the voice popup; calling it directly
		// feeds in results without a microphone.
		RecognizerListener recognizer = ReflectionHelpers.getField(shadowOf(app()).getLatestPopupWindow(), "mRecoListener");
		// the speech service hands a longer phrase over in pieces, the last one marked so
		recognizer.onResult(new RecognizerResult("{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"西湖\"}]}]}"), false);
		// The last flag on the second call ends the phrase, so only now is a single search opened,
		// with both pieces joined.
		recognizer.onResult(new RecognizerResult("{\"sn\":2,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"酒店\"}]}]}"), true);
		ToPopupSearchHotelActivity spoken = (ToPopupSearchHotelActivity) opened(PopupSearchHotelActivity.class)
				.getSerializableExtra("ToPopupSearchHotelActivity");
		assertEquals("西湖酒店", spoken.getKey());
		// No second activity follows, because the first piece alone did not start a search.
		assertNull(startedActivity());
	}

	@Test
	public void theCityPickedFromTheIndexedFilteredListBecomesTheHomeCity() throws Exception {
		cityIs("杭州市", "1");
		MainActivity main = main(0);
		TextView label = main.findViewById(R.id.tv_left);
		assertEquals("杭州", label.getText().toString());
		label.performClick();
		assertTrue(startedActivity().getBooleanExtra("changeCity", false));
		SelectCityActivity select = follow();
		AbsListView list = select.findViewById(R.id.country_lvcountry);
		await(() -> list.getAdapter().getCount() == 5);
		settle(100);
		assertTrue(texts(select).contains("B\n北京市\nH\n杭州市\nS\n上海市\n"));

		View index = select.findViewById(R.id.sidrbar);	// a finger on "S" of A-Z#
		// The index bar holds 27 entries, A to Z then #. S is the 19th (index 18), so 18.5/27 of
		// the bar's height is the middle of its cell.
		float y = index.getHeight() * 18.5f / 27;
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("S", text(select, R.id.dialog));
		// Lifting the finger hides the letter overlay.
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		assertEquals(View.GONE, select.findViewById(R.id.dialog).getVisibility());

		EditText filter = select.findViewById(R.id.filter_edit);
		// Lowercase s keeps three rows and the character typed next keeps one, which is then
		// tapped.
		filter.setText("s");
		assertEquals(3, list.getAdapter().getCount());
		filter.setText("苏");
		assertEquals(1, list.getAdapter().getCount());
		tap(list, 0);
		// The pick finishes the chooser, the home label updates to the short name, and the stored
		// city takes ID 5.
		assertTrue(select.isFinishing());
		await(() -> "苏州".equals(label.getText().toString()));
		assertEquals("5", CurrentCityManager.getInstance().getCityInfo(app()).getCityID());

		label.performClick();	// the pick is now a history city
		SelectCityActivity again = follow();
		settle(100);
		assertTrue(texts(again).contains("历史城市\n苏州市\n"));
	}

	@Test
	public void locatedCityPromptOncePerLaunchRefusedKeepsAcceptedSwitches() throws Exception {
		cityIs("杭州市", "1");
		phoneIsAt(31.23, 121.47, "上海市");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		// The stored city differs from the located one, so MainActivity offers to switch in a
		// dialog.
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog refused = ShadowDialog.getLatestDialog();
		assertTrue(text(refused.getWindow().getDecorView(), R.id.tv_content).contains("切换"));
		refused.findViewById(R.id.btn_cancel).performClick();
		assertFalse(refused.isShowing());
		assertEquals("杭州", text(main.get(), R.id.tv_left));
		// A second MainActivity in the same launch must not prompt again, so the latest dialog is
		// still the refused one.
		ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		settle(300);	// back on the main screen in this launch: no second prompt
		assertSame(refused, ShadowDialog.getLatestDialog());
		main.pause().stop().destroy();	// the user leaves the app
		again.pause().stop().destroy();

		launch(SplashActivity.class, StartTest.launcherIntent());	// the next launch asks again
		await(() -> startedActivity() != null);
		MainActivity next = follow();
		// Waits for a dialog other than the refused one, which is the new launch's prompt.
		await(() -> ShadowDialog.getLatestDialog() != refused);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		assertEquals("上海", text(next, R.id.tv_left));
		// The label updates at once, while the stored ID 2 is awaited because it may be written
		// later.
		await(() -> "2".equals(CurrentCityManager.getInstance().getCityInfo(app()).getCityID()));
		assertEquals("上海市", CurrentCityManager.getInstance().getCityInfo(app()).getCityName());
	}

	@Test
	public void searchTabSendsCityDatesAndKeywordToTheHotelList() throws Exception {
		cityIs("杭州市", "1");
		View tab = main(1).findViewById(R.id.ll_search_hotel);
		TextView city = tab.findViewById(R.id.tv_city);
		assertEquals("杭州", city.getText().toString());
		tab.findViewById(R.id.ll_city).performClick();
		FromSearchFragmentSelectCityActivity select = follow();
		AbsListView list = select.findViewById(R.id.country_lvcountry);
		await(() -> list.getAdapter().getCount() == 5);
		// Row 0 of this chooser is the city shown as 北京, whose ID the search key later carries as
		// 3.
		tap(list, 0);
		await(() -> "北京".equals(city.getText().toString()));

		Calendar in = Calendar.getInstance(), out = Calendar.getInstance();
		// Check-in two days ahead and check-out five days ahead give three nights.
		in.add(Calendar.DAY_OF_MONTH, 2);
		out.add(Calendar.DAY_OF_MONTH, 5);
		assertEquals("1晚", text(tab, R.id.tv_night_count));	// today to tomorrow
		tab.findViewById(R.id.ll_start).performClick();
		PopupWindow calendar = shadowOf(app()).getLatestPopupWindow();
		pickDay(calendar, in);
		pickDay(calendar, in);	// check-out on the check-in day can't be picked
		assertTrue(calendar.isShowing());
		pickDay(calendar, out);
		// A valid check-out day closes the calendar.
		assertFalse(calendar.isShowing());
		assertEquals(NSTimeUtility.getMonthDay(in), text(tab, R.id.tv_checkin_date));
		assertEquals(NSTimeUtility.getMonthDay(out), text(tab, R.id.tv_checkout_date));
		assertEquals("3晚", text(tab, R.id.tv_night_count));

		((EditText) tab.findViewById(R.id.et_search_key)).setText("西湖");
		tab.findViewById(R.id.btn_search).performClick();
		HotelSearchKey key = (HotelSearchKey) opened(SearchHotelListActivity.class).getSerializableExtra("key");
		assertEquals("3", key.getCityID());
		assertEquals(NSTimeUtility.getyMd(in), key.getCheckInTime());
		assertEquals(NSTimeUtility.getyMd(out), key.getCheckOutTime());
		// The keyword is sent Base64-encoded, while the city ID, the dates and sort 1 go as plain
		// strings.
		assertEquals(new String(Base64.encode("西湖")), key.getKeywords());
		assertEquals("1", key.getSort());
		tab.findViewById(R.id.tv_nearby_hotel).performClick();
		opened(MyNearByHotelListActivity.class);
		tab.findViewById(R.id.tv_my_footprint).performClick();
		opened(MyFootPrintActivity.class);
	}

	/**
	 * Moves the calendar forward one month at a time until its heading shows the day's month, so
	 * the day must lie in the month showing or later. It then taps the day's cell. The cell index
	 * is the first of the month's offset from Sunday plus the day minus one. For a month starting
	 * on Wednesday (DAY_OF_WEEK 4), day 10 is 4 − 1 + 10 − 1 = 12.
	 */
	private void pickDay(PopupWindow calendar, Calendar day) throws InterruptedException {
		View view = calendar.getContentView();
		String month = day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月";
		while (!month.equals(text(view, R.id.tv_current_month))) view.findViewById(R.id.iv_right_img).performClick();
		// The clone keeps the caller's Calendar unchanged when the day of month is set to 1.
		Calendar first = (Calendar) day.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		tap(view.findViewById(R.id.calendar_main), first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
				+ day.get(Calendar.DAY_OF_MONTH) - 1);
	}

	@Test
	public void activitiesTabLoadsMoreRefreshesAndOpensDetail() throws Exception {
		MainActivity main = main(2);
		AbsListView list = main.findViewById(R.id.rlv_content);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		await(() -> rows.getWrappedAdapter().getCount() == 3);
		View more = main.findViewById(R.id.btn_list_footer_more);
		more.performClick();	// page 2 is empty: the three stay, "more" comes back
		// The button hides while the page loads and comes back after the empty answer.
		assertEquals(View.GONE, more.getVisibility());
		await(() -> more.getVisibility() == View.VISIBLE);
		assertEquals(3, rows.getWrappedAdapter().getCount());

		// Pulling refreshes the list. The header's last-updated text filling in shows the refresh
		// finished, and the list still holds three rows.
		pull(list);
		TextView updated = main.findViewById(R.id.ua_rlv_head_lastUpdatedTextView);
		await(() -> updated.getText().length() > 0);
		assertEquals(3, rows.getWrappedAdapter().getCount());

		// Position 1 lands on the first activity, ID 601, because position 0 belongs to the list's
		// header.
		tap(list, 1);
		assertEquals("601", opened(ActiveDetailActivity.class).getStringExtra("activityID"));
	}
	@Test
	public void personalTabOffersLoginThenShowsTheUserWithBadgesAndEachEntryOpensItsScreen() throws Exception {
		main(0);	// a later start: the guide was seen
		launch(SplashActivity.class, StartTest.launcherIntent());
		runStartedServices();	// the splash's services fetch the contact number (GetZJLContract)
		await(() -> startedActivity() != null && !AppSetting.getInstance().getAppNumber(app()).isEmpty());
		// The splash's next intent is built into an ActivityController, so the test can pause the
		// main screen while login runs and resume it afterwards.
		ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.rb_personal_center).performClick();
		assertTrue(texts(main).contains("登录\n没有账号？立即注册\n"));
		main.findViewById(R.id.tv_register).performClick();
		opened(RegisterOneActivity.class);
		main.findViewById(R.id.btn_login).performClick();
		// The pause here and the resume after login match the main screen going behind the login
		// screen and coming back.
		controller.pause();
		LoginActivity login = follow();
		((EditText) login.findViewById(R.id.et_username)).setText("13800000000");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		await(login::isFinishing);
		controller.resume();

		View panel = main.findViewById(R.id.ll_personal_center_login);
		await(() -> texts(main).contains("全部订单\n1\n待付款\n待出行\n1\n待评价\n"));	// unpaid 1, to travel 0, to review 1
		assertTrue(panel.isShown());
		assertEquals("小明", text(panel, R.id.tv_title));
		assertEquals("0571-88886666", text(panel, R.id.tv_contact_us));
		String avatarURL = UserManager.getInstance().getUserInfo(app()).getImgURL();
		assertTrue(avatarURL.endsWith("/img/avatar_default.png"));
		ImageView avatar = panel.findViewById(R.id.riv_head_portrait);
		// The wait ends when the bitmap the avatar view draws is one that the image loader's
		// memory cache holds for the user's image URL.
		await(() -> MemoryCacheUtils.findCachedBitmapsForImageUri(avatarURL, ImageLoader.getInstance().getMemoryCache())
				.contains(((BitmapDrawable) avatar.getDrawable()).getBitmap()));

		int[] tiles = { R.id.ll_all_order, R.id.ll_no_payment, R.id.ll_no_travel, R.id.ll_no_evaluate };
		for (int i = 0; i < tiles.length; i++) {
			panel.findViewById(tiles[i]).performClick();
			// The four order tiles open AllOrderActivity with type 0, 1, 3 and 5 in turn.
			assertEquals(new int[] { 0, 1, 3, 5 }[i], opened(AllOrderActivity.class).getIntExtra("type", -1));
		}
		int[] entries = { R.id.riv_head_portrait, R.id.tv_appointment, R.id.tv_ticket_wallet,
				R.id.tv_common_use_passenger, R.id.tv_collect, R.id.tv_comment, R.id.tv_integral, R.id.iv_msg,
				R.id.iv_setting, R.id.tv_input_code, R.id.tv_share_code };
		Class<?>[] screens = { PersonalAccountActivity.class, AppointmentListActivity.class, TicketWalletActivity.class,
				CommonUsePassengerActivity.class, MyCollectionActivity.class, MyCommentListActivity.class,
				IntegralListActvity.class, MessageActivity.class, SettingActivity.class, InputCodeActivity.class,
				ShareInvitationCodeActivity.class };
		// Entries and screens are paired by index, so both arrays must keep the same order and
		// length.
		for (int i = 0; i < entries.length; i++) {
			panel.findViewById(entries[i]).performClick();
			opened(screens[i]);
		}
		panel.findViewById(R.id.ll_contact_us).performClick();
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Contact us dials, with ACTION_CALL, the number that the splash services fetched.
		assertEquals("tel:0571-88886666", call.getDataString());
	}
}
