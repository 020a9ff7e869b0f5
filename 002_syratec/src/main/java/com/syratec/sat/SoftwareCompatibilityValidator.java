package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.util.VccConfigUtils;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Refuses changes to objects of a provider whose software is older than this console can edit.
 * The oldest version is read from the VCC config property PROPERTY_MIN_VERSION.
 */
@Name("softwareCompatibilityValidator")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SoftwareCompatibilityValidator {

    static final String PROPERTY_MIN_VERSION = "com.syratec.sat.SoftwareCompatibilityValidator.minVersion";
    static final String MSG_INCOMPATIBLE = "%s of provider \"%s\" cannot be changed: its software version %s is older than %s";

    public void checkEntityUpdate(SatEntity entity, ProviderLocal provider) throws KnownException {
        // Objects without a provider are never checked.
        if (provider == null) {
            return;
        }
        String minVersion = VccConfigUtils.getPropertyValue(PROPERTY_MIN_VERSION);
        String version = provider.getSoftwareVersion();
        // An unset minimum or a provider without a version passes; an equal version passes too,
        // e.g. "12.4" against minimum "12.4.0".
        if (minVersion != null && version != null && SoftwareVerison.compare(version, minVersion) < 0) {
            throw KnownException.createFmt(MSG_INCOMPATIBLE, entity.getDisplayName(), provider.getName(), version, minVersion);
        }
    }
}
