package com.velverio.iqdii.market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.velverio.iqdii.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.backend.MeApi;

/** Free real-time quotes by phone: a signed-in user without a phone binds one with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneReqMarketTest extends MarketTestBase {

	@Test
	public void bindsPhoneWithTheSmsCode() throws Exception {
		login("wangwu", "ww2015");
		PhoneReqMarketActivity a = start(PhoneReqMarketActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PhoneReqMarketActivity.class).putExtra("xmlFlag", "bangding"));
		((EditText) a.findViewById(R.id.et_phonevalid_numberinput)).setText("13900000003");
		a.findViewById(R.id.bt_get_verification_code).performClick();
		until(() -> MeApi.sentCode(backend, "13900000003") != null && !a.findViewById(R.id.bt_get_verification_code).isEnabled());
		((EditText) a.findViewById(R.id.et_get_verification_code)).setText(MeApi.sentCode(backend, "13900000003"));
		a.findViewById(R.id.bt_next).performClick();
		assertEquals(PhoneBindSuccessActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertEquals("13900000003", backend.users.get("100003").get("phone"));
	}
}
