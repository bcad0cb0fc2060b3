/*
 * Checks two analytics paths under Robolectric: how EventMapper turns a JSON payload and an event
 * name into the string map sent with an event, and which code ProcessStats reports when a process
 * starts. The process test reads back the newest record MobclickAgent has kept, so each
 * processCode call relies on its own start having added that record.
 */
package com.zalrinex.bookreader.analytics;

import static org.junit.Assert.assertEquals;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.core.CoreContext;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void setUp() {
        // Each test runs with the Robolectric application registered as the shared context.
        CoreContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void umengMapHoldsThePayloadAsTextWithTheEventUnderKey2() throws Exception {
        // Payload values come back as text, so the number 3 is read as "3".
        JSONObject payload = new JSONObject().put("sum", 3).put("from", "shelf");
        Map<String, String> map = EventMapper.toMap(payload, "edit");
        assertEquals("edit", map.get("key2"));
        assertEquals("3", map.get("sum"));
        assertEquals("shelf", map.get("from"));
        // Payload keys are laid over the event name, so a payload key2 of "mine" beats the event
        // "edit".
        assertEquals("a payload key2 wins", "mine", EventMapper.toMap(new JSONObject().put("key2", "mine"), "edit").get("key2"));
        // A null payload gives a map holding only the event, under key2.
        Map<String, String> bare = EventMapper.toMap(null, "show");
        assertEquals(1, bare.size());
        assertEquals("show", bare.get("key2"));
    }

    /** The code that the process start reports to Umeng for a process name. */
    private static String processCode(boolean mainProcess, String processName) {
        ProcessStats.onProcessStart(RuntimeEnvironment.getApplication(), mainProcess, processName);
        List<MobclickAgent.Record> records = MobclickAgent.getRecords();
        // Only the newest record is read, so it must be the one this start just added.
        MobclickAgent.Record last = records.get(records.size() - 1);
        assertEquals("process_start", last.id);
        return last.values.get("key2");
    }

    @Test
    public void processStartReportsTheFirstMatchingProcessKind() {
        assertEquals("10000000", processCode(true, "com.zalrinex.bookreader"));
        // The code needs both the main flag and the bare package name: without the flag, or with
        // an empty name, the code is empty.
        assertEquals("", processCode(false, "com.zalrinex.bookreader"));
        assertEquals("", processCode(true, ""));
        // A suffix match beats the main flag, and ":channel_account" gives the same code as
        // ":pushcore" rather than the ":account" one, so the first kind that matches decides.
        assertEquals("20001000", processCode(true, "com.zalrinex.bookreader:pushcore"));
        assertEquals("20001000", processCode(false, "com.zalrinex.bookreader:channel_account"));
        assertEquals("30001000", processCode(false, "com.zalrinex.bookreader:account"));
        assertEquals("30004000", processCode(false, "com.zalrinex.bookreader:systemreceiver"));
    }
}
