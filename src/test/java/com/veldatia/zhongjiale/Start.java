/*
 * Launches the app the way the home screen would and follows it screen by screen, from the splash
 * to either the guide pages or straight to the main screen. For each screen it prints the screen's
 * text and saves a PNG drawing of it under target/start. Native graphics mode and a fixed
 * 360×640dp screen make the drawings real and the same size on every run.
 */
package com.veldatia.zhongjiale;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.veldatia.view.gallery.SlideshowViewPager;
import com.veldatia.zhongjiale.activity.GuidancePageActivity;
import com.veldatia.zhongjiale.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches the launcher activity as the home screen would, against the replacement server,
 * follows the app from screen to screen as a first-time user would, and prints and saves what each screen shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		show(launch(SplashActivity.class, StartTest.launcherIntent()), "1-splash");
		// Runs the services that the splash screen started before waiting for its next activity.
		runStartedServices();
		await(() -> startedActivity() != null);
		Activity next = follow();
		// The guide appears only on a first start, so the saved files are named for whichever path
		// the app took.
		if (next instanceof GuidancePageActivity) {
			show(next, "2-guide");
			((SlideshowViewPager) next.findViewById(R.id.vp_content)).setCurrentItem(3);
			await(() -> next.findViewById(R.id.ll_ljty).getVisibility() == View.VISIBLE);
			// Gives animations and images time to finish before the screen is drawn.
			settle(1000);
			show(next, "3-guide-last");
			next.findViewById(R.id.ll_ljty).performClick();
			Activity main = follow();
			settle(3000);
			show(main, "4-main");
		} else {
			settle(3000);
			show(next, "2-main");
		}
	}

	/**
	 * Draws the window's decor view into an ARGB bitmap of the view's laid-out size. A view with
	 * zero width or height would make Bitmap.createBitmap throw.
	 */
	private void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")\n" + texts(activity));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
