/*
 * Holds the fields a domain search may filter on, including a set of selected ids, with
 * Lombok-generated accessors.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.wfm.NamedStringIdValue;

import java.io.Serializable;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class DomainSearchCriteria implements Serializable {

    private Long id;
    private String name;
    private String partitionName;
    /**
     * Both host values start with a null id and name and are final, so Lombok generates only
     * getters for them and the same instance stays for the object's life.
     */
    private final NamedIdValue<String> pdcCoreHosts = new NamedStringIdValue(null, null);
    private final NamedIdValue<String> bdcCoreHosts = new NamedStringIdValue(null, null);
    private Long pdcProviderId;
    private Long bdcProviderId;
    private String clusterName;
    private Long farmId;
    private Long domainTypeId;
    private Boolean immediateCustomer;
    private String notes;
    private String lastActiveMigrationBatchName;
    private Set<Long> selectedIds;

}
