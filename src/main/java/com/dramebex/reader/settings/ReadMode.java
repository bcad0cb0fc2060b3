package com.dramebex.reader.settings;

/**
 * Each mode is persisted by its ordinal, so reordering or inserting constants changes which mode a
 * saved value restores.
 */
public enum ReadMode {
    SIMULATION, // 仿真
    COVER, // 左右覆盖
    SLIDE, // 左右滑动
    NONE, // 无
    SCROLL; // 上下滚动
}
