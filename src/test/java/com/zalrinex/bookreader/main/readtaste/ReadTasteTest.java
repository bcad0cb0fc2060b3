/*
 * Robolectric tests of the reading-taste screen, run against the stub server. openTaste builds
 * ReadTasteActivity and waits until six class chips are in its view tree, then returns them in
 * layout order so each test can tap them by index. The tests read the confirm button's label, the
 * latest toast, the book dialog that confirming opens, and the ids saved in BookDatabase. Each tap
 * gives the main looper 100 ms, so the click's effects are in place before the next assert.
 */
package com.zalrinex.bookreader.main.readtaste;

import static com.zalrinex.bookreader.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.database.BookDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReadTasteTest {

    /**
     * Runs once before any test in the class, so the stub server is up before the first screen is
     * built.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startOnce();
    }

    /** The class chips shown, boys' then girls'. */
    private static List<TextView> chips(View view, List<TextView> found) {
        // Depth-first walk: a tv_item TextView is collected and not descended into, and any other
        // ViewGroup has its children visited in index order. The chips therefore come out in
        // layout order, and the tests' indices rely on that.
        if (view instanceof TextView && view.getId() == R.id.tv_item) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                chips(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * The one-element array hands the built activity back to the caller beside the chip list.
     * waitFor polls until exactly six chips are present, and the tree is then walked again so the
     * caller gets a fresh list of those six.
     */
    private static List<TextView> openTaste(ReadTasteActivity[] screen) throws InterruptedException {
        screen[0] = Robolectric.buildActivity(ReadTasteActivity.class).setup().get();
        View root = screen[0].getWindow().getDecorView();
        waitFor(() -> chips(root, new ArrayList<>()).size() == 6);
        return chips(root, new ArrayList<>());
    }

    /** Taps and lets a few frames pass, so the chip is drawn again. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void theTasteRefusesASixthClass() throws Exception {
        ReadTasteActivity[] screen = new ReadTasteActivity[1];
        List<TextView> chips = openTaste(screen);
        // Picks the first five chips, one at a time.
        for (TextView chip : chips.subList(0, 5)) {
            tap(chip);
        }
        // With five chosen, the button's label is confirm_taste formatted with 5.
        assertEquals(screen[0].getString(R.string.confirm_taste, 5), ((TextView) screen[0].findViewById(R.id.bt_taste)).getText().toString());
        // The sixth tap must show the max toast and leave the count on the button at 5.
        tap(chips.get(5));
        assertEquals(screen[0].getString(R.string.toast_read_taste_max), ShadowToast.getTextOfLatestToast());
        assertEquals(screen[0].getString(R.string.confirm_taste, 5), ((TextView) screen[0].findViewById(R.id.bt_taste)).getText().toString());
    }

    @Test
    public void submittingTwoClassesGivesTheirBooksAndAddAllShelvesThem() throws Exception {
        ReadTasteActivity[] screen = new ReadTasteActivity[1];
        List<TextView> chips = openTaste(screen);
        // Fantasy (boys') and Romance (girls')
        tap(chips.get(0));
        tap(chips.get(3));
        // Confirming with two classes chosen opens a dialog; waitFor polls until Robolectric has
        // recorded one.
        screen[0].findViewById(R.id.bt_taste).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        RecyclerView books = dialog.findViewById(R.id.recycler_view);
        // four books and the blank row after them
        assertEquals(5, books.getAdapter().getItemCount());

        // The "add all" link in the dialog puts every listed book on the shelf.
        dialog.findViewById(R.id.tv_join_shelf_all).performClick();
        // ButterKnife takes the next click only once this frame has run
        shadowOf(Looper.getMainLooper()).idle();
        // The ids are copied and sorted because the order of getBookIds is not part of the check.
        // The expected four are two books for each chosen class.
        List<String> shelf = new ArrayList<>(BookDatabase.getInstance().getBookIds());
        Collections.sort(shelf);
        assertEquals(Arrays.asList("101", "102", "201", "202"), shelf);
        // Adding all also closes the taste screen.
        assertTrue(screen[0].isFinishing());
    }
}
