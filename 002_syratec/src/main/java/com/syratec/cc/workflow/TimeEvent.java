/*
 * An event that also carries a time as a long.
 */
package com.syratec.cc.workflow;

public interface TimeEvent extends Event {
    public long getTime();
}
