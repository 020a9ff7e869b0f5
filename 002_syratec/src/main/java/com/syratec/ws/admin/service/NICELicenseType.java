package com.syratec.ws.admin.service;

/**
 * Enum with possible license types
 */
public enum NICELicenseType {

    /**
     * License types that can be assigned.
     */
    USER,
    SCREEN_RECORDED_AGENT,
    IEX_SCHEDULED_AGENT;
}
