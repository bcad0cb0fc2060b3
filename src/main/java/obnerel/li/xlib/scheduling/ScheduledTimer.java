/*
 * Runs one-shot and repeating timers on a two-thread executor and hands each expiry to the main
 * thread as a Message, so listener callbacks run on the main looper. A one-shot run posts TIMEOUT,
 * which calls onTimeout and then clears the listener and running flag. A repeating run posts TICK
 * at a fixed rate until stop cancels the future. Only one run is accepted at a time.
 */
package obnerel.li.xlib.scheduling;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import obnerel.li.xlib.callback.Timer;
import obnerel.li.xlib.callback.TimerCallback;

public class ScheduledTimer implements Timer {
  // ***************************************
  // Fields
  // ***************************************
  // message codes handled on the main thread
  private static final int TIMEOUT = 36864;
  private static final int TICK = 36865;

  private boolean running = false;

  private ScheduledThreadPoolExecutor executor = null;
  private Handler handler = null;
  private TimerCallback listener = null;

  private ScheduledFuture<?> scheduledTask = null;

  // ***************************************
  // Constructor
  // ***************************************
  public ScheduledTimer() {
    executor = new ScheduledThreadPoolExecutor(2);
    // Idle pool threads may end after one second, so an unused timer does not keep threads alive.
    executor.setKeepAliveTime(1, TimeUnit.SECONDS);
    executor.allowCoreThreadTimeOut(true);
    handler = new Handler(Looper.getMainLooper()) {
      // define the handle message method
      @Override
      public void handleMessage(Message msg) {
        if (TIMEOUT == msg.what) {
          if (listener != null) {
            listener.onTimeout();
          }
          // reset comes after the callback, so a start call made inside onTimeout is refused
          // because running is still true.
          reset();
        } else if (TICK == msg.what) {
          if (listener != null) {
            listener.onTick();
          }
        }
      }
    };
  }

  // ***************************************
  // Timer Life-Cycle
  // ***************************************
  @Override
  public boolean start(long interval, TimerCallback listener) {
    if (!running && (listener != null) && (interval > 0)) {
      running = true;
      this.listener = listener;

      ScheduledTimer timer = this;
      this.scheduledTask = executor.schedule(() -> timer.dispatchTimeout(), interval, TimeUnit.MILLISECONDS);

      return true;
    } else {
      return false;
    }
  }

  private void dispatchTimeout() {
    // create a message to run on ui thread
    Message message = Message.obtain();
    message.what = TIMEOUT;

    // send message
    handler.sendMessage(message);
  }

  @Override
  public boolean startRepeating(long delay, long interval, TimerCallback listener) {
    if (!running && (listener != null) && (delay > 0) && (interval > 0)) {
      running = true;
      this.listener = listener;

      ScheduledTimer timer = this;
      // Fixed rate counts from the first run, e.g. delay 100 and interval 1000 post TICK at 100,
      // 1100 and 2100 ms; the executor thread only posts messages.
      this.scheduledTask = executor.scheduleAtFixedRate(() -> timer.dispatchTick(), delay, interval, TimeUnit.MILLISECONDS);

      return true;
    } else {
      return false;
    }
  }

  private void dispatchTick() {
    // create a message to run on ui thread
    Message message = Message.obtain();
    message.what = TICK;

    // send message
    handler.sendMessage(message);
  }

  @Override
  public void stop() {
    // Stop before any start does nothing; cancel(true) may interrupt the executor thread while it
    // dispatches.
    if (scheduledTask != null && !scheduledTask.isCancelled()) {
      running = false;

      scheduledTask.cancel(true);
    }
  }

  private void reset() {
    running = false;
    listener = null;
  }
}
