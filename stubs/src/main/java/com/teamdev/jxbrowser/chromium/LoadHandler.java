/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** Decides on navigations and certificate errors; returning true cancels. */
public interface LoadHandler {

    boolean onLoad(LoadParams params);

    boolean onCertificateError(CertificateErrorParams params);
}
