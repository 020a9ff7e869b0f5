/*
 * Read-only local view of a logging project: its id, name, project id, access token, proxy URL,
 * rate limit, active flag and logging provider entity.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the logging project entity.
 */
public interface LoggingProjectLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getAccessToken();

    boolean getActive();

    String getEntityVersion();

    Long getId();

    EJBLocalObject getLoggingProvider();

    String getName();

    String getProjectId();

    String getProxyUrl();

    int getRateLimit();
}
