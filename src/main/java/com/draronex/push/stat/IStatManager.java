package com.draronex.push.stat;

/** The key under which {@code PushContextHolder} binds {@link StatManager}. */
public interface IStatManager {
}
