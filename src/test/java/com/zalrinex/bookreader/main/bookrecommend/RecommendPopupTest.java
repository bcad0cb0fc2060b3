/*
 * Robolectric tests for the main screen's recommend dialogs. The entry dialog shows when
 * MainActivity opens, and not a second time. Back shows an exit dialog whose button finishes the
 * activity. A failed recommend-books request still calls back with an empty list. MainLooper.await
 * is handed suppliers that return null until their condition holds, and its result is used as the
 * awaited value.
 */
package com.zalrinex.bookreader.main.bookrecommend;

import static com.zalrinex.bookreader.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.ServerOutOfReach;
import com.zalrinex.bookreader.bean.BookRecommendBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.config.intf.IConfigManager;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.util.UserPrefs;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendPopupTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startOnce();
    }

    /**
     * Each call saves the sex choice and builds a new MainActivity, so the second call in a test
     * counts as a new opening of the main screen.
     */
    private static MainActivity openMain() {
        UserPrefs.saveSelectedSex(1);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theEntryPopupShowsOnOpeningTheMainScreenAndNotAgainPastTheDaysCount() throws Exception {
        openMain();
        // The entry dialog appears only after the recommend answer arrives, so it is awaited
        // rather than read at once.
        Dialog entry = await(ShadowDialog::getLatestDialog);
        assertNotNull(entry);
        RecyclerView books = entry.findViewById(R.id.view_recycler_dialog_boutique);
        assertEquals(3, books.getAdapter().getItemCount());
        entry.findViewById(R.id.iv_back_dialog).performClick();
        assertFalse(entry.isShowing());

        // the server allows one a day
        openMain();
        // This await is expected to run out without a second dialog showing; the assert after it
        // checks the shown-dialog count is still one.
        await(() -> ShadowDialog.getShownDialogs().size() > 1 ? true : null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backShowsTheExitPopupWhoseExitEndsTheApp() throws Exception {
        MainActivity main = openMain();
        Dialog entry = await(ShadowDialog::getLatestDialog);
        entry.findViewById(R.id.iv_back_dialog).performClick();

        // Back shows the exit dialog instead of finishing; the next line checks it is a new
        // dialog, not the closed entry dialog shown again.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing() && exit != entry);
        assertFalse(main.isFinishing());
        exit.findViewById(R.id.bt_dialog_back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedRecommendRequestStillAnswersTheCaller() throws Exception {
        // ServerOutOfReach.run makes the request fail; answer::set must still be called with a
        // list that is non-null and empty.
        ServerOutOfReach.run(() -> {
            AtomicReference<List<BookRecommendBean.DataBean>> answer = new AtomicReference<>();
            CoreContext.getServices().getService(IConfigManager.class).loadRecommendBooks(1, answer::set);
            List<BookRecommendBean.DataBean> list = await(answer::get);
            assertNotNull(list);
            assertTrue(list.isEmpty());
        });
    }
}
