package com.draronex.push.model;

/** What {@code PushContextHolder} binds to {@link IPushData}. */
public class PushData implements IPushData {
}
