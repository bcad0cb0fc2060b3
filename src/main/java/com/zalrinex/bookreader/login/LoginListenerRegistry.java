/*
 * Process-wide singleton, created lazily through a holder class, that keeps the list of
 * LoginCallback listeners. Null is skipped on add, but duplicates are not, so the same callback
 * can be listed twice.
 */
package com.zalrinex.bookreader.login;

import com.zalrinex.bookreader.login.callback.LoginCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的登录回调监听者的中转站。
 */

public class LoginListenerRegistry {
    private List<LoginCallback> listeners ;

    private LoginListenerRegistry(){
        listeners = new ArrayList<>();
    }

    public static LoginListenerRegistry getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder{
        public final static LoginListenerRegistry instance = new LoginListenerRegistry();
    }

    public void addListener(LoginCallback listener){
        if(listener != null){
            listeners.add(listener);
        }
    }

    public void removeListener(LoginCallback listener){
        // Only the first matching entry is removed; removing null or an absent listener leaves the
        // list unchanged.
        listeners.remove(listener);
    }

}
