/*
 * Checks ReadConfig against the preferences it stores: the values a fresh install reads, which
 * setters outlive a new process and which do not, and how the line gap in pixels follows from text
 * size and spacing factor. Each test gets a newly built ReadConfig through restart.
 */
package com.dramebex.reader.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dramebex.reader.util.PrefsStore;
import com.zalrinex.bookreader.core.CoreContext;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadConfigTest {

    @Before
    public void setUp() throws Exception {
        CoreContext.setContext(RuntimeEnvironment.getApplication());
        restart();
    }

    /** What a new process sees: both singletons made again over this test's preferences. */
    private static ReadConfig restart() throws Exception {
        // Both static instance fields are cleared before getInstance runs, so the config is
        // rebuilt from what was stored rather than handed back from memory.
        for (Class<?> type : new Class<?>[]{ReadConfig.class, PrefsStore.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        return ReadConfig.getInstance();
    }

    @Test
    public void freshSettingsAreTheDefaults() {
        ReadConfig config = ReadConfig.getInstance();
        assertEquals(18, config.getTextSize());
        assertEquals(BackgroundTheme.BG_7, config.getBackground());
        assertEquals(ReadMode.COVER, config.getReadMode());
        assertEquals(40, config.getBrightness());
        assertEquals(96, config.getNightBrightness());
        assertEquals(2.0f, config.getTextSpaceTimes(), 0f);
        assertFalse(config.isNightMode());
        assertTrue(config.isBrightnessAuto());
        assertTrue(config.isFirstGuide());
    }

    @Test
    public void savedSettingsSurviveARestartAndInMemoryOnesDoNot() throws Exception {
        ReadConfig config = ReadConfig.getInstance();
        config.setTextSize(22);
        config.setBackground(BackgroundTheme.BG_3);
        config.setReadMode(ReadMode.SCROLL);
        config.setNightMode(true);
        config.setTextSpaceTimes(1.7f);
        // A guide key of 1 makes isFirstGuide false once reloaded.
        config.setFirstGuideKey(1);
        // Set to false but read back as true after the restart, so this flag stays only in the
        // instance and the stored default returns.
        config.setVolumeKeyPaging(false);

        ReadConfig again = restart();
        assertEquals(22, again.getTextSize());
        assertEquals(BackgroundTheme.BG_3, again.getBackground());
        assertEquals(ReadMode.SCROLL, again.getReadMode());
        assertTrue(again.isNightMode());
        assertEquals(1.7f, again.getTextSpaceTimes(), 0f);
        assertFalse(again.isFirstGuide());
        assertTrue(again.isVolumeKeyPaging());
    }

    @Test
    public void lineGapIsTheSpaceFactorLessOneTimesTheTextHeight() {
        ReadConfig config = ReadConfig.getInstance();
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        config.setTextSize(20);
        config.setTextSpace(1.5f);
        // Text height is truncated to whole pixels first, then the gap is (factor - 1) times it,
        // truncated again: at density 2, 20 becomes 40 px and 0.5 × 40 gives 20 px; at density
        // 1.5, 30 px gives 15.
        assertEquals((int) (0.5f * (int) (20 * density)), config.getTextSpacePx());
    }
}
