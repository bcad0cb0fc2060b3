package com.dramebex.reader.settings;

/**
 * The reading backgrounds, in the order the settings panel lists them (BG_0 shows
 * nb_read_corner_bg_8, BG_1 to BG_7 show nb_read_corner_bg_1 to _7). Each is persisted by its
 * ordinal, so the order must stay.
 */
public enum BackgroundTheme {
    BG_0, BG_1, BG_2, BG_3, BG_4, BG_5, BG_6, BG_7
}
