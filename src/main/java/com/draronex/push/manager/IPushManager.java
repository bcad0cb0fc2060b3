package com.draronex.push.manager;

/** The SDK's link to the push server. */
public interface IPushManager {
    void setActive(boolean active);

    void start();

    void refresh();
}
