/*
 * Robolectric tests for the category screens. They cover the categories tab of MainActivity, which
 * follows the saved sex choice and the store's sex switch, and ClassifyBooksActivity with its
 * finished filter, paging and book-detail launch. They also cover ClassifyBookListActivity, which
 * has one sorted list per tab and a search icon. Lists are read through texts, which collects one
 * text view per attached row. Rows appear only after the StubServer answers, so each read first
 * waits with waitFor until the list has children.
 */
package com.zalrinex.bookreader.main.classify;

import static com.zalrinex.bookreader.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.search.activity.SearchActivity;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.util.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startOnce();
    }

    /**
     * Reads the text of view id from each row the list has attached, in on-screen order; rows not
     * laid out are left out, so only short lists are read in full.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Builds the screen from the given intent, so its extras reach it, and returns once the first
     * row is attached.
     */
    private static ClassifyBooksActivity open(Intent intent) throws InterruptedException {
        ClassifyBooksActivity books = Robolectric.buildActivity(ClassifyBooksActivity.class, intent).setup().get();
        waitFor(() -> books.mRecyclerView.getChildCount() > 0);
        return books;
    }

    /** Opens the categories tab and waits for its list. */
    private static RecyclerView showCategories(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.main_tab_classify).performClick();
        // Idling commits the tab's fragment transaction, so the "classify" tag can be found on the
        // next line.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView categories = main.getSupportFragmentManager().findFragmentByTag("classify").getView()
                .findViewById(R.id.recycler_view);
        waitFor(() -> categories.getChildCount() > 0);
        return categories;
    }

    @Test
    public void categoriesTabListsTheChosenSexAndACategoryItsBooksFiltered() throws Exception {
        UserPrefs.saveSelectedSex(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = showCategories(main);
        // With sex 2 saved, the tab lists Romance, Historical and Mystery; with sex 1 the next
        // test sees Fantasy, Urban and Sci-Fi.
        assertEquals(Arrays.asList("Romance", "Historical", "Mystery"), texts(categories, R.id.tv_classify_name));

        categories.getChildAt(0).performClick();
        // Clicking the first category records an intent; the books screen is built from that
        // intent so it gets the category extras.
        ClassifyBooksActivity books = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Arrays.asList("Letters to the Lighthouse", "Spring at the Tea House"), texts(books.mRecyclerView, R.id.tv_book_title));
        // The finished filter reloads the list, which drops from two books to one; waitFor holds
        // until that row count is reached.
        books.mTvHeaderFinish.performClick();
        waitFor(() -> books.mRecyclerView.getChildCount() == 1);
        assertEquals(Arrays.asList("Letters to the Lighthouse"), texts(books.mRecyclerView, R.id.tv_book_title));
        assertEquals(Arrays.asList("Finished"), texts(books.mRecyclerView, R.id.tv_book_status));

        books.mRecyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The book id travels as the string extra "book_id", here "201".
        assertEquals("201", detail.getStringExtra("book_id"));
    }

    @Test
    public void theCategoriesTabFollowsTheStoresSexSwitch() throws Exception {
        UserPrefs.saveSelectedSex(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Fantasy", "Urban", "Sci-Fi"), texts(showCategories(main), R.id.tv_classify_name));
        main.findViewById(R.id.main_tab_store).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The switch is tapped on the store tab; the categories tab is shown again afterwards and
        // must list the other sex's categories.
        main.findViewById(R.id.store_select_class_girl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Romance", "Historical", "Mystery"), texts(showCategories(main), R.id.tv_classify_name));
    }

    @Test
    public void theNextPageIsAppended() throws Exception {
        // pageSize is static, so it is reset to 10 in finally, whether or not an assert fails.
        // Otherwise later tests in the same run would see a page size of 1.
        ClassifyBooksActivity.pageSize = 1;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyBooksActivity.class);
            intent.putExtra("class_id", 1);
            intent.putExtra("index", 1);
            ClassifyBooksActivity books = open(intent);
            // With one book per page, the second of this category's two books arrives only with
            // the next page, so two rows mean page 1 was appended under page 0.
            waitFor(() -> books.mRecyclerView.getChildCount() == 2);
            // newest first: page 0 holds the newer book, page 1 the older one below it
            assertEquals(Arrays.asList("Nine Lanterns Mountain", "The Salt Sword"), texts(books.mRecyclerView, R.id.tv_book_title));
        } finally {
            ClassifyBooksActivity.pageSize = 10;
        }
    }

    @Test
    public void theTabbedListShowsASortPerTabAndItsSearchIconOpensSearch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyBookListActivity.class);
        intent.putExtra("classid", 4);
        intent.putExtra("classNAME", "Romance");
        ClassifyBookListActivity list = Robolectric.buildActivity(ClassifyBookListActivity.class, intent).setup().get();
        assertEquals("Romance", list.mTvTitle.getText().toString());
        // One tab per sort, four in all; tab 3 is the one that shows finished books.
        assertEquals(4, list.mTabLayout.getTabCount());
        list.mTabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager's id and the
        // position, which is how tab 3's list is found.
        RecyclerView finished = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3").getView().findViewById(R.id.recycler_view);
        waitFor(() -> finished.getChildCount() > 0);
        assertEquals(Arrays.asList("Letters to the Lighthouse"), texts(finished, R.id.tv_book_title));

        list.findViewById(R.id.iv_search).performClick();
        // ButterKnife takes one click a frame: let the frame end, or the next test's first click is lost
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }
}
