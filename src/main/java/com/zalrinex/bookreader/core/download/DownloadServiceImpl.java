package com.zalrinex.bookreader.core.download;

/** What {@code CoreContext} binds to {@link DownloadService}. */
public class DownloadServiceImpl implements DownloadService {
}
