/*
 * Runs the two phone flows for real-time quotes against the backend replacement, reading each SMS
 * code back from it with MeApi.sentCode. The bind test logs an account in and binds a number. The
 * trial test starts anonymously and goes from a stock's details through the phone screen to
 * PhoneRegistActivity, then checks the new account, and the trial's end by moving the backend
 * clock. Details screens are built through controllers kept in screens, so that closeScreens can
 * take each one through pause, stop and destroy after the test.
 */
package com.velverio.iqdii.market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.wxapi.WXEntryActivity;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.backend.MeApi;

/** Free real-time quotes by phone: a signed-in user without a phone binds one with an SMS code; an anonymous user registers with it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneReqMarketTest extends MarketTestBase {

	@Test
	public void bindsPhoneWithTheSmsCode() throws Exception {
		login("wangwu", "ww2015");
		PhoneReqMarketActivity a = start(PhoneReqMarketActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PhoneReqMarketActivity.class).putExtra("xmlFlag", "bangding"));
		((EditText) a.findViewById(R.id.et_phonevalid_numberinput)).setText("13900000003");
		a.findViewById(R.id.bt_get_verification_code).performClick();
		// The wait needs both a recorded code and the get-code button turned off after the
		// request.
		until(() -> MeApi.sentCode(backend, "13900000003") != null && !a.findViewById(R.id.bt_get_verification_code).isEnabled());
		((EditText) a.findViewById(R.id.et_get_verification_code)).setText(MeApi.sentCode(backend, "13900000003"));
		a.findViewById(R.id.bt_next).performClick();
		assertEquals(PhoneBindSuccessActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		// 100003 is wangwu's record, and the number is now stored on it.
		assertEquals("13900000003", backend.users.get("100003").get("phone"));
	}

	/** Anonymous start, a stock's 获取实时行情, phone and code, a password: the new account has the phone and the 7-day trial. */
	@Test
	public void anonymousUserRegistersWithThePhoneForTheTrial() throws Exception {
		WXEntryActivity login = start(WXEntryActivity.class, new Intent());
		login.findViewById(R.id.bt_annoymous_login).performClick();
		// Only waits for the anonymous login to launch its next screen; that screen is not
		// started.
		nextStarted(login);
		StockDetailsActivity details = details();
		until(() -> details.findViewById(R.id.ll_delay_notic).getVisibility() == View.VISIBLE);
		details.findViewById(R.id.tv_get_real_market).performClick();
		PhoneReqMarketActivity a = start(PhoneReqMarketActivity.class, nextStarted(details));
		((EditText) a.findViewById(R.id.et_phonevalid_numberinput)).setText("13900000009");
		a.findViewById(R.id.bt_get_verification_code).performClick();
		until(() -> MeApi.sentCode(backend, "13900000009") != null && !a.findViewById(R.id.bt_get_verification_code).isEnabled());
		((EditText) a.findViewById(R.id.et_get_verification_code)).setText(MeApi.sentCode(backend, "13900000009"));
		a.findViewById(R.id.bt_next).performClick();
		PhoneRegistActivity regist = start(PhoneRegistActivity.class, nextStarted(a));
		((EditText) regist.findViewById(R.id.et_pwd)).setText("phone99");
		regist.findViewById(R.id.bt_next).performClick();
		assertEquals(PhoneBindSuccessActivity.class.getName(), nextStarted(regist).getComponent().getClassName());
		// After registration the shared login state holds the new account's uid, which keys its
		// record on the backend.
		Map<String, String> user = backend.users.get(MarketUserManager.loginInfo.uid);
		assertEquals("13900000009", user.get("phone"));
		assertEquals("phone99", user.get("password"));

		StockDetailsActivity paid = details();
		until(() -> paid.findViewById(R.id.tv_dls).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, paid.findViewById(R.id.ll_delay_notic).getVisibility());
		// Moves the backend clock one minute past seven days, just past the trial.
		backend.clock = Clock.offset(backend.clock, Duration.ofDays(7).plusMinutes(1));
		StockDetailsActivity after = details();
		// A new details screen after the trial sets marketType to 1 and shows the delay notice
		// again.
		until(() -> MarketUserManager.marketType == 1 && after.findViewById(R.id.ll_delay_notic).getVisibility() == View.VISIBLE);
	}

	/**
	 * Controllers of every details screen opened here; setup resumes each one, so they are closed
	 * after the test.
	 */
	private final ArrayList<ActivityController<?>> screens = new ArrayList<>();

	@After
	public void closeScreens() {
		for (ActivityController<?> c : screens) c.pause().stop().destroy();
	}

	/** E00700's details, opened as a watch-list row opens them. */
	private StockDetailsActivity details() {
		IntentStockDetail detail = new IntentStockDetail();
		detail.list = new ArrayList<>();
		IntentStock s = new IntentStock();
		s.code = s.name = "E00700";
		s.type = 1;
		detail.list.add(s);
		ActivityController<StockDetailsActivity> c = Robolectric.buildActivity(StockDetailsActivity.class,
				new Intent().putExtra("parames", detail)).setup();
		screens.add(c);
		return c.get();
	}
}
