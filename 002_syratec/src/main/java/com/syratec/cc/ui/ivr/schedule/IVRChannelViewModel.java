/*
 * Decides for each channel of one schedule entry whether its checkbox is shown, editable and
 * checked. It combines the domain's IVRChannelConfig, the entry's own flags and whether the entry
 * is the default one. Shown depends only on the config. Editable needs the config flag and a
 * non-default entry. Checked needs the config flag and the entry flag, except for voice.
 * isConsistent combines the checked values to require at least one channel.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;
import com.syratec.ivr.scheduler.ScheduleEntry;

class IVRChannelViewModel {
    private final ScheduleEntry scheduleEntry;
    private final boolean isDefaultEntry;
    private final IVRChannelConfig ivrChannelConfig;

    IVRChannelViewModel(ScheduleEntry scheduleEntry, boolean isDefaultEntry, IVRChannelConfig ivrChannelConfig) {
        this.scheduleEntry = scheduleEntry;
        this.isDefaultEntry = isDefaultEntry;
        this.ivrChannelConfig = ivrChannelConfig;
    }

    /**
     * Example: config allows SMS and the entry is the default one, so this returns false. The box
     * is then shown and checked from the entry, but greyed out.
     */
    boolean isSmsChannelEnabled() {
        return canChannelBeEdited() && isSmsChannelEnabledForDomain();
    }

    /**
     * The config masks the entry flag. An entry with SMS on while the domain config has SMS off
     * reads as unselected, so it also cannot satisfy isConsistent.
     */
    boolean isSmsChannelSelected() {
        return isSmsChannelEnabledForDomain() && scheduleEntry.isSmsChannelEnabled();
    }

    boolean isEmailChannelEnabled() {
        return canChannelBeEdited() && isEmailChannelEnabledForDomain();
    }

    boolean isEmailChannelSelected() {
        return isEmailChannelEnabledForDomain() && scheduleEntry.isEmailChannelEnabled();
    }

    boolean isChatChannelEnabled() {
        return canChannelBeEdited() && isChatChannelEnabledForDomain();
    }

    boolean isChatChannelSelected() {
        return isChatChannelEnabledForDomain() && scheduleEntry.isChatChannelEnabled();
    }

    boolean isCaseChannelEnabled() {
        return canChannelBeEdited() && isCaseChannelEnabledForDomain();
    }

    boolean isCaseChannelSelected() {
        return isCaseChannelEnabledForDomain() && scheduleEntry.isCaseChannelEnabled();
    }

    private boolean isCaseChannelEnabledForDomain() {
        return ivrChannelConfig.isCaseChannelEnabled();
    }

    boolean isVisualChannelEnabled() {
        return canChannelBeEdited() && isVisualChannelEnabledForDomain();
    }

    boolean isVisualChannelSelected() {
        return isVisualChannelEnabledForDomain() && scheduleEntry.isVisualChannelEnabled();
    }

    boolean isVoiceChannelEnabled() {
        return canChannelBeEdited() && isVoiceChannelEnabledForDomain();
    }

    /**
     * Not masked by the config, because the voice domain check is constantly true; only the entry
     * flag decides.
     */
    boolean isVoiceChannelSelected() {
        return scheduleEntry.isVoiceChannelEnabled();
    }

    /**
     * Both third-party channels share one config switch, so their editability always matches.
     */
    boolean isChatOnline3rdPartyEnabled() {
        return canChannelBeEdited() && is3rdPartyInteractionsEnabledForDomain();
    }

    boolean isChatOnline3rdPartySelected() {
        return is3rdPartyInteractionsEnabledForDomain() && scheduleEntry.isChatOnline3rdPartyEnabled();
    }

    boolean isEmailOffline3rdPartyEnabled() {
        return canChannelBeEdited() && is3rdPartyInteractionsEnabledForDomain();
    }

    boolean isEmailOffline3rdPartySelected() {
        return is3rdPartyInteractionsEnabledForDomain() && scheduleEntry.isEmailOffline3rdPartyEnabled();
    }

    /**
     * Example: an entry flagged only for SMS, in a domain whose config disables SMS, gives false
     * for every term. The panel's save() then throws.
     */
    public boolean isConsistent() {
        return isVoiceChannelSelected()
                || isVisualChannelSelected()
                || isEmailChannelSelected()
                || isChatChannelSelected()
                || isSmsChannelSelected()
                || isChatOnline3rdPartySelected()
                || isEmailOffline3rdPartySelected()
                || isCaseChannelSelected();
    }

    /**
     * Always true, because the voice domain check never returns false, so the VCC label is always
     * shown.
     */
    public boolean canDisplayVccChannels() {
        return canDisplayVoiceChannel() || canDisplayVisualChannel();
    }

    public boolean canDisplaySccChannels() {
        return canDisplayChatChannel() || canDisplayEmailChannel() || canDisplaySmsChannel() || canDisplayCaseChannel();
    }

    /**
     * Uses the same switch as both third-party channel checks, so the section label appears
     * exactly when its two checkboxes do.
     */
    public boolean canDisplayThirdPartyChannels() {
        return is3rdPartyInteractionsEnabledForDomain();
    }

    /**
     * Constant true: voice is always displayed, and only the entry flag and default status affect
     * its checkbox.
     */
    private static boolean isVoiceChannelEnabledForDomain() {
        return true;
    }

    private boolean isSmsChannelEnabledForDomain() {
        return ivrChannelConfig.isSmsChannelEnabled();
    }

    private boolean isEmailChannelEnabledForDomain() {
        return ivrChannelConfig.isEmailChannelEnabled();
    }

    private boolean isChatChannelEnabledForDomain() {
        return ivrChannelConfig.isChatChannelEnabled();
    }

    private boolean isVisualChannelEnabledForDomain() {
        return ivrChannelConfig.isVisualChannelEnabled();
    }

    private boolean is3rdPartyInteractionsEnabledForDomain() {
        return ivrChannelConfig.isThirdPartyInteractionEnabled();
    }

    /**
     * Default entries are read-only for every channel; this is the only place isDefaultEntry is
     * used.
     */
    private boolean canChannelBeEdited() {
        return !isDefaultEntry;
    }

    public boolean canDisplayVisualChannel() {
        return isVisualChannelEnabledForDomain();
    }

    public boolean canDisplayVoiceChannel() {
        return isVoiceChannelEnabledForDomain();
    }

    public boolean canDisplayChatChannel() {
        return isChatChannelEnabledForDomain();
    }

    public boolean canDisplayEmailChannel() {
        return isEmailChannelEnabledForDomain();
    }

    public boolean canDisplaySmsChannel() {
        return isSmsChannelEnabledForDomain();
    }

    public boolean canDisplayCaseChannel() {
        return isCaseChannelEnabledForDomain();
    }

    public boolean canDisplayChatOnline3rdPartyChannel() {
        return is3rdPartyInteractionsEnabledForDomain();
    }

    public boolean canDisplayEmailOffline3rdPartyChannel() {
        return is3rdPartyInteractionsEnabledForDomain();
    }
}
