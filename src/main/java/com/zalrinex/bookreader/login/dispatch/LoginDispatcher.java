/*
 * Builds a fresh set of handlers on construction. On login it looks up the handler for the type,
 * remembers the callback, registers it with LoginListenerRegistry and starts that handler's login.
 * release unregisters the remembered callback, so it belongs after a login on the same instance.
 */
package com.zalrinex.bookreader.login.dispatch;

import android.content.Context;

import com.zalrinex.bookreader.login.AccountHandlerFactory;
import com.zalrinex.bookreader.login.AccountHandlerFactory.AccountType;
import com.zalrinex.bookreader.login.AccountLoginHandler;
import com.zalrinex.bookreader.login.LoginListenerRegistry;
import com.zalrinex.bookreader.login.callback.LoginCallback;

import java.util.Map;

/**
 * 调用handler 、进行dispatch 分发 handler
 */

public class LoginDispatcher {

    private Map<AccountType, AccountLoginHandler> handlers;
    private AccountLoginHandler handler;
    private LoginCallback callback;

    public LoginDispatcher(){
        handlers = AccountHandlerFactory.getAllHandlers();
    }

    public void login(Context context, AccountType type, LoginCallback loginCallback){
        // A type with no handler, including null, does nothing: the callback is neither stored nor
        // registered.
        handler = handlers.get(type);

        if(handler != null) {
            // Only the latest callback is kept. After two logins, release removes just the second,
            // and the first stays registered.
            callback = loginCallback;
            LoginListenerRegistry.getInstance().addListener(loginCallback);
            handler.login(context, type);
        }
    }


    public void release() {
        // Before any login that found a handler, callback is null, and removing null changes
        // nothing.
        LoginListenerRegistry.getInstance().removeListener(callback);
    }
}
