/*
 * Read-only local view of a host: its name, provider, flags, deployment time, version, NASes,
 * board configs, domain host and roles.
 */
package com.syratec.inf.interfaces;

import com.syratec.inf.HostRole;
import com.syratec.telecom.interfaces.BoardCfgLocal;

import java.util.Collection;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the host entity.
 */
public interface HostLocal extends EJBLocalObject, NamedIdObject<Long> {

    Collection<BoardCfgLocal> getBoardsCfgs();

    String getComments();

    Long getDeploymentTime();

    DomainHostLocal getDomainHost();

    String getEntityVersion();

    long getFlags();

    Long getId();

    String getName();

    Collection<NASLocal> getNases();

    ProviderLocal getProvider();

    /**
     * Gives the roles as a Set of HostRole enums, while getRoles gives the HostRoleLocal entities.
     */
    Set<HostRole> getRoleEnums();

    Collection<HostRoleLocal> getRoles();

    String getVccVersion();
}
