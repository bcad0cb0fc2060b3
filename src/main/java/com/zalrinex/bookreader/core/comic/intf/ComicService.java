package com.zalrinex.bookreader.core.comic.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface ComicService {
}
