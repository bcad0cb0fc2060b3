package com.zalrinex.bookreader.mvp;

/** The view side a {@link BasePresenter} talks to. */
public interface BaseContract {

    interface LoginEvent {
    }
}
