/*
 * Drives HandlerTimer and the registry's TimedTask on Robolectric's main looper, moving its fake
 * clock with advance and counting callbacks with Counter. The tests fix the timing rules: a
 * one-shot fires once at its timeout, a repeating run ticks after its delay and then every
 * interval, bad arguments start nothing, and stop, cancel or a restart from inside a callback take
 * effect.
 */
package obnerel.li.xlib.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrinex.bookreader.core.CoreContext;

import java.time.Duration;

import obnerel.li.AppContextProvider;
import obnerel.li.xlib.callback.TimerCallback;
import obnerel.li.xlib.messaging.Lifecycle;
import obnerel.li.xlib.messaging.TimedTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandlerTimerTest {

    /** Counts timeouts and ticks (for a Timer), or opens and closes (for a TimedTask). */
    static class Counter implements TimerCallback, Lifecycle {
        /**
         * The same two fields serve both interfaces: open is counted as a timeout and close as a
         * tick, so a TimedTask's repeated closes show up in ticks.
         */
        int timeouts, ticks;

        @Override public void onTimeout() { timeouts++; }
        @Override public void onTick() { ticks++; }
        @Override public void open() { timeouts++; }
        @Override public void close() { ticks++; }
    }

    private static void advance(long millis) {
        // Runs every main-looper task that falls due within the next millis of fake time; no timer
        // fires unless a test calls this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void setUp() {
        CoreContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void oneShotFiresOnceAtItsTimeoutAndCanStartAgain() {
        HandlerTimer timer = new HandlerTimer();
        Counter counter = new Counter();
        assertTrue(timer.start(500, counter));
        assertFalse("a running timer refuses a second start", timer.start(100, counter));
        // 499 ms is one short of the 500 ms timeout; the next 1 ms fires it, and the 5000 ms after
        // that show it does not repeat.
        advance(499);
        assertEquals(0, counter.timeouts);
        advance(1);
        advance(5000);
        assertEquals(1, counter.timeouts);
        assertEquals(0, counter.ticks);
        // Once it has fired the timer is no longer running, so a new start is accepted.
        assertTrue(timer.start(100, counter));
        advance(100);
        assertEquals(2, counter.timeouts);
    }

    @Test
    public void repeatingTicksAfterTheDelayThenEachIntervalUntilStopped() {
        HandlerTimer timer = new HandlerTimer();
        Counter counter = new Counter();
        assertTrue(timer.startRepeating(200, 600, counter));
        // With a 200 ms delay and a 600 ms interval, ticks fall at 200, 800 and 1400 ms: 0 at 199,
        // 1 at 200, 3 at 1400.
        advance(199);
        assertEquals(0, counter.ticks);
        advance(1);
        assertEquals(1, counter.ticks);
        advance(1200);
        assertEquals(3, counter.ticks);
        timer.stop();
        advance(5000);
        assertEquals(3, counter.ticks);
        assertEquals(0, counter.timeouts);
    }

    @Test
    public void badArgumentsStartNothing() {
        HandlerTimer timer = new HandlerTimer();
        Counter counter = new Counter();
        assertFalse(timer.start(0, counter));
        assertFalse(timer.start(100, null));
        assertFalse(timer.startRepeating(100, 0, counter));
        // The refused calls left the timer idle, so this start succeeds.
        assertTrue(timer.startRepeating(100, 100, counter));
    }

    @Test
    public void timedTaskFromTheRegistryClosesOnEachTickAndOpensOnTimeout() {
        TimedTask animation = AppContextProvider.getInstance().createInstance(TimedTask.class);
        TimedTask timeout = AppContextProvider.getInstance().createInstance(TimedTask.class);
        assertNotSame("each caller gets its own timer", animation, timeout);
        Counter ticks = new Counter();
        Counter once = new Counter();
        assertTrue(animation.schedule(200, 600, ticks));
        assertTrue(timeout.scheduleOnce(4000, once));
        // By 1400 ms the series has closed at 200, 800 and 1400. The one-shot is due at 4000,
        // after 2600 more, by which time ticks at 2000, 2600, 3200 and 3800 bring the total to 7.
        advance(1400);
        assertEquals(3, ticks.ticks);
        assertEquals(0, once.timeouts);
        advance(2600);
        assertEquals(1, once.timeouts);
        animation.cancel();
        advance(5000);
        assertEquals(0, ticks.timeouts);
        assertEquals(7, ticks.ticks);
    }

    @Test
    public void cancelFromInsideATickEndsTheSeries() {
        final TimedTask task = AppContextProvider.getInstance().createInstance(TimedTask.class);
        final int[] frames = {0};
        task.schedule(200, 600, new Lifecycle() {
            @Override public void open() { }
            @Override public void close() {
                // Cancelling during the second close, at 800 ms, means the tick due at 1400 never
                // comes.
                if (++frames[0] == 2) {
                    task.cancel();
                }
            }
        });
        advance(10000);
        assertEquals(2, frames[0]);
        // ZERO means the looper holds no queued task, so cancel removed the pending tick and did
        // not merely skip it.
        assertEquals("nothing is left posted", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertTrue("a cancelled timer can be scheduled again", task.scheduleOnce(100, new Counter()));
    }

    @Test
    public void aTimeoutMayStartTheTimerAgain() {
        final HandlerTimer timer = new HandlerTimer();
        final int[] timeouts = {0};
        timer.start(100, new TimerCallback() {
            @Override public void onTimeout() {
                if (++timeouts[0] == 1) {
                    // The restart from inside onTimeout is accepted, so the timer counts as idle
                    // by the time its callback runs; the second timeout, at 200 ms, does not
                    // restart, which gives exactly 2.
                    timer.start(100, this);
                }
            }
            @Override public void onTick() { }
        });
        advance(1000);
        assertEquals(2, timeouts[0]);
    }
}
