/*
 * Start, message and stop hooks that MessageChannel attach methods accept.
 */
package obnerel.li.xlib.messaging;

import android.os.Message;

public interface ChannelCallback {
    void start();

    void handleMessage(Message msg);

    void stop();
}
