package com.zalrinex.bookreader.core.reading.manager;

/** The key under which {@code CoreContext} binds the activation stage ({@code ActivationInfo}). */
public interface ReadStateTracker {
    void recordAction(int stage);
}
