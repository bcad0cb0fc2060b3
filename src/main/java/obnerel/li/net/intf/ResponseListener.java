package obnerel.li.net.intf;

/** Called on the main thread: onSuccess when the server answered (whatever its status), onFailure when it could not be reached. */
public interface ResponseListener {

    void onSuccess(HttpResponse response);

    void onFailure(HttpResponse response);
}
