/*
 * Serializable search filter holding optional replication id, source and target NAS ids and two
 * flags, all wrapper types, so each can stay null.
 */
package com.syratec.sat.filereplication;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@ToString
public class FileReplicationSearchCriteria implements Serializable {
    @Getter @Setter
    private Long id;

    @Getter @Setter
    private Long fromNasId;

    @Getter @Setter
    private Long toNasId;

    @Getter @Setter
    private Boolean enabled;

    @Getter @Setter
    private Boolean bdcReplication;
 
}
