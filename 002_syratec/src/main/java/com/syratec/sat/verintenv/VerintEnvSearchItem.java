/*
 * Flat row for the environment search list. It copies id, name, OTG id, enabled flag and
 * enterprise management URL from a VerintEnvLocal, and the no-argument constructor leaves every
 * field null.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@ToString
public class VerintEnvSearchItem implements LongIdObject, Serializable {
    @Getter @Setter private Long id;
    @Getter @Setter private String name;
    @Getter @Setter private String otgId;
    /**
     * Boxed Boolean, so it can be null, as it is after the no-argument constructor.
     */
    @Getter @Setter private Boolean enabled;
    @Getter @Setter private String enterpriseManagementUrl;

    public VerintEnvSearchItem(VerintEnvLocal dbItem) {
        id = dbItem.getId();
        name = dbItem.getName();
        otgId = dbItem.getOtgId();
        enabled = dbItem.getEnabled();
        enterpriseManagementUrl = dbItem.getEnterpriseManagementUrl();
    }

    public VerintEnvSearchItem() {
    }
}
