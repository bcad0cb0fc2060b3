package com.draronex.push.model;

/** The key under which {@code PushContextHolder} binds {@link PushRecord}. */
public interface IPushRecord {
}
