/*
 * Writes each audit entry as one info line of the console's log, prefixed with the user name given
 * at construction.
 */
package com.syratec.sat.audit;

import com.syratec.util.Logger;

/**
 * An auditor that writes the entries to the console's log.
 */
public class LogAuditor implements IAuditor {

    private static final Logger LOG = new Logger(LogAuditor.class);

    private final String userName;

    public LogAuditor(String userName) {
        this.userName = userName;
    }

    @Override
    public void audit(String action, String objectType, Object objectId, String details) {
        // User "admin", action "Update Carrier", type "Carrier", id 5 and null details give
        // "[admin] Update Carrier: Carrier id=5"; non-null details follow after a space.
        LOG.info(String.format("[%s] %s: %s id=%s%s", userName, action, objectType, objectId,
                details == null ? "" : " " + details));
    }
}
