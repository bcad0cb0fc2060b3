/*
 * Runs the app's HTTP layer under Robolectric against a StubServer started once for the class,
 * through three entry points: a factory-made HttpClient, the HttpService from the app context and
 * the intf HttpClient. Each test puts its callback result into an AtomicReference and reads it
 * back through await. The tests cover a parsed success, an unsuccessful answer for an unknown path
 * and a connection failure.
 */
package obnerel.li.net.http;

import static com.zalrinex.bookreader.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;

import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import obnerel.li.AppContextProvider;
import obnerel.li.net.intf.HttpResponse;
import obnerel.li.net.intf.ResponseListener;
import obnerel.li.util.UrlUtil;
import obnerel.li.util.UrlUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test, so every request below has a server to reach.
        StubServer.startOnce();
    }

    @Test
    public void chapterListComesBackAsTheAppsBeans() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("bookid", "101");
        AtomicReference<HttpResult> got = new AtomicReference<>();
        HttpClient client = AppContextProvider.getFactory().createInstance(HttpClient.class);
        client.request(UrlUtil.getApiUrl("/api/v1/novel/chapter_list/novel_android"), params, new HttpCallback() {
            @Override
            public void onResponse(HttpResult result) {
                got.set(result);
            }

            @Override
            public void onFailure(HttpResult result) {
                throw new AssertionError("not reached");
            }
        });
        // The callback comes asynchronously, so the test waits on got instead of reading it
        // straight away.
        HttpResult result = await(got::get);
        assertTrue(result.isSuccess());
        // The body bytes are decoded as UTF-8 and its data array is mapped onto BookChapterBean;
        // for bookid 101 the stub must give three chapters, the second with id 10102.
        List<BookChapterBean> chapters = JSON.parseObject(new String(result.getData(), "UTF-8"))
                .getJSONArray("data").toJavaList(BookChapterBean.class);
        assertEquals(3, chapters.size());
        assertEquals("10102", chapters.get(1).getChapterId());
        assertEquals("A Blade That Tastes of Rain", chapters.get(1).getChapterName());
    }

    @Test
    public void unknownPathReachesOnSuccessUnsuccessful() throws Exception {
        AtomicReference<HttpResult> got = new AtomicReference<>();
        HttpService service = AppContextProvider.getInstance().getService(HttpService.class);
        service.request(UrlUtils.buildUrl("/api/v1/novel/no_such/novel_android"), null, new HttpCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                got.set(result);
            }

            @Override
            public void onFailure(HttpResult result) {
                throw new AssertionError("not reached");
            }
        });
        // An unknown path still arrives at onSuccess and is told apart only by isSuccess being
        // false; onFailure throws if it is reached.
        assertFalse(await(got::get).isSuccess());
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system; the socket closes when the try ends, so
        // nothing listens there when the request is made.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Same host as the API URL, but on the closed port, so the request cannot connect.
        String closed = new URL("http", new URL(UrlUtil.getApiUrl("/")).getHost(), port, "/").toString();
        AtomicReference<String> got = new AtomicReference<>();
        obnerel.li.net.intf.HttpClient client = AppContextProvider.getInstance().getService(obnerel.li.net.intf.HttpClient.class);
        client.request(closed, new HashMap<>(), new ResponseListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                got.set("success");
            }

            @Override
            public void onFailure(HttpResponse response) {
                // A failure whose response still claims success is recorded as a different string,
                // so the assertion also checks that isSuccess is false.
                got.set(response.isSuccess() ? "failure, but success" : "failure");
            }
        });
        assertEquals("failure", await(got::get));
    }
}
