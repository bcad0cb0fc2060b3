package obnerel.li.net.intf;

/** The answer to a request: whether the server answered with a 2xx status, and the body it sent. */
public interface HttpResponse {

    boolean isSuccess();

    byte[] getBody();
}
