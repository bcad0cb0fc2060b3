/*
 * Checks VersionManager against StubServer. A listener that keeps only answers for requester type
 * 2 is added, checkVersion(2) is called, and await runs the main looper until an answer arrives.
 * The answer must have update type 3 and version name "1.0", and the listener is removed
 * afterwards.
 */
package com.zalrinex.bookreader.core.update;

import static com.zalrinex.bookreader.MainLooper.await;
import static org.junit.Assert.assertEquals;

import com.zalrinex.bookreader.bean.version.VersionBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.version.intf.VersionCheckListener;
import com.zalrinex.bookreader.core.version.intf.VersionManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceImplTest {

    @Test
    public void theServerTellsTheListenersOfTheRequesterThatThisVersionIsCurrent() throws Exception {
        StubServer.startOnce();
        VersionManager manager = CoreContext.getServices().getService(VersionManager.class);
        List<VersionBean> answers = new ArrayList<>();
        // The type filter drops any answers this listener gets for other requesters' checks.
        VersionCheckListener listener = (bean, type) -> {
            if (type == 2) {
                answers.add(bean);
            }
        };
        manager.addListener(listener);
        manager.checkVersion(2);
        // await stops once the supplier gives non-null, so an empty list is mapped to null to keep
        // it waiting.
        await(() -> answers.isEmpty() ? null : answers);
        assertEquals(3, answers.get(0).getUpdatetype());
        assertEquals("1.0", answers.get(0).getVersion_name());
        // The manager is a shared service, so the listener is removed to keep it out of later
        // checks.
        manager.removeListener(listener);
    }
}
