/*
 * Holds one domain's Verint workforce-management settings as an editable CRUD item, with Lombok
 * supplying getters, setters and toString. The DomainLocal constructors copy stored domain values,
 * unpack the domain's Verint flags word into booleans, and build the per-feature option lists,
 * enabling each list by tenant feature. They also resolve the time-zone display name, and they
 * decide whether a Verint proxy exists, first from a configuration property and otherwise by
 * querying hosts with the proxy role. The package-private constructor takes those lookups as
 * parameters so they can be replaced; the no-arg constructor leaves every final field empty or
 * false.
 */
package com.syratec.sat.domain.wfm;

import com.syratec.cc.interfaces.WfmQueueType;
import com.syratec.inf.HostRole;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.inf.interfaces.NamedIntegerIdValue;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.RisChoice;
import com.syratec.inf.report.ReportUtil;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.CanBeRemovedLater;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.SoftwareVerison;
import com.syratec.sat.URL;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.util.DayOfWeek;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.VccConfigUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang.StringUtils;
import org.hibernate.validator.Pattern;

@AutoCoverage
@Getter
@Setter
@ToString
public class WfmCRUDItem implements CRUDItem<Long> {
    /**
     * Used only to warn when the stored first day of week cannot be turned into a DayOfWeek.
     */
    private static final Logger LOG = new Logger(WfmCRUDItem.class);

    /**
     * Text of the single placeholder status row shown until statuses are requested.
     */
    private static final String TXT_PRESS_REFRESH_TO_UPDATE = "Press \"Refresh\" button to request Adapters Statuses";

    private String entityVersion;
    private Long id;
    /**
     * Each feature list has one item per enum constant, in declaration order, and starts disabled;
     * the constructor then sets whether it is enabled.
     */
    private final VerintFeature<List<OptionFlagItem>> voiceOptions = new VerintFeature<>(false, enumToList(VoiceOption.class, OptionFlagItem::new));
    private final VerintFeature<List<OptionFlagItem>> pmMultichannelOptions = new VerintFeature<>(false, enumToList(PmMultichannelOption.class, OptionFlagItem::new));
    private final VerintFeature<List<OptionFlagItem>> qmTextRecordingOptions = new VerintFeature<>(false, enumToList(QmTextRecordingOption.class, OptionFlagItem::new));
    /**
     * Holds integer options rather than flags, so the constructor loads it inline instead of
     * through load(), which only accepts flag item lists.
     */
    private final VerintFeature<List<OptionIntItem>> wfmMultichannelOptions = new VerintFeature<>(false, enumToList(WfmMultichannelOption.class, OptionIntItem::new));
    private final NamedIdValue<Integer> queueType;
    @Pattern(regex = "^[a-zA-Z0-9]+$", message = "{0} should contain alphanumeric characters only")
    @LengthTrim(min = 1, max = 6)
    private String verintCode;
    /**
     * True only when no code was stored, so a saved code cannot be changed afterwards.
     */
    private final boolean editableVerintCode;
    private boolean scorecard;
    private boolean newScorecard;
    private boolean enableASI;
    private boolean enableExtSync;
    private Long reportUserId;
    @NotNullId
    private final NamedIdValue<String> timeZone;
    /**
     * Same rule as editableVerintCode: the time zone can be edited only while its stored id is
     * empty.
     */
    private final boolean editableTimeZone;

    private Integer shiftStartTime;

    @LengthTrim
    private String primaryRisAddress;
    private boolean primaryRisHttps;
    @LengthTrim
    private String secondaryRisAddress;
    private boolean secondaryRisHttps;
    @LengthTrim
    private String enterpriseManagerAddress;
    private boolean enterpriseManagerHttps;
    private boolean agentLevelPackages;

    private List<VerintWfoStatusItem> verintWfoStatus;

    /**
     * Set from the same DomainLocal id as the id field; it is 0 in an item built by the no-arg
     * constructor.
     */
    private final long domainId;
    private final boolean perfManagment;
    @URL
    @LengthTrim
    private String verintURL;
    private NamedLongIdValue verintEnv;
    private NamedLongIdValue risPair;
    private NamedLongIdValue pdcTranscriptApi;
    private NamedLongIdValue bdcTranscriptApi;
    @LengthTrim(max = 1024)
    private String asiSpool;
    private RisChoice risChoice;

    private DayOfWeek firstDayOfWeek;

    @CanBeRemovedLater("remove in release next after R13.0")
    private final boolean isOlderThan130;

    private final boolean verintProxyAvailable;

    /**
     * Empty item: queue type and time zone get null id and name, nothing is editable, and domainId
     * is 0.
     */
    public WfmCRUDItem() {
        this.queueType = new NamedIntegerIdValue(null, null);
        this.timeZone = new NamedStringIdValue(null, null);
        this.editableVerintCode = false;
        this.editableTimeZone = false;
        this.verintProxyAvailable = false;
        this.perfManagment = false;
        this.domainId = 0L;
        this.isOlderThan130 = false;
    }

    /**
     * Wires the real lookups: the Windows time-zone table, the server host entity, the VCC
     * configuration property reader and software version comparison.
     */
    public WfmCRUDItem(DomainLocal domainLocal) {
        this(domainLocal,
                tz -> ReportUtil.getWindowsTimeZones().get(tz),
                Entity.SERVER,
                VccConfigUtils::getPropertyValue,
                SoftwareVerison::compare);
    }

    /**
     * The version comparator is applied to the domain's software version against "13.0.0", and
     * serverEntity is queried only when no proxy property is set.
     */
    WfmCRUDItem(
            DomainLocal local,
            Function<String, String> timeZoneMapper,
            IEntity<HostLocalHome, HostLocal, Long> serverEntity,
            Function<String, String> vccConfig,
            Comparator<String> versionComparator
    ) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        Set<TenantFeature> features = local.getPartition().getTenantFeaturesSet();
        // The word is read once, and each boolean takes one index: 4 scorecard, 5 agent-level
        // packages, 6 new scorecard, 7 ASI, 8 external sync, 60 primary RIS HTTPS, 61 enterprise
        // manager HTTPS, 62 secondary RIS HTTPS.
        final long wfmVerintFlags = local.getWfmVerintFlags();

        // Voice options are always enabled; the two features below follow the tenant's feature
        // set.
        load(local, voiceOptions, true);
        load(local, qmTextRecordingOptions, features.contains(TenantFeature.VERINT_TEXT_RECORDING));
        load(local, pmMultichannelOptions, features.contains(TenantFeature.VERINT_PERFORMANCE_MANAGEMENT_MULTICHANNEL));
        wfmMultichannelOptions.setEnabled(features.contains(TenantFeature.VERINT_WORKFORCE_MANAGEMENT_MULTICHANNEL));
        wfmMultichannelOptions.getValue().forEach(option -> option.load(local));

        WfmQueueType wfmQueueType = WfmQueueType.fromDbValue(local.getWfmQueueType());
        // When the stored value yields no WfmQueueType, the queue type gets null id and name
        // instead of failing.
        this.queueType = wfmQueueType == null
                ? new NamedIntegerIdValue(null, null)
                : new NamedIntegerIdValue(wfmQueueType.getDbValue(), wfmQueueType.getUiName());

        this.verintCode = local.getWfmVerintCode();
        this.editableVerintCode = StringUtils.isEmpty(this.verintCode);
        this.scorecard = FlagsUtil.isSet(wfmVerintFlags, 4);
        this.newScorecard = FlagsUtil.isSet(wfmVerintFlags, 6);
        this.enableASI = FlagsUtil.isSet(wfmVerintFlags, 7);
        this.enableExtSync = FlagsUtil.isSet(wfmVerintFlags, 8);
        
        String timeZoneName = timeZoneMapper.apply(local.getWfmVerintTimezone());
        this.reportUserId = local.getWfmVerintReportUserId();
        this.timeZone = new NamedStringIdValue(local.getWfmVerintTimezone(), timeZoneName);
        // Must follow the timeZone assignment, because it reads the id back from the new value.
        this.editableTimeZone = StringUtils.isEmpty(this.timeZone.getId());
        this.shiftStartTime = local.getWfmVerintShiftStartTime();
        
        this.primaryRisAddress = local.getWfmPrimaryRisAddress();
        this.primaryRisHttps = FlagsUtil.isSet(wfmVerintFlags, 60);
        this.secondaryRisAddress = local.getWfmSecondaryRisAddress();
        this.secondaryRisHttps = FlagsUtil.isSet(wfmVerintFlags, 62);
        this.enterpriseManagerAddress = local.getWfmEmAddress();
        this.enterpriseManagerHttps = FlagsUtil.isSet(wfmVerintFlags, 61);
        
        this.agentLevelPackages  = FlagsUtil.isSet(wfmVerintFlags, 5);

        this.domainId = local.getId();
        this.perfManagment = local.getPartition().hasTenantFeature(TenantFeature.VERINT_PERFORMANCE_MANAGEMENT);
        boolean isVerintProxyConfigured = false;
        // A non-blank property alone marks the proxy available and skips the host query. Otherwise
        // the proxy is available if at least one host has the VERINT_PROXY role. A FinderException
        // is rethrown unchecked, so the whole constructor fails.
        String verintProxy = vccConfig.apply("com.syratec.verint.proxy");
        if (!StringUtils.isBlank(verintProxy)) {
            isVerintProxyConfigured = true;
        } else {
            try {
					isVerintProxyConfigured = !serverEntity.getHome().findByRoleId(HostRole.VERINT_PROXY.getDbPK()).isEmpty();
                } catch (FinderException fe) {
                throw new RuntimeException(fe);
                }
            }
        this.verintProxyAvailable = isVerintProxyConfigured;

        this.verintWfoStatus = new ArrayList<>();
        // The status list starts with one row that has a null first argument and the refresh
        // prompt.
        this.verintWfoStatus.add(new VerintWfoStatusItem(null, TXT_PRESS_REFRESH_TO_UPDATE));

        this.verintURL = local.getVerintURL();
        this.verintEnv =  NamedLongIdValue.create(local.getVerintEnv());
        this.risPair =  NamedLongIdValue.create(local.getRisPair());
        this.pdcTranscriptApi =  NamedLongIdValue.create(local.getPdcTranscriptApi());
        this.bdcTranscriptApi =  NamedLongIdValue.create(local.getBdcTranscriptApi());
        this.asiSpool = local.getAsiSpool();
        // An id that RisChoice does not recognise leaves the choice null.
        this.risChoice = RisChoice.getById(local.getRisChoice()).orElse(null);
        try {
            // A null stored index gives null. Any RuntimeException from the index lookup is
            // logged, and the field is left null so the item still builds.
            this.firstDayOfWeek = Optional.ofNullable(local.getVerintFirstDayOfWeek())
                .map(DayOfWeek::getByIndex).orElse(null);
        } catch (RuntimeException e) {
            LOG.warn("domain " + local.getId() + e.getMessage() + "; " + e.getClass());
            this.firstDayOfWeek = null; //accept default value
        }


        // True when the comparator ranks the domain's version before "13.0.0"; a version equal to
        // "13.0.0" gives false.
        this.isOlderThan130 = versionComparator.compare(local.getSoftwareVersion(), "13.0.0") < 0;
    }

    @Override
    public void trimStringFields() {
        // Trimming is delegated to StringFieldsTrimmer, which is given the whole item.
        StringFieldsTrimmer.trim(this);
    }

    public boolean isEnabled(VoiceOption option) {
        // get() throws NoSuchElementException if no item matches. Because the list is built from
        // every VoiceOption constant, a match exists unless the list contents were changed.
        return this.voiceOptions.getValue().stream().filter(c -> c.isOf(option)).findAny().get().isEnabled();
    }

    /**
     * Linear scan returning the item's position in the voice option list, or -1 when no item
     * matches.
     */
    public int getOptionIndex(VoiceOption option) {
        for (int i = 0; i < voiceOptions.getValue().size(); i++) {
            if (voiceOptions.getValue().get(i).isOf(option)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Sets the enabled state first. Every item then reads its own value from the domain, whether
     * or not the feature is enabled.
     */
    private static <T extends Enum<T> & IFlagOption> void load(
            DomainLocal local,
            VerintFeature<List<OptionFlagItem>> verintFeature,
            boolean enabled
    ) {
        verintFeature.setEnabled(enabled);
        verintFeature.getValue().forEach(option -> option.load(local));
    }

    private static <T, E extends Enum<E>> List<T> enumToList(Class<E> cls, Function<E, T> mapper) {
        // EnumSet.allOf iterates in ordinal order, so list positions match enum declaration order,
        // which getOptionIndex relies on.
        return EnumSet.allOf(cls).stream().map(mapper).collect(Collectors.toList());
    }
}
