/*
 * Checks ProcessStartLogManager. Three start records are inserted, two sharing a time; queryLatest
 * must return the one with the greatest create time, and countByCreateTime must count the records
 * with exactly that time.
 */
package com.zalrinex.bookreader.database;

import static org.junit.Assert.assertEquals;

import com.zalrinex.bookreader.bean.ProcessStartLogBean;
import com.zalrinex.bookreader.core.CoreContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessStartLogManagerTest {

    @Test
    public void latestIsTheNewestStartAndCountMatchesItsTime() {
        CoreContext.setContext(RuntimeEnvironment.getApplication());
        ProcessStartLogManager log = ProcessStartLogManager.getInstance();
        // above any wall-clock time, so these are the newest records whatever the clock and uptime
        long base = Long.MAX_VALUE / 2;
        log.insert(new ProcessStartLogBean(null, base + 5));
        log.insert(new ProcessStartLogBean(null, base + 9));
        log.insert(new ProcessStartLogBean(null, base + 5));
        // base + 9 is the newest; base + 5 was inserted twice, so its count is 2.
        assertEquals(base + 9, log.queryLatest().getCreateTime());
        assertEquals(2, log.countByCreateTime(base + 5));
    }
}
