/*
 * Holds the environment's own editable fields: id, version, name, auth type and the two URIs. They
 * are either empty, for a new environment, or copied from a CloudEnvLocal. Only name is marked
 * NotNull. LengthTrim limits name to 1..250 characters and each URI to 1..2047.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@EqualsAndHashCode
@ToString
public class CloudEnvGeneralCRUDItem implements CRUDItem<Long> {

    @Getter
    @Setter
    private Long id;

    @Getter
    @Setter
    private String entityVersion;

    /**
     * Shared upper bound for both URI fields; being a compile-time constant lets it appear inside
     * the annotations.
     */
    private static final int MAX_URI_LENGTH = 2047;

    @NotNull(message = "{0} {validator.notNull}")
    @Getter
    @Setter
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String name;

    @Getter
    @Setter
    private NamedLongIdValue authType;

    @Getter
    @Setter
    @LengthTrim(min = 1, max = MAX_URI_LENGTH, message = "{0} {validator.length}")
    private String authURI;

    @Getter
    @Setter
    @LengthTrim(min = 1, max = MAX_URI_LENGTH, message = "{0} {validator.length}")
    private String serviceBaseURI;

    public CloudEnvGeneralCRUDItem() {
        // authType starts as an empty NamedLongIdValue rather than null, as in the other new-item
        // constructors.
        authType = new NamedLongIdValue(null, null);
    }

    public CloudEnvGeneralCRUDItem(CloudEnvLocal dbItem) {
        id = dbItem.getId();
        entityVersion = dbItem.getEntityVersion();
        name = dbItem.getName();
        authType = NamedLongIdValue.create(dbItem.getAuthType());
        authURI = dbItem.getAuthUri();
        serviceBaseURI= dbItem.getServiceUri();
    }

    @Override
    public void trimStringFields() {
        // All three string fields are passed through StrUtils.nullTrimStr; id, version and
        // authType are left unchanged.
        name = StrUtils.nullTrimStr(name);
        authURI = StrUtils.nullTrimStr(authURI);
        serviceBaseURI = StrUtils.nullTrimStr(serviceBaseURI);
    }

}
