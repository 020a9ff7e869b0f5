/*
 * Local view of a provider entity. It holds service URLs and host names, TTS and recognition
 * license limits, registration expiration timeouts, and heartbeat settings for admins, agents and
 * supervisors. It also covers TTS and messaging setup, and links to clusters, TTS servers, a data
 * center, a codec profile, a geo dataset and a logging project. Only the RTCP XR config and period
 * can be changed through it.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the provider entity.
 */
public interface ProviderLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getAcceptURL();

    UserHeartbeatConfigValue getAdminHeartbeatConfig();

    UserHeartbeatConfigValue getAgentHeartbeatConfig();

    String getBillingURL();

    String getClientLogsFtpServer();

    Collection<ClusterLocal> getClusters();

    CodecProfileLocal getCodecProfile();

    String getComments();

    DataCenterLocal getDataCenter();

    String getDidLoopbackNumbers();

    String getEntityVersion();

    EJBLocalObject getGeoDataset();

    String getHost();

    Long getId();

    LoggingProjectLocal getLoggingProject();

    /**
     * The license limits and timeouts are boxed Integer and Long objects, so they can hold null.
     */
    Integer getMaxRecgLicenses();

    Long getMaxRegExpirationTimeout();

    Integer getMaxTTSFileLicenses();

    Integer getMaxTtsLicenses();

    String getMessagingHosts();

    Long getMinRegExpirationTimeout();

    String getName();

    String getNiceCtiHost();

    Integer getRTCPXRConfig();

    Integer getRTCPXRPeriod();

    String getRecordingURL();

    String getRecordingsServiceURL();

    String getSBCRouteEndpoints();

    String getSipRealm();

    String getSoCoCareURL();

    String getSoftwareVersion();

    UserHeartbeatConfigValue getSupervisorHeartbeatConfig();

    String getTftpServer();

    String getTtsDatabaseNamespace();

    Boolean getTtsLoadBalancingMode();

    Collection<TtsServerLocal> getTtsServers();

    String getTtsService();

    String getTtsServiceBackup();

    ClusterLocal getVccMessagingCluster();

    String getVccMessagingNamespace();

    String getVerintURL();

    String getVerintWfmPath();

    String getWebReportingURL();

    /**
     * These are the same two RTCP XR setters that PartitionLocal has.
     */
    void setRTCPXRConfig(Integer rtcpXrConfig);

    void setRTCPXRPeriod(Integer rtcpXrPeriod);
}
