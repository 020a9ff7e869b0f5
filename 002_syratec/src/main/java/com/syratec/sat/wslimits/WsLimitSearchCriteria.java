/*
 * Serializable search filter for limits whose fields stay null when unset, while hasNoPartition
 * defaults to false.
 */
package com.syratec.sat.wslimits;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class WsLimitSearchCriteria implements Serializable {
    private Long id;
    private String dbName;
    private String uiName;
    private Integer value;
    private String partitionName;
    private boolean hasNoPartition;
}
