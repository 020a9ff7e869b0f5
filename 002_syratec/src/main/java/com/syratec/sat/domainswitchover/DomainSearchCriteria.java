/*
 * Serializable set of optional domain filters held in nullable wrapper fields. Only same-package
 * code can construct it, then fills it through Lombok setters.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class DomainSearchCriteria implements Serializable {
    private String partitionName;
    private Long primaryHostId;
    private Long backupHostId;
    private Boolean immediateCustomer;
    private Long freedomFarmId;

    DomainSearchCriteria() {
    }
}
