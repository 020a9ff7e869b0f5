/*
 * Serializable snapshot of a tenant domain's settings; Lombok generates its accessors,
 * equals/hashCode, toString and builder.
 */
package com.syratec.ws.admin.rest.api.systemsettings.domain;

import com.syratec.inf.acct.interfaces.TenantFeature;

import java.io.Serializable;
import java.util.Set;

import lombok.Builder;
import lombok.Data;
import lombok.Singular;

@Data
@Builder
public class SystemSettingsDomainValue implements Serializable {
    private static final long serialVersionUID = -6024145492507688570L;

    private long extentsFlag;
    private long domainFlags;
    private long domainId;
    private String domainName;
    @Singular
    private Set<TenantFeature> tenantFeatures;
}
