package obnerel.li.core.api;

import android.content.Context;
import android.os.PowerManager;

import obnerel.li.AppContextProvider;

/** Keeps the screen on while a screen is in front: a wake lock held between resume and pause. */
public class KeepBrightHelper {
    private PowerManager.WakeLock wakeLock;

    /** level is a PowerManager wake lock level (6: screen on, dimmed). */
    public void register(int level, String tag) {
        PowerManager power = (PowerManager) AppContextProvider.getContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = power.newWakeLock(level, tag);
        wakeLock.setReferenceCounted(false);
    }

    public void resume() {
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    public void pause() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
