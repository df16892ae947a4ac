/*
 * Robolectric tests that drive the account screens against the test server: login, three-step
 * registration, password reset and change, profile display and edits, avatar upload, mobile
 * change, logout, the member and invitation pages, promo codes and the settings cache. Each test
 * types into fields, taps views and checks the resulting toast, dialog or next screen, using await
 * where an answer arrives over the network. Popups are reached as the last window root, and the
 * gallery through a fake media provider. Switches such as server.offline and the log stream are
 * reset in finally blocks so a failure cannot leak into later tests.
 */
package com.veldatia.zhongjiale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.veldatia.zhongjiale.activity.ChangePassWordActivity;
import com.veldatia.zhongjiale.activity.InputCodeActivity;
import com.veldatia.zhongjiale.activity.LoginActivity;
import com.veldatia.zhongjiale.activity.MainActivity;
import com.veldatia.zhongjiale.activity.PersonalAccountActivity;
import com.veldatia.zhongjiale.activity.SettingActivity;
import com.veldatia.zhongjiale.activity.ShareInvitationCodeActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AccountTest extends AppTestBase {

	/**
	 * Replaces the field's whole text; an empty string clears it.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The root view of the window shown last (a popup window). */
	private static View topWindow() {
		// The last root in the list is the window added most recently, here the popup opened by
		// the tap just before.
		List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
		return views.get(views.size() - 1);
	}

	/** The personal account screen (PersonalCenter's avatar), once its own refresh of the user's info is answered and shown. */
	private ActivityController<PersonalAccountActivity> profile() throws InterruptedException {
		// Clearing first keeps a response logged for an earlier screen from ending the wait at
		// once.
		ShadowLog.clear();	// the app logs each answer as it handles it
		ActivityController<PersonalAccountActivity> c = Robolectric.buildActivity(PersonalAccountActivity.class, new Intent()).setup();
		await(() -> ShadowLog.getLogsForTag("NSLog").stream()
				.anyMatch(l -> l.msg.startsWith("------response------") && l.msg.contains("\"userInfo\"")));
		return c;
	}

	/** The texts of a dialog's window. */
	private static String texts(Dialog d) {
		StringBuilder sb = new StringBuilder();
		// Walks from the decor view so the title, message and button texts are all joined with
		// newlines.
		collect(d.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// Buttons and EditTexts extend TextView, so their texts are collected too.
		if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup g)
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
	}

	/** A code that is not the one sent. */
	private static String wrongCode(String code) {
		// Switching between two fixed six-digit values gives a mismatch whatever code was sent.
		return code.equals("000000") ? "111111" : "000000";
	}

	@Test
	public void loginChecksFieldsThenShowsTheServersAnswer() throws Exception {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		View button = login.findViewById(R.id.btn_login);
		// Each step fills one more field, so the asserted messages show the order of checks: empty
		// username, then empty password, then the server's answers.
		assertEquals("用户名不能为空", toastOf(button));
		type(login, R.id.et_username, "13800000000");
		assertEquals("密码不能为空", toastOf(button));
		type(login, R.id.et_password, "wrong1");
		assertEquals("密码错误", toastOf(button));
		type(login, R.id.et_username, mobile());
		assertEquals("手机号码错误", toastOf(button));
		// None of the failed attempts logged the user in.
		assertFalse(UserManager.getInstance().isLogin(app()));
		type(login, R.id.et_username, "13800000000");
		type(login, R.id.et_password, "123456");
		button.performClick();
		await(login::isFinishing);
		// A successful login stores a user ID and the username that was typed.
		assertFalse(UserManager.getInstance().getUserID(app()).isEmpty());
		assertEquals("13800000000", AppSetting.getInstance().getSaveUserName(app()));
	}

	@Test
	public void registerInThreeStepsThenLogIn() throws Exception {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_register).performClick();
		Activity one = follow();
		type(one, R.id.et_phone, "13800000000");
		assertEquals("该手机号已注册", toastOf(one.findViewById(R.id.btn_next_step)));
		String mobile = mobile();
		type(one, R.id.et_phone, mobile);
		one.findViewById(R.id.btn_next_step).performClick();
		// The next step opens only after the server answers, hence the wait.
		await(() -> startedActivity() != null);
		Activity two = follow();
		TextView resend = two.findViewById(R.id.tv_send_auth_code);
		// The countdown label appears once the code is sent, and the button is not clickable while
		// it runs.
		await(() -> resend.getText().toString().startsWith("发送验证码("));
		assertFalse(resend.isClickable());
		// Advancing the main looper by 61 seconds runs the countdown out, which restores the label
		// and clickability.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新发送", resend.getText().toString());
		assertTrue(resend.isClickable());
		View next = two.findViewById(R.id.btn_next_step);
		assertEquals("验证码不能为空", toastOf(next));
		// lastAuthCode reads the code the server issued for this number.
		type(two, R.id.et_auth_code, wrongCode(server.lastAuthCode(mobile)));
		assertEquals("验证码不正确", toastOf(next));
		type(two, R.id.et_auth_code, server.lastAuthCode(mobile));
		next.performClick();
		await(() -> startedActivity() != null);
		Activity three = follow();
		type(three, R.id.et_password, "abc123");
		type(three, R.id.et_confirm_password, "abc124");
		assertEquals("两次密码输入不一致！", toastOf(three.findViewById(R.id.btn_finish)));
		type(three, R.id.et_confirm_password, "abc123");
		assertEquals("注册成功", toastOf(three.findViewById(R.id.btn_finish)));
		// Registration ends on the login screen, where the new password is used.
		LoginActivity again = follow();
		type(again, R.id.et_username, mobile);
		type(again, R.id.et_password, "abc123");
		again.findViewById(R.id.btn_login).performClick();
		await(again::isFinishing);
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		String mobile = mobile();
		newUser(mobile, "old123");
		LoginActivity login = launch(LoginActivity.class, new Intent());
		login.findViewById(R.id.btn_forget_password).performClick();
		Activity one = follow();
		// A fresh number with no account is refused for a reset.
		type(one, R.id.et_phone, mobile());
		assertEquals("手机号未注册", toastOf(one.findViewById(R.id.btn_next_step)));
		type(one, R.id.et_phone, mobile);
		one.findViewById(R.id.btn_next_step).performClick();
		await(() -> startedActivity() != null);
		Activity two = follow();
		type(two, R.id.et_auth_code, server.lastAuthCode(mobile));
		two.findViewById(R.id.btn_next_step).performClick();
		await(() -> startedActivity() != null);
		Activity three = follow();
		type(three, R.id.et_password, "new123");
		type(three, R.id.et_confirm_password, "new123");
		assertEquals("密码修改成功", toastOf(three.findViewById(R.id.btn_finish)));
		LoginActivity again = follow();
		type(again, R.id.et_username, mobile);
		type(again, R.id.et_password, "old123");
		// After the reset the old password is refused.
		assertEquals("密码错误", toastOf(again.findViewById(R.id.btn_login)));
		type(again, R.id.et_password, "new123");
		again.findViewById(R.id.btn_login).performClick();
		await(again::isFinishing);
		assertClosingStopsRequests(three.getClass(), three.getIntent());	// closing the last step stops its request queue
	}

	@Test
	public void changePasswordWithTheOldOne() throws Exception {
		String mobile = mobile();
		newUser(mobile, "old123");
		profile().get().findViewById(R.id.ll_change_pwd).performClick();
		ChangePassWordActivity change = follow();
		// The done key is the right text of the title bar.
		TextView done = change.findViewById(R.id.tb_content).findViewById(R.id.tv_right);
		done.performClick();
		// This screen reports validation in a dialog, not a toast, so the dialog's texts are
		// searched.
		assertTrue(texts(ShadowDialog.getLatestDialog()).contains("请输入当前密码"));
		type(change, R.id.et_current_pwd, "bad123");
		type(change, R.id.et_new_pwd, "new123");
		type(change, R.id.et_confirm_new_pwd, "new123");
		done.performClick();
		// The wrong current password is rejected by the server, so the dialog text is awaited.
		await(() -> texts(ShadowDialog.getLatestDialog()).contains("密码错误"));
		type(change, R.id.et_current_pwd, "old123");
		assertEquals("密码修改成功", toastOf(done));
		assertTrue(change.isFinishing());
		UserManager.getInstance().loginOut(app());
		// Logging out first shows that a fresh login accepts the new password.
		assertFalse(login(mobile, "new123").isEmpty());
	}

	@Test
	public void profileShowsTheUserAndRefreshesOnResume() throws Exception {
		String mobile = mobile();
		String userID = newUser(mobile, "abc123");
		long before = volleyThreads();	// closing the screen stops its request queue
		ActivityController<PersonalAccountActivity> c = profile();
		PersonalAccountActivity account = c.get();
		// The default username is zjl plus the mobile from index 7 on, which is its last four
		// digits for an 11-digit number.
		assertEquals("zjl" + mobile.substring(7), text(account, R.id.tv_username));
		assertEquals("普通会员", text(account, R.id.tv_member_level));
		assertEquals(mobile, text(account, R.id.tv_phone));
		// The info is changed on the server directly; a pause and resume must fetch it again.
		post("user/UpdateUserInfo", "userID", userID, "trueName", "李四", "email", "li@example.com");
		c.pause().resume();
		await(() -> text(account, R.id.tv_truename).equals("李四"));
		assertEquals("li@example.com", text(account, R.id.tv_email));
		c.pause().stop().destroy();
		// After destroy the request threads fall back to the count taken before the screen opened.
		await(() -> volleyThreads() <= before);
	}

	@Test
	public void changeProfileFields() throws Exception {
		String mobile = mobile();
		newUser(mobile, "abc123");
		ActivityController<PersonalAccountActivity> c = profile();
		PersonalAccountActivity account = c.get();
		account.findViewById(R.id.ll_sex).performClick();
		// The sex choice is a popup, found as the top window. Tapping female saves at once.
		assertEquals("修改成功", toastOf(topWindow().findViewById(R.id.btn_female)));
		assertEquals("女", text(account, R.id.tv_sex));

		account.findViewById(R.id.ll_username).performClick();
		Activity name = follow();
		View done = name.findViewById(R.id.tb_content).findViewById(R.id.tv_right);
		// The three edit screens share one layout: the field et_content and the title bar's right
		// key as done.
		type(name, R.id.et_content, "");
		assertEquals("昵称不能为空", toastOf(done));
		type(name, R.id.et_content, "小明");
		// The server refuses this nickname. A unique nickname built from the mobile is accepted
		// next.
		assertEquals("昵称修改失败", toastOf(done));
		type(name, R.id.et_content, "新昵称" + mobile.substring(7));
		assertEquals("昵称修改成功", toastOf(done));
		assertTrue(name.isFinishing());

		account.findViewById(R.id.ll_truename).performClick();
		Activity trueName = follow();
		done = trueName.findViewById(R.id.tb_content).findViewById(R.id.tv_right);
		type(trueName, R.id.et_content, "张3");
		// A digit in the real name is refused.
		assertEquals("保存失败，输入字符有误，请重新修改", toastOf(done));
		type(trueName, R.id.et_content, "张三");
		assertEquals("姓名修改成功", toastOf(done));

		account.findViewById(R.id.ll_email).performClick();
		Activity email = follow();
		done = email.findViewById(R.id.tb_content).findViewById(R.id.tv_right);
		type(email, R.id.et_content, "zhang.example.com");
		assertEquals("邮箱格式不正确，请重新输入", toastOf(done));
		type(email, R.id.et_content, "zhang@example.com");
		assertEquals("邮箱修改成功", toastOf(done));

		// The account screen shows the edits only after resume refreshes it.
		c.pause().resume();
		await(() -> text(account, R.id.tv_email).equals("zhang@example.com"));
		assertEquals("新昵称" + mobile.substring(7), text(account, R.id.tv_username));
		assertEquals("张三", text(account, R.id.tv_truename));

		account.findViewById(R.id.ll_birthday).performClick();
		View birthday = topWindow();
		((NumberPicker) birthday.findViewById(R.id.year)).setValue(1995);
		((NumberPicker) birthday.findViewById(R.id.month)).setValue(6);
		((NumberPicker) birthday.findViewById(R.id.day)).setValue(15);
		// The pickers were set directly, and the saved date is shown zero-padded as
		// year-month-day.
		assertEquals("出生日期修改成功", toastOf(birthday.findViewById(R.id.btn_confirm)));
		assertEquals("1995-06-15", text(account, R.id.tv_birthday));
	}

	/**
	 * Android's media store as the gallery answers a pick: the image's row, with its file path in column _data. Asked
	 * for no columns, it gives all of them, in an order of its own.
	 */
	public static class Gallery extends ContentProvider {
		static String path;
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// A null projection means all columns, in the provider's own order.
			String[] columns = p != null ? p : new String[] {"_id", "_display_name", "_data"};
			// Map.of rejects null values, so path has to be set before any query.
			Map<String, Object> row = Map.of("_id", 1, "_data", path, "_display_name", new File(path).getName());
			MatrixCursor c = new MatrixCursor(columns);
			// Row values follow the requested column order.
			c.addRow(Arrays.stream(columns).map(row::get).toArray());
			return c;
		}
		@Override public String getType(Uri uri) { return "image/png"; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Waits for the avatar URL that the app stores after an upload, and checks that the server serves the picture there. */
	private void assertUploaded(String before, byte[] picture) throws Exception {
		await(() -> !UserManager.getInstance().getUserInfo(app()).getImgURL().equals(before));
		String url = UserManager.getInstance().getUserInfo(app()).getImgURL();
		assertTrue(url, url.contains("/upload/avatar"));
		assertArrayEquals(picture, new URL(url).openStream().readAllBytes());
	}

	@Test
	public void changeAvatarFromGalleryOrCamera() throws Exception {
		newUser(mobile(), "abc123");
		PersonalAccountActivity account = profile().get();
		// Fetched from the test server, so the upload can be compared byte for byte with what the
		// server serves afterwards.
		byte[] picture = new URL(HttpAddress.URL_HEAD + "img/picked.png").openStream().readAllBytes();
		File file = new File(app().getCacheDir(), "picked.png");
		Files.write(file.toPath(), picture);
		Gallery.path = file.getPath();
		Robolectric.buildContentProvider(Gallery.class).create("media");

		account.findViewById(R.id.ll_change_image).performClick();
		topWindow().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Read before the result so assertUploaded can wait for the URL to change.
		String before = UserManager.getInstance().getUserInfo(app()).getImgURL();
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
		assertUploaded(before, picture);

		byte[] photo = new URL(HttpAddress.URL_HEAD + "img/photo.png").openStream().readAllBytes();
		account.findViewById(R.id.ll_change_image).performClick();
		topWindow().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(account).getNextStartedActivityForResult().intent;
		// The camera intent carries an output file URI. Writing the photo there plays the camera's
		// part.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(output.getPath()).toPath(), photo);
		before = UserManager.getInstance().getUserInfo(app()).getImgURL();
		// The result intent is empty, so the upload can only come from the output file.
		shadowOf(account).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertUploaded(before, photo);
	}

	@Test
	public void changeMobileWithCodeSentToTheNewNumber() throws Exception {
		String old = mobile();
		newUser(old, "abc123");
		profile().get().findViewById(R.id.ll_phone).performClick();
		Activity change = follow();
		View next = change.findViewById(R.id.btn_next);
		// Order of checks asserted here: login number first, then password, then whether the new
		// number is free.
		type(change, R.id.et_username, "13800000000");
		type(change, R.id.et_password, "abc123");
		type(change, R.id.et_mobile, "13800000000");
		assertEquals("登录手机号码不正确", toastOf(next));
		type(change, R.id.et_username, old);
		type(change, R.id.et_password, "abc124");
		assertEquals("密码不正确", toastOf(next));
		type(change, R.id.et_password, "abc123");
		assertEquals("手机号码已注册", toastOf(next));
		String mobile = mobile();
		type(change, R.id.et_mobile, mobile);
		// Cleared so the wait below stops on the first toast after the tap.
		ShadowToast.reset();
		ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {	// the app logs each request as it makes it
			@Override
			public void println(String line) {	// the login's answer sends the number check, its answer the code request
				if (line.contains(HttpAddress.URL_CREATE_AUTHCODE)) server.offline = true;	// the network goes before it
			}
		};
		try {
			next.performClick();
			await(() -> ShadowToast.getLatestToast() != null);
		} finally {
			// Both switches are reset even if the wait fails, so later tests log normally and
			// reach the server.
			ShadowLog.stream = null;
			server.offline = false;
		}
		assertEquals("验证码发送失败", ShadowToast.getTextOfLatestToast());
		// The latest dialog is no longer showing after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With the network back, the same tap goes through to the code step.
		next.performClick();
		await(() -> startedActivity() != null);
		Activity result = follow();
		View finish = result.findViewById(R.id.btn_next_step);
		type(result, R.id.et_auth_code, wrongCode(server.lastAuthCode(mobile)));
		assertEquals("验证码不正确", toastOf(finish));
		type(result, R.id.et_auth_code, server.lastAuthCode(mobile));
		// Going offline only for this tap makes the final change fail. The same code then succeeds
		// on the retry.
		server.offline = true;
		try {
			assertEquals("手机号修改失败，请重试", toastOf(finish));
		} finally {
			server.offline = false;
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("手机号修改成功", toastOf(finish));
		// A changed mobile logs the user out and returns to the main screen's logged-out personal
		// center.
		assertFalse(UserManager.getInstance().isLogin(app()));
		MainActivity main = follow();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_personal_center_unlogin).getVisibility());
		// The new number logs in with the unchanged password.
		assertFalse(login(mobile, "abc123").isEmpty());
		assertClosingStopsRequests(change.getClass(), change.getIntent());	// closing both steps stops their request queues
		assertClosingStopsRequests(result.getClass(), result.getIntent());
	}

	@Test
	public void logOut() throws Exception {
		login("13800000000", "123456");
		PersonalAccountActivity account = profile().get();
		account.findViewById(R.id.btn_login_out).performClick();
		// Logout takes effect at once, with no network wait.
		assertFalse(UserManager.getInstance().isLogin(app()));
		assertTrue(account.isFinishing());
		MainActivity main = follow();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_page).getVisibility());
	}

	@Test
	public void readTheMemberLevelPage() throws Exception {
		login("13800000000", "123456");
		profile().get().findViewById(R.id.ll_member_level).performClick();
		Activity web = follow();
		assertTrue(texts(web).startsWith("会员说明"));
		// The WebView is checked only for its URL; the page content is read from the server
		// directly.
		String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(HttpAddress.URL_HY, url);
		assertTrue(get("mobile/hy.html").contains("银卡会员：积分满200"));
	}

	@Test
	public void redeemAPromoCode() throws Exception {
		String owner = newUser(mobile(), "abc123");
		InputCodeActivity input = launch(InputCodeActivity.class, new Intent());
		View get = input.findViewById(R.id.btn_get);
		assertEquals("优惠码不能为空", toastOf(get));
		// A promo code is ZJL followed by the owner's user ID.
		type(input, R.id.et_content, "ZJL" + owner);
		assertEquals("不能使用自己的优惠码", toastOf(get));
		// After a second user is created, the test expects that user to be the one redeeming, so
		// the owner's code is no longer the redeemer's own.
		newUser(mobile(), "abc123");
		type(input, R.id.et_content, "NOPE");
		assertEquals("优惠码不存在", toastOf(get));
		type(input, R.id.et_content, "ZJL" + owner);
		assertEquals("领取成功", toastOf(get));
		// A successful redeem closes the screen. A second try by the same user is refused.
		assertTrue(input.isFinishing());
		input = launch(InputCodeActivity.class, new Intent());
		type(input, R.id.et_content, "ZJL" + owner);
		assertEquals("优惠码已经领取过一次", toastOf(input.findViewById(R.id.btn_get)));
	}

	@Test
	public void shareTheInvitationCode() throws Exception {
		String userID = newUser(mobile(), "abc123");
		ShareInvitationCodeActivity share = launch(ShareInvitationCodeActivity.class, new Intent());
		String page = shadowOf((WebView) share.findViewById(R.id.webview)).getLastLoadedUrl();
		// Stripping URL_HEAD turns the loaded URL into a server path. The page must show the
		// user's code.
		assertTrue(get(page.substring(HttpAddress.URL_HEAD.length())).contains("我的推荐码：ZJL" + userID));
		share.findViewById(R.id.tb_content).findViewById(R.id.tv_right).performClick();
		GridView platforms = topWindow().findViewById(R.id.gv_content);
		ShadowToast.reset();
		// Clicks the first platform cell; the success toast arrives asynchronously, hence the
		// reset and wait.
		platforms.performItemClick(platforms.getChildAt(0), 0, 0);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsShowAndClearTheCacheAndOpenAboutUs() throws Exception {
		File cache = new File(app().getCacheDir(), "webviewCacheChromium");
		cache.mkdirs();
		// 1536 KiB is 1.5 MiB, which the screen shows with two decimals as 1.50M.
		Files.write(new File(cache, "f_000001").toPath(), new byte[1536 * 1024]);
		SettingActivity setting = launch(SettingActivity.class, new Intent());
		assertEquals("1.50M", text(setting, R.id.tv_count));
		assertEquals("缓存清除成功", toastOf(setting.findViewById(R.id.ll_clear_cache)));
		assertEquals("0.00M", text(setting, R.id.tv_count));
		// Clearing removes the directory itself, not only its files.
		assertFalse(cache.exists());
		setting.findViewById(R.id.ll_about_us).performClick();
		assertTrue(texts(follow()).contains("众家乐酒店预订"));
	}
}
