package com.draronex.push.model;

/** What {@code PushContextHolder} binds to {@link IPushRecord}. */
public class PushRecord implements IPushRecord {
}
