/*
 * Robolectric tests of the search screen at a fixed 360x640dp size, run against the stub server.
 * open starts the server, builds SearchActivity and adds its controller to the shared opened list,
 * then waits for hot words. search types a word and taps the search button. rows, texts and
 * scrollToNextPage read the result list. After each test, closeScreens tears down every screen in
 * opened and empties the list, so no screen carries over into the next test. The tests cover
 * hot-word batches, paging and re-searching, the ad row, history order, folding and persistence,
 * the no-match page, and opening a book.
 */
package com.zalrinex.bookreader.main.search;

import static com.zalrinex.bookreader.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.search.manager.RecommendRepository;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.search.activity.SearchActivity;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchTest {

    /** The screens a test opened: the ad registry outlives a test, so each screen goes with it. */
    private static final List<ActivityController<SearchActivity>> opened = new ArrayList<>();

    /**
     * Each controller goes through pause, stop and destroy in that order. Clearing the list
     * afterwards means the next test starts with none.
     */
    @After
    public void closeScreens() {
        for (ActivityController<SearchActivity> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * startOnce is called on every open. waitFor then blocks until the hot-word flow layout has at
     * least one child, so callers get a loaded screen.
     */
    private static SearchActivity open() throws Exception {
        StubServer.startOnce();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        opened.add(controller);
        SearchActivity screen = controller.get();
        ViewGroup words = screen.findViewById(R.id.search_page_recommond_flowlayout);
        waitFor(() -> words.getChildCount() > 0);
        return screen;
    }

    private static RecyclerView results(SearchActivity screen) {
        return screen.findViewById(R.id.search_page_result_recycler);
    }

    /** Taps the view; clicks are debounced until the main looper runs again. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the word and presses the search button. */
    private static void search(SearchActivity screen, String word) {
        ((EditText) screen.findViewById(R.id.search_page_edit)).setText(word);
        tap(screen.findViewById(R.id.common_right_tv));
    }

    /** The result list's rows, the ad row at its top left out. */
    private static int rows(RecyclerView list) {
        // Position 0 counts as the ad row when its view type is 1 and is then taken off. For
        // example, 11 items with the ad at the top give 10, and 11 items without it give 11. The
        // tests' expected counts, such as 10 + 1, are counts with the ad row already removed.
        return list.getAdapter().getItemCount() - (list.getAdapter().getItemViewType(0) == 1 ? 1 : 0);
    }

    /** Scrolls the results to their end, which asks for the next page, and waits for it. */
    private static void scrollToNextPage(RecyclerView list) throws InterruptedException {
        // Bringing the last item into view is what asks for the next page. waitFor holds until
        // there are more than 11 rows, that is, beyond the first page's 10 + 1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(list) > 11);
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Measures at an exact 1080 px width with unbounded height, then lays out at the full
        // measured height. The RecyclerView then binds every item as a child, and each child's
        // text view with the given id is collected. Children without that view, such as the ad
        // row, are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) out.add(text.getText().toString());
        }
        return out;
    }

    private static String firstWord(ViewGroup words) {
        // The flow layout's first child is a group whose first child is the word's text view.
        return ((TextView) ((ViewGroup) words.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void hotWordsChangeByBatchAndAWordMatchingTwoBooksShowsBoth() throws Exception {
        SearchActivity screen = open();
        ViewGroup words = screen.findViewById(R.id.search_page_recommond_flowlayout);
        String first = firstWord(words);
        // Tapping "change batch" loads other hot words; the wait ends once the first word differs
        // from the one read before.
        tap(screen.findViewById(R.id.search_page_refresh_recommond_list_tv));
        waitFor(() -> !firstWord(words).equals(first));
        assertTrue(!firstWord(words).equals(first));
        // The recommendation list under the hot words has to be filled too.
        assertTrue(((RecyclerView) screen.findViewById(R.id.search_result_recommond)).getAdapter().getItemCount() > 0);

        search(screen, "fantasy");
        waitFor(() -> results(screen).getAdapter().getItemCount() > 0);
        // A search shows the results area and hides the hot words.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_page_result_smartrefresh).getVisibility());
        assertEquals(View.GONE, words.getVisibility());
        List<String> titles = texts(results(screen), R.id.search_result_item_title_tv);
        // "fantasy" matches exactly two books, so only two title rows are bound.
        assertEquals(2, titles.size());
        assertTrue(titles.contains("The Salt Sword"));
        assertTrue(titles.contains("Nine Lanterns Mountain"));
    }

    @Test
    public void aSecondPageAppendsAndANewSearchStartsAgain() throws Exception {
        SearchActivity screen = open();
        search(screen, "e");
        RecyclerView list = results(screen);
        waitFor(() -> rows(list) > 0);
        // "e" matches enough books to fill a first page of 10 + 1 rows.
        assertEquals(10 + 1, rows(list));

        scrollToNextPage(list);
        // The second page appends 2 more rows, so the page-one rows stay in the list.
        assertEquals(12 + 1, rows(list));

        search(screen, "fantasy");
        // A new word replaces the list and does not append to it: the wait ends once the count
        // leaves 13, and then "fantasy" alone gives 2 + 1.
        waitFor(() -> rows(list) != 13);
        assertEquals(2 + 1, rows(list));
    }

    @Test
    public void theAdRowKeepsItsAdWhenTheNextPageIsEmpty() throws Exception {
        SearchActivity screen = open();
        search(screen, "sea");
        RecyclerView list = results(screen);
        // two books fill no page: the list asks for the next one, which comes back empty
        waitFor(() -> list.findViewById(R.id.store_ad_container_fl) != null
                && ((ViewGroup) list.findViewById(R.id.store_ad_container_fl)).getChildCount() > 0);
        waitFor(() -> ((ViewGroup) list.findViewById(R.id.store_ad_container_fl)).getChildCount() == 0);
        ViewGroup ad = list.findViewById(R.id.store_ad_container_fl);
        // The ad row must end up holding one view, the "AD" text.
        assertEquals(1, ad.getChildCount());
        assertEquals("AD", ((TextView) ad.getChildAt(0)).getText().toString());
    }

    @Test
    public void historyKeepsTheWordsNewestFirstDeletesOneAndOutlivesTheScreen() throws Exception {
        SearchActivity screen = open();
        // Each word is searched and its results awaited. The delete button by the edit field is
        // then tapped before the next word.
        for (String word : new String[]{"sea", "sword", "lantern"}) {
            search(screen, word);
            waitFor(() -> results(screen).getAdapter().getItemCount() > 0);
            tap(screen.findViewById(R.id.search_page_edit_del));
        }
        RecyclerView history = screen.findViewById(R.id.search_page_history_recycler);
        List<String> shown = texts(history, R.id.search_his_item_tv);
        // The newest search comes first and the oldest last.
        assertEquals("lantern", shown.get(0));
        assertEquals("sword", shown.get(1));
        assertEquals("sea", shown.get(2));

        // Taps the delete icon on the second row, which holds "sword".
        tap(history.getChildAt(1).findViewById(R.id.search_his_item_del_iv));
        List<String> left = texts(history, R.id.search_his_item_tv);
        assertEquals("lantern", left.get(0));
        assertEquals("sea", left.get(1));

        // A second screen built from scratch reads the same history, so the history is stored
        // beyond the activity.
        SearchActivity again = open();
        List<String> kept = texts(again.findViewById(R.id.search_page_history_recycler), R.id.search_his_item_tv);
        assertEquals(left, kept);
    }

    @Test
    public void aWordWithNoMatchShowsThePicksAndTheWayToTheStore() throws Exception {
        SearchActivity screen = open();
        // A word of only spaces is not searched; the please-input toast is shown instead.
        search(screen, "   ");
        assertEquals(screen.getString(R.string.search_page_please_input_content), ShadowToast.getTextOfLatestToast());

        search(screen, "zzzz");
        RecyclerView picks = screen.findViewById(R.id.search_result_recommond);
        waitFor(() -> screen.findViewById(R.id.search_result_no_data_ll).getVisibility() == View.VISIBLE
                && picks.getLayoutManager() instanceof GridLayoutManager && picks.getAdapter().getItemCount() > 0);
        // With no match, the no-data block is shown and the picks list is a grid with items. The
        // result list stays hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_result_no_data_ll).getVisibility());
        assertTrue(picks.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.search_page_result_smartrefresh).getVisibility());

        // The no-data link starts MainActivity on tab 1.
        tap(screen.findViewById(R.id.item_no_data_ll));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(1, store.getIntExtra(MainActivity.EXTRA_TAB, -1));
    }

    @Test
    public void aResultOpensTheBookAndReportsTheHotSearch() throws Exception {
        SearchActivity screen = open();
        search(screen, "sword");
        RecyclerView list = results(screen);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Called only to lay the list out, so that its children exist before the tap.
        texts(list, R.id.search_result_item_title_tv);
        // The count of requests the server has answered so far. Only requests after this mark are
        // searched for the report.
        int reported = StubServer.ANSWERED.size();
        // When rows is less than the item count, child 0 is the ad row, so the first book is child
        // 1; otherwise it is child 0.
        tap(list.getChildAt(rows(list) < list.getAdapter().getItemCount() ? 1 : 0));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first "sword" result is book 101.
        assertEquals("101", detail.getStringExtra("book_id"));
        // After the tap, the hot-search report reaches the server's book_action endpoint.
        waitFor(() -> StubServer.ANSWERED.subList(reported, StubServer.ANSWERED.size()).contains("/api/v1/novel/book_action/novel_android"));
        assertTrue(StubServer.ANSWERED.subList(reported, StubServer.ANSWERED.size()).contains("/api/v1/novel/book_action/novel_android"));
    }

    @Test
    public void historyFoldsToThreeExpandsToAllAndDeletesAll() throws Exception {
        // History is seeded through the repository directly, before any screen is opened.
        RecommendRepository repository = CoreContext.getServices().getService(RecommendRepository.class);
        for (int i = 1; i <= 12; i++) {
            repository.addHistory("w" + i);
        }
        repository.addHistory("w5");
        // Twelve words, then w5 again. Re-adding w5 moves it to the end and does not add a second
        // copy, and the limit of 10 drops w1 and w2. That leaves w3, w4, w6 … w12, w5, oldest
        // first.
        assertEquals(10, repository.getHistory(true).size());
        assertEquals("w3", repository.getHistory(true).get(0));
        // With false, only the last three are returned.
        assertEquals(java.util.Arrays.asList("w11", "w12", "w5"), repository.getHistory(false));

        SearchActivity screen = open();
        RecyclerView history = screen.findViewById(R.id.search_page_history_recycler);
        // The folded list shows three rows.
        assertEquals(3, texts(history, R.id.search_his_item_tv).size());
        // Expanding shows all ten, newest first, so the re-added w5 leads.
        tap(screen.findViewById(R.id.search_page_all_his_ll));
        List<String> all = texts(history, R.id.search_his_item_tv);
        assertEquals(10, all.size());
        assertEquals("w5", all.get(0));
        // Delete-all empties both the list on screen and the repository.
        tap(screen.findViewById(R.id.search_page_delete_all_his_tv));
        assertEquals(0, texts(history, R.id.search_his_item_tv).size());
        assertTrue(repository.getHistory(true).isEmpty());
    }

    @Test
    public void anEditedButUnsearchedWordStillPagesTheShownResults() throws Exception {
        SearchActivity screen = open();
        search(screen, "e");
        RecyclerView list = results(screen);
        waitFor(() -> rows(list) > 0);
        ((EditText) screen.findViewById(R.id.search_page_edit)).setText("fantasy");
        // Paging still goes on with the results for "e": 12 + 1 rows, not the 2 + 1 that "fantasy"
        // would give.
        scrollToNextPage(list);
        assertEquals(12 + 1, rows(list));
    }

    @Test
    public void aPullAfterTheSecondPageStartsThePagesAgain() throws Exception {
        SearchActivity screen = open();
        search(screen, "e");
        RecyclerView list = results(screen);
        waitFor(() -> rows(list) > 0);
        scrollToNextPage(list);
        ((SmartRefreshLayout) screen.findViewById(R.id.search_page_result_smartrefresh)).autoRefresh();
        waitFor(() -> rows(list) == 11);
        assertEquals(10 + 1, rows(list));
        // Scrolls back to the top and runs the looper, so scrolling to the end again asks for a
        // next page. Getting 12 + 1 rows again shows that paging restarted at page two and did not
        // go on to page three.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToNextPage(list);
        assertEquals(12 + 1, rows(list));
    }
}
