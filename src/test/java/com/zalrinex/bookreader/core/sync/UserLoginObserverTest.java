/*
 * Checks that updating the user info to a new user who replaces an earlier id syncs the local
 * shelf. The test seeds a shelf book and its reading record, saves the user info, and listens on
 * BookshelfSync. It then calls updateUserInfo and polls the main looper, expecting a sync under
 * the old id, then one under the new id. Finally it reads the new id's shelf straight from
 * StubServer.
 */
package com.zalrinex.bookreader.core.sync;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.bean.reader.BookRecordBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.sync.intf.BookshelfSync;
import com.zalrinex.bookreader.core.sync.intf.SyncListener;
import com.zalrinex.bookreader.core.user.intf.UserInfoService;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.util.UserInfoHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import obnerel.li.util.UrlUtil;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserLoginObserverTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the class; the shelf sync and the later read both go to
        // it.
        StubServer.startOnce();
    }

    @Test
    public void newUserGetsTheLocalShelfUploadedUnderTheNewId() throws Exception {
        CoreContext.setContext(RuntimeEnvironment.getApplication());
        CollBookBean book = new CollBookBean();
        book.set_id("101");
        book.setTitle("Rain");
        BookDatabase.getInstance().saveCollBook(book);
        BookRecordBean record = new BookRecordBean();
        record.setBookId("101");
        record.setChapter(2);
        record.setPagePos(30);
        BookDatabase.getInstance().saveBookRecord(record);

        // Time-based suffixes give ids not used before on the shared server, so the shelf read
        // back can only be this test's upload.
        String oldId = "old" + System.nanoTime(), newId = "new" + System.nanoTime();
        UserInfo info = new UserInfo();
        info.setId(newId);
        info.setLoginBeforeId(oldId);
        // The new-user flag, together with the earlier id, describes the switch that the update
        // reports.
        info.setNewUser(true);
        UserInfoHelper.saveUserInfo(info);

        List<String> synced = new ArrayList<>();
        CoreContext.getServices().getService(BookshelfSync.class).addListener(new SyncListener() {
            public void onSynchronizeSuccess(int type, String id) {
                // Each callback adds its own prefixed entry, so a failure or a pull shows up in
                // the final list.
                synced.add(type + ":" + id);
            }

            public void onSynchronizeFail(int type, String id) {
                synced.add("fail " + type + ":" + id);
            }

            public void onPullSuccess(String userId) {
                synced.add("pull:" + userId);
            }

            public void onPullFail(String userId) {
                synced.add("pull fail:" + userId);
            }
        });
        CoreContext.getServices().getService(UserInfoService.class).updateUserInfo(info);
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper so posted callbacks
        // run. Waiting for three entries when two are expected lets an extra event arrive before
        // the list is compared.
        for (int i = 0; i < 500 && synced.size() < 3; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // Exactly two successful syncs of type 2, the old id first.
        assertEquals(Arrays.asList("2:" + oldId, "2:" + newId), synced);
        // The server's bookshelf for the new id must hold book 101 first, with chapter 2 and page
        // position 30, as seeded above.
        try (InputStream in = new URL(UrlUtil.getApiUrl("/api/v1/novel/sj_getbookshelf/novel_android?id=" + newId)).openStream()) {
            // The "\A" delimiter makes the whole response a single token.
            JSONObject shelf = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONArray("data").getJSONObject(0);
            assertEquals("101", shelf.getString("bookid"));
            assertEquals(2, shelf.getIntValue("chapter"));
            assertEquals(30, shelf.getIntValue("pagepos"));
        }
    }
}
