/*
 * Read-only local view of a database server entity: its name, port, cluster nodes and encryption
 * flag, plus links to its data center and its primary database server.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the DB server entity.
 */
public interface DBServerLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getClusterNodes();

    DataCenterLocal getDataCenter();

    boolean getEncrypted();

    String getEntityVersion();

    Long getId();

    String getName();

    Integer getPort();

    PrimaryDBServerLocal getPrimaryDBServer();
}
