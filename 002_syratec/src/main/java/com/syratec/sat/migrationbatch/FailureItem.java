/*
 * Flat view of one batch-processing failure: its unit id, the unit's display name and the failure
 * message.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.batchprocessing.api.Failure;
import com.syratec.sat.AutoCoverage;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AutoCoverage
@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
public class FailureItem {

    private Long unitId;
    private String unitName;
    private String failureMessage;

    public FailureItem(Failure failure, Map<Long, String> unitsNames) {
        this.unitId = failure.getUnitId();
        // A unit missing from the name map shows as "?" rather than null.
        this.unitName = unitsNames.getOrDefault(failure.getUnitId(), "?");
        this.failureMessage = failure.getFailureMessage();
    }
}
