/*
 * Drives the hotel list screens end to end under Robolectric against the test server that
 * AppTestBase exposes as server. Each test first brings the app to its post-splash state with
 * ready(), and may then fix a city or a phone position. It then launches or follows into a list
 * activity and asserts on the title count, the row names and the intents started. Row names are
 * read from the adapter wrapped inside the ListView's HeaderViewListAdapter, so rows off screen
 * count too. A failed request is made by setting server.offline around a single tap, and finally
 * blocks turn the server back on.
 */
package com.veldatia.zhongjiale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.Microphone;
import com.veldatia.zhongjiale.activity.HotRecommendListActivity;
import com.veldatia.zhongjiale.activity.MainActivity;
import com.veldatia.zhongjiale.activity.SearchHotelListActivity;
import com.veldatia.zhongjiale.activity.SplashActivity;
import com.veldatia.zhongjiale.activity.search.HomePageSearchHotelListActivity;
import com.veldatia.zhongjiale.activity.search.PopupSearchHotelActivity;
import com.veldatia.zhongjiale.activity.search.SelectCityActivity;
import com.veldatia.zhongjiale.hotelfiltrate.AroundHotelListActivity;
import com.veldatia.zhongjiale.hotelfiltrate.BeautyTravelListActivity;
import com.veldatia.zhongjiale.hotelfiltrate.HotCityHotelListActivity;
import com.veldatia.zhongjiale.hotelfiltrate.HotelSearchKey;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelDetailActivity;
import com.veldatia.zhongjiale.utils.CurrentCityManager;
import com.veldatia.zhongjiale.utils.RuleManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class HotelListTest extends AppTestBase {

	/**
	 * The chosen city has twelve hotels and the first load shows ten of them. A second page that
	 * fails and is then retried brings the last two. A further tap on more adds nothing, but it
	 * leaves the more button visible.
	 */
	@Test
	public void currentCityListCountsPagesToTheEndAndRefreshes() throws Exception {
		ready();
		chooseCity("苏州市");
		AroundHotelListActivity list = launch(AroundHotelListActivity.class, new Intent());
		// The title carries the server's total, so it already reads twelve while only ten rows are
		// loaded.
		awaitTitle(list, "全部(12)");
		await(() -> names(list).size() == 10);
		assertEquals("苏州平江客栈", names(list).get(0));

		failThenMore(list);	// the page that failed comes on the next try
		await(() -> names(list).size() == 12);
		more(list);
		// settle gives the extra more tap time to be answered; the list must still hold exactly
		// twelve rows afterwards.
		settle(500);
		assertEquals(12, names(list).size());
		assertEquals(View.VISIBLE, footer(list).findViewById(R.id.btn_list_footer_more).getVisibility());

		// Pulling to refresh drops the loaded pages and reloads only the first, so the count falls
		// back from twelve to ten.
		pull(list.findViewById(R.id.rlv_content));
		await(() -> names(list).size() == 10);

		ListView rows = list.findViewById(R.id.rlv_content);
		// performItemClick takes the ListView's own position, which counts any header rows of its
		// HeaderViewListAdapter; the row it lands on must open the detail screen with hotelID 502.
		rows.performItemClick(null, 2, 0);
		Intent detail = startedActivity();
		assertEquals(UIHotelDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("502", detail.getStringExtra("hotelID"));
	}

	/**
	 * Covers four lists: the hot-city list reached from the home grid, the travel and recommend
	 * lists launched directly, and the nearby list reached from the home tab. Each is checked by
	 * its title count and its set of names.
	 */
	@Test
	public void hotCityTravelRecommendAndNearbyLists() throws Exception {
		ready();
		// Fixes the phone's position and city, so that the nearby list has a point to measure
		// distances from.
		locate(31.2400, 121.4900, "上海市");
		MainActivity main = launch(MainActivity.class, new Intent());
		GridView cities = main.findViewById(R.id.gv_city);
		await(() -> cities.getAdapter().getCount() > 0);
		// The cell is found by its label rather than a fixed index, so the test does not depend on
		// where the city sits in the grid.
		cities.performItemClick(null, position(cities, R.id.tv_city, "上海"), 0);
		HotCityHotelListActivity shanghai = follow();
		awaitTitle(shanghai, "全部(2)");
		awaitSorted(shanghai, "外滩江景酒店", "静安快捷酒店");

		BeautyTravelListActivity travel = launch(BeautyTravelListActivity.class, new Intent());
		awaitTitle(travel, "全部(5)");
		awaitSorted(travel, "临安山居度假村", "亚龙湾海景酒店", "故宫胡同客栈", "西湖湖畔酒店", "青芝坞青年旅舍");
		HotRecommendListActivity recommend = launch(HotRecommendListActivity.class, new Intent());
		awaitTitle(recommend, "全部(4)");
		awaitSorted(recommend, "外滩江景酒店", "故宫胡同客栈", "西湖湖畔酒店", "钱江商务酒店");

		main.findViewById(R.id.tv_nearby_hotel).performClick();
		Activity nearby = follow();
		awaitTitle(nearby, "全部(2)");
		awaitSorted(nearby, "外滩江景酒店", "静安快捷酒店");
		// A row's district and its distance of 0m must appear one after the other in the screen
		// text; passing the text as the message prints all of it on failure.
		assertTrue(texts(nearby), texts(nearby).contains("黄浦区\n0m\n"));
	}

	/**
	 * Covers three search routes: the search tab's keyword box, the home voice button, and the
	 * home typed-search popup with a keyword that matches nothing.
	 */
	@Test
	public void searchFromSearchTabAndFromHomeTypedOrSpoken() throws Exception {
		ready();
		MainActivity main = launch(MainActivity.class, new Intent());
		((EditText) main.findViewById(R.id.et_search_key)).setText("西湖");
		main.findViewById(R.id.btn_search).performClick();
		SearchHotelListActivity search = follow();
		awaitTitle(search, "全部(2)");
		awaitSorted(search, "西湖湖畔酒店", "青芝坞青年旅舍");

		// Primes the phrase that the recognizer reports when the circle in the voice popup is
		// tapped.
		Microphone.speak("外滩");
		main.findViewById(R.id.iv_voice_search).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_circle).performClick();
		// The recognizer answers asynchronously, so the test waits until an activity has been
		// started before following it.
		await(() -> startedActivity() != null);
		PopupSearchHotelActivity spoken = follow();
		assertEquals("外滩", ((EditText) spoken.findViewById(R.id.et_content)).getText().toString());
		spoken.findViewById(R.id.iv_search).performClick();
		HomePageSearchHotelListActivity home = follow();
		awaitTitle(home, "全部(1)");
		awaitNames(home, "外滩江景酒店");

		// no hits: the list says so instead of loading for ever
		main.findViewById(R.id.et_search).performClick();
		PopupSearchHotelActivity typed = follow();
		((EditText) typed.findViewById(R.id.et_content)).setText("火星酒店");
		typed.findViewById(R.id.iv_search).performClick();
		HomePageSearchHotelListActivity none = follow();
		awaitTitle(none, "全部(0)");
		await(() -> texts(none).contains("暂无数据，点击重新加载"));
		// The loading text must also be gone, so the empty message cannot sit beside a load that
		// never ends.
		assertFalse(texts(none).contains("正在加载..."));
		assertClosingStopsRequests(search.getClass(), search.getIntent());	// closing the lists stops their request queues
		assertClosingStopsRequests(home.getClass(), home.getIntent());
	}

	/**
	 * Two multi-page search lists retry the page that failed. Then, with the server offline, the
	 * first load of each of three lists must end in the tap-to-reload message and not in the
	 * loading text.
	 */
	@Test
	public void searchListsRetryAFailedPageAndSayWhenTheFirstLoadFailed() throws Exception {
		ready();
		chooseCity("苏州市");
		MainActivity main = launch(MainActivity.class, new Intent());
		main.findViewById(R.id.btn_search).performClick();	// no keyword: the city's twelve hotels
		SearchHotelListActivity search = follow();
		awaitTitle(search, "全部(12)");
		await(() -> names(search).size() == 10);
		failThenMore(search);
		await(() -> names(search).size() == 12);

		// Fourteen matches mean ten rows on the first page and four more after the retried second
		// page.
		HomePageSearchHotelListActivity home = launch(HomePageSearchHotelListActivity.class, homeSearch("酒店"));
		awaitTitle(home, "全部(14)");
		await(() -> names(home).size() == 10);
		failThenMore(home);
		await(() -> names(home).size() == 14);

		// Each launch in the array runs while offline, so its very first page fails; finally turns
		// the server back on even if a wait times out.
		server.offline = true;
		try {
			// The array is built before the loop body runs, so all three activities exist before
			// any wait starts. SearchHotelListActivity is also given the home-search intent.
			for (Activity none : new Activity[] { launch(HomePageSearchHotelListActivity.class, homeSearch("酒店")),
					launch(SearchHotelListActivity.class, homeSearch("酒店")), launch(AroundHotelListActivity.class, new Intent()) })
				await(() -> texts(none).contains("暂无数据，点击重新加载") && !texts(none).contains("正在加载..."));
		} finally {
			server.offline = false;
		}
	}

	/**
	 * With no city chosen, the list shows four hotels and the keyword narrows them to two. A blank
	 * keyword leaves that narrowed result in place, so both rounds expect the same two names.
	 */
	@Test
	public void openListNarrowsByKeywordAndIgnoresABlankOne() throws Exception {
		ready();
		AroundHotelListActivity list = launch(AroundHotelListActivity.class, new Intent());
		awaitTitle(list, "全部(4)");
		for (String keyword : new String[] { "西湖", "  " }) {
			list.findViewById(R.id.iv_right).performClick();
			PopupSearchHotelActivity popup = follow();
			((EditText) popup.findViewById(R.id.et_content)).setText(keyword);
			popup.findViewById(R.id.iv_search).performClick();
			// The popup must close as soon as the search is tapped, and the list beneath it
			// reloads.
			assertTrue(popup.isFinishing());
			awaitTitle(list, "全部(2)");
			// settle lets any late reload finish before the names are compared.
			settle(300);
			awaitSorted(list, "西湖湖畔酒店", "青芝坞青年旅舍");
		}
	}

	/**
	 * Each sort choice reloads the list in a new order, so exact order is asserted with awaitNames
	 * rather than awaitSorted.
	 */
	@Test
	public void sortBarReordersEveryKindOfList() throws Exception {
		ready();
		locate(31.2400, 121.4900, "上海市");
		AroundHotelListActivity around = launch(AroundHotelListActivity.class, new Intent());
		awaitTitle(around, "全部(4)");
		sort(around, R.id.tv_grade_sorting, R.id.btn_high_to_low);
		awaitNames(around, "西湖湖畔酒店", "钱江商务酒店", "临安山居度假村", "青芝坞青年旅舍");
		sort(around, R.id.tv_price_sorting, R.id.btn_low_to_high);
		// Price low-to-high here is the exact reverse of the high-to-low order below, while grade
		// high-to-low is a third, different order.
		awaitNames(around, "青芝坞青年旅舍", "钱江商务酒店", "临安山居度假村", "西湖湖畔酒店");
		sort(around, R.id.tv_price_sorting, R.id.btn_high_to_low);
		awaitNames(around, "西湖湖畔酒店", "临安山居度假村", "钱江商务酒店", "青芝坞青年旅舍");

		MainActivity main = launch(MainActivity.class, new Intent());
		((EditText) main.findViewById(R.id.et_search_key)).setText("西湖");
		main.findViewById(R.id.btn_search).performClick();
		SearchHotelListActivity search = follow();
		awaitTitle(search, "全部(2)");
		sort(search, R.id.tv_price_sorting, R.id.btn_low_to_high);
		awaitNames(search, "青芝坞青年旅舍", "西湖湖畔酒店");

		HomePageSearchHotelListActivity home = launch(HomePageSearchHotelListActivity.class, homeSearch("酒店"));
		awaitTitle(home, "全部(14)");
		sort(home, R.id.tv_price_sorting, R.id.btn_low_to_high);
		// Only the first row is checked, because the first page holds just ten of the fourteen
		// matches.
		await(() -> names(home).get(0).equals("苏州观前快捷酒店"));

		main.findViewById(R.id.tv_nearby_hotel).performClick();
		Activity nearby = follow();
		awaitTitle(nearby, "全部(2)");
		sort(nearby, R.id.tv_distance_sorting, R.id.btn_high_to_low);
		awaitNames(nearby, "静安快捷酒店", "外滩江景酒店");
	}

	/**
	 * Filters combine. Two price bands give five of the twelve hotels, adding a feature leaves
	 * three, and adding a facility leaves one.
	 */
	@Test
	public void filtersByPriceFacilitiesAndFeaturesWithTheLoadedRules() throws Exception {
		ready();
		chooseCity("苏州市");
		AroundHotelListActivity list = launch(AroundHotelListActivity.class, new Intent());
		awaitTitle(list, "全部(12)");

		list.findViewById(R.id.btn_price).performClick();
		GridView prices = grid();
		// The price cells come from the rules loaded by the splash services during ready(), and
		// the no-limit cell comes first.
		assertEquals(List.of("不限", "¥150以下", "¥150-300", "¥300-500", "¥500以上"), labels(prices, R.id.tv_content));
		// Both bands stay selected together, so hotels from either end of the price range are
		// kept.
		confirm(prices, "¥150以下", "¥500以上");
		awaitTitle(list, "全部(5)");

		list.findViewById(R.id.btn_feature).performClick();
		confirm(grid(), "度假");
		awaitTitle(list, "全部(3)");
		list.findViewById(R.id.btn_assort).performClick();
		confirm(grid(), "健身房");
		awaitNames(list, "苏州金鸡湖大酒店");

		// "不限" drops the facilities chosen before; a feature tapped twice is dropped too
		list.findViewById(R.id.btn_assort).performClick();
		confirm(grid(), "不限");
		// Clearing the facilities goes back to the three hotels that match price and feature
		// alone.
		awaitTitle(list, "全部(3)");
		list.findViewById(R.id.btn_feature).performClick();
		confirm(grid(), "亲子", "亲子");
		// The double tap leaves the feature unselected, so the count stays at three.
		awaitTitle(list, "全部(3)");
		list.findViewById(R.id.btn_feature).performClick();
		// A single tap in a fresh popup adds the second feature alongside the first, narrowing
		// three hotels to two.
		confirm(grid(), "亲子");
		awaitNames(list, "苏州石湖度假酒店", "苏州太湖湾酒店");
	}

	// ------------------------------------------------------------------ helpers

	/** The app as its first start leaves it: the splash's services have loaded the rules and the city. */
	private void ready() throws Exception {
		// The splash is started with the launcher intent, and the services it started are then run
		// explicitly.
		launch(SplashActivity.class, StartTest.launcherIntent());
		runStartedServices();
		// Waits until both the rules and a non-empty current city name are stored, since the list
		// and filter tests rely on both.
		await(() -> !RuleManager.getInstance().getRuleList(app()).isEmpty()
				&& !CurrentCityManager.getInstance().getCityInfo(app()).getCityName().isEmpty());
		settle(200);
		// Drains every activity the splash queued, so that startedActivity and follow in the test
		// see only what the test itself opens.
		while (shadowOf(app()).getNextStartedActivity() != null) { }
	}

	/** Picks the current city in the city chooser as Home's city label opens it. */
	private void chooseCity(String name) throws Exception {
		// changeCity set to true is the extra that Home's city label sends, so the pick becomes
		// the current city.
		SelectCityActivity select = launch(SelectCityActivity.class, new Intent().putExtra("changeCity", true));
		ListView cities = select.findViewById(R.id.country_lvcountry);
		await(() -> cities.getAdapter().getCount() > 0);
		((EditText) select.findViewById(R.id.filter_edit)).setText(name);
		cities.performItemClick(null, 0, 0);
		assertEquals(name, CurrentCityManager.getInstance().getCityInfo(app()).getCityName());
	}

	/** Where the phone is: the location stand-in reads it from Android's LocationManager and Geocoder. */
	private void locate(double lat, double lng, String city) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// The wall-clock time and the elapsed realtime make the fix complete and current.
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix);
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		// The geocoder of the application's location client answers with this single address,
		// whose locality is the given city.
		shadowOf(((UIApplication) app()).mLocationClient.getGeocoder()).setFromLocation(List.of(address));
	}

	/** The intent PopupSearchHotelActivity builds for a keyword typed on Home. */
	private Intent homeSearch(String keyword) {
		HotelSearchKey key = new HotelSearchKey();
		key.setKeywords(keyword);
		// The keyword goes in unencoded here; the search tab's own path sends it Base64-encoded,
		// as MainScreenTest checks.
		return new Intent().putExtra("key", key);
	}

	/** The hotel names of all the list's rows, as its adapter draws them. */
	private static List<String> names(Activity list) {
		ListView rows = list.findViewById(R.id.rlv_content);
		// getWrappedAdapter leaves out the header and footer views, so only hotel rows are
		// counted. getView is asked for each position, so rows off screen count too.
		Adapter adapter = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, rows).findViewById(R.id.tv_hotel_name)).getText().toString());
		}
		return names;
	}


	/**
	 * When await times out it throws AssertionError; assertEquals then reports the expected and
	 * actual title in place of a bare timeout.
	 */
	private void awaitTitle(Activity list, String title) throws InterruptedException {
		TextView tv = list.findViewById(R.id.tv_title);
		try {
			await(() -> tv.getText().toString().equals(title));
		} catch (AssertionError e) {
			assertEquals(title, tv.getText().toString());
		}
	}

	private void awaitNames(Activity list, String... names) throws InterruptedException {
		try {
			// Order matters here: the names must equal the list exactly, position by position.
			await(() -> names(list).equals(Arrays.asList(names)));
		} catch (AssertionError e) {
			assertEquals(Arrays.asList(names), names(list));
		}
	}

	/** The same hotels in any order (the default order follows the reviews, which other tests add). */
	private void awaitSorted(Activity list, String... names) throws InterruptedException {
		List<String> expected = new ArrayList<>(Arrays.asList(names));
		// sort(null) uses natural String order, the same order that stream().sorted() gives the
		// actual names. Only membership and repeat counts are compared, not order.
		expected.sort(null);
		try {
			await(() -> names(list).stream().sorted().collect(Collectors.toList()).equals(expected));
		} catch (AssertionError e) {
			assertEquals(expected, names(list).stream().sorted().collect(Collectors.toList()));
		}
	}

	private static View footer(Activity list) {
		ListView rows = list.findViewById(R.id.rlv_content);
		// The last position of the full adapter is the footer view, which holds the more button.
		return rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
	}

	/** Taps "更多" at the foot of the list. */
	private static void more(Activity list) {
		footer(list).findViewById(R.id.btn_list_footer_more).performClick();
	}

	/** Taps "更多" with no network, waits for "更多" to come back, then taps it again with the network back. */
	private void failThenMore(Activity list) throws InterruptedException {
		// offline is set before the tap so that the page request fails; the more button
		// reappearing shows the failure was handled.
		server.offline = true;
		try {
			more(list);
			await(() -> footer(list).findViewById(R.id.btn_list_footer_more).getVisibility() == View.VISIBLE);
			// settle gives the failed request time to finish while the server is still offline.
			settle(300);
		} finally {
			server.offline = false;
		}
		// The retry runs after finally has restored the server, and asks again for the page that
		// failed.
		more(list);
	}

	/** Taps 排序 once, which shows the sort popup, then a rule in it, then one of the rule's two ways. */
	private void sort(Activity list, int rule, int way) {
		list.findViewById(R.id.btn_sort).performClick();
		// The rule and way views are looked up in the latest popup, so that popup must be the sort
		// popup now showing.
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(rule).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(way).performClick();
	}

	/** The grid of the filter popup that is showing. */
	private GridView grid() {
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
		return shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_gridview);
	}

	/** The texts of the view with this id in each cell of the grid. */
	private static List<String> labels(AdapterView<?> grid, int id) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// getView with a null convertView builds every cell, including any not on screen.
			labels.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id)).getText().toString());
		}
		return labels;
	}

	private static int position(AdapterView<?> grid, int id, String label) {
		int position = labels(grid, id).indexOf(label);
		// A missing label fails with the full list of labels instead of clicking position -1.
		if (position < 0) throw new AssertionError("no " + label + " in " + labels(grid, id));
		return position;
	}

	/** Taps the cells with these labels, then 确定. */
	private static void confirm(GridView grid, String... cells) {
		for (String cell : cells) {
			// Each cell is found by its label, so the test does not depend on the cell order.
			grid.performItemClick(null, position(grid, R.id.tv_content, cell), 0);
		}
		((View) grid.getParent()).findViewById(R.id.btn_confirm).performClick();
	}
}
