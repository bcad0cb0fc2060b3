package com.draronex.push.stat;

/** What {@code PushContextHolder} binds to {@link IStatManager}. */
public class StatManager implements IStatManager {
}
