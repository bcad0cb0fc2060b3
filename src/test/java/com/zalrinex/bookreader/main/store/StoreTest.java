package com.zalrinex.bookreader.main.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.main.store.activity.LeaderBoardActivity;
import com.zalrinex.bookreader.util.UserPrefs;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import obnerel.li.net.http.HttpService;
import obnerel.li.util.UrlUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoreTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startOnce();
    }

    /** Runs the main looper, with the server's answers coming in, until done holds (5 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The book titles of the rows laid out, top to bottom. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.store_book_title_tv);
            if (title != null) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }

    /** The titles of a ranking's first page as the stand-in answers them. */
    private static List<String> rank(String code, int sex) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("sex", String.valueOf(sex));
        byte[] body = new HttpService().execute(UrlUtil.getApiUrl("/api/v1/novel/rank/novel_android"), params).getBody();
        JSONArray books = JSON.parseObject(new String(body, StandardCharsets.UTF_8)).getJSONArray("data");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            titles.add(books.getJSONObject(i).getString("title"));
        }
        return titles;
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

        board.findViewById(R.id.leader_board_most_welcome_rb).performClick();
        waitFor(() -> titles(list).size() == 6);
        assertEquals(rank("RQ", 2), titles(list));
        // the laid-out list asks for the next page; the stand-in has no more, so nothing repeats
        waitFor(() -> false);
        assertEquals(rank("RQ", 2), titles(list));
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
