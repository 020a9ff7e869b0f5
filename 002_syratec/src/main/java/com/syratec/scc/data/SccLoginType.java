/*
 * The two kinds of login: AGENT or SUPERVISOR.
 */
package com.syratec.scc.data;

public enum SccLoginType {
    AGENT,
    SUPERVISOR
}
