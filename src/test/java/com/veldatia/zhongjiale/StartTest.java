/*
 * Checks how the app starts. On a first start, the services started by the splash screen fill the
 * price, agreement, top-image, city and rule settings. The splash then opens the guide, whose last
 * page leads to the main screen on the home tab. On a later start, the main screen is opened once
 * first, and the splash is then expected to open MainActivity directly.
 */
package com.veldatia.zhongjiale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.veldatia.view.gallery.SlideshowViewPager;
import com.veldatia.zhongjiale.activity.GuidancePageActivity;
import com.veldatia.zhongjiale.activity.MainActivity;
import com.veldatia.zhongjiale.activity.SplashActivity;
import com.veldatia.zhongjiale.config.ConfigManager;
import com.veldatia.zhongjiale.config.InsurancePriceManager;
import com.veldatia.zhongjiale.utils.CurrentCityManager;
import com.veldatia.zhongjiale.utils.RuleManager;
import com.veldatia.zhongjiale.utils.TopImageManager;

import org.junit.Test;

public class StartTest extends AppTestBase {

	/** The intent with which the home screen starts the app. */
	static Intent launcherIntent() {
		// Used by Start as well, so both launch the splash screen the way the home screen does.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	@Test
	public void firstStartFillsSettingsThenGuidesToTheHomeTab() throws Exception {
		launch(SplashActivity.class, launcherIntent());
		runStartedServices();
		await(() -> InsurancePriceManager.getInstance().getInsurancePrice(app()) > 0	// the agreement comes after the price
				&& !ConfigManager.getInstance().getInsuranceAgreementURL(app()).isEmpty()
				&& !TopImageManager.getInstance().getShopping(app()).isEmpty()
				&& !CurrentCityManager.getInstance().getCityInfo(app()).getCityName().isEmpty());
		// The rule list is checked only after the wait, once the other settings are already
		// filled.
		assertFalse(RuleManager.getInstance().getRuleList(app()).isEmpty());
		assertTrue(ConfigManager.getInstance().getInsuranceAgreementURL(app()).startsWith("http"));
		// The current city is expected to be 杭州市 after the first start.
		assertEquals("杭州市", CurrentCityManager.getInstance().getCityInfo(app()).getCityName());

		await(() -> startedActivity() != null);
		GuidancePageActivity guide = follow();
		SlideshowViewPager pager = guide.findViewById(R.id.vp_content);
		// Page 3 is the last guide page, where the start button appears.
		pager.setCurrentItem(3);
		View start = guide.findViewById(R.id.ll_ljty);
		await(() -> start.getVisibility() == View.VISIBLE);
		start.performClick();

		MainActivity main = follow();
		assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_page).getVisibility());
	}

	@Test
	public void laterStartSkipsTheGuide() throws Exception {
		launch(MainActivity.class, new Intent());
		// Drains every activity that MainActivity queued, so that startedActivity() afterwards
		// sees only what the splash screen starts.
		while (shadowOf(app()).getNextStartedActivity() != null) { }
		launch(SplashActivity.class, launcherIntent());
		await(() -> startedActivity() != null);
		assertEquals(MainActivity.class.getName(), startedActivity().getComponent().getClassName());
	}
}
