/*
 * Stand-in for ajax4jsf (RichFaces 3), which no registry serves: only what com.syratec.sat uses.
 */
package org.ajax4jsf.event;

import java.util.EventListener;
import java.util.EventObject;

/** Told by the server side that the page should refresh its pushed region. */
public interface PushEventListener extends EventListener {

    void onEvent(EventObject event);
}
