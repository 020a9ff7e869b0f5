/*
 * Local view of a partition entity. It links the partition to its account, company, domain,
 * provider, partition group, primary and secondary regions, codec profile and analytics space, and
 * carries its flags, tenant features, softphone type and RTCP XR settings. Most of these links and
 * settings can be changed through setters. prepareForFirstUse creates the partition's customer
 * database objects on a given database before the partition is first used.
 */
package com.syratec.inf.interfaces;

import com.syratec.inf.DBInfo;
import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.TenantFeature;

import java.util.Collection;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local view of the partition entity.
 */
public interface PartitionLocal extends EJBLocalObject, NamedIdObject<Long> {

    AccountLocal getAccount();

    AnalyticsSpaceLocal getAnalyticsSpace();

    CodecProfileLocal getCodecProfile();

    CompanyLocal getCompany();

    String getDocumentationRef();

    DomainLocal getDomain();

    String getEntityVersion();

    long getFlags();

    Long getId();

    /**
     * Two version values exist here: the String entity version can only be read, while the long
     * legacy entity version has a setter.
     */
    long getLegacyEntityVersion();

    String getName();

    PartitionGroupLocal getPartitionGroup();

    RegionLocal getPrimaryRegion();

    ProviderLocal getProvider();

    Integer getRTCPXRConfig();

    Integer getRTCPXRPeriod();

    RegionLocal getSecondaryRegion();

    Long getSoftphoneTypeId();

    /**
     * Tenant features come both as related entities and as a set of TenantFeature values;
     * hasTenantFeature tests for a single value.
     */
    Collection<TenantFeatureLocal> getTenantFeatures();

    Set<TenantFeature> getTenantFeaturesSet();

    boolean isCustomerDBCreated();

    void setDocumentationRef(String documentationRef);

    void setFlags(long flags);

    void setLegacyEntityVersion(long legacyEntityVersion);

    void setName(String name);

    void setPrimaryRegion(RegionLocal primaryRegion);

    void setRTCPXRConfig(Integer rtcpXrConfig);

    void setRTCPXRPeriod(Integer rtcpXrPeriod);

    void setSecondaryRegion(RegionLocal secondaryRegion);

    void setSoftphoneTypeId(Long softphoneTypeId);

    /** Creates the partition's customer database objects on the given database, before the partition is first used. */
    void prepareForFirstUse(DBInfo dbInfo) throws CreateException;

    boolean hasTenantFeature(TenantFeature feature);

    void setCompany(CompanyLocal company);

    void setPartitionGroup(PartitionGroupLocal partitionGroup);

    void setAnalyticsSpace(AnalyticsSpaceLocal analyticsSpace);

    void setCodecProfile(CodecProfileLocal codecProfile);
}
