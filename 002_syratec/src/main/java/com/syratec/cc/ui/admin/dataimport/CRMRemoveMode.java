/*
 * Choices for which matching CRM records a removal affects.
 */
package com.syratec.cc.ui.admin.dataimport;

public enum CRMRemoveMode {

    ALL_MATCH,
    ALL_BUT_FIRST_MATCH,
    SINGLE_MATCH
}
