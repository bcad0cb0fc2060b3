package obnerel.li.net.http;

import obnerel.li.net.intf.HttpResponse;

/** The status and body of one request, or the error that kept it from the server. */
public class HttpResult implements HttpResponse {

    final int code;
    final byte[] body;
    final Exception error;

    HttpResult(int code, byte[] body, Exception error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    @Override
    public boolean isSuccess() {
        return error == null && code >= 200 && code < 300;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    public byte[] getData() {
        return body;
    }
}
