/*
 * Local binding that attaches a ChannelCallback, optionally together with an Android Message.
 */
package obnerel.li.xlib.messaging;

import android.os.Message;

public interface MessageChannel extends LocalBinding{
	
	void attach(ChannelCallback callback);
	void attachWithMessage(ChannelCallback callback, Message message);
	
}
