package com.zalrinex.bookreader.mvp;

/** What every presenter is. */
public interface IPresenter {
}
