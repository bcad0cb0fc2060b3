/*
 * Abstract presenter base that keeps the LoginEvent view given to its constructor.
 */
package com.zalrinex.bookreader.mvp;

public abstract class BasePresenter implements IPresenter {

    private BaseContract.LoginEvent view;

    public BasePresenter(BaseContract.LoginEvent view) {
        this.view = view;
    }
}
