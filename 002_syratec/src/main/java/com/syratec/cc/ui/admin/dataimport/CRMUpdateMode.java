/*
 * Choices for which matching CRM records an update affects.
 */
package com.syratec.cc.ui.admin.dataimport;

public enum CRMUpdateMode {
    FIRST_MATCH, ALL_MATCH, SINGLE_MATCH
}
