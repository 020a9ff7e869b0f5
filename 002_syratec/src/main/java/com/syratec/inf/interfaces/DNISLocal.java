/*
 * Local EJB view of a DNIS entity that callers in the same JVM read and change through getters and
 * setters. Besides its own fields, it links to other DNIS entities (backup, master, BDC and PDC),
 * a dial plan, a number category, a partition, a provider and a campaign. The dial plan, number
 * category, partition and provider are each exposed both as an entity and as a Long id, but they
 * are set only as entities.
 */
package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.PDCampaignInfo;
import com.syratec.inf.acct.interfaces.DialPlanLocal;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the DNIS entity.
 */
public interface DNISLocal extends EJBLocalObject, NamedIdObject<Long> {

    DNISLocal getBDCDNIS();

    DNISLocal getBackupDNIS();

    PDCampaignInfo getCampaign();

    String getComments();

    DNISInfoLocal getDNISInfo();

    /**
     * Assigned and available dates are held as strings, in both the getters and the setters.
     */
    String getDateAssigned();

    String getDateAvailable();

    DialPlanLocal getDialPlan();

    /**
     * Only the id is readable here; setDialPlan takes the entity, and no setter takes the id.
     */
    Long getDialPlanId();

    String getDidAgentName();

    String getEntityVersion();

    /**
     * All flags sit in one long, which is read and replaced whole through setFlags; there is no
     * setter for a single flag.
     */
    long getFlags();

    String getGroup();

    Long getId();

    /**
     * The master DNIS has no setter, unlike the backup and BDC links.
     */
    DNISLocal getMasterDNIS();

    String getName();

    NumberCategoryLocal getNumberCategory();

    Long getNumberCategoryId();

    DNISLocal getPDCDNIS();

    PartitionLocal getPartition();

    Long getPartitionId();

    ProviderLocal getProvider();

    Long getProviderId();

    boolean getSMSEnabled();

    void setBDCDNIS(DNISLocal bDCDNIS);

    void setComments(String comments);

    void setDialPlan(DialPlanLocal dialPlan);

    void setGroup(String group);

    void setName(String name);

    void setNumberCategory(NumberCategoryLocal numberCategory);

    void setProvider(ProviderLocal provider);

    void setBackupDNIS(DNISLocal backupDNIS);

    void setDateAssigned(String dateAssigned);

    void setDateAvailable(String dateAvailable);

    void setFlags(long flags);

    void setPartition(PartitionLocal partition);

    void setSMSEnabled(boolean sMSEnabled);
}
