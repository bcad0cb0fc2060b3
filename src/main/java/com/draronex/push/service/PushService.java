package com.draronex.push.service;

/** What {@code PushContextHolder} binds to {@link IPushService}. */
public class PushService implements IPushService {
}
