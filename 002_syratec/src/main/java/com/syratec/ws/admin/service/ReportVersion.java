package com.syratec.ws.admin.service;

/**
 * Selects which report set to use.
 */
public enum ReportVersion {
    /**
     * Reports for 7.4 release
     */
    Release74,
    /**
     * Reports for 8.0 release
     */
    Release80

}
