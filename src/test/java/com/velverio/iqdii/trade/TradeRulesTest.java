package com.velverio.iqdii.trade;

import static org.junit.Assert.assertEquals;

import com.velverio.iqdii.constant.TraderHelpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the order and history screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class TradeRulesTest {

	@Test
	public void priceTickFollowsTheBandOnEachSideOfAnEdge() {
		// at exactly 10.00 a step up is in the 10-20 band, a step down in the 0.5-10 band
		assertEquals(0.02, TraderHelpUtil.getPriceUpDiff(10.0), 1e-9);
		assertEquals(0.01, TraderHelpUtil.getPriceDownDiff(10.0), 1e-9);
		assertEquals(0.20, TraderHelpUtil.getPriceUpDiff(350.0), 1e-9);
		assertEquals(5.00, TraderHelpUtil.getPriceDownDiff(6000.0), 1e-9);
	}

	@Test
	public void historyRangeCountsDaysAcrossMonthEnds() throws Exception {
		// the history screens refuse a range of more than 31 days; both ends count
		assertEquals(31, TraderHelpUtil.getBetweenDays("2024-01-01", "2024-01-31"));
		// The ends given in reverse order count the same, so the difference is taken without sign.
		assertEquals(31, TraderHelpUtil.getBetweenDays("2024-03-01", "2024-01-31"));
		// This counts the 17 days of December from the 15th plus 15 of January, 32 in all, one
		// over the limit.
		assertEquals(32, TraderHelpUtil.getBetweenDays("2023-12-15", "2024-01-15"));
	}
}
