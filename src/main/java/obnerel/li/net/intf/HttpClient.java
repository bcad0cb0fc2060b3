package obnerel.li.net.intf;

/** Posts params to a URL and answers a ResponseListener on the main thread. */
public interface HttpClient {

    void request(String url, java.util.Map<String, String> params, ResponseListener listener);
}
