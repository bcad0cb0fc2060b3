/*
 * Runs form POST requests on a pool of four daemon threads and posts each outcome to the main
 * thread. Both request overloads share execute, which encodes the params, sends them, reads the
 * whole body, and turns any exception into an HttpResult with code -1. A result without an error
 * goes to onResponse or onSuccess, whatever its status; a result with an error goes to onFailure.
 */
package obnerel.li.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import obnerel.li.net.intf.ResponseListener;

/**
 * The app's one HTTP client, on HttpURLConnection. Params go as a UTF-8 form POST on a background
 * thread; callbacks come on the main thread. It serves both client types the code names.
 */
public class HttpService implements HttpClient, obnerel.li.net.intf.HttpClient {

    /**
     * Daemon threads do not keep the process alive; at most four requests run at once and the rest
     * wait in the queue.
     */
    private static final ExecutorService IO = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });

    /**
     * Bound to the main looper, so every callback runs on the main thread whichever thread called
     * request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void request(final String url, final Map<String, String> params, final HttpCallback callback) {
        IO.execute(() -> {
            final HttpResult result = execute(url, params);
            mainHandler.post(() -> {
                // The split is on error, not status: a 404 answer still reaches onResponse, and
                // callers must check isSuccess.
                if (result.error == null) {
                    callback.onResponse(result);
                } else {
                    callback.onFailure(result);
                }
            });
        });
    }

    @Override
    public void request(final String url, final Map<String, String> params, final ResponseListener listener) {
        IO.execute(() -> {
            final HttpResult result = execute(url, params);
            mainHandler.post(() -> {
                if (result.error == null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(result);
                }
            });
        });
    }

    /** Sends the request on the calling thread (never the main one); never throws. */
    public HttpResult execute(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // The separator goes only between pairs, so {a=1, b=null} gives "a=1&b=".
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            // For status 400 and up the body comes from the error stream, because getInputStream
            // throws for those codes.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] buf = new byte[8192];
                    // The loop stops when read returns -1 at the end of the stream.
                    for (int n; (n = is.read(buf)) > 0; ) body.write(buf, 0, n);
                }
            }
            return new HttpResult(code, body.toByteArray(), null);
        } catch (Exception e) {
            // Code -1 with an empty body also covers a read that failed after a status arrived.
            return new HttpResult(-1, new byte[0], e);
        } finally {
            // Runs on both the success and failure paths, so the connection is always released.
            if (conn != null) conn.disconnect();
        }
    }
}
