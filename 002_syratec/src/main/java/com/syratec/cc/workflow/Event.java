package com.syratec.cc.workflow;

/**
 * Event that can change triggered status at run-time. One can check the {@link Event} instance type.
 *
 */
public interface Event {
}
