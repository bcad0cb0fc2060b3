/*
 * Tests CommonActivity behaviour through a started MainActivity: the loading state's dot
 * animation, and the update dialog chosen by a version-check answer. Update dialogs are counted
 * across every dialog Robolectric has recorded as shown, filtered by the cancel view, so other
 * pop-ups on the main screen do not count. The tests call versionCheckListener directly with a
 * built answer and a requester type, and no check goes to a server.
 */
package com.zalrinex.bookreader.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.version.VersionBean;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.util.UserPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /**
     * Builds an answer with the given update type: the tests use 2 for an optional update and 1
     * for a forced one.
     */
    private static VersionBean answer(int updatetype) {
        VersionBean bean = new VersionBean();
        bean.setUpdatetype(updatetype);
        bean.setVersion_name("2.0");
        return bean;
    }

    /** The update dialogs shown: the main screen may show its recommend pop-up as well. */
    private static int updateDialogsShown() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs holding the update cancel view are counted.
            if (dialog.findViewById(R.id.update_cancel_tv) != null) {
                shown++;
            }
        }
        return shown;
    }

    private static CommonActivity startMain() {
        UserPrefs.saveSelectedSex(1);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theLoadingStateAnimatesItsDotsUntilTheContentIsShown() {
        CommonActivity main = startMain();
        // State 1 shows the no-data tip layout and starts the dots.
        main.setViewState(1);
        assertEquals(View.VISIBLE, main.noDataTipLayout.getVisibility());
        // After 200 ms there is one dot, and after a further 600 ms there are two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(" .", main.noDataPointText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(" . .", main.noDataPointText.getText().toString());
        // State 3 hides the layout, and a further 1800 ms adds no dot, so the animation stops with
        // it.
        main.setViewState(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(" . .", main.noDataPointText.getText().toString());
        assertEquals(View.GONE, main.noDataTipLayout.getVisibility());
    }

    @Test
    public void anOptionalUpdateIsOfferedAtStartOnceADay() {
        // Requester 1 is the one this listener answers. A different requester shows nothing, as
        // the last test checks.
        startMain().versionCheckListener.onVersionChecked(answer(2), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_cancel_tv).getVisibility());
        // A second main screen on the same day gets the same optional answer, yet the count stays
        // at 1.
        startMain().versionCheckListener.onVersionChecked(answer(2), 1);
        assertEquals(1, updateDialogsShown());
    }

    @Test
    public void aForcedUpdateIsOfferedEveryTimeWithNoWayOut() {
        for (int i = 1; i <= 2; i++) {
            // Each start shows a new forced dialog, so after start i the count is i.
            startMain().versionCheckListener.onVersionChecked(answer(1), 1);
            assertEquals(i, updateDialogsShown());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.update_cancel_tv).getVisibility());
        // Back does not close the forced dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anAnswerForAnotherRequesterOrNoAnswerShowsNothing() {
        CommonActivity main = startMain();
        // An answer meant for requester 2 and a null answer both leave no update dialog.
        main.versionCheckListener.onVersionChecked(answer(1), 2);
        main.versionCheckListener.onVersionChecked(null, 1);
        assertEquals(0, updateDialogsShown());
    }
}
