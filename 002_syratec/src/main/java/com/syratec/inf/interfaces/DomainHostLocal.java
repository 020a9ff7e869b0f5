/*
 * Read-only local view of the host that serves a domain. It gives the host, database info, JMS
 * host and JNLP codebase, jar path and URL, together with the hold music, the backup message, and
 * collections of media host ranks, sum host ranks and register groups.
 */
package com.syratec.inf.interfaces;

import com.syratec.inf.DBInfo;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the domain host entity.
 */
public interface DomainHostLocal extends EJBLocalObject {

    String getBackupMsg();

    DBInfo getDbInfo();

    Collection<MediaHostRankLocal> getDomainMediaHostRanks();

    Collection<SumHostRankLocal> getDomainSumHostRanks();

    String getHoldMusic();

    HostLocal getHost();

    Long getId();

    String getJmsHost();

    String getJnlpCodebase();

    String getJnlpJarPath();

    String getJnlpUrl();

    String getEntityVersion();

    Collection<RegisterGroupLocal> getRegisterGroups();
}
