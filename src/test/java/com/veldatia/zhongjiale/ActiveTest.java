/*
 * Tests the event-ticket screens end to end, driving them under Robolectric against the
 * replacement server and the helpers that AppTestBase supplies. The helpers chain into one path:
 * detail opens an activity page and waits for its data, buy picks a ticket type and count and
 * follows to the order screen, and confirm fills in the contact and follows to the pay screen.
 * Each test then checks the texts shown, the toasts, the started intents, and the order list that
 * the server returns. Tests that switch server.offline restore it in a finally block, because the
 * server lasts the whole run.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.veldatia.zhongjiale.activity.ActiveDetailActivity;
import com.veldatia.zhongjiale.activity.ActiveOrderActivity;
import com.veldatia.zhongjiale.activity.ActiveOrderDetailActivity;
import com.veldatia.zhongjiale.activity.LoginActivity;
import com.veldatia.zhongjiale.beans.transmit.ToPayActiveOrderActivity;
import com.veldatia.zhongjiale.pay.ActiveOrderPayFailActivity;
import com.veldatia.zhongjiale.pay.ActiveOrderPaySuccessActivity;
import com.veldatia.zhongjiale.pay.PayActiveOrderActivity;
import com.veldatia.zhongjiale.utils.PayResultManager;
import com.veldatia.zhongjiale.wxapi.WXPayEntryActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Activity (event ticket) jobs: view an activity, order tickets, pay the order. */
public class ActiveTest extends AppTestBase {

	/** Activity 601 (西湖夜游套票): 成人票 199, 儿童票 99; 603 has ended. */
	private static final String ACTIVITY = "601", ENDED = "603";

	private ActiveDetailActivity detail(String activityID) throws Exception {
		ActiveDetailActivity detail = launch(ActiveDetailActivity.class,
				new Intent(app(), ActiveDetailActivity.class).putExtra("activityID", activityID));
		// The sold-count text is filled in only once the detail answer arrives, so waiting for it
		// marks the page as loaded; shareAndBuyWaitForTheDetail launches directly so that it can
		// act before this point.
		await(() -> text(detail, R.id.tv_has_sale).length() > 0);
		return detail;
	}

	/** From the activity page: pick the ticket type, the quantity, and buy; the order screen. */
	private ActiveOrderActivity buy(int type, int count) throws Exception {
		// Only callers that made a user with newUser first reach the order screen, since buying
		// while logged out opens the login screen instead.
		ActiveDetailActivity detail = detail(ACTIVITY);
		((GridView) detail.findViewById(R.id.gv_content)).performItemClick(null, type, type);
		((EditText) detail.findViewById(R.id.et_count)).setText("" + count);
		detail.findViewById(R.id.btn_qianggou).performClick();
		// follow consumes the started intent, so later checks of startedActivity see only newer
		// requests.
		return follow();
	}

	/** Confirms the order with a contact; the pay screen it opens. */
	private PayActiveOrderActivity confirm(ActiveOrderActivity order) throws Exception {
		((EditText) order.findViewById(R.id.et_name)).setText("张三");
		((EditText) order.findViewById(R.id.et_phone)).setText("13912345678");
		order.findViewById(R.id.btn_goto_pay).performClick();
		// The pay screen starts only after the order request returns, so follow would fail if it
		// ran without this wait.
		await(() -> startedActivity() != null);
		return follow();
	}

	private static String orderID(Activity pay) {
		// The order id travels in the serialized extra that the pay screen was started with, so a
		// test can match it against the server's list and against later screens.
		return ((ToPayActiveOrderActivity) pay.getIntent().getSerializableExtra("ToPayActiveOrderActivity")).getOrderID();
	}

	private String orders(String userID) throws Exception {
		// Lists the user's orders on the server directly, bypassing the app, so tests see what was
		// stored and not what was shown.
		return post("order/GetOrderList", "userID", userID, "type", "0", "LastValue", "", "pageSize", "10");
	}

	@Test
	public void viewAnActivityWithTicketsCountdownAndShare() throws Exception {
		ActiveDetailActivity detail = detail(ACTIVITY);
		String shown = texts(detail);
		assertTrue(shown, shown.contains("西湖夜游套票\n199\n剩余时间：") && shown.contains("成人票\n儿童票\n"));
		assertTrue(text(detail, R.id.tv_has_sale).matches("已售：\\d+张"));
		await(() -> text(detail, R.id.tv_hour).length() > 0);
		// The countdown fills in after the detail, hence the wait at 82; an hour count above 24
		// shows the activity ends more than a day away.
		assertTrue(Integer.parseInt(text(detail, R.id.tv_hour)) > 24);
		((GridView) detail.findViewById(R.id.gv_content)).performItemClick(null, 1, 1);
		// Grid position 1 is the child ticket, so picking it changes the price from 199 to 99.
		assertEquals("99", text(detail, R.id.tv_price));

		detail.findViewById(R.id.tv_right).performClick();
		// Share opens a popup window, not an activity, so it is found through the application's
		// latest popup.
		PopupWindow share = shadowOf(app()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		((GridView) share.getContentView().findViewById(R.id.gv_content)).performItemClick(null, 0, 0);
		await(() -> "分享成功.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void buyingAsksForLoginStockAndARunningActivity() throws Exception {
		ActiveDetailActivity detail = detail(ACTIVITY);
		detail.findViewById(R.id.tv_subtract).performClick();
		// Subtracting from the count still leaves 1 in the field.
		assertEquals("1", text(detail, R.id.et_count));
		detail.findViewById(R.id.btn_qianggou).performClick();
		// With no user logged in, buying opens the login screen; getNextStartedActivity consumes
		// that intent so the later null checks start clean.
		assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		((EditText) detail.findViewById(R.id.et_count)).setText("100000");
		detail.findViewById(R.id.btn_qianggou).performClick();
		// The user is still logged out here, yet the stock toast shows and no login screen opens,
		// so the stock check runs before the login check.
		assertEquals("活动剩余数量不足", ShadowToast.getTextOfLatestToast());
		assertNull(startedActivity());

		ActiveDetailActivity ended = detail(ENDED);
		// An ended activity relabels the buy button, and clicking it starts nothing.
		assertEquals("已结束", text(ended, R.id.btn_qianggou));
		ended.findViewById(R.id.btn_qianggou).performClick();
		assertNull(startedActivity());
	}

	@Test
	public void shareAndBuyWaitForTheDetail() throws Exception {
		server.offline = true;
		try {
			ActiveDetailActivity detail = launch(ActiveDetailActivity.class,
					new Intent(app(), ActiveDetailActivity.class).putExtra("activityID", ACTIVITY));
			// With the server offline the detail never arrives; the click shows a spinner until
			// the failed request hides it.
			detail.findViewById(R.id.tv_right).performClick();	// before the detail arrives
			Dialog spinner = ShadowDialog.getLatestDialog();
			await(() -> !spinner.isShowing());	// the request failed
			detail.findViewById(R.id.btn_qianggou).performClick();
			// After the failure, neither share nor buy acts, because both depend on the detail.
			assertNull(shadowOf(app()).getLatestPopupWindow());
			assertNull(startedActivity());
		} finally {
			server.offline = false;
		}
	}

	@Test
	public void orderTicketsWithNameAndPhone() throws Exception {
		String user = newUser();
		ActiveOrderActivity order = buy(1, 2);
		// Position 1 with a count of 2 gives the child ticket at 99 and a total of 2 × 99 = 198.
		assertEquals("确认订单\n西湖夜游套票\n儿童票\n￥99\n数量：\n2\n应付：\n198\n去支付\n", texts(order));
		PayActiveOrderActivity pay = confirm(order);
		// The order screen closes once the pay screen opens.
		assertTrue(order.isFinishing());
		assertTrue(texts(pay), texts(pay).startsWith("支付订单\n西湖夜游套票\n儿童票\n购买数量:2\n单价:99\n应付金额：\n￥198\n"));
		String list = orders(user);
		// The answer is JSON checked by substrings: the pay screen's order id, the unpaid state,
		// total 198 and number 2.
		assertTrue(list, list.contains("\"orderID\":\"" + orderID(pay) + "\"") && list.contains("\"stateName\":\"待支付\"")
				&& list.contains("\"totalAmount\":198") && list.contains("\"number\":2"));
	}

	@Test
	public void orderRefusesAMissingOrWrongContactBeforeAnyRequest() throws Exception {
		String user = newUser();
		ActiveOrderActivity order = buy(0, 1);
		// Each missing or malformed field shows its own toast in turn: name, then phone, then a
		// seven-digit phone that fails the format check.
		order.findViewById(R.id.btn_goto_pay).performClick();
		assertEquals("联系人姓名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.et_name)).setText("张三");
		order.findViewById(R.id.btn_goto_pay).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.et_phone)).setText("1391234");
		order.findViewById(R.id.btn_goto_pay).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		// Runs the looper for half a second so that any request the clicks started would have time
		// to act before the checks below.
		settle(500);
		assertNull(startedActivity());
		assertTrue(orders(user).contains("\"List\":[]"));
	}

	@Test
	public void unpaidShowsTheFailPageWhichRetries() throws Exception {
		newUser();
		PayActiveOrderActivity pay = confirm(buy(0, 1));
		// The default payment path fails in the test environment and opens the fail page with a
		// failure toast.
		pay.findViewById(R.id.btn_pay).performClick();
		await(() -> startedActivity() != null);
		ActiveOrderPayFailActivity fail = follow();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// The order number fills in later from the server, with the prefix ZJL.
		await(() -> text(fail, R.id.tv_order_id).startsWith("订单号：ZJL"));
		assertTrue(texts(fail), texts(fail).contains("西湖夜游套票\n购买类别：成人票\n购买数量：1\n金额：\n￥199\n查看订单\n重新支付\n"));
		fail.findViewById(R.id.btn_go_pay).performClick();
		PayActiveOrderActivity again = follow();
		// Retrying reopens the pay screen for the same order rather than creating a new one.
		assertEquals(orderID(pay), orderID(again));
	}

	@Test
	public void paidShowsTheCodesWithMoreAndOpensTheOrder() throws Exception {
		newUser();
		PayActiveOrderActivity pay = confirm(buy(0, 4));
		// Selects UnionPay before paying, which starts the UnionPay activity.
		pay.findViewById(R.id.ll_yinlian).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		await(() -> startedActivity() != null);
		Intent unionPay = shadowOf(app()).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), unionPay.getComponent().getClassName());
		// the test is UnionPay taking the money: its notice to the backend, and its answer to the app
		assertTrue(server.paid(orderID(pay)));
		// Hands the pay screen UnionPay's success result, which opens the success page.
		shadowOf(pay).receiveResult(unionPay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		ActiveOrderPaySuccessActivity success = follow();
		ListView codes = success.findViewById(R.id.ulv_content);
		await(() -> codes.getAdapter() != null);
		// Four tickets give 4 × 199 = 796 and four codes; the page lists 3 of them and the "more"
		// dialog lists all 4.
		assertEquals(3, codes.getAdapter().getCount());
		assertTrue(texts(success), texts(success).contains("西湖夜游套票\n购买类别：成人票\n购买数量：4\n金额：\n￥796\n验证码\n验证码："));
		success.findViewById(R.id.tv_view_more_code).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		assertEquals(4, ((ListView) more.findViewById(R.id.lv_content)).getAdapter().getCount());
		success.findViewById(R.id.btn_view_detail).performClick();
		Intent open = startedActivity();
		assertEquals(ActiveOrderDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(orderID(pay), open.getStringExtra("orderID"));
	}

	@Test
	public void backDuringAPaymentAsksFirstAndAFailedRechargeEndsTheSpinner() throws Exception {
		newUser();
		PayActiveOrderActivity pay = confirm(buy(0, 1));
		// Back while paying shows a confirm dialog and leaves the pay screen open; the dialog is
		// dismissed so the next steps see a fresh one.
		pressBack(pay);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(pay.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();

		// Changes the order's state on the server so that the payment which follows fails.
		post("order/UpdateOrderState", "orderID", orderID(pay), "operType", "1", "state", "9");
		// Clears earlier toasts so the assertion sees only this payment's toast.
		ShadowToast.reset();
		pay.findViewById(R.id.btn_pay).performClick();
		Dialog spinner = ShadowDialog.getLatestDialog();
		await(() -> !spinner.isShowing());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Shows that the failure stays on the pay screen instead of opening the fail page.
		settle(300);
		assertNull(startedActivity());
		assertClosingStopsRequests(PayActiveOrderActivity.class, pay.getIntent());	// closing the pay screen stops its request queue
	}

	@Test
	public void weChatWithoutAnAnswerToTheUnifiedOrderSaysUnpaid() throws Exception {
		newUser();
		PayActiveOrderActivity pay = confirm(buy(1, 1));
		// the test is WeChat, installed; the network drops as the app asks for the unified order
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			server.offline = true;
			try {
				task.run();
			} finally {
				server.offline = false;
			}
		});
		try {
			pay.loadData(3);
			await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restores the default executor so that later tests run their tasks normally.
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
	}

	@Test
	public void weChatPaidShowsThePayResultWithTheOrdersCodes() throws Exception {
		newUser();
		PayActiveOrderActivity pay = confirm(buy(1, 2));
		pay.findViewById(R.id.ll_weixin).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		// WeChat is not installed under Robolectric, so the pay button shows only the install tip;
		// loadData(3) then takes the same WeChat path directly, as at 235.
		assertEquals(app().getString(R.string.no_install_weixin_tip), ShadowToast.getTextOfLatestToast());
		// the test is WeChat, installed and taking the money: the app's WeChat path, the notice, and WeChat's answer
		pay.loadData(3);
		// The payment manager holds the success target once the app has finished its side of the
		// WeChat payment.
		await(() -> PayResultManager.getInstance().getToActiveOrderPaySuccessActivity(app()) != null);
		assertTrue(server.paid(orderID(pay)));
		WXPayEntryActivity result = launch(WXPayEntryActivity.class, new Intent(app(), WXPayEntryActivity.class));
		BaseResp ok = new BaseResp();
		ok.errCode = BaseResp.ErrCode.ERR_OK;
		// Delivers WeChat's success answer to the entry activity, which then shows the order's
		// result.
		result.onResp(ok);
		await(() -> result.findViewById(R.id.ulv_content) != null
				&& ((ListView) result.findViewById(R.id.ulv_content)).getAdapter() != null);
		assertTrue(texts(result), texts(result).contains("西湖夜游套票\n购买类别：儿童票\n购买数量：2\n金额：\n￥198\n"));
		assertEquals(2, ((ListView) result.findViewById(R.id.ulv_content)).getAdapter().getCount());
		// With only two codes, the "view more" row stays hidden.
		assertEquals(View.GONE, result.findViewById(R.id.ll_view_more_code).getVisibility());
		result.findViewById(R.id.btn_view_detail).performClick();
		assertEquals(orderID(pay), startedActivity().getStringExtra("orderID"));
	}
}
