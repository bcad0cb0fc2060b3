// Part of the app's renamed copy of an image-picking library, which can't be had here: a small
// working replacement.
package com.zalrinex.bookreader.core.photo.permission;

import com.zalrinex.bookreader.core.photo.app.TakePhoto;
import com.zalrinex.bookreader.core.photo.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** Puts the permission check before every call on a picker. */
public class TakePhotoInvocationHandler implements InvocationHandler {

    private final InvokeListener listener;
    private Object delegate;

    private TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    /** A proxy with the delegate's interfaces. */
    public Object bind(Object delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(), delegate.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PermissionManager.TPermissionType type = listener.invoke(new InvokeParam(proxy, method, args));
        if (delegate instanceof TakePhoto) {
            ((TakePhoto) delegate).permissionNotify(type);
        }
        try {
            return method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
