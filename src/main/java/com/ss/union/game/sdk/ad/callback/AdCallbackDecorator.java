/*
 * Builds a dynamic proxy around an ad's callback, so every callback call is logged under the ad's
 * class name before it reaches the real callback.
 */
package com.ss.union.game.sdk.ad.callback;

import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Decorates an ad's callback: the returned object implements the callback's interfaces, logs each
 * event with the ad it belongs to, then hands it on unchanged. Whatever the callback throws is
 * thrown on to the caller.
 */
public class AdCallbackDecorator {
    /**
     * Only its class's simple name is used, and it is read on every callback call, so it must not
     * be null.
     */
    private final Object ad;

    public AdCallbackDecorator(Object ad) {
        this.ad = ad;
    }

    public Object wrapper(final Object callback) {
        // getInterfaces lists only the interfaces that the callback's own class declares, not
        // those of its superclasses, and the result must be cast to one of them. Calls to equals,
        // hashCode and toString also pass through the handler and are logged.
        return Proxy.newProxyInstance(callback.getClass().getClassLoader(), callback.getClass().getInterfaces(),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        AdLogger.log(ad.getClass().getSimpleName() + " callback " + method.getName());
                        try {
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            // Unwraps the reflection wrapper, so the caller gets the callback's
                            // own exception.
                            throw e.getCause();
                        }
                    }
                });
    }
}
