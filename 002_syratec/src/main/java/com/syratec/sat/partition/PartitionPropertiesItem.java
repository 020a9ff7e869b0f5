/*
 * Holds one partition's settings, together with its account and that account's extents, as an item
 * for create, read, update and delete screens. The source constructor copies values from a
 * PartitionLocal, its AccountLocal and its ExtentsLocal. It splits the two long bit masks into
 * name-to-Boolean maps using the static position tables, and turns the tenant feature set into a
 * map keyed by enum name. The no-arg constructor fills the same maps with all-false entries.
 * Callers edit those maps or use the flag helpers, then call applyExtentsFlags or
 * applyPartitionFlags to write the mapped bits back onto a mask; bits that are not mapped pass
 * through unchanged. Dialing prefixes come from updateCountryCode, which the source constructor
 * calls when a country code is present. Field annotations set bounds for Hibernate Validator.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.ExtentsLocal;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.InvalidValueException;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.FieldAppender;
import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ejb.FinderException;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

/**
 * A snapshot of partition settings used as a CRUD item keyed by the partition id. Fields declared
 * final are filled only by the constructors and have no setters, so changing them needs a new
 * instance built from the entity.
 */
@AutoCoverage
public class PartitionPropertiesItem implements CRUDItem<Long> {

	/**
	 * The static position table (bit 49) and isTcpaMode/setTcpaMode both use this key, so the
	 * getter, the setter and applyExtentsFlags all reach the same map entry.
	 */
	private static final String TXT_TCPA_MODE_KEY = "tcpaMode";
	//readonly
	private final String softwareVersion;
	/**
	 * Read from bit 5 of the partition's flags. Bit 5 is not in partitionFlagsMap, so it never
	 * appears in partitionFlags, and applyPartitionFlags leaves it as the caller passed it.
	 */
	private final boolean isRemovedPartition;
	/**
	 * Captured from the entity in the source constructor. It stays null for items built with the
	 * no-arg constructor unless setEntityVersion is called.
	 */
	private PartitionEntityVersion entityVersion;
	private Long id;
	private Long domainId;
	private final String accountId;
	/**
	 * Must be non-null and contain at least one non-whitespace character, per the regex. Its
	 * length, as checked by the LengthTrim annotation, must be 1 to 250; trimStringFields trims
	 * it.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
	@LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
	private String name;
	private final Long providerId;
	private String wikiPage;
	@NotNull(message = "{0} {validator.notNull}")
	private Long companyId;
	/**
	 * A display name read together with companyId at construction. setCompanyId changes only the
	 * id, so this name can lag behind an edited id.
	 */
	private final String companyName;//readonly
	private Long accountGroupId;
	private final String accountGroupName;//readonly
	private Long analyticsSpaceId;
	private final String analyticsSpaceName;//readonly
	@NotNull(message = "{0} {validator.notNull}")
	private Long accountProfileId;
	private final String accountProfileName;//readonly
	private Long codecProfileId;
	private final String codecProfileName;//readonly
	private Long softPhoneTypeId;
	private final String softPhoneTypeName;//readonly
	private NamedLongIdValue primaryRegion;
	private NamedLongIdValue secondaryRegion;
	/**
	 * Range limits the value to 0..999999999; the same bound recurs on most of the counter fields
	 * below.
	 */
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private Double maxBalance;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int agents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int sfAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int adtPlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int netsuitePlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int oraclePlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int msDynamicsPlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int zendeskPlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int serviceNowPlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int webAnalyticsAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int videoAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int maxAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int supervisors;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int mobileSupervisors;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int supervisorsPlus;
	private double agentDiscount;
	/**
	 * Allowed range is 1 to 31. The no-arg constructor leaves 0 here, so a fresh item needs a bill
	 * day before it passes validation.
	 */
	@Range(min = 1, max = 31, message = "{0} {validator.range}")
	private int billDay;
	private int numInboundLines;
	private int additionalInboundLines;
	private int numOutboundLines;
	private int additionalOutboundLines;
	private int additionalRecordingPorts;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int maxRunningCampaigns;
	@Range(min = 0, max = 255, message = "{0} {validator.range}")
	private int maxCallFields;
	private int maxSkillGroups;
	private int maxConference;
	/**
	 * The lower bound is 10, so, as with billDay, the default 0 from the no-arg constructor is out
	 * of range until set.
	 */
	@Range(min = 10, max = 125, message = "{0} {validator.range}")
	private int maxCRMFields;
	@Range(min = 0, max = 30000, message = "{0} {validator.range}")
	private int maxCustomReports;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int niceNamedAgentLicenses;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int niceScreenRecordingLicenses;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int niceIexLicenses;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int freeTtsLicences;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int paidTtsLicences;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int freeRecognizerLicences;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int paidRecognizerLicences;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int maxPlayFilesPerSkill;
	@Range(min = 0, max = 350, message = "{0} {validator.range}")
	private int maxScheduledReports;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int playPauseConferenceWait;
	/**
	 * A fractional value that Range limits to 0..1, unlike the integer counters around it.
	 */
	@Range(min = 0, max = 1, message = "{0} {validator.range}")
	private float playConferenceResourceUsage;

	/**
	 * Maps each name in extensFlagsMap to whether its bit is set. The map is final but mutable,
	 * and edits made to it are what applyExtentsFlags later writes back.
	 */
	private final Map<String, Boolean> extentsFlags = new HashMap<>();
	/**
	 * Uses the same scheme for the partition mask, keyed by the names in partitionFlagsMap.
	 */
	private final Map<String, Boolean> partitionFlags = new HashMap<>();
	/**
	 * Holds one entry per TenantFeature constant, keyed by its enum name, so lookups by feature
	 * always find a key.
	 */
	private final Map<String, Boolean> tenantFeatures = new HashMap<>();

	/**
	 * Read from bit 50 of the extents flags. That bit is outside extensFlagsMap, so it can't be
	 * edited through extentsFlags, and applyExtentsFlags passes it through unchanged.
	 */
	private final boolean allowUTF8Storage;
	//readonly
	private final boolean internationalNumberFormat;
	private final boolean canUseDifferentSoftphones;
	/**
	 * Final, so updateCountryCode always looks up the code captured at construction; the no-arg
	 * constructor leaves it null.
	 */
	private final String nationalCounryCode;
	/**
	 * Filled by updateCountryCode from the country code record, or set directly. It stays null
	 * when there is no code or the lookup fails.
	 */
	private String internationalDialingPrefix;
	private String contactSyncServiceId;
	private String contactSyncServiceName;
	private String nationalPrefix;

	private int maxTextEwSessions;
	private int maxVivrSessions;
	@Range(min = 0, max = 9999, message = "{0} {validator.range}")
	private int clearViewDashboardAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int smsAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int socialAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int messagingDeveloperUsers;
	/**
	 * Maps each editable extents flag name to its bit position. As a Guava BiMap it rejects a
	 * second key with an already-used position, so the inverse() lookups in hasExtentsFlag and
	 * setExtentsFlag resolve each position to one name; the positions listed here are all
	 * distinct.
	 */
	private static final BiMap<String, Integer> extensFlagsMap = HashBiMap.create();
	static {
		extensFlagsMap.put("stereoRecording", 4);
		extensFlagsMap.put("clearviewGamification", 5);
		extensFlagsMap.put("calabrioTransferRecordings", 7);
		extensFlagsMap.put("calabrioRealTimeEvent", 10);
		extensFlagsMap.put("conferencing", 16);
		extensFlagsMap.put("extendConferencing", 3);
		extensFlagsMap.put("recording", 17);
		extensFlagsMap.put("recordInG711", 26);
		extensFlagsMap.put("recordVMInG711", 27);
		extensFlagsMap.put("wfmNice", 23);
		extensFlagsMap.put("analytics", 28);
		extensFlagsMap.put("connectorsAllowed", 22);
		extensFlagsMap.put("ignoreDNCOptionAllowed", 24);
		extensFlagsMap.put("rerouteNumbersAllowed", 31);
		extensFlagsMap.put("accountLink", 32);
		extensFlagsMap.put("callActivityLink", 33);
		extensFlagsMap.put("callRatesLink", 34);
		extensFlagsMap.put("billingLink", 35);
		extensFlagsMap.put("soCoCareChat", 41);
		extensFlagsMap.put("soCoCareEmail", 42);
		extensFlagsMap.put("soCoCareDownloadEmail", 9);
		extensFlagsMap.put("soCoCareSocial", 43);
		extensFlagsMap.put("soCoCareTranscriptsExport", 54);
		extensFlagsMap.put("visualIVR", 44);
		extensFlagsMap.put("outboundAllowed", 18);
		extensFlagsMap.put("inboundAllowed", 19);
		extensFlagsMap.put("autodialAllowed", 20);
		extensFlagsMap.put("speechRecognition", 25);
		extensFlagsMap.put("outboundCampaignPredictiveEnabled", 36);
		extensFlagsMap.put("outboundCampaignPowerEnabled", 37);
		extensFlagsMap.put("outboundCampaignProgressiveEnabled", 38);
		extensFlagsMap.put("outboundCampaignPreviewEnabled", 39);
		extensFlagsMap.put("outboundCampaignPreviewOnlyEnabled", 40);
		extensFlagsMap.put("sentimentFeedback", 45);
		extensFlagsMap.put("europeDomain", 62);
		extensFlagsMap.put("freedomEnabled", 46);
		extensFlagsMap.put("webOnly", 8);
		extensFlagsMap.put("externalJSandCSS", 47);
		extensFlagsMap.put("vccContactSync", 52);
		extensFlagsMap.put("unifiedCommunication", 51);
		extensFlagsMap.put("wfmVerint", 53);
		extensFlagsMap.put("verintCallRecording", 14);
		extensFlagsMap.put("qmVerintScreenRecording", 56);
		extensFlagsMap.put("tcpaClickToCall", 12);
		extensFlagsMap.put("tcpaCutAndPaste", 13);
		extensFlagsMap.put("dataServices", 58);
		//custom fields
		extensFlagsMap.put(TXT_TCPA_MODE_KEY, 49);
	}

	/**
	 * A plain map, since nothing here looks up a name by its position. It is package-private, so
	 * code in the same package can read it.
	 */
	static final Map<String, Integer> partitionFlagsMap = new HashMap<>();
	static {
		partitionFlagsMap.put("disabled", 0);
		partitionFlagsMap.put("demo", 1);
		partitionFlagsMap.put("prepaid", 4);
		partitionFlagsMap.put("unlimited", 20);
		partitionFlagsMap.put("keyacct", 19);
	}

	/**
	 * Builds an empty item in which every read-only field is null or false. All three flag maps
	 * get every known key mapped to false, by encoding a zero mask and an empty feature set, so
	 * the Boolean lookups in the flag accessors always find an entry.
	 */
	public PartitionPropertiesItem() {
		this.accountId = null;
		this.softwareVersion = null;
		this.softPhoneTypeName = null;
		this.primaryRegion = null;
		this.secondaryRegion = null;
		this.providerId = null;
		this.nationalCounryCode = null;
		this.isRemovedPartition = false;
		this.internationalNumberFormat = false;
		this.companyName = null;
		this.codecProfileName = null;
		this.accountProfileName = null;
		this.accountGroupName = null;
		this.canUseDifferentSoftphones = false;
		this.analyticsSpaceName = null;
		this.allowUTF8Storage = false;
		this.extentsFlags.putAll(encodeFlags(extensFlagsMap, 0L));
		this.partitionFlags.putAll(encodeFlags(partitionFlagsMap, 0L));
		this.tenantFeatures.putAll(encodeTenantFeatures(Collections.emptySet()));
	}

	/**
	 * Copies one partition, its account and the account's extents. Provider, company, partition
	 * group, analytics space, codec profile and account profile may be absent, which yields null
	 * ids and names. The domain, account and extents are used without a check, so they must exist.
	 */
	public PartitionPropertiesItem(PartitionLocal source) {
		AccountLocal account = source.getAccount();
		ExtentsLocal extents = account.getExtents();
		this.entityVersion = new PartitionEntityVersion(source);
		this.softwareVersion = source.getProvider() == null
				? null : source.getProvider().getSoftwareVersion();
		this.isRemovedPartition = FlagsUtil.isSet(source.getFlags(), 5);
		this.id = source.getId();
		this.domainId = source.getDomain().getId();
		this.accountId = account.getNum();
		this.name = source.getName();
		this.providerId = source.getProvider() == null ? null : source.getProvider().getId();
		this.wikiPage = source.getDocumentationRef();
		this.companyId = source.getCompany() == null ? null : source.getCompany().getId();
		this.companyName = source.getCompany() == null ? null : source.getCompany().getName();
		this.accountGroupId = source.getPartitionGroup() == null ? null : source.getPartitionGroup().getId();
		this.accountGroupName = source.getPartitionGroup() == null ? null : source.getPartitionGroup().getName();
		this.analyticsSpaceId = source.getAnalyticsSpace() == null ? null : source.getAnalyticsSpace().getId();
		this.analyticsSpaceName = source.getAnalyticsSpace() == null ? null : source.getAnalyticsSpace().getName();
		this.codecProfileId = source.getCodecProfile() == null ? null : source.getCodecProfile().getId();
		this.codecProfileName = source.getCodecProfile() == null ? null : source.getCodecProfile().getName();
		this.softPhoneTypeId = source.getSoftphoneTypeId();
		// If no SoftphoneType matches the id, the Optional is empty and the name stays null.
		this.softPhoneTypeName = SoftphoneType.getById(softPhoneTypeId).map(SoftphoneType::getName).orElse(null);
		this.accountProfileId = account.getProfile() == null ? null : account.getProfile().getId();
		this.accountProfileName = account.getProfile() == null ? null : account.getProfile().getName();
		this.maxBalance = account.getMaxBalance();
		this.billDay = account.getBillDay();
		this.agents = extents.getNumAgents();
		this.sfAgents = extents.getNumSFAgents();
		this.adtPlusAgents = extents.getNumADTPlusAgents();
		this.netsuitePlusAgents = extents.getNumNetsuitePlusAgents();
		this.oraclePlusAgents = extents.getNumOraclePlusAgents();
		this.msDynamicsPlusAgents = extents.getNumMsDynamicsPlusAgents();
		this.zendeskPlusAgents = extents.getNumZendeskPlusAgents();
		this.serviceNowPlusAgents = extents.getNumServiceNowPlusAgents();
		this.webAnalyticsAgents = extents.getNumWebAnalyticsAgents();
		this.videoAgents = extents.getNumVideoAgents();
		this.maxAgents = extents.getMaxAgents();
		this.supervisors = extents.getNumSupervisors();
		this.mobileSupervisors = extents.getNumMobSupervisors();
		this.supervisorsPlus = extents.getNumSupervisorsPlus();
		this.agentDiscount = extents.getAgentDiscount();
		this.numInboundLines = extents.getNumInboundLines();
		this.numOutboundLines = extents.getNumOutboundLines();
		this.additionalInboundLines = extents.getAdditionalInboundLines();
		this.additionalOutboundLines = extents.getAdditionalOutboundLines();
		this.additionalRecordingPorts = extents.getAdditionalRecordings();
		this.maxRunningCampaigns = extents.getMaxRunningCampaigns();
		this.maxCallFields = extents.getMaxCCFFields();
		this.maxSkillGroups = extents.getMaxUserGroups();
		this.maxConference = extents.getMaxConference();
		this.maxCRMFields = extents.getMaxCRMColumns();
		this.maxCustomReports = extents.getMaxCustomReports();
		this.niceNamedAgentLicenses = extents.getNiceNamedAgentLicenses();
		this.niceScreenRecordingLicenses = extents.getNiceScreenRecordingLicenses();
		this.niceIexLicenses = extents.getNiceIexLicenses();
		this.freeTtsLicences = extents.getFreeTtsLicences();
		this.paidTtsLicences = extents.getPaidTtsLicences();
		this.freeRecognizerLicences = extents.getFreeRecognizerLicences();
		this.paidRecognizerLicences = extents.getPaidRecognizerLicences();
		this.maxPlayFilesPerSkill = extents.getMaxPlayFilesPerSkill();
		this.maxScheduledReports = extents.getMaxScheduledReports();
		this.playPauseConferenceWait = extents.getPlayPauseConferenceWait();
		this.playConferenceResourceUsage = extents.getMaxPlayConferenceResourceUsage();
		this.primaryRegion = NamedLongIdValue.create(source.getPrimaryRegion());
		this.secondaryRegion = NamedLongIdValue.create(source.getSecondaryRegion());
		// Splits the masks into per-name Booleans. The raw masks are not kept, so
		// applyExtentsFlags and applyPartitionFlags need the caller to supply a base mask to merge
		// into.
		this.extentsFlags.putAll(encodeFlags(extensFlagsMap, extents.getFlags()));
		this.partitionFlags.putAll(encodeFlags(partitionFlagsMap, source.getFlags()));
		this.tenantFeatures.putAll(encodeTenantFeatures(source.getTenantFeaturesSet()));
		this.allowUTF8Storage = FlagsUtil.isSet(extents.getFlags(), 50);
		this.internationalNumberFormat = FlagsUtil.isSet(extents.getFlags(), 61);
		this.maxTextEwSessions = extents.getMaxUniversalWfSessions();
		this.maxVivrSessions = extents.getMaxVivrSessions();
		this.messagingDeveloperUsers = extents.getMessagingDeveloperUsers();
		this.canUseDifferentSoftphones = source.getDomain().canUseDifferentSoftphones();
		this.clearViewDashboardAgents = extents.getNumClearViewDashboardAgents();
		this.smsAgents = extents.getNumSMSAgents();
		this.socialAgents = extents.getNumSocialAgents();
		this.nationalCounryCode = extents.getCountryCodeFK();
		// The lookup runs only for a non-blank code; otherwise both dialing prefixes stay null.
		if (!StrUtils.isBlank(nationalCounryCode)) {
			// an unknown country code leaves the dialing prefixes unset
			try {
				updateCountryCode();
			} catch (InvalidValueException e) {

			}
		}
	}

	/**
	 * Finds the country code record for nationalCounryCode and copies its international and
	 * national prefixes. A FinderException becomes an InvalidValueException that carries the code,
	 * and both prefixes keep their earlier values. A blank national prefix is stored as the
	 * literal "None".
	 */
	public void updateCountryCode() throws InvalidValueException {
		CountryCodeLocal ccl;
		try {
			ccl = LocalHomes.getCountryCodeHome(true).findByCountryCode(nationalCounryCode);
		} catch (FinderException e) {
			throw new InvalidValueException(nationalCounryCode);
		}
		internationalDialingPrefix = ccl.getInternationalPrefix();
		nationalPrefix = ccl.getNationalPrefix();
		if (StrUtils.isBlank(nationalPrefix)) {
			nationalPrefix = "None";
		}
	}

	/**
	 * Trims only name and wikiPage; the other string fields, such as contactSyncServiceId, keep
	 * the value they were given.
	 */
	@Override
	public void trimStringFields() {
		name = StrUtils.nullTrimStr(name);
		wikiPage = StrUtils.nullTrimStr(wikiPage);
	}

	/**
	 * Rebuilds the feature set from the entries whose value is true, turning keys back into
	 * constants with valueOf. A key in the map that is not the name of an enum constant makes
	 * valueOf throw IllegalArgumentException.
	 */
	public Set<TenantFeature> getTenantFeaturesSet() {
		return tenantFeatures.entrySet().stream().filter(Entry::getValue)
				.map(Entry::getKey).map(TenantFeature::valueOf)
				.collect(Collectors.toSet());
	}

	/**
	 * Unboxes the stored Boolean, so it relies on the feature's name being present in the map;
	 * both constructors put in every TenantFeature name.
	 */
	public boolean hasTenantFeature(TenantFeature flag) {
		return tenantFeatures.get(flag.name());
	}

	/**
	 * Returns true when the stored value changed. For example, a feature stored as false and set
	 * to true gives oldValue false, so the call returns true; setting it to true again returns
	 * false. The old value is unboxed, so the feature must already have an entry.
	 */
	public boolean setTenantFeature(TenantFeature flag, boolean value) {
		boolean oldValue = tenantFeatures.put(flag.name(), value);
		return oldValue != value;
	}

	/**
	 * Builds a mask with no bits other than the mapped flags and tests bit 52, the vccContactSync
	 * position, so the result equals that map entry.
	 */
	public boolean isVccContactSync() {
		return FlagsUtil.isSet(this.applyExtentsFlags(0L), 52);
	}

	/**
	 * Merges the edited extents flags into the given mask. Bits listed in extensFlagsMap are
	 * overwritten from extentsFlags, and every other bit of flags is returned as it was.
	 */
	public long applyExtentsFlags(long flags) {
		return decodeFlags(extensFlagsMap, this.extentsFlags, flags);
	}

	/**
	 * Merges the partition flags the same way. Only bits 0, 1, 4, 19 and 20 are written, so bit 5,
	 * the source of isRemovedPartition, keeps whatever value flags carried.
	 */
	public long applyPartitionFlags(long flags) {
		return decodeFlags(partitionFlagsMap, this.partitionFlags, flags);
	}

	/**
	 * Turns a bit position into its name through the inverse BiMap, then reads the map. The
	 * position must be one listed in extensFlagsMap.
	 */
	public boolean hasExtentsFlag(int flag) {
		return this.extentsFlags.get(extensFlagsMap.inverse().get(flag));
	}

	/**
	 * Stores the new value under the position's name and reports whether it differs from the old
	 * one, just as setTenantFeature does.
	 */
	public boolean setExtentsFlag(int flag, boolean value) {
		boolean oldValue = this.extentsFlags.put(extensFlagsMap.inverse().get(flag), value);
		return oldValue != value;
	}

	/**
	 * TCPA mode is kept in extentsFlags under its own key rather than in a field, so
	 * applyExtentsFlags writes it to bit 49 like any other mapped flag.
	 */
	public boolean isTcpaMode() {
		return this.extentsFlags.get(TXT_TCPA_MODE_KEY);
	}

	public void setTcpaMode(boolean value) {
		this.extentsFlags.put(TXT_TCPA_MODE_KEY, value);
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}

	/**
	 * Gives callers that hold a raw extents mask the same encoding the constructors use.
	 */
	public static Map<String, Boolean> encodeExtentsFlags(long flags) {
		return encodeFlags(extensFlagsMap, flags);
	}

	public static Map<String, Boolean> encodePartitionFlags(long flags) {
		return encodeFlags(partitionFlagsMap, flags);
	}

	/**
	 * Produces an entry for every TenantFeature constant, set to true when the given collection
	 * contains it; an empty collection yields all false.
	 */
	public static Map<String, Boolean> encodeTenantFeatures(Collection<TenantFeature> tenantFeatures) {
		return Stream.of(TenantFeature.values())
				.collect(Collectors.toMap(TenantFeature::name, tenantFeatures::contains));
	}

	/**
	 * Tests each mapped bit of flags and keys the result by its name, so the output has exactly
	 * the mapper's keys. Example: encodeFlags(partitionFlagsMap, 2L) makes demo (bit 1) true and
	 * disabled, prepaid, unlimited and keyacct false.
	 */
	private static Map<String, Boolean> encodeFlags(Map<String, Integer> mapper, long flags) {
		return mapper.entrySet().stream()
				.collect(Collectors.toMap(Entry::getKey, e -> FlagsUtil.isSet(flags, e.getValue())));
	}

	/**
	 * Walks every mapped position and writes its bit from flagsMap into originalFlags, keeping all
	 * bits that are not mapped. Example with partitionFlagsMap, demo true and the rest false: an
	 * input of 13 (bits 0, 2 and 3) loses bit 0, gains bit 1 and keeps bits 2 and 3, giving 14.
	 * flagsMap is read by key, so it needs an entry for every mapper key.
	 */
	private static long decodeFlags(Map<String, Integer> mapper, Map<String, Boolean> flagsMap, long originalFlags) {
		for (Entry<String, Integer> entry : mapper.entrySet()) {
			originalFlags = FlagsUtil.set(originalFlags, (int) entry.getValue(), flagsMap.get(entry.getKey()));
		}
		return originalFlags;
	}

	//<editor-fold defaultstate="collapsed" desc="getters and setters">
	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public boolean isRemovedPartition() {
		return isRemovedPartition;
	}

	public PartitionEntityVersion getEntityVersion() {
		return entityVersion;
	}

	@Override
	public Long getId() {
		return id;
	}

	public Long getDomainId() {
		return domainId;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getName() {
		return name;
	}

	public Long getProviderId() {
		return providerId;
	}

	public String getWikiPage() {
		return wikiPage;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public Long getAccountGroupId() {
		return accountGroupId;
	}

	public String getAccountGroupName() {
		return accountGroupName;
	}

	public Long getAnalyticsSpaceId() {
		return analyticsSpaceId;
	}

	public String getAnalyticsSpaceName() {
		return analyticsSpaceName;
	}

	public Long getAccountProfileId() {
		return accountProfileId;
	}

	public String getAccountProfileName() {
		return accountProfileName;
	}

	public Long getCodecProfileId() {
		return codecProfileId;
	}

	public String getCodecProfileName() {
		return codecProfileName;
	}

	public Long getSoftPhoneTypeId() {
		return softPhoneTypeId;
	}

	/**
	 * Resolved once from the softphone type id during construction.
	 */
	public String getSoftPhoneTypeName() {
		return softPhoneTypeName;
	}

	public NamedLongIdValue getPrimaryRegion() {
		return primaryRegion;
	}

	public NamedLongIdValue getSecondaryRegion() {
		return secondaryRegion;
	}

	public Double getMaxBalance() {
		return maxBalance;
	}

	public int getAgents() {
		return agents;
	}

	public int getSfAgents() {
		return sfAgents;
	}

	public int getAdtPlusAgents() {
		return adtPlusAgents;
	}

	public int getNetsuitePlusAgents() {
		return netsuitePlusAgents;
	}

	public int getOraclePlusAgents() {
		return oraclePlusAgents;
	}

	public int getMsDynamicsPlusAgents() {
		return msDynamicsPlusAgents;
	}

	public int getZendeskPlusAgents() {
		return zendeskPlusAgents;
	}

	public int getServiceNowPlusAgents() {
		return serviceNowPlusAgents;
	}

	public int getWebAnalyticsAgents() {
		return webAnalyticsAgents;
	}

	public int getVideoAgents() {
		return videoAgents;
	}

	public int getMaxAgents() {
		return maxAgents;
	}

	public int getSupervisors() {
		return supervisors;
	}

	public int getMobileSupervisors() {
		return mobileSupervisors;
	}

	public int getSupervisorsPlus() {
		return supervisorsPlus;
	}

	public double getAgentDiscount() {
		return agentDiscount;
	}

	public int getBillDay() {
		return billDay;
	}

	public int getNumInboundLines() {
		return numInboundLines;
	}

	public int getAdditionalInboundLines() {
		return additionalInboundLines;
	}

	public int getNumOutboundLines() {
		return numOutboundLines;
	}

	public int getAdditionalOutboundLines() {
		return additionalOutboundLines;
	}

	public int getAdditionalRecordingPorts() {
		return additionalRecordingPorts;
	}

	public int getMaxRunningCampaigns() {
		return maxRunningCampaigns;
	}

	public int getMaxCallFields() {
		return maxCallFields;
	}

	public int getMaxSkillGroups() {
		return maxSkillGroups;
	}

	public int getMaxConference() {
		return maxConference;
	}

	public int getMaxCRMFields() {
		return maxCRMFields;
	}

	public int getMaxCustomReports() {
		return maxCustomReports;
	}

	public int getNiceNamedAgentLicenses() {
		return niceNamedAgentLicenses;
	}

	public int getNiceScreenRecordingLicenses() {
		return niceScreenRecordingLicenses;
	}

	public int getNiceIexLicenses() {
		return niceIexLicenses;
	}

	public int getFreeTtsLicences() {
		return freeTtsLicences;
	}

	public int getPaidTtsLicences() {
		return paidTtsLicences;
	}

	public int getFreeRecognizerLicences() {
		return freeRecognizerLicences;
	}

	public int getPaidRecognizerLicences() {
		return paidRecognizerLicences;
	}

	public int getMaxPlayFilesPerSkill() {
		return maxPlayFilesPerSkill;
	}

	public int getMaxScheduledReports() {
		return maxScheduledReports;
	}

	public int getPlayPauseConferenceWait() {
		return playPauseConferenceWait;
	}

	public float getPlayConferenceResourceUsage() {
		return playConferenceResourceUsage;
	}

	/**
	 * Returns the live map, not a copy. Writes through it change what applyExtentsFlags produces
	 * and what hasExtentsFlag and isTcpaMode read.
	 */
	public Map<String, Boolean> getExtentsFlags() {
		return extentsFlags;
	}

	/**
	 * Returns the live map; edits here feed applyPartitionFlags.
	 */
	public Map<String, Boolean> getPartitionFlags() {
		return partitionFlags;
	}

	/**
	 * Returns the live map that getTenantFeaturesSet, hasTenantFeature and setTenantFeature all
	 * work on.
	 */
	public Map<String, Boolean> getTenantFeatures() {
		return tenantFeatures;
	}

	public boolean isAllowUTF8Storage() {
		return allowUTF8Storage;
	}

	public boolean isInternationalNumberFormat() {
		return internationalNumberFormat;
	}

	public boolean isCanUseDifferentSoftphones() {
		return canUseDifferentSoftphones;
	}

	public String getNationalCounryCode() {
		return nationalCounryCode;
	}

	public String getInternationalDialingPrefix() {
		return internationalDialingPrefix;
	}

	public String getContactSyncServiceId() {
		return contactSyncServiceId;
	}

	public String getContactSyncServiceName() {
		return contactSyncServiceName;
	}

	public String getNationalPrefix() {
		return nationalPrefix;
	}

	public int getMaxTextEwSessions() {
		return maxTextEwSessions;
	}

	public int getMaxVivrSessions() {
		return maxVivrSessions;
	}

	public int getClearViewDashboardAgents() {
		return clearViewDashboardAgents;
	}

	public int getSmsAgents() {
		return smsAgents;
	}

	public int getSocialAgents() {
		return socialAgents;
	}

	public int getMessagingDeveloperUsers() {
		return messagingDeveloperUsers;
	}

	/**
	 * Replaces the version captured from the entity; nothing in this class reads it besides the
	 * getter.
	 */
	public void setEntityVersion(PartitionEntityVersion entityVersion) {
		this.entityVersion = entityVersion;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWikiPage(String wikiPage) {
		this.wikiPage = wikiPage;
	}

	/**
	 * Changes only the id; companyName keeps the name read at construction.
	 */
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public void setAccountGroupId(Long accountGroupId) {
		this.accountGroupId = accountGroupId;
	}

	public void setAnalyticsSpaceId(Long analyticsSpaceId) {
		this.analyticsSpaceId = analyticsSpaceId;
	}

	public void setAccountProfileId(Long accountProfileId) {
		this.accountProfileId = accountProfileId;
	}

	public void setCodecProfileId(Long codecProfileId) {
		this.codecProfileId = codecProfileId;
	}

	/**
	 * Changes only the id; softPhoneTypeName keeps the name resolved at construction.
	 */
	public void setSoftPhoneTypeId(Long softPhoneTypeId) {
		this.softPhoneTypeId = softPhoneTypeId;
	}

	public void setPrimaryRegion(NamedLongIdValue primaryRegion) {
		this.primaryRegion = primaryRegion;
	}

	public void setSecondaryRegion(NamedLongIdValue secondaryRegion) {
		this.secondaryRegion = secondaryRegion;
	}

	public void setMaxBalance(Double maxBalance) {
		this.maxBalance = maxBalance;
	}

	public void setAgents(int agents) {
		this.agents = agents;
	}

	public void setSfAgents(int sfAgents) {
		this.sfAgents = sfAgents;
	}

	public void setAdtPlusAgents(int adtPlusAgents) {
		this.adtPlusAgents = adtPlusAgents;
	}

	public void setNetsuitePlusAgents(int netsuitePlusAgents) {
		this.netsuitePlusAgents = netsuitePlusAgents;
	}

	public void setOraclePlusAgents(int oraclePlusAgents) {
		this.oraclePlusAgents = oraclePlusAgents;
	}

	public void setMsDynamicsPlusAgents(int msDynamicsPlusAgents) {
		this.msDynamicsPlusAgents = msDynamicsPlusAgents;
	}

	public void setZendeskPlusAgents(int zendeskPlusAgents) {
		this.zendeskPlusAgents = zendeskPlusAgents;
	}

	public void setServiceNowPlusAgents(int serviceNowPlusAgents) {
		this.serviceNowPlusAgents = serviceNowPlusAgents;
	}

	public void setWebAnalyticsAgents(int webAnalyticsAgents) {
		this.webAnalyticsAgents = webAnalyticsAgents;
	}

	public void setVideoAgents(int videoAgents) {
		this.videoAgents = videoAgents;
	}

	public void setMaxAgents(int maxAgents) {
		this.maxAgents = maxAgents;
	}

	public void setSupervisors(int supervisors) {
		this.supervisors = supervisors;
	}

	public void setMobileSupervisors(int mobileSupervisors) {
		this.mobileSupervisors = mobileSupervisors;
	}

	public void setSupervisorsPlus(int supervisorsPlus) {
		this.supervisorsPlus = supervisorsPlus;
	}

	public void setAgentDiscount(double agentDiscount) {
		this.agentDiscount = agentDiscount;
	}

	public void setBillDay(int billDay) {
		this.billDay = billDay;
	}

	public void setNumInboundLines(int numInboundLines) {
		this.numInboundLines = numInboundLines;
	}

	public void setAdditionalInboundLines(int additionalInboundLines) {
		this.additionalInboundLines = additionalInboundLines;
	}

	public void setNumOutboundLines(int numOutboundLines) {
		this.numOutboundLines = numOutboundLines;
	}

	public void setAdditionalOutboundLines(int additionalOutboundLines) {
		this.additionalOutboundLines = additionalOutboundLines;
	}

	public void setAdditionalRecordingPorts(int additionalRecordingPorts) {
		this.additionalRecordingPorts = additionalRecordingPorts;
	}

	public void setMaxRunningCampaigns(int maxRunningCampaigns) {
		this.maxRunningCampaigns = maxRunningCampaigns;
	}

	public void setMaxCallFields(int maxCallFields) {
		this.maxCallFields = maxCallFields;
	}

	public void setMaxSkillGroups(int maxSkillGroups) {
		this.maxSkillGroups = maxSkillGroups;
	}

	public void setMaxConference(int maxConference) {
		this.maxConference = maxConference;
	}

	public void setMaxCRMFields(int maxCRMFields) {
		this.maxCRMFields = maxCRMFields;
	}

	public void setMaxCustomReports(int maxCustomReports) {
		this.maxCustomReports = maxCustomReports;
	}

	public void setNiceNamedAgentLicenses(int niceNamedAgentLicenses) {
		this.niceNamedAgentLicenses = niceNamedAgentLicenses;
	}

	public void setNiceScreenRecordingLicenses(int niceScreenRecordingLicenses) {
		this.niceScreenRecordingLicenses = niceScreenRecordingLicenses;
	}

	public void setNiceIexLicenses(int niceIexLicenses) {
		this.niceIexLicenses = niceIexLicenses;
	}

	public void setFreeTtsLicences(int freeTtsLicences) {
		this.freeTtsLicences = freeTtsLicences;
	}

	public void setPaidTtsLicences(int paidTtsLicences) {
		this.paidTtsLicences = paidTtsLicences;
	}

	public void setFreeRecognizerLicences(int freeRecognizerLicences) {
		this.freeRecognizerLicences = freeRecognizerLicences;
	}

	public void setPaidRecognizerLicences(int paidRecognizerLicences) {
		this.paidRecognizerLicences = paidRecognizerLicences;
	}

	public void setMaxPlayFilesPerSkill(int maxPlayFilesPerSkill) {
		this.maxPlayFilesPerSkill = maxPlayFilesPerSkill;
	}

	public void setMaxScheduledReports(int maxScheduledReports) {
		this.maxScheduledReports = maxScheduledReports;
	}

	public void setPlayPauseConferenceWait(int playPauseConferenceWait) {
		this.playPauseConferenceWait = playPauseConferenceWait;
	}

	public void setPlayConferenceResourceUsage(float playConferenceResourceUsage) {
		this.playConferenceResourceUsage = playConferenceResourceUsage;
	}

	/**
	 * Overrides the value set by updateCountryCode; a later updateCountryCode call overwrites it
	 * again.
	 */
	public void setInternationalDialingPrefix(String internationalDialingPrefix) {
		this.internationalDialingPrefix = internationalDialingPrefix;
	}

	public void setContactSyncServiceId(String contactSyncServiceId) {
		this.contactSyncServiceId = contactSyncServiceId;
	}

	public void setContactSyncServiceName(String contactSyncServiceName) {
		this.contactSyncServiceName = contactSyncServiceName;
	}

	/**
	 * Takes the value as given, even blank; the "None" substitution happens only inside
	 * updateCountryCode.
	 */
	public void setNationalPrefix(String nationalPrefix) {
		this.nationalPrefix = nationalPrefix;
	}

	public void setMaxTextEwSessions(int maxTextEwSessions) {
		this.maxTextEwSessions = maxTextEwSessions;
	}

	public void setMaxVivrSessions(int maxVivrSessions) {
		this.maxVivrSessions = maxVivrSessions;
	}

	public void setClearViewDashboardAgents(int clearViewDashboardAgents) {
		this.clearViewDashboardAgents = clearViewDashboardAgents;
	}

	public void setSmsAgents(int smsAgents) {
		this.smsAgents = smsAgents;
	}

	public void setSocialAgents(int socialAgents) {
		this.socialAgents = socialAgents;
	}

	public void setMessagingDeveloperUsers(int messagingDeveloperUsers) {
		this.messagingDeveloperUsers = messagingDeveloperUsers;
	}
	//</editor-fold>
}
