/*
 * Static helpers that read a campaign's mode, state and flags, and that build default dial
 * profiles. Most checks accept either a PDCampaignValue or a CampaignSettings and hand its mode or
 * flags to a shared int or long overload, so each rule is written only once. Flag tests call
 * FlagsUtil.isSet with either named CCUtilsLight constants or literal flag numbers.
 * createDefaultDialProfile(CampaignSettings) starts from the no-argument defaults and then
 * overrides two fields for inbound or autodial campaigns. The class keeps no state, so its methods
 * can be called in any order.
 */
package com.syratec.cc.campaign.common;

import java.util.concurrent.TimeUnit;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.DialProfileAttributes;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.inf.interfaces.FlagsUtil;

@SuppressWarnings("FsLikeUtilityClass")
public class CampaignUtils {

    /**
     * Inbound or autodial campaigns get a queue time of 60000 (one minute converted to
     * milliseconds and cast to int) and priority 10. Every other campaign keeps the defaults, for
     * example priority 60 and queue time 1000.
     */
    public static DialProfileFullValue createDefaultDialProfile(CampaignSettings campaign) {
        DialProfileFullValue dialProfile = createDefaultDialProfile();

        if (isInbound(campaign) || isAutodial(campaign)) {
            dialProfile.setMaxQueueTime((int) TimeUnit.MINUTES.toMillis(1)); //1 min queue timeout
            dialProfile.setCallPriority(10);
        }
        return dialProfile;
    }

    /**
     * Each call returns a new object, so callers may change it freely. All three start/stop
     * windows use the basic-mode times, and the flags start at DEFAULT_FLAGS.
     */
    public static DialProfileFullValue createDefaultDialProfile() {
        DialProfileFullValue dialProfile = new DialProfileFullValue();
        dialProfile.setCallPriority(60);
        dialProfile.setMaxCharges(0);
        dialProfile.setMaxRedials(5);
        dialProfile.setMaxRequeues(0);
        dialProfile.setMaxQueueTime(1000);
        dialProfile.setMaxDialTime(17000);
        dialProfile.setMaxAsapTime((long) 3600000);
        dialProfile.setStartTime1(DialProfileAttributes.BASIC_MODE_START_TIME);
        dialProfile.setStopTime1(DialProfileAttributes.BASIC_MODE_STOP_TIME);
        dialProfile.setStartTime2(DialProfileAttributes.BASIC_MODE_START_TIME);
        dialProfile.setStopTime2(DialProfileAttributes.BASIC_MODE_STOP_TIME);
        dialProfile.setStartTime3(DialProfileAttributes.BASIC_MODE_START_TIME);
        dialProfile.setStopTime3(DialProfileAttributes.BASIC_MODE_STOP_TIME);
        dialProfile.setFlags(DialProfileAttributes.DEFAULT_FLAGS);
        return dialProfile;
    }

    //Training mode
    public static boolean isTrainingMode(PDCampaignValue campaign) {
        return FlagsUtil.isSet(campaign.getFlags(), 52);
    }

    /**
     * CampaignSettings answers the flag test itself through isSet, while the PDCampaignValue
     * overload goes through FlagsUtil; both test flag 52.
     */
    public static boolean isTrainingMode(CampaignSettings campaign) {
        return campaign.isSet(52);
    }

    //Advanced/Basic Mode
    public static boolean isAdvancedMode(PDCampaignValue campaign) {
        return isAdvancedMode(campaign.getMode());
    }

    public static boolean isAdvancedMode(CampaignSettings campaign) {
        return isAdvancedMode(campaign.getMode());
    }

    /**
     * Only 1 counts as advanced and only 0 as basic, so any other mode value is neither.
     */
    public static boolean isAdvancedMode(int mode) {
        return mode == 1;
    }

    public static boolean isBasicMode(PDCampaignValue campaign) {
        return isBasicMode(campaign.getMode());
    }

    public static boolean isBasicMode(CampaignSettings campaign) {
        return isBasicMode(campaign.getMode());
    }

    public static boolean isBasicMode(int mode) {
        return mode == 0;
    }


    //Campaign DialState
    public static boolean isCampaignActive(PDCampaignValue campaign) {
        // A null campaign is reported as inactive instead of failing; states 1 and 3 both count as
        // active.
        return campaign != null && (isCampaignStateActive(campaign.getState()));
    }

    public static boolean isCampaignStateActive(int state) {
        return state == 1 || state == 3;
    }

    public static boolean isCampaignActiveOrStopping(PDCampaignValue campaign) {
        // Adds state 2 to the active states, so this is true for states 1, 2 or 3 and false for
        // null.
        return campaign != null && (isCampaignActive(campaign) || campaign.getState() == 2);
    }

    //Campaign DialType
    public static boolean isAutodial(PDCampaignValue campaign) {
        return isAutodial(campaign.getFlags());
    }

    public static boolean isOutbound(PDCampaignValue campaign) {
        return isOutbound(campaign.getFlags());
    }


    public static boolean isOutgoing(PDCampaignValue campaign) {
        return isOutgoing(campaign.getFlags());
    }

    public static boolean isInbound(PDCampaignValue campaign) {
        return isInbound(campaign.getFlags());
    }

    public static boolean isAutodial(long flags) {
        return FlagsUtil.isSet(flags, CCUtilsLight.CAMPAIGN_FLAG_AUTODIAL);
    }

    public static boolean isOutbound(long flags) {
        return FlagsUtil.isSet(flags, CCUtilsLight.CAMPAIGN_FLAG_OUTBOUND);
    }

    /**
     * Defined as the negation of the inbound flag, so flags with no type set count as outgoing, as
     * do flags with only outbound or only autodial set.
     */
    public static boolean isOutgoing(long flags) {
        return !isInbound(flags);
    }

    public static boolean isInbound(long flags) {
        return FlagsUtil.isSet(flags, CCUtilsLight.CAMPAIGN_FLAG_INBOUND);
    }

    //for CampaignSettings
    public static boolean isAutodial(CampaignSettings campaign) {
        return isAutodial(campaign.getFlags());
    }

    public static boolean isOutbound(CampaignSettings campaign) {
        return isOutbound(campaign.getFlags());
    }

    public static boolean isOutgoing(CampaignSettings campaign) {
        return isOutgoing(campaign.getFlags());
    }

    public static boolean isInbound(CampaignSettings campaign) {
        return isInbound(campaign.getFlags());
    }

    public static boolean isValidCampaignType(PDCampaignValue campaign) {
        return isValidCampaignType(campaign.getFlags());
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public static boolean isValidCampaignType(long flags) {
        // True when at least one of the three type flags is set; because the checks are ORed,
        // combinations of type flags also pass.
        return isInbound(flags) || isOutbound(flags) || isAutodial(flags);
    }

    /**
     * Unlike isValidCampaignType, this compares the whole value for equality, so only a value
     * exactly equal to one of the three constants passes, and 0 fails.
     */
    public static boolean isValidCampaignTypeFlag(long typeFlag) {
        return typeFlag == CCUtilsLight.CAMPAIGN_FLAG_AUTODIAL ||
                typeFlag == CCUtilsLight.CAMPAIGN_FLAG_INBOUND ||
                typeFlag == CCUtilsLight.CAMPAIGN_FLAG_OUTBOUND;
    }

    //Campaign Polls enabled
    public static boolean isSurveyEnabled(PDCampaignValue campaign) {
        return isSurveyEnabled(campaign.getFlags());
    }

    public static boolean isSurveyEnabled(long flags) {
        return FlagsUtil.isSet(flags, 54);
    }

    // Preview task interruption options
    public static boolean isPreviewInterruptUseSpecificSettings(long flags) {
        // Flags 60, 61 and 62 are tested independently on the same long, and none of these methods
        // reads another, so callers combine the results as they need.
        return FlagsUtil.isSet(flags, 60);
    }

    public static boolean isPreviewTaskInterruptableByCalls(long flags) {
        return FlagsUtil.isSet(flags, 61);
    }

    public static boolean isPreviewTaskInterruptableByVMs(long flags) {
        return FlagsUtil.isSet(flags, 62);
    }

    public static boolean isPreviewDialImmediately(long flags) {
        return FlagsUtil.isSet(flags, 48);
    }

    public static boolean isPassContactsAniFor3rdPartyTransfer(CampaignSettings campaign) {
        // Both CampaignSettings helpers here go through FlagsUtil on getFlags rather than through
        // the campaign's own isSet.
        return FlagsUtil.isSet(campaign.getFlags(), 46);
    }

    public static boolean isVoiceDetection(CampaignSettings campaign){
        return FlagsUtil.isSet(campaign.getFlags(), 16);
    }
}
