package com.zalrinex.bookreader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the app's main looper in the tests while the stand-in server's answers come in on other threads. */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs what is due, the looper's clock standing, until the condition gives a value (10 s at most). */
    public static <T> T await(Supplier<T> condition) throws InterruptedException {
        T value = condition.get();
        for (int i = 0; i < 1000 && value == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            value = condition.get();
        }
        return value;
    }

    /** Runs the looper with its clock, 10 ms at a time, until done holds (5 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
