/*
 * Pages that can be shown: AGENT or SUPERVISOR, matching SccLoginType's values.
 */
package com.syratec.scc.data;

public enum SccPage {
    AGENT,
    SUPERVISOR
}
