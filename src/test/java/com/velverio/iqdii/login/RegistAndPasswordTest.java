/*
 * Drives the account screens against the backend replacement: registration by name and password,
 * the rules that refuse it, and a password reset by phone code. Each step starts a screen, fills
 * and taps its views, then starts the screen it launched from the returned intent, so data such as
 * the phone number travels between screens in intent extras. Results are checked on
 * MarketUserManager.loginInfo or on the backend's users map.
 */
package com.velverio.iqdii.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.me.MeTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.backend.MeApi;

@RunWith(RobolectricTestRunner.class)
public class RegistAndPasswordTest extends MeTestBase {

	@Test
	public void registerThenJoinLandsLoggedIn() throws Exception {
		RegistActivity regist = start(RegistActivity.class, new Intent());
		type(regist, R.id.et_account, "zhaoliu");
		type(regist, R.id.et_pwd, "pass12");
		tap(regist, R.id.cb_agree);
		tap(regist, R.id.bt_next);
		Intent success = next(regist);
		assertEquals(RegistSuccessActivity.class.getName(), success.getComponent().getClassName());

		RegistSuccessActivity done = start(RegistSuccessActivity.class, success);
		tap(done, R.id.bt_join);
		Intent home = next(done);
		assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
		// Joining from the success screen logs the new account in: the shared login state holds
		// its name with user type loged.
		assertEquals("loged", MarketUserManager.loginInfo.userType);
		assertEquals("zhaoliu", MarketUserManager.loginInfo.un);
	}

	@Test
	public void registrationRulesRefuseBeforeAnyAccountIsMade() throws Exception {
		RegistActivity regist = start(RegistActivity.class, new Intent());
		// Ticked once before the loop, so every refusal below comes from the account or password
		// rules, not from the agreement.
		tap(regist, R.id.cb_agree);
		String[][] cases = {
				{"a&b", "pass12", "不能输入&号"},
				{"zhaoliu", "1234", "密码长度应在5~14字符之间"},
				{"zhaoliu", "123456789012345", "密码长度应在5~14字符之间"},
				{"13900000009", "pass12", "普通用户名类型不能为手机类型"},
				{"zhaoliu@example.com", "pass12", "普通用户名类型不能为邮箱类型"},
				{"zhangsan", "pass12", "该用户已被注册"}};
		for (String[] c : cases) {
			type(regist, R.id.et_account, c[0]);
			type(regist, R.id.et_pwd, c[1]);
			// Clears recorded toasts so only this tap's toast can end the wait; the two password
			// cases expect the same text, so a leftover toast would pass the second of them at
			// once.
			ShadowToast.reset();
			tap(regist, R.id.bt_next);
			until(() -> toast().equals(c[2]));
			// The account is the failure message, so a failure names the case that broke.
			assertEquals(c[0], c[2], toast());
		}
		assertNull(shadowOf(regist).getNextStartedActivity());
	}

	@Test
	public void registrationWaitsForTheAgreement() throws Exception {
		RegistActivity regist = start(RegistActivity.class, new Intent());
		type(regist, R.id.et_account, "zhaoliu");
		type(regist, R.id.et_pwd, "pass12");
		ShadowToast.reset();
		tap(regist, R.id.bt_next);
		until(() -> toast().equals("请阅读并同意免责声明"));
		assertEquals("请阅读并同意免责声明", toast());
		assertNull(shadowOf(regist).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordIsResetByPhoneCode() throws Exception {
		PhoneFoundPasswordActivity found = start(PhoneFoundPasswordActivity.class, new Intent());
		type(found, R.id.et_phonevalid_numberinput, "13800000002");
		tap(found, R.id.bt_get_verification_code);
		until(() -> MeApi.sentCode(backend, "13800000002") != null && found.findViewById(R.id.bt_next).isEnabled());
		type(found, R.id.et_get_verification_code, MeApi.sentCode(backend, "13800000002"));
		tap(found, R.id.bt_next);
		Intent set = next(found);
		assertEquals("13800000002", set.getStringExtra("phoneNumber"));

		SetNewPasswordForPhone reset = start(SetNewPasswordForPhone.class, set);
		type(reset, R.id.et_account, "newpw88");
		type(reset, R.id.et_pwd, "newpw88");
		tap(reset, R.id.bt_next);
		until(() -> reset.isFinishing());
		// Account 100002 is the one the phone 13800000002 belongs to, and the new password is now
		// stored for it.
		assertTrue(backend.users.get("100002").get("password").equals("newpw88"));
	}

	@Test
	public void wrongResetCodeIsRefused() throws Exception {
		PhoneFoundPasswordActivity found = start(PhoneFoundPasswordActivity.class, new Intent());
		type(found, R.id.et_phonevalid_numberinput, "13800000002");
		tap(found, R.id.bt_get_verification_code);
		until(() -> MeApi.sentCode(backend, "13800000002") != null && found.findViewById(R.id.bt_next).isEnabled());
		// Types whichever of two fixed codes differs from the one sent, so the entry is wrong
		// whatever code the backend chose.
		type(found, R.id.et_get_verification_code, "000000".equals(MeApi.sentCode(backend, "13800000002")) ? "111111" : "000000");
		tap(found, R.id.bt_next);
		until(() -> toast().equals("验证码错误"));
		assertEquals("验证码错误", toast());
		assertNull(shadowOf(found).getNextStartedActivity());
		// The stored password is still its seeded value.
		assertEquals("lisi888", backend.users.get("100002").get("password"));
	}
}
