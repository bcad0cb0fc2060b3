package com.zalrinex.bookreader.core.chapter.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface ChapterService {
}
