/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** A Java object handed to page scripts. */
public class JSJavaObject extends JSObject {

    private final Object javaObject;

    JSJavaObject(Object javaObject) {
        this.javaObject = javaObject;
    }

    public Object getJavaObject() {
        return javaObject;
    }

    @Override
    Object toJava() {
        return javaObject;
    }

    @Override
    public String toString() {
        return String.valueOf(javaObject);
    }
}
