/*
 * Three call analysis levels, from none up to fax and answering machine.
 */
package com.syratec.ws.admin.service;

public enum CallAnalysisMode {
    NO_ANALYSIS,
    FAX_ONLY,
    FAX_AND_ANSWERING_MACHINE,
}
