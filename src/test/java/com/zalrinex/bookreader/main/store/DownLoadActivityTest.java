/*
 * Drives the download sheet end to end against the stub server. It opens the sheet for book id
 * 103, picks the twenty-chapter option and presses download. It then checks the download service's
 * status for that book, the day's remaining chapter quota, and that the sheet is finishing.
 * Between steps, idle() gives background work time to post its results to the main looper.
 */
package com.zalrinex.bookreader.main.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.download.DownloadService;
import com.zalrinex.bookreader.main.store.activity.DownLoadActivity;
import com.zalrinex.bookreader.util.QuotaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest {

    /**
     * Sleeps 50 ms and then drains the main looper, twenty times over (about one second in all),
     * so answers produced on other threads are handled before the next click or assertion.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void twentyChaptersFromTheStartAreDownloadedAndTakenFromTheDaysQuota() throws Exception {
        StubServer.startOnce();
        // the sheet's extras are under one hidden key, so only the book id goes in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadActivity.class);
        intent.putExtra(DownLoadActivity.EXTRA_BOOK_ID, "103");
        DownLoadActivity sheet = Robolectric.buildActivity(DownLoadActivity.class, intent).setup().get();
        idle();
        sheet.findViewById(R.id.tv_download_20).performClick();
        idle();
        sheet.findViewById(R.id.bt_download).performClick();
        idle();
        assertEquals(2, CoreContext.getServices().getService(DownloadService.class).getDownloadStatus("103"));
        // the book has 3 chapters, so 3 of the day's chapters are used
        assertEquals(QuotaUtils.DAILY_QUOTA - 3, QuotaUtils.getRemainingQuota());
        assertTrue(sheet.isFinishing());
    }
}
