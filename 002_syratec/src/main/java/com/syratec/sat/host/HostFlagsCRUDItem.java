/*
 * Serializable holder for one host setting, disable audit events. The host constructor reads it
 * from a single bit of the host's flags, and the setter changes only this object's copy.
 */
package com.syratec.sat.host;

import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

@AutoCoverage
public class HostFlagsCRUDItem implements Serializable {
    private boolean disableAuditEvents;

    public HostFlagsCRUDItem(HostLocal host) {
        // bit 1 of the host flags holds the "disable audit events" setting
        disableAuditEvents = FlagsUtil.isSet(host.getFlags(), 1);
    }

    public boolean isDisableAuditEvents() {
        return disableAuditEvents;
    }

    public void setDisableAuditEvents(boolean disableAuditEvents) {
        this.disableAuditEvents = disableAuditEvents;
    }

    @Override
    public String toString() {
        return "HostFlagsCRUDItem(disableAuditEvents=" + isDisableAuditEvents() + ")";
    }

    /**
     * The no-argument constructor leaves disableAuditEvents false.
     */
    public HostFlagsCRUDItem() {}
}
