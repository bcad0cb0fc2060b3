/*
 * Runs one-shot and repeating timers on a main-looper Handler with a single runnable whose path
 * depends on interval. Zero means a one-shot that clears state before calling onTimeout; non-zero
 * means a tick that reposts itself while running. start and startRepeating refuse a new run until
 * stop is called or the one-shot fires. The TimedTask methods wrap a Lifecycle as a TimerCallback,
 * so the same runnable drives it.
 */
package obnerel.li.xlib.scheduling;

import android.os.Handler;
import android.os.Looper;

import obnerel.li.xlib.callback.Timer;
import obnerel.li.xlib.callback.TimerCallback;
import obnerel.li.xlib.messaging.Lifecycle;
import obnerel.li.xlib.messaging.TimedTask;

public class HandlerTimer implements Timer, TimedTask {
  // ***************************************
  // Fields
  // ***************************************
  private Handler handler = null;
  private Runnable tickRunnable = null;

  private TimerCallback listener = null;

  private boolean running = false;
  private long interval = 0;

  // ***************************************
  // Constructor
  // ***************************************
  public HandlerTimer() {
    setUp();
  }

  private void setUp() {
    // Ticks and timeouts run on the main thread, whichever thread started the timer.
    handler = new Handler(Looper.getMainLooper());
    tickRunnable = new Runnable() {
      @Override
      public void run() {
        if (0 == interval) {
          TimerCallback callback = listener;
          // The callback is captured first because reset nulls listener, and state is cleared
          // beforehand so onTimeout can start a new run at once.
          reset();
          if (callback != null) {
            callback.onTimeout();
          }
        } else {
          if (listener != null) {
            listener.onTick();
          }
          // Reposting after the tick keeps one pending runnable, so removeCallbacks in stop() ends
          // the series; a stop() made by the tick itself is seen here. Callback time adds to each
          // gap.
          if (running) {
            handler.postDelayed(this, interval);
          }
        }
      }
    };
  }

  // ***************************************
  // Timer life-cycle
  // ***************************************
  @Override
  public boolean start(long timeout, TimerCallback listener) {
    if (!running && (listener != null) && (timeout > 0)) {
      running = true;
      // Zero marks the run as one-shot for the runnable, e.g. start(500, cb) calls onTimeout once
      // after 500 ms.
      interval = 0;
      this.listener = listener;

      handler.postDelayed(tickRunnable, timeout);

      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean startRepeating(long delay, long interval, TimerCallback listener) {
    if (!running && (interval > 0) && (delay > 0) && (listener != null)) {
      running = true;
      this.interval = interval;
      this.listener = listener;

      handler.postDelayed(tickRunnable, delay);

      return true;
    } else {
      return false;
    }
  }

  @Override
  public void stop() {
    if (running) {
      // Removing the single pending runnable ends either kind of run; reset runs even when idle.
      handler.removeCallbacks(tickRunnable);
    }
    reset();
  }

  // ***************************************
  // TimedTask: a tick closes the lifecycle, the end of a one-shot run opens it
  // ***************************************
  @Override
  public boolean schedule(long delay, long interval, Lifecycle lifeTime) {
    return startRepeating(delay, interval, asCallback(lifeTime));
  }

  @Override
  public boolean scheduleOnce(long delay, Lifecycle lifeTime) {
    return start(delay, asCallback(lifeTime));
  }

  @Override
  public void cancel() {
    stop();
  }

  private static TimerCallback asCallback(final Lifecycle lifeTime) {
    // A null lifecycle yields a null callback, which both start methods reject, so scheduling
    // returns false.
    return lifeTime == null ? null : new TimerCallback() {
      @Override
      public void onTimeout() {
        lifeTime.open();
      }

      @Override
      public void onTick() {
        lifeTime.close();
      }
    };
  }

  private void reset() {
    running = false;
    listener = null;
  }
}
