package com.draronex.push.service;

/** The key under which {@code PushContextHolder} binds {@link PushService}. */
public interface IPushService {
}
