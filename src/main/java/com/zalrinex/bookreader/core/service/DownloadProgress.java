package com.zalrinex.bookreader.core.service;

/** How far UpDateService has got with the new version: progress 0..1 of total bytes. */
public class DownloadProgress {
    public float progress;
    public int total;
}
