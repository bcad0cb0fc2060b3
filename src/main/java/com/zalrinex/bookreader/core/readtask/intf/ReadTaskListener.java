package com.zalrinex.bookreader.core.readtask.intf;

/** Hears the read task's state (1: back from reading). */
public abstract class ReadTaskListener {
    public void onTaskStateChanged(int state) {
    }
}
