package com.draronex.push.model;

/** The key under which {@code PushContextHolder} binds {@link PushData}. */
public interface IPushData {
}
