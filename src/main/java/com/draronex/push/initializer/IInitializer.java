package com.draronex.push.initializer;

/** Prepares the SDK before its push manager starts. */
public interface IInitializer {
    void initialize();
}
