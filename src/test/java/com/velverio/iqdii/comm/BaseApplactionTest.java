package com.velverio.iqdii.comm;

import static org.junit.Assert.assertEquals;

import com.velverio.iqdii.constant.TraderHelpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application from the manifest reads the broker's trade screens from the resources. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplactionTest {

    @Test
    public void onCreateSetsTradeActivitiesOfTheBrokerKey() {
        // Robolectric creates the manifest's Application and runs its onCreate before the test
        // starts, so the static fields are already set when they are read here.
        BaseApplaction app = (BaseApplaction) RuntimeEnvironment.getApplication();
        assertEquals("TSCI", TraderHelpUtil.currBrokerKey);
        // Comparing with the resource string ties the field to the resources, and not only to the
        // literal checked on the next line.
        assertEquals(app.getString(com.velverio.iqdii.R.string.tsci_trade_activity_tab_login), TraderHelpUtil.tradeLoginTabActivity);
        assertEquals("com.velverio.iqdii.trade.TradeLoginActivity", TraderHelpUtil.tradeLoginTabActivity);
        assertEquals("com.velverio.iqdii.trade.HoldingActivity", TraderHelpUtil.tradeMainActivity);
        assertEquals("com.velverio.iqdii.trade.DisclaimerToLogin", TraderHelpUtil.tradePrepareThreeActivity);
    }
}
