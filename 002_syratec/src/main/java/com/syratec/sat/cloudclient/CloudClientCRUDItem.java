/*
 * Holds the editable fields of one cloud client as a CRUD item. It is either empty, for a new
 * record, or copied field by field from a CloudClientLocal. clientId and clientSecret are both
 * required and limited by LengthTrim to 1..255 and 1..65535 characters, and clientType carries a
 * @NotNullId check. Both credentials are excluded from the generated toString.
 */
package com.syratec.sat.cloudclient;

import com.syratec.inf.interfaces.CloudClientLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@EqualsAndHashCode
@ToString(exclude = {"clientId", "clientSecret"})
public class CloudClientCRUDItem implements CRUDItem<Long>, Cloneable {

    @Getter
    @Setter
    private Long id;

    @Getter
    @Setter
    private String entityVersion;

    @Getter
    @Setter
    @NotNullId
    private NamedLongIdValue clientType;

    @Getter
    @Setter
    @LengthTrim(min = 1, max = 255, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    private String clientId;

    @Getter
    @Setter
    @LengthTrim(min = 1, max = 65535, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    private String clientSecret;

    @Getter
    @Setter
    private Long cloudEnvId;

    public CloudClientCRUDItem() {
        // clientType starts as an empty NamedLongIdValue rather than null, so code reading it on a
        // new item gets an object.
        clientType = new NamedLongIdValue(null, null);
    }

    public CloudClientCRUDItem(CloudClientLocal dbItem) {
        id = dbItem.getId();
        entityVersion = dbItem.getEntityVersion();
        clientType = NamedLongIdValue.create(dbItem.getClientType());
        clientId = dbItem.getClientId();
        clientSecret = dbItem.getClientSecret();
        // Reads through getCloudEnv(), so a client with no environment fails here with a
        // NullPointerException; only the environment's id is stored.
        cloudEnvId = dbItem.getCloudEnv().getId();
    }

    @Override
    public void trimStringFields() {
        // Only clientId is trimmed here; clientSecret keeps its value as set.
        clientId = StrUtils.nullTrimStr(clientId);
    }

    @Override
    public CloudClientCRUDItem clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the same clientType object
            // with this item.
            return (CloudClientCRUDItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
