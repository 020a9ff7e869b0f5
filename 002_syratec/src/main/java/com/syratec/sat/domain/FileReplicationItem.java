/*
 * Takes a snapshot of a file replication entity as an immutable, serializable row. The row holds
 * the replication's id, entity version, source and target NAS as named id values, two flags, and
 * the statistic the caller passes in. Lombok generates the getters and toString.
 */
package com.syratec.sat.domain;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.filereplication.StatisticItem;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

/**
 * One file replication of a domain, as the domain page lists it, with its statistic.
 */
@Getter
@ToString
public class FileReplicationItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;
    private final String entityVersion;
    private final NamedLongIdValue fromNas;
    private final NamedLongIdValue toNas;
    private final boolean enabled;
    private final boolean bdcReplication;
    private final StatisticItem statistic;

    public FileReplicationItem(NASFileReplicationLocal fileReplication, StatisticItem statistic) {
        this.id = fileReplication.getId();
        this.entityVersion = fileReplication.getEntityVersion();
        this.fromNas = NamedLongIdValue.create(fileReplication.getPrimaryNAS());
        this.toNas = NamedLongIdValue.create(fileReplication.getBackupNAS());
        // Boolean.TRUE.equals maps a null flag to false, so an entity with neither flag set shows
        // as disabled and as not a BDC replication.
        this.enabled = Boolean.TRUE.equals(fileReplication.getEnabled());
        this.bdcReplication = Boolean.TRUE.equals(fileReplication.getIsBDCReplication());
        this.statistic = statistic;
    }
}
