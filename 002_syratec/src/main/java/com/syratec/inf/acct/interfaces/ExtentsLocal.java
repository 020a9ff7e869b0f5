/*
 * Exposes an account's extents as an EJB local object: a flat set of numeric settings with counts
 * of seats, lines and licences, maximums, a discount and flags. Nearly every property is a getter
 * paired with a setter of the same primitive type, so these values can not be null. Only the id,
 * country code key, entity version and number format have no setter and are read-only. Counts and
 * maximums are ints, the agent discount a double, the play conference resource usage a float and
 * the flags a single long.
 */
package com.syratec.inf.acct.interfaces;

import com.syratec.cc.interfaces.PhoneUtils.NumberFormat;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the extents entity.
 */
public interface ExtentsLocal extends EJBLocalObject {

    int getAdditionalInboundLines();

    int getAdditionalOutboundLines();

    int getAdditionalRecordings();

    /**
     * The agent discount is the only double property and is changed through setAgentDiscount.
     */
    double getAgentDiscount();

    /**
     * The country code comes back as a String key and has no setter in this view.
     */
    String getCountryCodeFK();

    /**
     * The flags come back as one long value; setFlags replaces the whole value, so changing part
     * of it means reading this first and writing back the combined result.
     */
    long getFlags();

    int getFreeRecognizerLicences();

    int getFreeTtsLicences();

    Long getId();

    int getMaxAgents();

    int getMaxCCFFields();

    int getMaxCRMColumns();

    int getMaxConference();

    int getMaxCustomReports();

    /**
     * A float, unlike the int counts and the double discount, so a caller holding a double must
     * cast it before calling the setter.
     */
    float getMaxPlayConferenceResourceUsage();

    int getMaxPlayFilesPerSkill();

    int getMaxRunningCampaigns();

    int getMaxScheduledReports();

    int getMaxUniversalWfSessions();

    int getMaxUserGroups();

    int getMaxVivrSessions();

    int getMessagingDeveloperUsers();

    int getNiceIexLicenses();

    int getNiceNamedAgentLicenses();

    int getNiceScreenRecordingLicenses();

    int getNumADTPlusAgents();

    int getNumAgents();

    int getNumClearViewDashboardAgents();

    int getNumInboundLines();

    int getNumMobSupervisors();

    int getNumMsDynamicsPlusAgents();

    int getNumNetsuitePlusAgents();

    int getNumOraclePlusAgents();

    int getNumOutboundLines();

    int getNumSFAgents();

    int getNumSMSAgents();

    int getNumServiceNowPlusAgents();

    int getNumSocialAgents();

    int getNumSupervisors();

    int getNumSupervisorsPlus();

    int getNumVideoAgents();

    int getNumWebAnalyticsAgents();

    int getNumZendeskPlusAgents();

    int getPaidRecognizerLicences();

    int getPaidTtsLicences();

    int getPlayPauseConferenceWait();

    void setAdditionalInboundLines(int additionalInboundLines);

    void setAdditionalOutboundLines(int additionalOutboundLines);

    void setAdditionalRecordings(int additionalRecordings);

    void setAgentDiscount(double agentDiscount);

    void setFlags(long flags);

    void setFreeRecognizerLicences(int freeRecognizerLicences);

    void setFreeTtsLicences(int freeTtsLicences);

    void setMaxAgents(int maxAgents);

    void setMaxCCFFields(int maxCCFFields);

    void setMaxCRMColumns(int maxCRMColumns);

    void setMaxConference(int maxConference);

    void setMaxCustomReports(int maxCustomReports);

    void setMaxPlayConferenceResourceUsage(float maxPlayConferenceResourceUsage);

    void setMaxPlayFilesPerSkill(int maxPlayFilesPerSkill);

    void setMaxRunningCampaigns(int maxRunningCampaigns);

    void setMaxScheduledReports(int maxScheduledReports);

    void setMaxUniversalWfSessions(int maxUniversalWfSessions);

    void setMaxUserGroups(int maxUserGroups);

    void setMaxVivrSessions(int maxVivrSessions);

    void setMessagingDeveloperUsers(int messagingDeveloperUsers);

    void setNiceIexLicenses(int niceIexLicenses);

    void setNiceNamedAgentLicenses(int niceNamedAgentLicenses);

    void setNiceScreenRecordingLicenses(int niceScreenRecordingLicenses);

    void setNumADTPlusAgents(int numADTPlusAgents);

    void setNumAgents(int numAgents);

    void setNumClearViewDashboardAgents(int numClearViewDashboardAgents);

    void setNumInboundLines(int numInboundLines);

    void setNumMobSupervisors(int numMobSupervisors);

    void setNumMsDynamicsPlusAgents(int numMsDynamicsPlusAgents);

    void setNumNetsuitePlusAgents(int numNetsuitePlusAgents);

    void setNumOraclePlusAgents(int numOraclePlusAgents);

    void setNumOutboundLines(int numOutboundLines);

    void setNumSFAgents(int numSFAgents);

    void setNumSMSAgents(int numSMSAgents);

    void setNumServiceNowPlusAgents(int numServiceNowPlusAgents);

    void setNumSocialAgents(int numSocialAgents);

    void setNumSupervisors(int numSupervisors);

    void setNumSupervisorsPlus(int numSupervisorsPlus);

    void setNumVideoAgents(int numVideoAgents);

    void setNumWebAnalyticsAgents(int numWebAnalyticsAgents);

    void setNumZendeskPlusAgents(int numZendeskPlusAgents);

    void setPaidRecognizerLicences(int paidRecognizerLicences);

    void setPaidTtsLicences(int paidTtsLicences);

    void setPlayPauseConferenceWait(int playPauseConferenceWait);

    /**
     * The entity version is a String and can only be read.
     */
    String getEntityVersion();

    /**
     * Returns a PhoneUtils.NumberFormat; there is no setter, so it can only be read through this
     * view.
     */
    NumberFormat getNumberFormat();
}
