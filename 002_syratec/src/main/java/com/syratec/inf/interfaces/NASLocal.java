package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the NAS entity.
 */
public interface NASLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getAddress();

    Integer getAuthType();

    DataCenterLocal getDataCenter();

    String getDescription();

    String getEntityVersion();

    /**
     * The flags are a primitive bit set, never null; the boxed UID, GID, NFS version and types may
     * be null.
     */
    long getFlags();

    String getFtpDnsname();

    String getFtpUsername();

    Integer getGID();

    String getHttpExportPath();

    Long getId();

    String getMountPoint();

    Integer getNFSVersion();

    String getName();

    Integer getNasType();

    RegionLocal getRegion();

    Integer getRetentionPeriod();

    String getRootPath();

    Integer getUID();

    /** The password of the NAS's FTP account, as kept in the customer vault. */
    String getFtpPassword();
}
