/*
 * Calls StubServer directly, with no HTTP, loading its books from stubs/server/books.json; JUnit
 * makes a new instance for each test, so every test gets a server of its own. The tests check
 * search order and paging, the shelf upload types, rank lists and store pages.
 */
package server;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class StubServerTest {

    private final StubServer server;

    public StubServerTest() throws Exception {
        server = new StubServer(new File("stubs/server/books.json"));
    }

    private JSONObject call(String name, String... kv) {
        Map<String, String> p = new HashMap<>();
        // Arguments come as name and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return server.api(name, p);
    }

    private static List<Object> ids(List<JSONObject> books) {
        return books.stream().map(b -> b.get("bookid")).collect(Collectors.toList());
    }

    @Test
    public void searchPutsTitleHitsFirstThenPopularityAndPages() {
        // "TO" and "to" are expected to give one list, three to a page, so page 1 holds its last
        // two books and page 2 is empty; a blank query finds nothing.
        assertEquals(java.util.Arrays.asList(201, 104, 204), ids(server.search("TO", 0, 3)));
        assertEquals(java.util.Arrays.asList(202, 203), ids(server.search("to", 1, 3)));
        assertEquals(0, server.search("to", 2, 3).size());
        assertEquals(0, server.search("  ", 0, 3).size());
        server.search("zzz", 0, 3);
        // After three searches for to and one for zzz, hot words for sex 2 must list "to" first,
        // with 7 entries in all.
        JSONArray hot = call("hot_words", "sex", "2").getJSONArray("data");
        assertEquals("to", hot.getJSONObject(0).getString("word"));
        assertEquals(7, hot.size());
    }

    @Test
    public void shelfUploadTypesReplaceDeleteUpdateAndAdd() {
        // Trace for user 7: type 2 sets the shelf to 101 and 205, type 1 removes 205, type 3 moves
        // 101 to chapter 2 and does not add 102, and type 4 adds 206, which leaves 101 then 206.
        call("sj_updatebookshelf", "id", "7", "type", "2", "data", "[{\"bookid\":\"101\",\"chapter\":1},{\"bookid\":\"205\"}]");
        call("sj_updatebookshelf", "id", "7", "type", "1", "data", "[{\"bookid\":\"205\"}]");
        call("sj_updatebookshelf", "id", "7", "type", "3", "data", "[{\"bookid\":\"101\",\"chapter\":2},{\"bookid\":\"102\"}]");
        call("sj_updatebookshelf", "id", "7", "type", "4", "data", "[{\"bookid\":\"206\"}]");
        JSONArray shelf = call("sj_getbookshelf", "id", "7").getJSONArray("data");
        assertEquals(2, shelf.size());
        assertEquals(2, shelf.getJSONObject(0).getIntValue("chapter"));
        assertEquals("206", shelf.getJSONObject(1).getString("bookid"));
        assertEquals(0, call("sj_getbookshelf", "id", "8").getJSONArray("data").size());
        assertEquals(400, call("sj_updatebookshelf", "id", "", "type", "2", "data", "[]").getIntValue("code"));
    }

    @Test
    public void rankAndStorePagesFollowSexAndPage() {
        JSONArray finished = call("rank", "code", "WB", "sex", "1").getJSONArray("data");
        assertEquals(java.util.Arrays.asList(101, 106, 104), ids(finished.toJavaList(JSONObject.class)));
        // sort is the 1-based rank position, so the third book has sort 3.
        assertEquals(3, finished.getJSONObject(2).getIntValue("sort"));
        JSONArray first = call("store_page", "sex", "2", "page", "0").getJSONArray("data");
        assertEquals(3, first.size());
        assertEquals(0, call("store_page", "sex", "2", "page", "2").getJSONArray("data").size());
        for (Object card : first) {
            for (Object b : ((JSONObject) card).getJSONArray("books")) assertEquals(2, ((JSONObject) b).getIntValue("sexclass"));
        }
    }
}
