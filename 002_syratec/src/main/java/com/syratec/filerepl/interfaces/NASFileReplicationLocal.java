package com.syratec.filerepl.interfaces;

import javax.ejb.EJBLocalObject;

import com.syratec.inf.interfaces.NASLocal;

/**
 * Local view of a file replication: files of a domain copied from a primary to a backup NAS.
 */
public interface NASFileReplicationLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    NASLocal getPrimaryNAS();

    NASLocal getBackupNAS();

    Boolean getEnabled();

    /**
     * True when the copies go to the backup data center.
     */
    Boolean getIsBDCReplication();
}
