package com.draronex.push.debug;

/** The key under which {@code PushContextHolder} binds {@link DebugRecorder}. */
public interface IDebugRecorder {
}
