/*
 * Rejects a region pair for an account when the primary is absent or the secondary has the same id
 * as the primary; a missing secondary is allowed.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RegionLocal;

import java.util.Objects;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Checks the primary and secondary regions chosen for an account.
 */
@Name("regionsValidator")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class RegionsValidator {

    static final String MSG_PRIMARY_REGION_REQUIRED = "Primary region is required";
    static final String MSG_SAME_REGIONS = "Primary and secondary regions must differ";

    public void validate(RegionLocal primaryRegion, RegionLocal secondaryRegion) throws KnownException {
        if (primaryRegion == null) {
            throw new KnownException(MSG_PRIMARY_REGION_REQUIRED);
        }
        // Regions are compared by id, so two distinct local objects for the same region still
        // count as equal; a null secondary skips this check.
        if (secondaryRegion != null && Objects.equals(primaryRegion.getId(), secondaryRegion.getId())) {
            throw new KnownException(MSG_SAME_REGIONS);
        }
    }
}
