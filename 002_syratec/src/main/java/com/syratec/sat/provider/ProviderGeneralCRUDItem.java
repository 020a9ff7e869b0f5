/*
 * Editable form of a provider's general settings, built in one of two ways. The no-argument
 * constructor prepares a new provider: every reference field is created from null, RTCP-XR is
 * INHERITED, and the software version is the running build's Version.VERSION_ID with no original
 * version. The entity constructor reads the provider's attributes and flattens the data center and
 * codec profile into id/name pairs. It picks four clusters by role from the provider's cluster
 * collection and stores the software version twice, so isSoftwareVersionModified can detect an
 * edit. Field annotations declare the length, pattern and range limits, and trimStringFields hands
 * the object to StringFieldsTrimmer.
 */
package com.syratec.sat.provider;

import com.syratec.cc.Version;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.URL;
import com.syratec.sat.cluster.ClusterUtils;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.StrUtils;

import java.util.Collection;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

@FreedomResource(value = "provider")
public class ProviderGeneralCRUDItem implements CRUDItemLongKey {
	/**
	 * Fields not assigned here, such as id, name and dataCenterId, stay null, and
	 * isDataCenterProvider stays false. Because originalSoftwareVersion is null while
	 * softwareVersion is the build version, isSoftwareVersionModified compares null with that
	 * version for a new item.
	 */
	public ProviderGeneralCRUDItem() {
		originalSoftwareVersion = null;
		codecProfileName = null;
		geoDataset = NamedLongIdValue.create(null);
		vccMessagingCluster = NamedLongIdValue.create(null);
		dataServicesMessagingCluster = NamedLongIdValue.create(null);
		loggingProject = NamedLongIdValue.create(null);
		auditMessagingCluster = NamedLongIdValue.create(null);
		sipRecMonitoringCluster = NamedLongIdValue.create(null);
		ttsDatabaseCluster = NamedLongIdValue.create(null);
		rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.INHERITED, null);
		softwareVersion = Version.VERSION_ID;
	}

	/**
	 * p must not be null, since its getters are called directly. The data center and codec profile
	 * may be null, and each is checked before use.
	 */
	public ProviderGeneralCRUDItem(ProviderLocal p) {
		entityVersion = p.getEntityVersion();
		id = p.getId();
		name = p.getName();
		comments = p.getComments();
		DataCenterLocal dataCenter = p.getDataCenter();
		// With no data center both the id and the name are null, rather than only one of them.
		dataCenterId = dataCenter == null ? null : dataCenter.getId();
		dataCenterName = dataCenter == null ? null : dataCenter.getName();
		softwareVersion = p.getSoftwareVersion();
		// This is the same value as softwareVersion, but kept in a final field with no setter, so
		// it keeps the version loaded from the entity after edits.
		originalSoftwareVersion = p.getSoftwareVersion();
		// Only true when a data center exists and its type is DATACENTER; a provider without a
		// data center is never a data-center provider.
		isDataCenterProvider = dataCenter != null && ServiceCenterType.DATACENTER.isOf(dataCenter.getType());
		sipRealm = p.getSipRealm();
		tftpServer = p.getTftpServer();
		host = p.getHost();
		messagingHosts = p.getMessagingHosts();
		recordingURL = p.getRecordingURL();
		reportingURL = p.getWebReportingURL();
		acceptURL = p.getAcceptURL();
		billingURL = p.getBillingURL();
		sococareURL = p.getSoCoCareURL();
		verintWfmPath = p.getVerintWfmPath();
		clientLogsFtpServer = p.getClientLogsFtpServer();
		didLoopbackNumbers = p.getDidLoopbackNumbers();
		minRegExpirationTimeout = p.getMinRegExpirationTimeout();
		maxRegExpirationTimeout = p.getMaxRegExpirationTimeout();
		ttsDatabaseNamespace = p.getTtsDatabaseNamespace();
		ttsService = p.getTtsService();
		ttsServiceBackup = p.getTtsServiceBackup();
		ttsLoadBalancingMode = p.getTtsLoadBalancingMode();
		maxTtsLicenses = p.getMaxTtsLicenses();
		maxTtsFileLicenses = p.getMaxTTSFileLicenses();
		maxRecognizerLicenses = p.getMaxRecgLicenses();
		CodecProfileLocal codecProfile = p.getCodecProfile();
		codecProfileId = codecProfile == null ? null : codecProfile.getId();
		codecProfileName = codecProfile == null ? null : codecProfile.getName();
		sbcRouteEndpoints = p.getSBCRouteEndpoints();
		// The geo dataset, VCC messaging cluster and logging project are read straight from their
		// own getters. The four clusters below are instead found by role in the provider's cluster
		// collection.
		geoDataset = NamedLongIdValue.create(p.getGeoDataset());
		vccMessagingCluster = NamedLongIdValue.create(p.getVccMessagingCluster());
		vccMessagingNamespace = p.getVccMessagingNamespace();
		niceCtiHost = p.getNiceCtiHost();
		verintURL = p.getVerintURL();
		recordingsServiceURL = p.getRecordingsServiceURL();
		// The provider returns its clusters without a typed element, so they are cast to
		// ClusterLocal once and reused for all four role lookups.
		Collection<ClusterLocal> clusters = CollectionDecorator.genericsCast(p.getClusters());
		// Each role lookup result, which can be null when no cluster has that role, is passed to
		// NamedLongIdValue.create as it is.
		ClusterLocal dataSericesClusterLocal = ClusterUtils.getClusterByRole(clusters, ClusterRole.DS_MESSAGING);
		dataServicesMessagingCluster = NamedLongIdValue.create(dataSericesClusterLocal);
		loggingProject = NamedLongIdValue.create(p.getLoggingProject());
		ClusterLocal auditClusterLocal = ClusterUtils.getClusterByRole(clusters, ClusterRole.AUDIT_MESSAGING);
		auditMessagingCluster = NamedLongIdValue.create(auditClusterLocal);
		ClusterLocal sipRecMonitoringClusterLocal = ClusterUtils.getClusterByRole(clusters, ClusterRole.SIPREC_MONITORING);
		sipRecMonitoringCluster = NamedLongIdValue.create(sipRecMonitoringClusterLocal);
		ClusterLocal ttsDatabaseClusterLocal = ClusterUtils.getClusterByRole(clusters, ClusterRole.TTS_DATABASE);
		ttsDatabaseCluster = NamedLongIdValue.create(ttsDatabaseClusterLocal);
		// The stored RTCP-XR configuration id is turned into an RTCPXRConfig value through getById
		// and paired with the stored period.
		rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.getById(p.getRTCPXRConfig()), p.getRTCPXRPeriod());
	}
	
	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}

	/**
	 * Compares the version read at load time with the current one. For example, original "5.1" and
	 * current "5.2" gives true, while an unchanged "5.1" gives false.
	 */
	public boolean isSoftwareVersionModified() {
		return !StrUtils.equals(getOriginalSoftwareVersion(), getSoftwareVersion());
	}

	private String entityVersion;
	private Long id;

	/**
	 * Three checks apply to name: it must be non-null, its trimmed length must be at least 1, and
	 * the regex needs at least one non-whitespace character, so "   " fails the pattern.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1)
	@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
	private String name;

	@LengthTrim
	private String comments;

	private Long dataCenterId;

	private String dataCenterName;

	@LengthTrim
	private String softwareVersion;
	
	/**
	 * Final and assigned only in the constructors; there is no setter, which keeps it fixed as the
	 * point of comparison.
	 */
	private final String originalSoftwareVersion;

	@LengthTrim
	private String sipRealm;

	@LengthTrim
	private String tftpServer;

	@LengthTrim
	private String host;

	@LengthTrim
	private String messagingHosts;

	@LengthTrim
	private String recordingURL;

	@LengthTrim
	private String reportingURL;

	@LengthTrim
	private String acceptURL;

	@LengthTrim
	private String billingURL;

	@LengthTrim
	private String sococareURL;

	@LengthTrim(min=0, max=250, message = "{0} {validator.length}")
	private String verintWfmPath;

	@LengthTrim
	private String clientLogsFtpServer;

	@LengthTrim
	private String didLoopbackNumbers;

	/**
	 * The two registration timeouts are each checked on their own against 0 to 1,000,000.
	 */
	@Range(min=0L, max=1000000L, message = "{0} {validator.range}")
	private Long minRegExpirationTimeout;

	@Range(min=0L, max=1000000L, message = "{0} {validator.range}")
	private Long maxRegExpirationTimeout;

	@LengthTrim
	private String ttsDatabaseNamespace;

	@LengthTrim
	private String ttsService;

	@LengthTrim
	private String ttsServiceBackup;

	private Boolean ttsLoadBalancingMode;

	/**
	 * The TTS, TTS-file and recognizer license counts share the 0 to 1,000,000 range; a null value
	 * is simply stored.
	 */
	@Range(min=0L, max=1000000L, message = "{0} {validator.range}")
	private Integer maxTtsLicenses;

	@Range(min=0L, max=1000000L, message = "{0} {validator.range}")
	private Integer maxTtsFileLicenses;

	@Range(min=0L, max=1000000L, message = "{0} {validator.range}")
	private Integer maxRecognizerLicenses;

	private Long codecProfileId;

	@LengthTrim
	private String codecProfileName;

	@LengthTrim
	private String sbcRouteEndpoints;

	private NamedLongIdValue geoDataset;

	private NamedLongIdValue vccMessagingCluster;

	private NamedLongIdValue sipRecMonitoringCluster;

	@LengthTrim
	private String vccMessagingNamespace;
	
	private NamedLongIdValue dataServicesMessagingCluster;

	/**
	 * This is the only reference field with a FreedomField mapping: it is given the name
	 * loggingProjectId and the subfield id.
	 */
	@FreedomField(value = "loggingProjectId", subField = "id")
	private NamedLongIdValue loggingProject;

	private NamedLongIdValue auditMessagingCluster;

	private NamedLongIdValue ttsDatabaseCluster;

	@LengthTrim
	private String niceCtiHost;

	@LengthTrim
	@URL
	private String verintURL;

	/**
	 * recordingsServiceURL allows up to 1024 characters, a limit set here rather than in the
	 * annotation's defaults.
	 */
	@LengthTrim(max = 1024)
	private String recordingsServiceURL;

	/**
	 * Derived from the data center type in the entity constructor, but setDataCenterProvider can
	 * overwrite it.
	 */
	private boolean isDataCenterProvider;

	/**
	 * Holds the RTCP-XR mode and period together. A new item starts as INHERITED with a null
	 * period.
	 */
	private RTCPXRConfigItem rtcpxrConfigItem;

	public String getEntityVersion() {
		return entityVersion;
	}

	@Override
	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getComments() {
		return comments;
	}

	public Long getDataCenterId() {
		return dataCenterId;
	}

	public String getDataCenterName() {
		return dataCenterName;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public String getOriginalSoftwareVersion() {
		return originalSoftwareVersion;
	}

	public String getSipRealm() {
		return sipRealm;
	}

	public String getTftpServer() {
		return tftpServer;
	}

	public String getHost() {
		return host;
	}

	public String getMessagingHosts() {
		return messagingHosts;
	}

	public String getRecordingURL() {
		return recordingURL;
	}

	public String getReportingURL() {
		return reportingURL;
	}

	public String getAcceptURL() {
		return acceptURL;
	}

	public String getBillingURL() {
		return billingURL;
	}

	public String getSococareURL() {
		return sococareURL;
	}

	public String getVerintWfmPath() {
		return verintWfmPath;
	}

	public String getClientLogsFtpServer() {
		return clientLogsFtpServer;
	}

	public String getDidLoopbackNumbers() {
		return didLoopbackNumbers;
	}

	public Long getMinRegExpirationTimeout() {
		return minRegExpirationTimeout;
	}

	public Long getMaxRegExpirationTimeout() {
		return maxRegExpirationTimeout;
	}

	public String getTtsDatabaseNamespace() {
		return ttsDatabaseNamespace;
	}

	public String getTtsService() {
		return ttsService;
	}

	public String getTtsServiceBackup() {
		return ttsServiceBackup;
	}

	public Boolean getTtsLoadBalancingMode() {
		return ttsLoadBalancingMode;
	}

	public Integer getMaxTtsLicenses() {
		return maxTtsLicenses;
	}

	public Integer getMaxTtsFileLicenses() {
		return maxTtsFileLicenses;
	}

	public Integer getMaxRecognizerLicenses() {
		return maxRecognizerLicenses;
	}

	public Long getCodecProfileId() {
		return codecProfileId;
	}

	public String getCodecProfileName() {
		return codecProfileName;
	}

	public String getSbcRouteEndpoints() {
		return sbcRouteEndpoints;
	}

	public NamedLongIdValue getGeoDataset() {
		return geoDataset;
	}

	public NamedLongIdValue getVccMessagingCluster() {
		return vccMessagingCluster;
	}

	public NamedLongIdValue getSipRecMonitoringCluster() {
		return sipRecMonitoringCluster;
	}

	public String getVccMessagingNamespace() {
		return vccMessagingNamespace;
	}

	public NamedLongIdValue getDataServicesMessagingCluster() {
		return dataServicesMessagingCluster;
	}

	public NamedLongIdValue getLoggingProject() {
		return loggingProject;
	}

	public NamedLongIdValue getAuditMessagingCluster() {
		return auditMessagingCluster;
	}

	public NamedLongIdValue getTtsDatabaseCluster() {
		return ttsDatabaseCluster;
	}

	public String getNiceCtiHost() {
		return niceCtiHost;
	}
	
	public String getVerintURL() {
		return verintURL;
	}
	
	public String getRecordingsServiceURL() {
		return recordingsServiceURL;
	}

	public boolean isDataCenterProvider() {
		return isDataCenterProvider;
	}
	
	public RTCPXRConfigItem getRtcpxrConfigItem() {
		return rtcpxrConfigItem;
	}

	/**
	 * entityVersion has no validation annotation; the entity constructor copies the value and this
	 * setter replaces it.
	 */
	public void setEntityVersion(String entityVersion) {
		this.entityVersion = entityVersion;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setDataCenterId(Long dataCenterId) {
		this.dataCenterId = dataCenterId;
	}

	public void setDataCenterName(String dataCenterName) {
		this.dataCenterName = dataCenterName;
	}

	/**
	 * Changes only the current version. originalSoftwareVersion stays as loaded, so a different
	 * value here makes isSoftwareVersionModified return true.
	 */
	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	public void setSipRealm(String sipRealm) {
		this.sipRealm = sipRealm;
	}

	public void setTftpServer(String tftpServer) {
		this.tftpServer = tftpServer;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setMessagingHosts(String messagingHosts) {
		this.messagingHosts = messagingHosts;
	}

	public void setRecordingURL(String recordingURL) {
		this.recordingURL = recordingURL;
	}

	public void setReportingURL(String reportingURL) {
		this.reportingURL = reportingURL;
	}

	public void setAcceptURL(String acceptURL) {
		this.acceptURL = acceptURL;
	}

	public void setBillingURL(String billingURL) {
		this.billingURL = billingURL;
	}

	public void setSococareURL(String sococareURL) {
		this.sococareURL = sococareURL;
	}

	public void setVerintWfmPath(String verintWfmPath) {
		this.verintWfmPath = verintWfmPath;
	}

	public void setClientLogsFtpServer(String clientLogsFtpServer) {
		this.clientLogsFtpServer = clientLogsFtpServer;
	}

	public void setDidLoopbackNumbers(String didLoopbackNumbers) {
		this.didLoopbackNumbers = didLoopbackNumbers;
	}

	public void setMinRegExpirationTimeout(Long minRegExpirationTimeout) {
		this.minRegExpirationTimeout = minRegExpirationTimeout;
	}

	public void setMaxRegExpirationTimeout(Long maxRegExpirationTimeout) {
		this.maxRegExpirationTimeout = maxRegExpirationTimeout;
	}

	public void setTtsDatabaseNamespace(String ttsDatabaseNamespace) {
		this.ttsDatabaseNamespace = ttsDatabaseNamespace;
	}

	public void setTtsService(String ttsService) {
		this.ttsService = ttsService;
	}

	public void setTtsServiceBackup(String ttsServiceBackup) {
		this.ttsServiceBackup = ttsServiceBackup;
	}

	public void setTtsLoadBalancingMode(Boolean ttsLoadBalancingMode) {
		this.ttsLoadBalancingMode = ttsLoadBalancingMode;
	}

	public void setMaxTtsLicenses(Integer maxTtsLicenses) {
		this.maxTtsLicenses = maxTtsLicenses;
	}

	public void setMaxTtsFileLicenses(Integer maxTtsFileLicenses) {
		this.maxTtsFileLicenses = maxTtsFileLicenses;
	}

	public void setMaxRecognizerLicenses(Integer maxRecognizerLicenses) {
		this.maxRecognizerLicenses = maxRecognizerLicenses;
	}

	/**
	 * The codec profile id and name are separate fields, so setting one does not update the other.
	 */
	public void setCodecProfileId(Long codecProfileId) {
		this.codecProfileId = codecProfileId;
	}

	public void setCodecProfileName(String codecProfileName) {
		this.codecProfileName = codecProfileName;
	}

	public void setSbcRouteEndpoints(String sbcRouteEndpoints) {
		this.sbcRouteEndpoints = sbcRouteEndpoints;
	}

	/**
	 * The reference setters store the given NamedLongIdValue as it is, null included, without the
	 * null-wrapping that the constructors do through create.
	 */
	public void setGeoDataset(NamedLongIdValue geoDataset) {
		this.geoDataset = geoDataset;
	}

	public void setVccMessagingCluster(NamedLongIdValue vccMessagingCluster) {
		this.vccMessagingCluster = vccMessagingCluster;
	}

	public void setSipRecMonitoringCluster(NamedLongIdValue sipRecMonitoringCluster) {
		this.sipRecMonitoringCluster = sipRecMonitoringCluster;
	}

	public void setVccMessagingNamespace(String vccMessagingNamespace) {
		this.vccMessagingNamespace = vccMessagingNamespace;
	}

	public void setDataServicesMessagingCluster(NamedLongIdValue dataServicesMessagingCluster) {
		this.dataServicesMessagingCluster = dataServicesMessagingCluster;
	}

	public void setLoggingProject(NamedLongIdValue loggingProject) {
		this.loggingProject = loggingProject;
	}

	public void setAuditMessagingCluster(NamedLongIdValue auditMessagingCluster) {this.auditMessagingCluster = auditMessagingCluster;}

	public void setTtsDatabaseCluster(NamedLongIdValue ttsDatabaseCluster) {this.ttsDatabaseCluster = ttsDatabaseCluster;}

	public void setNiceCtiHost(String niceCtiHost) {
		this.niceCtiHost = niceCtiHost;
	}

	public void setVerintURL(String verintURL) {
		this.verintURL = verintURL;
	}

	public void setRecordingsServiceURL(String recordingsServiceURL) {
		this.recordingsServiceURL = recordingsServiceURL;
	}
	
	/**
	 * The setter drops the "is" prefix of the field name, while the getter keeps it as
	 * isDataCenterProvider.
	 */
	public void setDataCenterProvider(boolean isDataCenterProvider) {
		this.isDataCenterProvider = isDataCenterProvider;
	}
	
	/**
	 * Replaces the mode and period together as one object.
	 */
	public void setRtcpxrConfigItem(RTCPXRConfigItem rtcpxrConfigItem) {
		this.rtcpxrConfigItem = rtcpxrConfigItem;
	}
}
