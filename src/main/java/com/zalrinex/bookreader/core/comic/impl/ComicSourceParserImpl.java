package com.zalrinex.bookreader.core.comic.impl;

import com.zalrinex.bookreader.core.comic.intf.ComicSourceParser;

/** What {@code CoreContext} binds to {@link ComicSourceParser}. */
public class ComicSourceParserImpl implements ComicSourceParser {
}
