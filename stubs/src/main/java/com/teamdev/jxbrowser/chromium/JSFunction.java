/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** A JavaScript function whose body is Java code. */
public class JSFunction extends JSObject {

    private final JSFunctionCallback callback;

    JSFunction(JSFunctionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isFunction() {
        return true;
    }

    @Override
    public JSFunction asFunction() {
        return this;
    }

    /**
     * Ignores thisObject, which the library binds as this.
     */
    public JSValue invoke(JSObject thisObject, Object... args) {
        return JSValue.of(callback.invoke(args));
    }

    @Override
    public String toString() {
        return "function () { [native code] }";
    }
}
