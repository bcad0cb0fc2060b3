package obnerel.li.xlib.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import obnerel.li.xlib.messaging.ChannelCallback;
import obnerel.li.xlib.messaging.MessageChannel;

/**
 * A one-shot worker channel: the callback's start runs on a worker thread, then its
 * handleMessage (with the given message) and stop run on the main thread.
 */
public class MessageChannelImpl implements MessageChannel {
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void attach(ChannelCallback callback) {
        attachWithMessage(callback, null);
    }

    @Override
    public void attachWithMessage(final ChannelCallback callback, final Message message) {
        new Thread(() -> {
            callback.start();
            main.post(() -> {
                if (message != null) {
                    callback.handleMessage(message);
                }
                callback.stop();
            });
        }).start();
    }
}
