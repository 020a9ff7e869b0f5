/*
 * Declares a source that reports the collection of events it needs.
 */
package com.syratec.cc.workflow;

import java.util.Collection;

public interface EventHandler {
    Collection<Event> getNeededEvens();
}
