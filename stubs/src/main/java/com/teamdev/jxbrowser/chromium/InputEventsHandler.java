/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

import java.awt.event.InputEvent;

/** Sees input events before the page does; returning true consumes the event. */
public interface InputEventsHandler<T extends InputEvent> {

    boolean handle(T event);
}
