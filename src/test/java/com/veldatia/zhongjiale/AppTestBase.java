package com.veldatia.zhongjiale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.zhongjiale.activity.LoginActivity;
import com.veldatia.zhongjiale.utils.UserManager;

import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import server.Server;

/**
 * The host's side of every test: the replacement server on the loopback port that the build gives in
 * zhongjiale.server, and what Android itself would do for the app: start the services and activities it asks for,
 * and run the main thread while the server's answers arrive.
 */
@RunWith(AppTestBase.Host.class)
public abstract class AppTestBase {

	/**
	 * Robolectric, with org.apache.http taken from the app's own HttpClient jar: android-all holds a few legacy
	 * classes of that package that don't fit it.
	 */
	public static class Host extends RobolectricTestRunner {
		public Host(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http").build();
		}
	}

	protected static final Server server = startServer();

	private static Server startServer() {
		try {
			return Server.start(URI.create(System.getProperty("zhongjiale.server")).getPort());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Mobiles handed out so far: 137 0000 0001 on, clear of the seed users (138…) and of the numbers tests type. */
	private static final AtomicLong mobiles = new AtomicLong(13700000000L);

	/** A mobile number that no test has used yet (the server, and so its users, lasts the whole run). */
	protected static String mobile() {
		return String.valueOf(mobiles.incrementAndGet());
	}

	/** Posts a form to the server's api as the app does (path below api/, then names and values); returns the answer. */
	protected static String post(String path, String... form) {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2)
			body.append(i == 0 ? "" : "&").append(form[i]).append('=')
					.append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
		return request("api/" + path, body.toString());
	}

	/** Gets a path of the server (below its root, query included) as a browser would, and returns the answer. */
	protected static String get(String path) {
		return request(path, null);
	}

	private static String request(String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
			if (form != null) {
				c.setDoOutput(true);
				c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
			}
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	protected Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts an activity as Android would for this intent and brings it to the resumed state. */
	protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The activity that the app asked for and that has not been launched yet, or null. */
	protected Intent startedActivity() {
		return shadowOf(app()).peekNextStartedActivity();
	}

	/** Launches the next activity that the app asked for, or fails when it asked for none. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow() throws Exception {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null) throw new AssertionError("no activity was started");
		return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** Logs in through the login screen as a user would, and returns the user id that the app keeps. */
	protected String login(String mobile, String password) throws InterruptedException {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.et_username)).setText(mobile);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		await(login::isFinishing);
		return UserManager.getInstance().getUserID(app());
	}

	/**
	 * Registers the mobile on the server as the register screens do (a code by SMS, then the password in Base64), logs
	 * it in through the app, and returns its user id.
	 */
	protected String newUser(String mobile, String password) throws InterruptedException {
		post("user/CreateAuthCode", "mobile", mobile, "sendType", "1");
		post("user/CheckAuthCode", "mobile", mobile, "authCode", server.lastAuthCode(mobile));
		post("user/Register", "mobile", mobile, "password",
				Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
		return login(mobile, password);
	}

	/** A new user on a fresh mobile with password 123456, logged in through the app; returns its user id. */
	protected String newUser() throws InterruptedException {
		return newUser(mobile(), "123456");
	}

	/** Runs every service that the app asked to start, as Android would. */
	@SuppressWarnings("unchecked")
	protected void runStartedServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		}
	}

	/** Runs the main looper (and its clock) until the condition holds, for at most ten seconds. */
	protected void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Runs the main looper (and its clock) for a while, as the app runs while a user looks at it. */
	protected void settle(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Pulls the list down past its header and lets go, as a user asks for a refresh. */
	protected static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 60; y <= 610; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 610, 0));
	}

	/** The Volley dispatcher threads running now: each request queue starts five, and they end when it is stopped. */
	protected static long volleyThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
	}

	/** Opens the screen for this intent and closes it at once; fails unless its Volley threads end with it. */
	protected void assertClosingStopsRequests(Class<? extends Activity> cls, Intent intent) throws InterruptedException {
		long before = volleyThreads();
		Robolectric.buildActivity(cls, intent).setup().pause().stop().destroy();
		await(() -> volleyThreads() <= before);
	}

	/** The text of the activity's TextView (or EditText) with this id. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks the view and returns the text of the toast that then shows. */
	protected String toastOf(View v) throws InterruptedException {
		ShadowToast.reset();
		v.performClick();
		await(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Presses and releases the back key on the activity, as a user would. */
	protected static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The texts that the activity's screen shows, in layout order. */
	protected static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
		}
	}
}
