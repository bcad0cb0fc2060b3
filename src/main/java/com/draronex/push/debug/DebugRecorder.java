package com.draronex.push.debug;

/** What {@code PushContextHolder} binds to {@link IDebugRecorder}. */
public class DebugRecorder implements IDebugRecorder {
}
