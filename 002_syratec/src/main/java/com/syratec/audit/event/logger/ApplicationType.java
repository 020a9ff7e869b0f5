package com.syratec.audit.event.logger;

/**
 * The applications whose actions the audit log records.
 */
public enum ApplicationType {
    /**
     * Reordering changes ordinal(); renaming changes name() and what valueOf() accepts.
     */
    ADMIN_CLIENT,
    SUPERVISOR_CLIENT,
    WS_ADMIN,
    WS_SUPERVISOR,
    WS_WEB2CAMPAIGN
}
