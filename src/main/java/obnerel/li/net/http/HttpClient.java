package obnerel.li.net.http;

import java.util.Map;

/** Posts params to a URL and answers an HttpCallback on the main thread. */
public interface HttpClient {

    void request(String url, Map<String, String> params, HttpCallback callback);
}
