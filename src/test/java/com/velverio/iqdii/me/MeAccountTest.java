/*
 * Runs the Me-tab account flows end to end against the test backend and checks both the screens
 * and the backend's stored user records. Covered flows: routing of anonymous users, nickname and
 * avatar, phone binding with texted codes, password changes, logout, failed third-party sign-ins,
 * setting a user name and password, a first Weibo sign-in, and the phone-bind trial expiring when
 * the backend clock moves. Each test logs in as a seeded user or starts anonymous. details() keeps
 * its controllers in screens, and the @After method destroys them and clears the SSO approval set
 * by the Weibo test.
 */
package com.velverio.iqdii.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.market.PhoneReqMarketActivity;
import com.velverio.iqdii.market.StockDetailsActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import replacement.backend.MeApi;

@RunWith(RobolectricTestRunner.class)
public class MeAccountTest extends MeTestBase {

	@Test
	public void anonymousUsersAreSentToLoginFromAccountRows() throws Exception {
		// init clears the login info, so the user is anonymous when MeActivity starts.
		MarketUserManager.loginInfo.init();
		MeActivity me = start(MeActivity.class, new Intent());
		row(me, "friends").performClick();
		// The friends row needs an account, so it opens the login screen.
		assertEquals(WXEntryActivity.class.getName(), next(me).getComponent().getClassName());
		row(me, "setting").performClick();
		// The settings row does not need an account and opens settings even when anonymous.
		assertEquals(SettingActivity.class.getName(), next(me).getComponent().getClassName());
	}

	@Test
	public void personalInfoChangesNickAndAvatar() throws Exception {
		login("zhangsan", "abc123");
		MeActivity me = start(MeActivity.class, new Intent());
		PersonalInfoActivity info = open(me, row(me, "personal"));
		NickActivity nick = open(info, R.id.rl_nick);
		type(nick, R.id.et_nick, "老张");
		tap(nick, R.id.bt_save);
		// The screen finishing is taken as the save having completed.
		until(nick::isFinishing);
		assertEquals("老张", backend.users.get("100001").get("nickname"));

		HeadIconActivity head = open(info, R.id.rl_personal);
		// The third avatar tile is stored as "icon3".
		tap(head, R.id.rl_img_3);
		until(head::isFinishing);
		assertEquals("icon3", backend.users.get("100001").get("head"));

		// A fresh MeActivity reads the profile again, so it shows the saved nickname.
		me = start(MeActivity.class, new Intent());
		assertEquals("老张", text(me, R.id.tv_nick_name));
	}

	/** Account and safety: a wrong code is refused, the texted one binds the phone. */
	@Test
	public void bindPhoneWithTheTextedCode() throws Exception {
		login("wangwu", "ww2015");
		MeActivity me = start(MeActivity.class, new Intent());
		AcoutAndSafeActivity safe = open(me, row(me, "account"));
		PhoneReqMarketActivity bind = open(safe, R.id.rl_validation_mobel);
		type(bind, R.id.et_phonevalid_numberinput, "13900000003");
		tap(bind, R.id.bt_get_verification_code);
		// The code button turning disabled is the sign that the code request went out.
		until(() -> !bind.findViewById(R.id.bt_get_verification_code).isEnabled());
		// Reads the code the backend recorded as texted to this number.
		String code = MeApi.sentCode(backend, "13900000003");

		// A guaranteed-wrong code: "111111" if the real code is "000000", otherwise "000000".
		type(bind, R.id.et_get_verification_code, code.equals("000000") ? "111111" : "000000");
		tap(bind, R.id.bt_next);
		until(() -> toast().equals("验证码错误"));
		assertEquals("验证码错误", toast());
		// The refused code leaves the stored phone empty.
		assertEquals("", backend.users.get("100003").get("phone"));

		type(bind, R.id.et_get_verification_code, code);
		tap(bind, R.id.bt_next);
		until(bind::isFinishing);
		assertEquals("13900000003", backend.users.get("100003").get("phone"));
	}

	@Test
	public void phoneOfAnotherAccountIsNotTexted() throws Exception {
		login("wangwu", "ww2015");
		// The "only_bind" flag opens the bind screen directly, without going through the Me tab.
		PhoneReqMarketActivity bind = start(PhoneReqMarketActivity.class, new Intent().putExtra("xmlFlag", "only_bind"));
		type(bind, R.id.et_phonevalid_numberinput, "13800000001");
		tap(bind, R.id.bt_get_verification_code);
		// The "bundled" notice becomes visible when the number is refused.
		until(() -> bind.findViewById(R.id.bundled).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, bind.findViewById(R.id.bundled).getVisibility());
		// No code was recorded for that number, so nothing was texted.
		assertNull(MeApi.sentCode(backend, "13800000001"));
	}

	@Test
	public void changePasswordNeedsTheOldOne() throws Exception {
		login("lisi", "lisi888");
		MeActivity me = start(MeActivity.class, new Intent());
		PersonalInfoActivity info = open(me, row(me, "personal"));
		ChangeThePasswordActivity change = open(info, R.id.rl_xiugaimima);
		type(change, R.id.et_jiumima, "wrong1");
		type(change, R.id.et_xinmima, "lisi999");
		type(change, R.id.et_xinmimaqueren, "lisi999");
		tap(change, R.id.bt_chongzhimima);
		until(() -> toast().equals("原密码错误"));
		// The wrong old password leaves the stored password unchanged.
		assertEquals("lisi888", backend.users.get("100002").get("password"));

		// Only the old password is retyped; the new-password fields keep their earlier input.
		type(change, R.id.et_jiumima, "lisi888");
		tap(change, R.id.bt_chongzhimima);
		until(() -> toast().equals("密码修改成功"));
		assertTrue(backend.users.get("100002").get("password").equals("lisi999"));
	}

	@Test
	public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
		login("zhangsan", "abc123");
		// The session is captured before logout so its removal from the backend can be checked.
		String session = MarketUserManager.loginInfo.session;
		MeActivity me = start(MeActivity.class, new Intent());
		PersonalInfoActivity info = open(me, row(me, "personal"));
		tap(info, R.id.bt_exit);
		// The exit is confirmed through the dialog's negative button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(WXEntryActivity.class.getName(), next(info).getComponent().getClassName());
		assertFalse(backend.sessions.containsKey(session));
		// After logout, the local user type falls back to "anonymity".
		assertEquals("anonymity", MarketUserManager.loginInfo.userType);
	}

	/** Facebook and Weibo sign-in fail here: each row shows the failure and stays unbound. */
	@Test
	public void failedFacebookAndWeiboSignInLeaveTheRowsUnbound() throws Exception {
		login("lisi", "lisi888");
		MeActivity me = start(MeActivity.class, new Intent());
		AcoutAndSafeActivity safe = open(me, row(me, "account"));
		tap(safe, R.id.rl_facebook);
		// Both sign-ins fail at once, so the toast is read straight after each tap without
		// waiting.
		assertEquals("Facebook授权失败", toast());
		// The row's button still shows the bind label, so no binding was recorded.
		assertEquals(safe.getString(R.string.bind), text(safe, R.id.bt_1));
		tap(safe, R.id.rl_sina);
		assertEquals("微博授权失败", toast());
		assertEquals(safe.getString(R.string.bind), text(safe, R.id.bt_3));
		assertFalse(MarketUserManager.loginInfo.fb_bind || MarketUserManager.loginInfo.weibo_bind);
	}
	/** Personal info → 用户名: a taken name is refused in red, a free one is set, then a new password. */
	@Test
	public void userNameAndPasswordFromPersonalInfo() throws Exception {
		login("wangwu", "ww2015");
		MeActivity me = start(MeActivity.class, new Intent());
		PersonalInfoActivity info = open(me, row(me, "personal"));
		StandUserNameAndPassWordActivity hub = open(info, R.id.rl_username);
		UserNameActivity name = open(hub, R.id.rl_stand_username);
		type(name, R.id.et_username, "zhangsan");
		tap(name, R.id.bt_save);
		// The leading space is part of the toast text and is matched exactly.
		until(() -> toast().equals(" 用户名已存在"));
		assertEquals(" 用户名已存在", toast());
		// The refused name turns the input text red.
		assertEquals(Color.RED, ((TextView) name.findViewById(R.id.et_username)).getCurrentTextColor());
		// The refused attempt leaves the stored user name unchanged.
		assertEquals("wangwu", backend.users.get("100003").get("username"));
		type(name, R.id.et_username, "wangwu2015");
		tap(name, R.id.bt_save);
		until(name::isFinishing);
		assertEquals("wangwu2015", backend.users.get("100003").get("username"));

		// The password screen opens from the same hub as the user-name screen.
		StandPassWordActivity pwd = open(hub, R.id.rl_stand_password);
		type(pwd, R.id.et_orld_password, "ww2015");
		type(pwd, R.id.et_password_1, "wang2016");
		type(pwd, R.id.et_password_2, "wang2016");
		tap(pwd, R.id.bt_save);
		until(pwd::isFinishing);
		assertEquals("wang2016", backend.users.get("100003").get("password"));
	}

	/** Weibo sign-in on the login screen (3rd-login): the new weibo account, without a password, makes its own user name, then its password (3rd-register). */
	@Test
	public void weiboAccountWithoutPasswordMakesItsOwnLogin() throws Exception {
		// Presets the uid and token that the Weibo sign-in returns; closeScreens clears them
		// again.
		SsoHandler.approve("2061234567", "wb-token-1");
		WXEntryActivity login = start(WXEntryActivity.class, new Intent());
		tap(login, R.id.ib_wb);
		assertEquals(MainTabActivity.class.getName(), next(login).getComponent().getClassName());
		// Finds the backend user whose "3rd" field is "wb:" plus the uid; get() throws if sign-in
		// created no such user.
		Map<String, String> wb = backend.users.values().stream().filter(u -> "wb:2061234567".equals(u.get("3rd"))).findFirst().get();
		MeActivity me = start(MeActivity.class, new Intent());
		PersonalInfoActivity info = open(me, row(me, "personal"));
		// For this password-less account, the same row opens SetUserNameActivity instead of the
		// hub opened at 725.
		SetUserNameActivity name = open(info, R.id.rl_username);
		type(name, R.id.et_account, "weibo_li");
		SetUserPassword pwd = open(name, R.id.bt_next);
		type(pwd, R.id.et_pwd, "wb2016");
		tap(pwd, R.id.bt_next);
		until(pwd::isFinishing);
		assertEquals("设置成功", toast());
		// The user found at 754 now holds the chosen name and password.
		assertEquals("weibo_li", wb.get("username"));
		assertEquals("wb2016", wb.get("password"));
	}

	/** The phone bind's 7-day trial gives real-time quotes; once the clock passes it, the details show the banner again. */
	@Test
	public void trialOfTheBoundPhoneEndsAfterSevenDays() throws Exception {
		login("wangwu", "ww2015");
		StockDetailsActivity details = details();
		// The delayed-quote notice is showing, so the account has no real-time package yet.
		until(() -> details.findViewById(R.id.ll_delay_notic).getVisibility() == View.VISIBLE);
		assertEquals(1, MarketUserManager.marketType);   // no package: the 获取实时行情 banner
		PhoneReqMarketActivity bind = open(details, R.id.tv_get_real_market);
		type(bind, R.id.et_phonevalid_numberinput, "13900000003");
		tap(bind, R.id.bt_get_verification_code);
		until(() -> MeApi.sentCode(backend, "13900000003") != null);
		type(bind, R.id.et_get_verification_code, MeApi.sentCode(backend, "13900000003"));
		tap(bind, R.id.bt_next);
		// Binding the phone starts the trial, raising the market type to 2.
		until(() -> MarketUserManager.marketType == 2);

		StockDetailsActivity paid = details();
		// Both conditions together: the real-time marker is shown and the delay notice is hidden.
		until(() -> paid.findViewById(R.id.tv_dls).getVisibility() == View.VISIBLE
				&& paid.findViewById(R.id.ll_delay_notic).getVisibility() == View.GONE);
		assertEquals(View.GONE, paid.findViewById(R.id.ll_delay_notic).getVisibility());

		// Moves the backend clock 7 days and 1 minute ahead, just past the trial's end.
		backend.clock = Clock.offset(backend.clock, Duration.ofDays(7).plusMinutes(1));
		StockDetailsActivity after = details();
		// The next details screen finds the trial over, so the market type drops back to 1 and the
		// notice returns.
		until(() -> MarketUserManager.marketType == 1 && after.findViewById(R.id.ll_delay_notic).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, after.findViewById(R.id.ll_delay_notic).getVisibility());
		// Once the trial is over, the buy and sell container is hidden along with the real-time
		// quotes.
		assertEquals(View.GONE, after.findViewById(R.id.ll_buy_sell_container).getVisibility());
	}

	/**
	 * Holds controllers created by details(), so each can be destroyed after the test.
	 */
	private final ArrayList<ActivityController<?>> screens = new ArrayList<>();

	@After
	public void closeScreens() {
		// Only screens opened through details() are in this list.
		for (ActivityController<?> c : screens) c.pause().stop().destroy();
		SsoHandler.approve(null, null);
	}

	/** E00700's details, opened as a watch-list row opens them. */
	private StockDetailsActivity details() {
		// Builds a one-stock list with index 0 unset, matching what a watch-list row sends for
		// E00700.
		IntentStockDetail detail = new IntentStockDetail();
		detail.list = new ArrayList<>();
		IntentStock s = new IntentStock();
		s.code = s.name = "E00700";
		s.type = 1;
		detail.list.add(s);
		ActivityController<StockDetailsActivity> c = Robolectric.buildActivity(StockDetailsActivity.class,
				new Intent().putExtra("parames", detail)).setup();
		// The controller is kept so closeScreens can end its lifecycle after the test.
		screens.add(c);
		return c.get();
	}
}
