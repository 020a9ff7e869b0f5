/*
 * Stand-in for JBoss Seam 2, which no registry serves: only what com.syratec.sat uses.
 */
package org.jboss.seam;

/** The contexts that a component lives in. */
public enum ScopeType {
    EVENT,
    CONVERSATION,
    SESSION,
    APPLICATION
}
