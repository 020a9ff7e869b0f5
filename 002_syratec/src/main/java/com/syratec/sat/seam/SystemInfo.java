package com.syratec.sat.seam;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.util.VccConfigUtils;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Facts about the installation that the console runs in. The data center is the one whose id
 * the VCC config property PROPERTY_THIS_DATA_CENTER_ID holds.
 */
@Name("systemInfo")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SystemInfo {

    static final String PROPERTY_THIS_DATA_CENTER_ID = "com.syratec.sat.thisDataCenterId";

    /** Fails (unchecked) when the property is not set or names no data center. */
    public DataCenterLocal getThisDataCenter() {
        // The property is read and the data center looked up on every call; nothing is cached
        // here.
        String id = VccConfigUtils.getPropertyValue(PROPERTY_THIS_DATA_CENTER_ID);
        // A blank value counts as not set, and surrounding whitespace is trimmed before parsing.
        if (id == null || id.trim().isEmpty()) {
            throw new IllegalStateException("VCC config property " + PROPERTY_THIS_DATA_CENTER_ID + " is not set");
        }
        try {
            // A value that is not a number throws NumberFormatException, which is unchecked too.
            return Entity.DATA_CENTER.find(Long.valueOf(id.trim()));
        } catch (DBObjectNotFoundException e) {
            // Made unchecked so callers need no catch; the original exception is kept as the
            // cause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
