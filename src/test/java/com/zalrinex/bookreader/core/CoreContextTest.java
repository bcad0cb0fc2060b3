package com.zalrinex.bookreader.core;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.zalrinex.bookreader.core.update.version.VersionChecker;
import com.zalrinex.bookreader.core.version.intf.VersionManager;

import obnerel.li.xlib.messaging.TimedTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreContextTest {

    @Test
    public void aServiceIsOneObjectUnderEveryNameAndLookup() {
        Object manager = CoreContext.getServices().getService(VersionManager.class);
        assertSame(manager, CoreContext.getServices().createInstance(com.zalrinex.bookreader.core.update.intf.VersionManager.class));
        assertSame(manager, AppContextHolder.getInstance().get(VersionChecker.class));
    }

    @Test
    public void aTimerIsFreshForEachCaller() {
        assertNotSame(CoreContext.getServices().createInstance(TimedTask.class), CoreContext.getServices().createInstance(TimedTask.class));
    }

    @Test
    public void anUnboundKeyFails() {
        try {
            CoreContext.getServices().getService(Runnable.class);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
