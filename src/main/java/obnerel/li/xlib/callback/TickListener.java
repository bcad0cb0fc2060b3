/*
 * Listener for start, periodic tick and Android Message events.
 */
package obnerel.li.xlib.callback;

import android.os.Message;

//触发器 - 监听器
public interface TickListener {
  public void onTick();
  public void onStart();
  public void onMessage(Message msg);
}
