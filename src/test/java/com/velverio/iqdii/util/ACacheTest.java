/*
 * Checks the cache returned by ACache.get on a Robolectric application context. An entry put with
 * a lifetime of 1 must be gone 1.1 seconds later, while an entry put without a lifetime stays.
 * After clear, nothing can be read back and the size is 0.
 */
package com.velverio.iqdii.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ACacheTest {

	@Test
	public void entryWithLifetimeExpiresAndOneWithoutStays() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ACache cache = ACache.get(context);
		cache.put("short", new ArrayList<String>(Arrays.asList("E00700")), 1);
		cache.put("long", new ArrayList<String>(Arrays.asList("A600000")));

		// assertEquals relies on List.equals, so the list read back matches Arrays.asList with the
		// same element in the same order.
		assertEquals(Arrays.asList("E00700"), cache.getAsObject("short"));
		// 1100 ms outlasts the lifetime of 1 given to "short", with a 100 ms margin.
		Thread.sleep(1100);
		assertNull(cache.getAsObject("short"));
		assertEquals(Arrays.asList("A600000"), cache.getAsObject("long"));

		cache.clear();
		assertNull(cache.getAsObject("long"));
		// Besides the entry without a lifetime being gone, clear is expected to bring the reported
		// size to exactly 0.
		assertEquals(0, cache.getSize());
	}
}
