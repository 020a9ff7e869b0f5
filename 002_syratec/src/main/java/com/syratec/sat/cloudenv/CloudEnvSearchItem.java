/*
 * Search criteria and result row for cloud environments, used by CloudEnvCRUD for both roles. It
 * has the same name, auth type and URIs as the general item, but no entity version and no
 * validation annotations.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@AutoCoverage
@ToString
public class CloudEnvSearchItem implements LongIdObject, NamedObject, Serializable {

    @Getter
    @Setter
    private Long id;

    @Getter
    @Setter
    private String name;

    @Getter
    @Setter
    private NamedLongIdValue authType;

    @Getter
    @Setter
    private String authURI;

    @Getter
    @Setter
    private String serviceBaseURI;

    public CloudEnvSearchItem() {
        // A blank NamedLongIdValue keeps authType non-null in an empty search item.
        authType = new NamedLongIdValue(null, null);
    }

    public CloudEnvSearchItem(CloudEnvLocal dbItem) {
        id = dbItem.getId();
        name = dbItem.getName();
        // NamedLongIdValue.create converts the stored auth type, the same way the general item
        // does.
        authType = NamedLongIdValue.create(dbItem.getAuthType());
        authURI = dbItem.getAuthUri();
        serviceBaseURI= dbItem.getServiceUri();
    }
}
