/*
 * Checks the store tab, rankings, featured lists and detail lists against the stub server, which
 * is started once for the class. Most tests compare what the UI holds with what the stub server
 * itself returns for the same call, fetched through answer(), so the expectations follow the
 * server's data instead of being written out. openStore saves the chosen sex in UserPrefs before
 * MainActivity is built, because the store loads that sex's pages, and then waits until rows
 * arrive. The class qualifier gives a tall screen so many rows are laid out; two tests use a 640dp
 * height so the list can reach its end and ask for the next page.
 */
package com.zalrinex.bookreader.main.store;

import static com.zalrinex.bookreader.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.ServerOutOfReach;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.bean.storebean.StorePageInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.pageinfo.api.PageInfoLoader;
import com.zalrinex.bookreader.core.pageinfo.api.PageLoadListener;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.featured.FeaturedBookFragmentBoy;
import com.zalrinex.bookreader.main.stopimgdetail.activity.StopImgDetailActivity;
import com.zalrinex.bookreader.main.store.activity.BrowseMoreBooksActivity;
import com.zalrinex.bookreader.main.store.activity.FeaturedBookActivity;
import com.zalrinex.bookreader.main.store.activity.LeaderBoardActivity;
import com.zalrinex.bookreader.main.store.adapter.LeaderBoardAdapter;
import com.zalrinex.bookreader.main.store.adapter.StoreAdapter;
import com.zalrinex.bookreader.main.store.adapter.StorePageListAdapter;
import com.zalrinex.bookreader.util.UserPrefs;
import com.zalrinex.profit.china.ad.provider.AdInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obnerel.li.net.http.HttpService;
import obnerel.li.util.EventLogger;
import obnerel.li.util.UrlUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoreTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test, since most tests read from the stub server directly or through the
        // app.
        StubServer.startOnce();
    }

    /** The book titles of the rows laid out, top to bottom. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only rows currently laid out are seen, not the whole adapter, and rows without a
        // store_book_title_tv (such as a footer) are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.store_book_title_tv);
            if (title != null) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }

    /** The titles of the stand-in's answer (books or cards) to a call with these params. */
    private static List<String> answer(String name, String... params) {
        // Params are read in name/value pairs: ("code", "WB", "sex", "2") becomes {code=WB,
        // sex=2}, and an odd count would run past the array's end.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // Uses the same API path the app calls, /api/v1/novel/<name>/novel_android, then reads the
        // "data" array of the JSON answer and keeps each item's title.
        byte[] body = new HttpService().execute(UrlUtil.getApiUrl("/api/v1/novel/" + name + "/novel_android"), map).getBody();
        JSONArray items = JSON.parseObject(new String(body, StandardCharsets.UTF_8)).getJSONArray("data");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            titles.add(items.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    private static List<String> rank(String code, int sex) {
        return answer("rank", "code", code, "sex", String.valueOf(sex));
    }

    /** The store's cards, the entry and ad rows left out. */
    private static List<StorePageInfo> storeCards(RecyclerView store) {
        List<StorePageInfo> cards = new ArrayList<>();
        // Reads the adapter's items rather than laid-out rows, so cards scrolled off screen still
        // count.
        for (StorePageInfo card : ((StoreAdapter) store.getAdapter()).getItems()) {
            if (card.getType() != 6 && card.getType() != 100) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** The titles of the store's cards. */
    private static List<String> cards(RecyclerView store) {
        List<String> titles = new ArrayList<>();
        for (StorePageInfo card : storeCards(store)) {
            titles.add(card.getTitle());
        }
        return titles;
    }

    private static List<String> storePages(int sex, int pages) {
        List<String> titles = new ArrayList<>();
        // Joins pages 0 to pages-1 in order, so storePages(1, 2) is what the sex-1 store should
        // hold after one more page has loaded.
        for (int page = 0; page < pages; page++) {
            titles.addAll(answer("store_page", "sex", String.valueOf(sex), "page", String.valueOf(page)));
        }
        return titles;
    }

    private static RecyclerView openStore(int sex) throws InterruptedException {
        // Saved before the activity is built so the store reads this sex when it is created.
        UserPrefs.saveSelectedSex(sex);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_store).performClick();
        // Runs the tab click's work so the store fragment's recycler exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView store = main.findViewById(R.id.store_frag_recycler);
        // Waits until the first page has answered, meaning the adapter is set and non-empty.
        waitFor(() -> store.getAdapter() != null && store.getAdapter().getItemCount() > 0);
        return store;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theStoreShowsTheChosenSexsCardsAndTheNextPageAtTheEnd() throws Exception {
        RecyclerView store = openStore(1);
        assertEquals(storePages(1, 1), cards(store));
        assertEquals("The Salt Sword", ((TextView) store.getChildAt(0).findViewById(R.id.store_loop_title_tv)).getText().toString());

        // A huge scroll on the 640dp screen brings the last row into view, which asks for the next
        // page; waiting for more than three cards relies on the first page holding at most three.
        store.scrollBy(0, 100000);
        waitFor(() -> cards(store).size() > 3);
        assertEquals(storePages(1, 2), cards(store));
    }

    @Test
    public void eachShownRowOfTheStoreIsReported() throws Exception {
        // Flushes and clears the log first, so only events from this store's opening are read
        // below.
        EventLogger.flush();
        ShadowLog.clear();
        RecyclerView store = openStore(1);
        store.scrollBy(0, 1);
        // Flushes again so queued events reach the log, under tag EventLogger, before it is read.
        EventLogger.flush();
        List<Integer> reported = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) {
            JSONObject event = JSON.parseObject(item.msg);
            if ("card_show".equals(event.getString("action"))) {
                reported.add(event.getJSONObject("extra").getInteger("card_position"));
            }
        }
        LinearLayoutManager layout = (LinearLayoutManager) store.getLayoutManager();
        // Every visible position from first to last must have a card_show event with that
        // card_position; extra reported rows do not fail the test.
        for (int i = layout.findFirstVisibleItemPosition(); i <= layout.findLastVisibleItemPosition(); i++) {
            assertTrue("row " + i, reported.contains(i));
        }
    }

    @Test
    public void switchingToGirlsReloadsTheStoreWithTheirBooks() throws Exception {
        RecyclerView store = openStore(1);
        // The girl switch sits outside the recycler, so it is found through the root view.
        store.getRootView().findViewById(R.id.store_select_class_girl).performClick();
        // Waits on the content rather than the count, because the list already holds sex-1 cards
        // when the switch is clicked.
        waitFor(() -> cards(store).equals(storePages(2, 1)));
        assertEquals(2, UserPrefs.getSelectedSex());
        assertEquals(storePages(2, 1), cards(store));
        assertEquals("Letters to the Lighthouse", ((TextView) store.getChildAt(0).findViewById(R.id.store_loop_title_tv)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSexSwitchWhileTheNextPageLoadsPagesOnThroughTheNewSexsStore() throws Exception {
        RecyclerView store = openStore(1);
        // This scroll asks for the boys' next page, and the switch is clicked before that answer
        // arrives.
        store.scrollBy(0, 100000);
        store.getRootView().findViewById(R.id.store_select_class_girl).performClick();
        // both answers, the boys' next page and the girls' first, come in
        waitFor(() -> false);
        // The late boys' page must not be appended to the girls' store, and the next scroll must
        // page on through sex 2.
        assertEquals(storePages(2, 1), cards(store));
        store.scrollBy(0, 100000);
        waitFor(() -> cards(store).size() > 3);
        assertEquals(storePages(2, 2), cards(store));
    }

    @Test
    public void aRankingShowsItsBooksInTheStandInsOrderAndPagesOnToItsEnd() throws Exception {
        UserPrefs.saveSelectedSex(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class);
        intent.putExtra("index", 1);
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup().get();
        RecyclerView list = board.findViewById(R.id.leader_board_recycler);
        waitFor(() -> !titles(list).isEmpty());
        // index 1 opens the finished books
        assertEquals(rank("WB", 2), titles(list));

        // The most-welcome tab reloads the list with the RQ ranking, which the stub server answers
        // with six books.
        board.findViewById(R.id.leader_board_most_welcome_rb).performClick();
        waitFor(() -> titles(list).size() == 6);
        assertEquals(rank("RQ", 2), titles(list));
        // the laid-out list asks for the next page; the stand-in has no more, so nothing repeats
        waitFor(() -> false);
        assertEquals(rank("RQ", 2), titles(list));
        // Seven items against six titles: one row besides the books, which titles() skips.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void aRankingFailureOfTheOtherSexLeavesThisRankingAsItIs() throws Exception {
        UserPrefs.saveSelectedSex(1);
        RecyclerView boys = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get().findViewById(R.id.leader_board_recycler);
        waitFor(() -> !titles(boys).isEmpty());
        // the boys' next page is asked for and found empty
        waitFor(() -> false);
        int rows = boys.getAdapter().getItemCount();
        List<String> shown = titles(boys);
        UserPrefs.saveSelectedSex(2);
        Intent finished = new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class);
        finished.putExtra("index", 1);
        LeaderBoardActivity girls = Robolectric.buildActivity(LeaderBoardActivity.class, finished).setup().get();
        waitFor(() -> !titles(girls.findViewById(R.id.leader_board_recycler)).isEmpty());
        // The girls' switch is made inside ServerOutOfReach.run, so its load fails while the boys'
        // activity is still alive.
        ServerOutOfReach.run(() -> {
            girls.findViewById(R.id.leader_board_most_welcome_rb).performClick();
            waitFor(() -> false);
        });
        // The boys' adapter must keep the same row count and titles after the girls' failure.
        assertEquals(rows, boys.getAdapter().getItemCount());
        assertEquals(shown, titles(boys));
    }

    @Test
    public void aRankingsFailedPageAddsItsFooterAsARowTheListIsToldOf() {
        // Built directly with no activity, so only the adapter's own notifications are checked.
        LeaderBoardAdapter adapter = new LeaderBoardAdapter(1);
        adapter.setBooksWithHeader(Collections.singletonList(new StorePageBookInfo()), "Popular", "pop");
        // Starts from the count after the books are set and adds every inserted range the adapter
        // reports; if the footer changed the count without that notice, the two would differ.
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }
        });
        adapter.updateLoadMoreFooter(false);
        assertEquals(adapter.getItemCount(), told[0]);
    }

    @Test
    public void aCardBelowALateAdAsksForItsChangeAtItsOwnRow() throws Exception {
        RecyclerView store = openStore(1);
        // the cards come first and the ad after them
        StoreAdapter late = new StoreAdapter();
        late.setData(storeCards(store));
        store.setAdapter(late);
        shadowOf(Looper.getMainLooper()).idle();
        late.showAd(new AdInfo("android_novel_native_store"));
        shadowOf(Looper.getMainLooper()).idle();
        // Starts at -1 so any reported position, including 0, ends the wait.
        int[] asked = {-1};
        PageLoadListener listener = new PageLoadListener() {
            @Override
            public void onPageLoaded(List<StorePageInfo> data, int position, int type) {
                asked[0] = position;
            }
        };
        PageInfoLoader changes = CoreContext.getServices().getService(PageInfoLoader.class);
        // The loader is a shared service from CoreContext, so the listener is removed again once
        // the position is heard.
        changes.addListener(listener);
        View fantasy = null;
        for (int i = 0; i < store.getChildCount(); i++) {
            TextView title = store.getChildAt(i).findViewById(R.id.store_card_title_tv);
            if (title != null && "Fantasy".contentEquals(title.getText())) {
                fantasy = store.getChildAt(i);
            }
        }
        fantasy.findViewById(R.id.store_card_change_ll).performClick();
        waitFor(() -> asked[0] >= 0);
        changes.removeListener(listener);
        // The reported position must index the Fantasy card in the late adapter's items, with the
        // ad row counted.
        assertEquals("Fantasy", late.getItems().get(asked[0]).getTitle());
    }

    @Test
    public void featuredListsShowEachChannelsCards() throws Exception {
        UserPrefs.saveSelectedSex(2);
        FeaturedBookActivity featured = Robolectric.buildActivity(FeaturedBookActivity.class).setup().get();
        RecyclerView girls = featured.findViewById(R.id.featured_book_recycler);
        waitFor(() -> girls.getAdapter().getItemCount() > 0);
        // The girls' featured list must match the store_page answer for sex 2 with size 20.
        assertEquals(answer("store_page", "sex", "2", "size", "20"), cardTitles(girls));

        featured.findViewById(R.id.featured_book_boy_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The boys' fragment is found by type among the activity's fragments after the idle that
        // runs the tab click.
        Fragment boys = featured.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeaturedBookFragmentBoy).findFirst().get();
        RecyclerView boyList = boys.getView().findViewById(R.id.featured_book_recycler);
        waitFor(() -> boyList.getAdapter().getItemCount() > 0);
        assertEquals(answer("store_page", "sex", "1", "size", "20"), cardTitles(boyList));
    }

    private static List<String> cardTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's items, so the full list is compared and not only the laid-out rows.
        for (StorePageInfo card : ((StorePageListAdapter) list.getAdapter()).getItems()) {
            titles.add(card.getTitle());
        }
        return titles;
    }

    private static RecyclerView open(Class<? extends Activity> type, Intent intent, int listId) throws InterruptedException {
        // Builds the activity with its intent and waits until at least one title is laid out.
        RecyclerView list = Robolectric.buildActivity(type, intent).setup().get().findViewById(listId);
        waitFor(() -> !titles(list).isEmpty());
        return list;
    }

    @Test
    public void aTopicATagAndACardOpenTheirWholeLists() throws Exception {
        UserPrefs.saveSelectedSex(1);
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), StopImgDetailActivity.class);
        topic.putExtra("subject_id", 2);
        assertEquals(answer("topic_detail", "subject_id", "2"), titles(open(StopImgDetailActivity.class, topic, R.id.stop_img_detail_recycler)));

        Intent tag = new Intent(RuntimeEnvironment.getApplication(), BrowseMoreBooksActivity.class);
        tag.putExtra("tag", "sword");
        assertEquals(answer("more_books", "tag", "sword"), titles(open(BrowseMoreBooksActivity.class, tag, R.id.browse_more_books_recycler)));

        Intent card = new Intent(RuntimeEnvironment.getApplication(), BrowseMoreBooksActivity.class);
        card.putExtra("tagid", 2001);
        // The intent carries no sex, yet the expected answer asks for sex 1, the value saved in
        // UserPrefs above.
        card.putExtra("type", 9);
        List<String> newest = answer("more_books", "tagid", "2001", "type", "9", "sex", "1");
        // Pins the stub server's answer for this card at six titles, so a change in that data
        // shows here instead of as a silent match.
        assertEquals(6, newest.size());
        assertEquals(newest, titles(open(BrowseMoreBooksActivity.class, card, R.id.browse_more_books_recycler)));
    }
}
