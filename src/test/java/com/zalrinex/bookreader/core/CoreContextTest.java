/*
 * Checks the service registry behind CoreContext. The config manager is one object whether it is
 * looked up by interface, created by its implementation class, or fetched through AppContextHolder
 * by StoreConfig. TimedTask gives a new instance on each createInstance call. A key with no
 * binding throws IllegalStateException.
 */
package com.zalrinex.bookreader.core;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.zalrinex.bookreader.app.config.ConfigService;
import com.zalrinex.bookreader.core.config.intf.IConfigManager;
import com.zalrinex.bookreader.core.config.store.StoreConfig;

import obnerel.li.xlib.messaging.TimedTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreContextTest {

    @Test
    public void aServiceIsOneObjectUnderEveryNameAndLookup() {
        Object manager = CoreContext.getServices().getService(IConfigManager.class);
        assertSame(manager, CoreContext.getServices().createInstance(ConfigService.class));
        assertSame(manager, AppContextHolder.getInstance().get(StoreConfig.class));
    }

    @Test
    public void aTimerIsFreshForEachCaller() {
        assertNotSame(CoreContext.getServices().createInstance(TimedTask.class), CoreContext.getServices().createInstance(TimedTask.class));
    }

    @Test
    public void anUnboundKeyFails() {
        try {
            // Runnable has no binding. Reaching fail() would mean the lookup returned instead of
            // throwing.
            CoreContext.getServices().getService(Runnable.class);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
