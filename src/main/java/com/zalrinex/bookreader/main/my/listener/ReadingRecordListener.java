package com.zalrinex.bookreader.main.my.listener;

/** The screen the reading record's rows are bound for. */
public interface ReadingRecordListener {
}
