/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

/** Hears the life of the process that renders a browser's pages. */
public interface RenderListener {

    void onRenderCreated(RenderEvent event);

    void onRenderGone(RenderEvent event);

    void onRenderResponsive(RenderEvent event);

    void onRenderUnresponsive(RenderEvent event);
}
