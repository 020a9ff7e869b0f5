/*
 * Builds one IvrChannelStatus for each MediaType and looks them up by type. Both factories end in
 * initChannelTypeToStatus, which fills an EnumMap with one status object per channel and wraps it
 * read-only. Every status except voice keeps the given configuration supplier and calls it on each
 * domain check, so it sees whatever configuration the supplier returns at that moment. Each status
 * combines its schedule-entry flag with the matching domain flag through
 * IvrChannelStatus.isEnabled.
 */
package com.syratec.ivr.engine;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;
import com.syratec.helper.Supplier;
import com.syratec.ivr.scheduler.ScheduleEntry;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.Validate;

public class IvrChannelStatusProvider {

    /**
     * Read-only EnumMap, so iteration follows MediaType declaration order, starting with VOICE,
     * VISUAL and CHAT.
     */
    private final Map<MediaType, IvrChannelStatus> channelTypeToStatus;

    private IvrChannelStatusProvider(Map<MediaType, IvrChannelStatus> channelTypeToStatus) {
        this.channelTypeToStatus = channelTypeToStatus;
    }

    /**
     * Rejects a null supplier with IllegalArgumentException from Validate.notNull; the supplier
     * itself is not called here, only later during domain checks.
     */
    public static IvrChannelStatusProvider create(Supplier<IVRChannelConfig> configSupplier) {
        Validate.notNull(configSupplier, "configSupplier");
        return new IvrChannelStatusProvider(initChannelTypeToStatus(configSupplier));
    }

    /**
     * Wraps one fixed configuration in a supplier that always returns it. Its flag getters are
     * still called on every domain check rather than copied once.
     */
    public static IvrChannelStatusProvider create(final IVRChannelConfig ivrChannelConfig) {
        Validate.notNull(ivrChannelConfig, "ivrChannelConfig");
        return create(new Supplier<IVRChannelConfig>() {
            @Override
            public IVRChannelConfig get() {
                return ivrChannelConfig;
            }
        });
    }

    /**
     * Registers all eight MediaType constants, so getStatusFor finds a status for any non-null
     * type. A constant added to MediaType without an entry here would make lookups for it throw.
     */
    private static Map<MediaType, IvrChannelStatus> initChannelTypeToStatus(
            final Supplier<IVRChannelConfig> configSupplier) {
        Map<MediaType, IvrChannelStatus> result = new EnumMap<>(MediaType.class);
        result.put(MediaType.CHAT, new ChatSccChannelStatus(configSupplier));
        result.put(MediaType.EMAIL, new EmailSccChannelStatus(configSupplier));
        result.put(MediaType.SMS, new SmsSccChannelStatus(configSupplier));
        result.put(MediaType.VISUAL, new VisualVccChannelStatus(configSupplier));
        result.put(MediaType.VOICE, new VoiceVccChannelStatus());
        result.put(MediaType.CHAT_ONLINE_THIRD_PARTY, new ChatOnline3rdPartyChannelStatus(configSupplier));
        result.put(MediaType.EMAIL_OFFLINE_THIRD_PARTY, new EmailOffline3rdPartyChannelStatus(configSupplier));
        result.put(MediaType.CASE, new CaseChannelStatus(configSupplier));
        return Collections.unmodifiableMap(result);
    }

    /**
     * Both views come from the read-only map, so setValue on an entry or removal through a view
     * throws UnsupportedOperationException.
     */
    public Set<Map.Entry<MediaType, IvrChannelStatus>> getEntries() {
        return channelTypeToStatus.entrySet();
    }

    public Collection<IvrChannelStatus> getStatuses() {
        return channelTypeToStatus.values();
    }

    /**
     * EnumMap.get returns null for a null key rather than throwing, so a null channelType also
     * ends in the IllegalArgumentException below.
     */
    public IvrChannelStatus getStatusFor(MediaType channelType) {
        IvrChannelStatus channelStatus = channelTypeToStatus.get(channelType);
        if (channelStatus == null) {
            throw new IllegalArgumentException("Cannot get channel status for " + channelType);
        }

        return channelStatus;
    }

    /**
     * Chat is enabled when the schedule entry allows chat and the configuration has the chat
     * channel switched on.
     */
    private static class ChatSccChannelStatus extends IvrChannelStatus {

        private final Supplier<IVRChannelConfig> configSupplier;

        private ChatSccChannelStatus(Supplier<IVRChannelConfig> configSupplier) {
            this.configSupplier = configSupplier;
        }

        @Override
        public boolean isChannelEnabledForDomain() {
            return configSupplier.get().isChatChannelEnabled();
        }

        @Override
        public boolean isChannelEnabledInEntry(ScheduleEntry entry) {
            return entry.isChatChannelEnabled();
        }
    }

    /**
     * Email pairs the entry's email flag with the configuration's email flag.
     */
    private static class EmailSccChannelStatus extends IvrChannelStatus {

        private final Supplier<IVRChannelConfig> configSupplier;

        private EmailSccChannelStatus(Supplier<IVRChannelConfig> configSupplier) {
            this.configSupplier = configSupplier;
        }

        @Override
        public boolean isChannelEnabledForDomain() {
            return configSupplier.get().isEmailChannelEnabled();
        }

        @Override
        public boolean isChannelEnabledInEntry(ScheduleEntry entry) {
            return entry.isEmailChannelEnabled();
        }
    }

    /**
     * SMS pairs the entry's SMS flag with the configuration's SMS flag.
     */
    private static class SmsSccChannelStatus extends IvrChannelStatus {

        private final Supplier<IVRChannelConfig> configSupplier;

        private SmsSccChannelStatus(Supplier<IVRChannelConfig> configSupplier) {
            this.configSupplier = configSupplier;
        }

        @Override
        public boolean isChannelEnabledForDomain() {
            return configSupplier.get().isSmsChannelEnabled();
        }

        @Override
        public boolean isChannelEnabledInEntry(ScheduleEntry entry) {
            return entry.isSmsChannelEnabled();
        }
    }

    /**
     * Visual pairs the entry's visual flag with the configuration's visual flag.
     */
    private static class VisualVccChannelStatus extends IvrChannelStatus {

        private final Supplier<IVRChannelConfig> configSupplier;

        private VisualVccChannelStatus(Supplier<IVRChannelConfig> configSupplier) {
            this.configSupplier = configSupplier;
        }

        @Override
        public boolean isChannelEnabledForDomain() {
            return configSupplier.get().isVisualChannelEnabled();
        }

        @Override
        public boolean isChannelEnabledInEntry(ScheduleEntry entry) {
            return entry.isVisualChannelEnabled();
        }
    }

    /**
     * Voice has no domain-wide switch: the domain check always returns true, so only the schedule
     * entry decides. It is the only status built without the supplier.
     */
    private static class VoiceVccChannelStatus extends IvrChannelStatus {

        @Override
        public boolean isChannelEnabledForDomain() {
            return true;
        }

        @Override
        public boolean isChannelEnabledInEntry(ScheduleEntry entry) {
            return entry.isVoiceChannelEnabled();
        }
    }

    /**
     * Third-party chat reads the same domain flag, isThirdPartyInteractionEnabled, as third-party
     * email, so turning that flag off disables both.
     */
    private static class ChatOnline3rdPartyChannelStatus extends IvrChannelStatus {

        private final Supplier<IVRChannelConfig> configSupplier;

        private ChatOnline3rdPartyChannelStatus(Supplier<IVRChannelConfig> configSupplier) {
            this.configSupplier = configSupplier;
        }

        @Override
        public boolean isChannelEnabledForDomain() {
            return configSupplier.get().isThirdPartyInteractionEnabled();
        }

        @Override
        public boolean isChannelEnabledInEntry(ScheduleEntry entry) {
            return entry.isChatOnline3rdPartyEnabled();
        }
    }

    /**
     * Shares the third-party domain flag with the chat variant; only the schedule-entry flag
     * differs.
     */
    private static class EmailOffline3rdPartyChannelStatus extends IvrChannelStatus {

        private final Supplier<IVRChannelConfig> configSupplier;

        private EmailOffline3rdPartyChannelStatus(Supplier<IVRChannelConfig> configSupplier) {
            this.configSupplier = configSupplier;
        }

        @Override
        public boolean isChannelEnabledForDomain() {
            return configSupplier.get().isThirdPartyInteractionEnabled();
        }

        @Override
        public boolean isChannelEnabledInEntry(ScheduleEntry entry) {
            return entry.isEmailOffline3rdPartyEnabled();
        }
    }

    /**
     * Case pairs the entry's case flag with the configuration's case-channel flag.
     */
    private static class CaseChannelStatus extends IvrChannelStatus {

        private final Supplier<IVRChannelConfig> configSupplier;

        private CaseChannelStatus(Supplier<IVRChannelConfig> configSupplier) {
            this.configSupplier = configSupplier;
        }

        @Override
        public boolean isChannelEnabledForDomain() {
            return configSupplier.get().isCaseChannelEnabled();
        }

        @Override
        public boolean isChannelEnabledInEntry(ScheduleEntry entry) {
            return entry.isCaseChannelEnabled();
        }
    }

}
