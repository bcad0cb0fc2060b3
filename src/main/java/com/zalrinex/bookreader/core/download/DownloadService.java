package com.zalrinex.bookreader.core.download;

/** The key under which {@code CoreContext} binds this service. */
public interface DownloadService {
}
