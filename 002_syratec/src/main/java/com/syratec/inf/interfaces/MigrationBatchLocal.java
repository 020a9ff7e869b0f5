/*
 * Local view of a migration batch: its name, priority, type, status, pause flag, creation time and
 * target data center; only the name and priority can be changed through it.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the migration batch entity.
 */
public interface MigrationBatchLocal extends EJBLocalObject, NamedIdObject<Long> {

    long getCreatedAt();

    String getEntityVersion();

    Long getId();

    DataCenterLocal getMgrTargetDataCenter();

    Integer getMigrationType();

    String getName();

    boolean getPaused();

    Integer getPriority();

    Integer getStatus();

    void setName(String name);

    void setPriority(Integer priority);
}
