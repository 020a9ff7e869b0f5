/*
 * Row of a file replication search result: id, source and target NAS as named values, the two
 * flags, and a statistic fixed at construction. The package-private constructors either build an
 * empty row with NAS values created from null and no statistic, or copy the fields from a
 * NASFileReplicationLocal together with a statistic the caller passes in. Statistic alone has a
 * getter but no setter.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@ToString
public class FileReplicationSearchItem implements LongIdObject, Serializable {

    @Getter @Setter
    private Long id;

    @Getter @Setter
    private NamedLongIdValue fromNas;

    @Getter @Setter
    private NamedLongIdValue toNas;

    @Getter @Setter
    private boolean enabled;

    @Getter @Setter
    private boolean bdcReplication;

    @Getter
    private final StatisticItem statistic;

    FileReplicationSearchItem() {
        fromNas = NamedLongIdValue.create(null);
        toNas = NamedLongIdValue.create(null);
        statistic = null;
    }

    FileReplicationSearchItem(NASFileReplicationLocal fileReplication, StatisticItem statistic) {
        id = fileReplication.getId();
        fromNas = NamedLongIdValue.create(fileReplication.getPrimaryNAS());
        toNas = NamedLongIdValue.create(fileReplication.getBackupNAS());
        enabled = fileReplication.getEnabled();
        bdcReplication = fileReplication.getIsBDCReplication();
        this.statistic = statistic;
    }

}
