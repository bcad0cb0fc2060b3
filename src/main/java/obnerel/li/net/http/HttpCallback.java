package obnerel.li.net.http;

/**
 * Called on the main thread. onResponse gets every answer of the server, whatever its status
 * (check {@link HttpResult#isSuccess()}), and hands it on to onSuccess unless overridden;
 * onFailure gets a request that did not reach the server.
 */
public interface HttpCallback {

    default void onResponse(HttpResult result) {
        onSuccess(result);
    }

    default void onSuccess(HttpResult result) {
    }

    void onFailure(HttpResult result);
}
