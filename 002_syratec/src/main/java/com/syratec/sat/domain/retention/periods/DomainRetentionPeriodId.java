/*
 * Composite key for one retention period, made of a domain id and a retention type; Lombok's @Data
 * makes keys compare by value.
 */
package com.syratec.sat.domain.retention.periods;

import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AutoCoverage
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DomainRetentionPeriodId implements Serializable {
    private Long domainId;
    private DataRetentionType dataRetentionType;
}
