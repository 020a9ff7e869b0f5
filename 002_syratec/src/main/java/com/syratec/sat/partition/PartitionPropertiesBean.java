/*
 * Backs an account properties editor that lives for one Seam conversation. It loads a partition,
 * with its account and extents, into an editable item, then validates the edits and writes them
 * back in one transaction. Follow-up work runs after the commit. The fields
 * partitionPropertiesItem, oldEntityVersion and sccInfo carry state between calls, so loadData
 * must run before save, doSave or loadContactSyncServices. save wraps doSave, which returns a
 * Runnable that stores the contact-sync choice on the SCC admin server, publishes the collected
 * change notification and, when asked, syncs domain configuration. save reports errors through the
 * Customizer instead of throwing them.
 */
package com.syratec.sat.partition;

import com.syratec.cc.Version;
import com.syratec.datamodel.Transaction;
import com.syratec.ha.interfaces.HAStatusLocal;
import com.syratec.inf.AccountUpdatedNotification;
import com.syratec.inf.ConfigUpdateUtils;
import com.syratec.inf.acct.interfaces.AccountException;
import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.ExtentsFlags;
import com.syratec.inf.acct.interfaces.ExtentsLocal;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.inf.interfaces.IdObjectUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.TenantFeatureLocal;
import com.syratec.inf.interfaces.TenantFeatureLocalHome;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.Application;
import com.syratec.logging.interfaces.ITransactionChangesCollector;
import com.syratec.logging.objectlogger.ObjectUpdateLogger;
import com.syratec.sat.AccessDeniedException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.RegionsValidator;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SoftwareCompatibilityValidator;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.ValidationUtils;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.partition.features.TenantFeaturesCorrector;
import com.syratec.sat.sccadminserver.SccAdminServerApi;
import com.syratec.scc.sync.SoCoCareTriggers;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.apache.log4j.Level;
import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("partitionPropertiesBean")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class PartitionPropertiesBean {
	private static final Logger LOG = new Logger(PartitionPropertiesBean.class);

	/**
	 * Source tag passed both when publishing the change notification and when syncing domain
	 * configuration; it embeds the build's version id.
	 */
	private static final String MESSAGE_SOURCE = "SAT." + Version.VERSION_ID;
	private static final String MSG_NICE_SCREEN_RECORDING_EXEEDS_NICE_NAMED_AGENTS = "Can't apply changes to Account. \"NICE Screen Recording Licenses\" can't exceed \"NICE Named Agent Licenses\"";
	private static final String MSG_ACCOUNT_UPDATED = "Account \"%1$s\" has been successfully updated";
	private static final String MSG_VCC_CONTACT_SYNC_SAVE_FAILURE = "Changes to \"VCC Contact Sync Resource\" weren't applied. %1$s";
	private static final String MSG_CANT_EDIT_REMOVED_ACCOUNT = "Account is marked as removed, so it can't be edited";
	private static final String MSG_SELECT_OUTBOUND_CAMPAIGN_MODE = "You have to select at least one Outbound Campaign mode or disable Outbound Campaigns";
	private static final String MSG_NEGATIVE_INBOUND_LINES = "Negative values are not allowed for total number of inbound lines";
	private static final String MSG_MAX_VIVR_SESSIONS_MUST_BE_GREATER_THAN_ZERO = "\"Max Concurrent VIVR Sessions\" should always be greater than zero";
	private static final String MSG_MAX_TEXT_EW_SESSIONS_MUST_BE_GREATER_THAN_ZERO = "\"Max Concurrent Text EW Sessions\" should always be greater than zero";
	private static final String MSG_NUM_INBOUND_LINES_MUST_BE_GREATER_THAN_ZERO = "\"Inbound Campaigns Allowed\" flag is enabled for this Account, so the total number of \"Num Inbound Lines\" and \"Add Inbound Lines\" " +
			"should always be greater than zero. You should disable \"Inbound Campaigns Allowed\" flag or configure the \"Num Inbound Lines\" or \"Add Inbound Lines\".";
	static final String MSG_NUM_OUTBOUND_LINES_MUST_BE_GREATER_THAN_ZERO = "\"Outbound Campaigns Allowed\" flag is enabled for this Account, so the total number of \"Num Outbound Lines\" and \"Add Outbound Lines\" " +
			"should always be greater than zero. You should disable \"Outbound Campaigns Allowed\" flag or configure the \"Num Outbound Lines\" or \"Add Outbound Lines\".";
	private static final String MSG_CHECK_DEMO_PREPAID_UNLIMITED_FLAGS = "You can't select more than one flag at the same time in the following group: Demo, Prepaid, Unlimited";
	private static final String MSG_TCPA_AND_AUTODIAL_INCONSISTENCY = "\"Autodial Campaigns Allowed\" flag can't be enabled for \"TCPA Manual Touch Mode\" Accounts";
	private static final String MSG_TCPA_MODE_AND_CAMPAGN_MODE_INCONSISTENCY = "Campaign mode \"%1$s\" isn't allowed for \"TCPA Manual Touch Mode\" Accounts";
	private static final String MSG_NON_TCPA_MODE_AND_CAMPAGN_MODE_INCONSISTENCY = "Campaign mode \"%1$s\" isn't allowed for not \"TCPA Manual Touch Mode\" Accounts";
	private static final String MSG_SELECT_SYNC_RESOURCE = "You have to select \"Sync Resource\" for \"VCC Contact Sync\" feature";
	private static final String MSG_CANT_ENABLE_ACCOUNT_WITH_NOT_CONFIGURED_DOMAIN = "Operation failed! Your are going to enable Account \"%1$s\", but Account's Domain is not completely configured. You must specify Core Host for Domain \"%2$s\" before enabling Account!";
	private static final String MSG_CANT_CREATE_CUSTOMER_DB = "Operation failed! Can't create Customer's DB. %1$s";

	/**
	 * Any change among these features raises a single verintFlagChanged event in
	 * collectTenantFeatureChanges, however many of them changed at once.
	 */
	private static final Set<TenantFeature> VERINT_FEATURES = EnumSet.of(
			TenantFeature.VERINT_CALL_RECORDING,
			TenantFeature.VERINT_SCREEN_RECORDING,
			TenantFeature.VERINT_QUALITY_MONITORING,
			TenantFeature.VERINT_ANALYTICS_DRIVEN_QUALITY,
			TenantFeature.VERINT_SPEECH_ANALYTICS,
			TenantFeature.VERINT_ADVANCED_DESKTOP_ANALYTICS,
			TenantFeature.VERINT_TEXT_RECORDING,
			TenantFeature.VERINT_TEXT_RECORDING_QUALITY_MONITORING,
			TenantFeature.VERINT_WORKFORCE_MANAGEMENT,
			TenantFeature.VERINT_WORKFORCE_MANAGEMENT_MULTICHANNEL,
			TenantFeature.VERINT_PERFORMANCE_MANAGEMENT,
			TenantFeature.VERINT_PERFORMANCE_MANAGEMENT_MULTICHANNEL);

	/**
	 * Features dropped from the changed set in doSave, so this bean never adds or removes them on
	 * the partition and raises no event for them.
	 */
	private static final Set<TenantFeature> READ_ONLY_TENANT_FEATURES = Collections.singleton(TenantFeature.ENCRYPTED_VCC);

	@In
	private TransactionManager transactionManager;
	@In
	private PartitionManager partitionManager;
	@In
	private SoftwareCompatibilityValidator softwareCompatibilityValidator;
	@In
	private TenantFeatureLocalHome tenantFeatureHome;
	@In
	private RegionsValidator regionsValidator;
	@In
	private EJBFindersProvider finders;


	/**
	 * Entity.ACCOUNT handle used for every partition lookup in this bean and for the
	 * name-uniqueness finder.
	 */
	private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;

	/**
	 * Applied to the item at the start of doSave, before any flag or feature set is derived from
	 * it, so later checks see the corrected values.
	 */
	private TenantFeaturesCorrector featuresCorrector = new TenantFeaturesCorrector();

	/**
	 * Contact-sync data from the SCC admin server. It is null when not loaded or when VCC Contact
	 * Sync is off, an error-only SccInfo when loading failed, and otherwise the current and
	 * available services. It is volatile, so a value written inside the task given to
	 * partitionManager.execute is seen by later reads on any thread.
	 */
	private volatile SccInfo sccInfo;
	/**
	 * Legacy entity version seen at the last load or successful save; doSave compares it with the
	 * stored one to tell whether another save happened in between, which forces the contact-sync
	 * choice to be written again.
	 */
	private long oldEntityVersion;

	/**
	 * Editable copy of the account that the page binds to; each load replaces it with a new item.
	 */
	private PartitionPropertiesItem partitionPropertiesItem;

	/**
	 * Call-charge view rebuilt from the partition on load, after a save and on a balance change.
	 */
	private CallChargesSnapshotItem callChargesSnapshotItem;

	private Customizer customizer;

	/**
	 * Seam calls this once when the component is created; every other method uses the Customizer,
	 * so it must exist before any of them runs.
	 */
	@Create
	public void create() {
		LOG.info("create");
		customizer = new Customizer();
	}

	/**
	 * Loads the item and also queries the SCC server for the contact-sync services.
	 */
	public void loadData(long partitionId) throws DBObjectNotFoundException {
		loadData(partitionId, true);
	}

	/**
	 * Reads the partition in one joinable transaction so the item, its version and the call-charge
	 * view all come from the same state.
	 */
	private void loadData(long partitionId, boolean loadContactSyncServices) throws DBObjectNotFoundException {
		try (Transaction tx = transactionManager.beginJoinableTransaction()) {
			PartitionLocal partition = accountEntity.find(partitionId);

			// Captured together with the item, so later conflict checks compare against exactly
			// what the user saw.
			oldEntityVersion = partition.getLegacyEntityVersion();
			partitionPropertiesItem = customizer.loadPartitionPropertiesItem(partition);
			callChargesSnapshotItem = new CallChargesSnapshotItem(partition);

			// save passes false here because it keeps the contact-sync selection already on the
			// page and restores it itself.
			if (loadContactSyncServices) {
				loadContactSyncServices();
			}

			tx.commit();
		}
	}

	public PartitionPropertiesItem getPartitionPropertiesItem() {
		return partitionPropertiesItem;
	}

	public void setPartitionPropertiesItem(PartitionPropertiesItem partitionPropertiesItem) {
		this.partitionPropertiesItem = partitionPropertiesItem;
	}

	public CallChargesSnapshotItem getCallChargesSnapshotItem() {
		return callChargesSnapshotItem;
	}

	/**
	 * Only users with the RootProviderAdmin role may change TCPA mode; for everyone else doSave
	 * leaves flag 49 as applyExtentsFlags produced it.
	 */
	public boolean getCanEditTcpaMode() {
		return customizer.hasRole("RootProviderAdmin");
	}

	public SccInfo getSccInfo() {
		return sccInfo;
	}

	/**
	 * Refreshes sccInfo and the item's contact-sync id and name from the SCC admin server, but
	 * only when the item has VCC Contact Sync on.
	 */
	public void loadContactSyncServices() {
		LOG.entering("loadContactSyncServices", sccInfo);
		// Cleared first so that a disabled feature leaves no stale service list behind.
		sccInfo = null;
		if (!partitionPropertiesItem.isVccContactSync()) {
			return;
		}
		SccAdminServerApi sccAdminServerApi = getSccAdminServerApi();
		// The SCC calls run in the task given to partitionManager; the item's contact-sync id and
		// name are copied from the currently assigned service, or cleared when none is assigned.
		partitionManager.execute(() -> {
			try {
				final long partitionId = partitionPropertiesItem.getId();
				NamedIdObject<String> contactSyncService = sccAdminServerApi.getContactSyncService(partitionId);
				Collection<NamedIdObject<String>> contactSyncServices = sccAdminServerApi.getContactSyncServices(partitionId);

				partitionPropertiesItem.setContactSyncServiceId(contactSyncService == null ? null : contactSyncService.getId());
				partitionPropertiesItem.setContactSyncServiceName(contactSyncService == null ? null : contactSyncService.getName());

				sccInfo = new SccInfo(contactSyncService, contactSyncServices);
			} catch (Exception e) {
				LOG.error(e);
				sccInfo = new SccInfo(e.getMessage() == null ? e.getClass().getName() : e.getMessage());
			}
		});
	}

	/**
	 * Runs the save in three guarded phases: the transactional save, the post-commit actions and a
	 * reload. Each failure is logged and shown as a page error.
	 */
	public void save(boolean sync) {
		Runnable afterSaveActions;
		try {
			afterSaveActions = doSave(Application.SAT, sync);
		} catch (AccountException | KnownException | RuntimeException e) {
			LOG.error(e);
			customizer.addError(e);
			return;
		}
		// The post-commit actions run only when doSave returned normally, that is, after its
		// transaction committed.
		try {
			afterSaveActions.run();
		} catch (RuntimeException e) {
			LOG.error(e);
			customizer.addError(e);
		}
		// The reload shows the stored values and the new version. It skips
		// loadContactSyncServices, the only place in this class that sets the contact-sync id and
		// name, so those two values are copied across by hand.
		try {
			String contactSyncServiceId = partitionPropertiesItem.getContactSyncServiceId();
			String contactSyncServiceName = partitionPropertiesItem.getContactSyncServiceName();
			loadData(partitionPropertiesItem.getId(), false);
			partitionPropertiesItem.setContactSyncServiceId(contactSyncServiceId);
			partitionPropertiesItem.setContactSyncServiceName(contactSyncServiceName);
		} catch (DBObjectNotFoundException e) {
			LOG.error(e);
			customizer.addError(e);
		}
	}

	/**
	 * Checks permission and the edited values, then applies them to partition, account and extents
	 * in one transaction. Change events go to the notification created first. The returned
	 * Runnable holds the SCC save, publishing and domain sync, and the caller must run it after
	 * this method returns.
	 */
	public Runnable doSave(final Application app, final boolean sync) throws KnownException, AccountException {
		LOG.entering(Level.INFO, "save", new Object[] {sync, partitionPropertiesItem, sccInfo});
		if (!customizer.hasPermission(SatPermissionTarget.ACCOUNT, SatPermissionAction.UPDATE)) {
			throw new AccessDeniedException();
		}

		// Checked before the transaction opens: for example 12 screen recording licenses against
		// 10 named agent licenses is refused.
		if (partitionPropertiesItem.getNiceScreenRecordingLicenses() > partitionPropertiesItem.getNiceNamedAgentLicenses()) {
			throw new KnownException(MSG_NICE_SCREEN_RECORDING_EXEEDS_NICE_NAMED_AGENTS);
		}

		featuresCorrector.correct(partitionPropertiesItem);

		// Created before the transaction so the change events collected inside it can be published
		// after commit by the returned Runnable.
		final AccountUpdatedNotification messageProducer = customizer.createAccountUpdatedNotification(partitionPropertiesItem.getId());

		final boolean wasConcurrentlyModified;
		final boolean vccContactSyncFlagWasChanged;
		try (Transaction tx = transactionManager.beginJoinableTransaction()) {
			PartitionLocal partition = accountEntity.find(partitionPropertiesItem.getId());
			AccountLocal account = partition.getAccount();
			ExtentsLocal extents = account.getExtents();

			// A version mismatch is not an error by itself; together with the VCC Contact Sync
			// switch computed below, it only decides whether the contact-sync choice is saved
			// again after commit.
			wasConcurrentlyModified = partition.getLegacyEntityVersion() != oldEntityVersion;

			softwareCompatibilityValidator.checkEntityUpdate(SatEntity.ACCOUNT, partition.getProvider());

			// check for possible conflict
			PartitionEntityVersion currentEntityVersion = new PartitionEntityVersion(partition);
			// The conflict check compares a version snapshot of the stored partition with the
			// version carried by the edited item.
			OptimisticLockException.check(Entity.ACCOUNT.getObjectType(), currentEntityVersion,
							partitionPropertiesItem.getEntityVersion());

			// extents flag 52: VCC Contact Sync
			vccContactSyncFlagWasChanged = partitionPropertiesItem.isVccContactSync() != FlagsUtil.isSet(extents.getFlags(), 52);

			LOG.debug("wasConcurrentlyModified: " + wasConcurrentlyModified
					+ "; vccContactSyncFlagWasChanged: " + vccContactSyncFlagWasChanged);

			// The snapshot is taken before any setter runs, so fixChanges can later diff the
			// partition against its stored state.
			ObjectUpdateLogger<PartitionLocal> logger = customizer.createObjectUpdateLogger();
			logger.doSnapshot(partition);

			// partition flag 5: removed
			if (FlagsUtil.isSet(partition.getFlags(), 5)) {
				// A removed partition is refused after the snapshot but before any value is
				// changed.
				throw new KnownException(MSG_CANT_EDIT_REMOVED_ACCOUNT);
			}

			// Read from the stored flags before they change, so a SoCoCare switch can be tracked
			// once the new flags are written.
			boolean wasSoCoCare = SoCoCareTriggers.isSoCoCareEnabled(extents.getFlags());

			// New flags start from the stored ones with the item's choices applied; the next steps
			// overlay TCPA mode and the tenant-feature flags.
			long newExtentsFlags = partitionPropertiesItem.applyExtentsFlags(extents.getFlags());

			// extents flag 49: TCPA Manual Touch Mode
			if (getCanEditTcpaMode()) {
				newExtentsFlags = FlagsUtil.set(newExtentsFlags, 49, partitionPropertiesItem.isTcpaMode());
			}

			int extentsFlag = 0;
			// Each tenant feature that maps to an extents flag, a mapping above zero, mirrors the
			// item's selection into that flag; a feature missing from the map counts as off,
			// because Boolean.TRUE.equals(null) is false.
			for (TenantFeature f: TenantFeature.values()) {
				extentsFlag = TenantFeatureUtil.getExtentsFlag(f);
				if (extentsFlag > 0) {
					newExtentsFlags = FlagsUtil.set(newExtentsFlags, extentsFlag, Boolean.TRUE.equals(partitionPropertiesItem.getTenantFeatures().get(f.name())));
				}
			}

			// check consistency of Autodial, TCPA and Campaign mode flags
			if (FlagsUtil.isSet(newExtentsFlags, 49)) {
				// In TCPA mode the four ordinary campaign modes and flag 20, which raises the
				// autodial message, are refused; outside TCPA mode only Preview TCPA Mode is
				// refused. Only the first conflict found is reported.
				checkCampaignMode(newExtentsFlags, 37, "Power Mode", MSG_TCPA_MODE_AND_CAMPAGN_MODE_INCONSISTENCY);
				checkCampaignMode(newExtentsFlags, 36, "Predictive Mode", MSG_TCPA_MODE_AND_CAMPAGN_MODE_INCONSISTENCY);
				checkCampaignMode(newExtentsFlags, 39, "Preview Mode", MSG_TCPA_MODE_AND_CAMPAGN_MODE_INCONSISTENCY);
				checkCampaignMode(newExtentsFlags, 38, "Progressive Mode", MSG_TCPA_MODE_AND_CAMPAGN_MODE_INCONSISTENCY);
				if (FlagsUtil.isSet(newExtentsFlags, 20)) {
					throw new KnownException(MSG_TCPA_AND_AUTODIAL_INCONSISTENCY);
				}
			} else {
				checkCampaignMode(newExtentsFlags, 40, "Preview TCPA Mode", MSG_NON_TCPA_MODE_AND_CAMPAGN_MODE_INCONSISTENCY);
			}

			// make sure that at least one of the outbound campaign modes is enabled if Outbound Campaigns feature is allowed
			boolean outboundEnabled = FlagsUtil.isSet(newExtentsFlags, 18);
			// With outbound flag 18 on and every mode flag off, the select-a-mode message is
			// raised; with flag 18 off every mode flag is cleared, whatever the item asked for.
			boolean anyOutboundModeEnabled = false;
			for (int flag : ExtentsFlags.OUTBOUND_CAMPAIGN_MODES) {
				anyOutboundModeEnabled = anyOutboundModeEnabled || FlagsUtil.isSet(newExtentsFlags, flag);
			}
			if (outboundEnabled && !anyOutboundModeEnabled) {
				throw new KnownException(MSG_SELECT_OUTBOUND_CAMPAIGN_MODE);
			}
			if (!outboundEnabled) {
				for (int flag : ExtentsFlags.OUTBOUND_CAMPAIGN_MODES) {
					newExtentsFlags = FlagsUtil.unset(newExtentsFlags, flag);
				}
			}

			// Totals add base and additional lines; for example 5 base lines plus -7 additional
			// gives -2.
			int maxInboundLines = partitionPropertiesItem.getNumInboundLines() + partitionPropertiesItem.getAdditionalInboundLines();
			int maxOutboundLines = partitionPropertiesItem.getNumOutboundLines() + partitionPropertiesItem.getAdditionalOutboundLines();
			int maxVivrSessions = partitionPropertiesItem.getMaxVivrSessions();
			int maxTextEwSessions = partitionPropertiesItem.getMaxTextEwSessions();
			boolean isVivrChannelEnabled = FlagsUtil.isSet(newExtentsFlags, 44);
			// True when at least one of flags 42, 41 or 55 is set.
			boolean isAnyTextEwChannelEnabled = FlagsUtil.isSetAny(newExtentsFlags, 42, 41, 55);
			// make sure that the number of inbound lines is not 0 or total inbound lines is not negative value
			if (FlagsUtil.isSet(newExtentsFlags, 19)) {
				// With flag 19 set, each enabled VIVR or text channel needs a positive session
				// limit, and the inbound total must be positive only when neither channel is on. A
				// negative total is refused in every case: VIVR on, 10 sessions and a total of -2
				// pass the first checks and then fail the negative check.
				if (isVivrChannelEnabled && maxVivrSessions <= 0) {
					throw new KnownException(MSG_MAX_VIVR_SESSIONS_MUST_BE_GREATER_THAN_ZERO);
				} else if (isAnyTextEwChannelEnabled && maxTextEwSessions <= 0) {
					throw new KnownException(MSG_MAX_TEXT_EW_SESSIONS_MUST_BE_GREATER_THAN_ZERO);
				}

				boolean isVoiceOnlyAccount = !(isVivrChannelEnabled) && !(isAnyTextEwChannelEnabled);
				if (isVoiceOnlyAccount && maxInboundLines <= 0) {
					throw new KnownException(MSG_NUM_INBOUND_LINES_MUST_BE_GREATER_THAN_ZERO);
				}

				if (maxInboundLines < 0) {
					throw new KnownException(MSG_NEGATIVE_INBOUND_LINES);
				}
			}
			// Make sure that the number of total outbound lines is not negative value
			if (FlagsUtil.isSet(newExtentsFlags, 18)) {
				// Zero outbound lines pass here; only a negative total is refused.
				if (maxOutboundLines < 0) {
					throw new KnownException(MSG_NUM_OUTBOUND_LINES_MUST_BE_GREATER_THAN_ZERO);
				}
			}

			// make sure that Sync Resource is specified if VCC Contact Sync feature is enabled
			if (sccInfoNeedToBeSaved(wasConcurrentlyModified, vccContactSyncFlagWasChanged)
					&& partitionPropertiesItem.isVccContactSync() && getContactSyncService() == null) {
				// Getting here without a service picked from the loaded list is refused.
				// getContactSyncService returns null whenever the list was not loaded, so
				// switching the feature on after a failed SCC load also ends here.
				throw new KnownException(MSG_SELECT_SYNC_RESOURCE);
			}

			// XOR leaves a bit set for each flag that differs; stored 1010 and new 0110 give 1100,
			// so the two upper flags count as changed.
			final long changedFlags = newExtentsFlags ^ extents.getFlags();
			Set<TenantFeature> oldFeatures = partition.getTenantFeaturesSet();
			Set<TenantFeature> newFeatures = partitionPropertiesItem.getTenantFeaturesSet();
			// Changed features are those found in exactly one of the stored and edited sets,
			// excluding read-only ones.
			Set<TenantFeature> changedFeatures = Arrays.stream(TenantFeature.values())
					.filter(tenantFeature -> oldFeatures.contains(tenantFeature) != newFeatures.contains(tenantFeature))
					.filter(tenantFeature -> !READ_ONLY_TENANT_FEATURES.contains(tenantFeature))
					.collect(Collectors.toSet());

			// All change detection from here on compares stored values with the item before any
			// setter runs; if it ran after the setters, no change would be reported.
			collectTenantFeatureChanges(messageProducer, changedFeatures);
			if (FlagsUtil.isSet(changedFlags, 44)) {
				messageProducer.getChangesCollector().vccVisualFlagChanged();
			}
			if (FlagsUtil.isSet(changedFlags, 15)) {
				messageProducer.getChangesCollector().efwThirdPartyFlagChanged();
			}
			if (FlagsUtil.isSet(changedFlags, 45)) {
				messageProducer.getChangesCollector().sentimentFeedbackFlagChanged();
			}
			if (FlagsUtil.isSet(changedFlags, 41)) {
				messageProducer.getChangesCollector().sccChatFlagChanged();
			}
			if (FlagsUtil.isSet(changedFlags, 42)) {
				messageProducer.getChangesCollector().sccEmailFlagChanged();
			}
			if (FlagsUtil.isSet(changedFlags, 9)) {
				messageProducer.getChangesCollector().sccEmailDownloadFlagChanged();
			}
			if (FlagsUtil.isSet(changedFlags, 43)) {
				messageProducer.getChangesCollector().sccSocialFlagChanged();
			}
			if (FlagsUtil.isSet(changedFlags, 46)) {
				messageProducer.getChangesCollector().freedomFlagChanged();
			}
			if (FlagsUtil.isSet(changedFlags, 49)) {
				messageProducer.getChangesCollector().tcpaChanged();
			}
			if (FlagsUtil.isSet(changedFlags, 12)) {
				messageProducer.getChangesCollector().tcpaClickToCallChanged();
			}
			if (FlagsUtil.isSet(changedFlags, 13)) {
				messageProducer.getChangesCollector().tcpaCutAndPasteChanged();
			}
			if (FlagsUtil.isSet(changedFlags, 26)) {
				messageProducer.getChangesCollector().recordCallsInG711Changed();
			}
			// Mask of flags 19, 20 and 18 plus every outbound campaign mode; any change inside it
			// raises a single campaignModesChanged event.
			long campaignModesFlags = FlagsUtil.setFlags(0L, true, 19, 20, 18);
			campaignModesFlags = FlagsUtil.setFlags(campaignModesFlags, true, ExtentsFlags.OUTBOUND_CAMPAIGN_MODES);
			if ((changedFlags & campaignModesFlags) != 0) {
				messageProducer.getChangesCollector().campaignModesChanged();
			}
			if (extents.getMaxConference() != partitionPropertiesItem.getMaxConference()) {
				messageProducer.getChangesCollector().maxConferenceChanged();
			}
			if (extents.getNumInboundLines() != partitionPropertiesItem.getNumInboundLines()) {
				messageProducer.getChangesCollector().inboundLinesChanged();
			}
			if (extents.getNumOutboundLines() != partitionPropertiesItem.getNumOutboundLines()) {
				messageProducer.getChangesCollector().outboundLinesChanged();
			}
			if (extents.getAdditionalInboundLines() != partitionPropertiesItem.getAdditionalInboundLines()) {
				messageProducer.getChangesCollector().additionalInboundLinesChanged();
			}
			// Session limits count as changed only for an enabled channel, matching the setters
			// below, which write them only in that case.
			if (isVivrChannelEnabled && extents.getMaxVivrSessions() != maxVivrSessions) {
				messageProducer.getChangesCollector().numMaxVivrSessionsChanged();
			}
			if (isAnyTextEwChannelEnabled && extents.getMaxUniversalWfSessions() != maxTextEwSessions) {
				messageProducer.getChangesCollector().numMaxUwfSessionsChanged();
			}
			if (extents.getAdditionalOutboundLines() != partitionPropertiesItem.getAdditionalOutboundLines()) {
				messageProducer.getChangesCollector().additionalOutboundLinesChanged();
			}
			int oldNiceNamedAgentLicenses = extents.getNiceNamedAgentLicenses();
			if (partitionPropertiesItem.getNiceNamedAgentLicenses() != oldNiceNamedAgentLicenses) {
				messageProducer.getChangesCollector().niceNamedAgentLicensesChanged();
			}
			int oldNiceScreenRecordingLicenses = extents.getNiceScreenRecordingLicenses();
			if (partitionPropertiesItem.getNiceScreenRecordingLicenses() != oldNiceScreenRecordingLicenses) {
				messageProducer.getChangesCollector().niceScreenRecordingLicensesChanged();
			}
			int oldNiceIexLicenses = extents.getNiceIexLicenses();
			if (partitionPropertiesItem.getNiceIexLicenses() != oldNiceIexLicenses) {
				messageProducer.getChangesCollector().niceIexLicensesChanged();
			}
			if (extents.getNumWebAnalyticsAgents() != partitionPropertiesItem.getWebAnalyticsAgents()) {
				messageProducer.getChangesCollector().webAnalyticsAgentsChanged();
			}
			if (extents.getNumVideoAgents() != partitionPropertiesItem.getVideoAgents()) {
				messageProducer.getChangesCollector().videoAgentsChanged();
			}
			if (!Objects.equals(partition.getName(), partitionPropertiesItem.getName())) {
				messageProducer.getChangesCollector().nameUpdated();
			}
			if (extents.getNumSupervisorsPlus() != partitionPropertiesItem.getSupervisorsPlus()) {
				messageProducer.getChangesCollector().plusSupervisorsChanged();
			}
			if (extents.getNumSMSAgents() != partitionPropertiesItem.getSmsAgents()) {
				messageProducer.getChangesCollector().smsAgentsChanged();
			}

			// Uniqueness is checked against the stored name, using the account home's findByName,
			// before the new name is set.
			ValidationUtils.checkForNameUniqueness(partition.getName(), partitionPropertiesItem.getName(),
					accountEntity.getObjectType(), accountEntity.getHome()::findByName);
			partition.setName(partitionPropertiesItem.getName());

			partition.setCompany(customizer.findCompanyById(partitionPropertiesItem.getCompanyId()));
			partition.setPartitionGroup(customizer.findAccountGroupById(partitionPropertiesItem.getAccountGroupId()));
			partition.setAnalyticsSpace(customizer.findAnalyticsSpaceById(partitionPropertiesItem.getAnalyticsSpaceId()));
			account.setProfile(customizer.findAccountProfileById(partitionPropertiesItem.getAccountProfileId()));
			partition.setCodecProfile(customizer.findCodecProfileById(partitionPropertiesItem.getCodecProfileId()));
			partition.setSoftphoneTypeId(partitionPropertiesItem.getSoftPhoneTypeId());

			// Both regions are looked up and validated as a pair before either is assigned to the
			// partition.
			RegionLocal primaryRegion = customizer.findRegionById(partitionPropertiesItem.getPrimaryRegion().getId());
			RegionLocal secondaryRegion = customizer.findRegionById(partitionPropertiesItem.getSecondaryRegion().getId());
			regionsValidator.validate(primaryRegion, secondaryRegion);
			partition.setPrimaryRegion(primaryRegion);
			partition.setSecondaryRegion(secondaryRegion);
			partition.setDocumentationRef(partitionPropertiesItem.getWikiPage());

			// save Tenant Features
			for (TenantFeature feature: changedFeatures) {
				TenantFeatureLocal featureLocal = finders.findTenantFeatureById(feature.getId());
				if (newFeatures.contains(feature)) {
					partition.getTenantFeatures().add(featureLocal);
				} else {
					partition.getTenantFeatures().remove(featureLocal);
				}
			}

			account.setMaxBalance(partitionPropertiesItem.getMaxBalance());
			account.setBillingDay(partitionPropertiesItem.getBillDay());

			// The new flags are written only here, after every flag check has passed.
			extents.setFlags(newExtentsFlags);
			extents.setNumAgents(partitionPropertiesItem.getAgents());
			extents.setNumSFAgents(partitionPropertiesItem.getSfAgents());
			extents.setNumADTPlusAgents(partitionPropertiesItem.getAdtPlusAgents());
			extents.setNumNetsuitePlusAgents(partitionPropertiesItem.getNetsuitePlusAgents());
			extents.setNumOraclePlusAgents(partitionPropertiesItem.getOraclePlusAgents());
			extents.setNumMsDynamicsPlusAgents(partitionPropertiesItem.getMsDynamicsPlusAgents());
			extents.setNumZendeskPlusAgents(partitionPropertiesItem.getZendeskPlusAgents());
			extents.setNumServiceNowPlusAgents(partitionPropertiesItem.getServiceNowPlusAgents());
			extents.setNumWebAnalyticsAgents(partitionPropertiesItem.getWebAnalyticsAgents());
			extents.setNumVideoAgents(partitionPropertiesItem.getVideoAgents());
			extents.setMaxAgents(partitionPropertiesItem.getMaxAgents());
			extents.setNumSupervisors(partitionPropertiesItem.getSupervisors());
			extents.setNumMobSupervisors(partitionPropertiesItem.getMobileSupervisors());
			extents.setNumSupervisorsPlus(partitionPropertiesItem.getSupervisorsPlus());
			extents.setAgentDiscount(partitionPropertiesItem.getAgentDiscount());
			extents.setNumInboundLines(partitionPropertiesItem.getNumInboundLines());
			extents.setNumOutboundLines(partitionPropertiesItem.getNumOutboundLines());
			extents.setAdditionalInboundLines(partitionPropertiesItem.getAdditionalInboundLines());
			extents.setNumClearViewDashboardAgents(partitionPropertiesItem.getClearViewDashboardAgents());
			extents.setNumSMSAgents(partitionPropertiesItem.getSmsAgents());
			extents.setNumSocialAgents(partitionPropertiesItem.getSocialAgents());
			// The session limit of a disabled channel keeps its stored value.
			if (isAnyTextEwChannelEnabled) {
				extents.setMaxUniversalWfSessions(maxTextEwSessions);
			}
			if (isVivrChannelEnabled) {
				extents.setMaxVivrSessions(maxVivrSessions);
			}
			extents.setAdditionalOutboundLines(partitionPropertiesItem.getAdditionalOutboundLines());
			extents.setAdditionalRecordings(partitionPropertiesItem.getAdditionalRecordingPorts());
			extents.setMaxRunningCampaigns(partitionPropertiesItem.getMaxRunningCampaigns());
			extents.setMaxCCFFields(partitionPropertiesItem.getMaxCallFields());
			extents.setMaxUserGroups(partitionPropertiesItem.getMaxSkillGroups());
			extents.setMaxConference(partitionPropertiesItem.getMaxConference());
			extents.setMaxCRMColumns(partitionPropertiesItem.getMaxCRMFields());
			extents.setMaxCustomReports(partitionPropertiesItem.getMaxCustomReports());
			extents.setNiceNamedAgentLicenses(partitionPropertiesItem.getNiceNamedAgentLicenses());
			extents.setNiceScreenRecordingLicenses(partitionPropertiesItem.getNiceScreenRecordingLicenses());
			extents.setNiceIexLicenses(partitionPropertiesItem.getNiceIexLicenses());
			extents.setFreeTtsLicences(partitionPropertiesItem.getFreeTtsLicences());
			extents.setPaidTtsLicences(partitionPropertiesItem.getPaidTtsLicences());
			extents.setFreeRecognizerLicences(partitionPropertiesItem.getFreeRecognizerLicences());
			extents.setPaidRecognizerLicences(partitionPropertiesItem.getPaidRecognizerLicences());
			extents.setMaxPlayFilesPerSkill(partitionPropertiesItem.getMaxPlayFilesPerSkill());
			extents.setMaxScheduledReports(partitionPropertiesItem.getMaxScheduledReports());
			extents.setPlayPauseConferenceWait(partitionPropertiesItem.getPlayPauseConferenceWait());
			extents.setMaxPlayConferenceResourceUsage(partitionPropertiesItem.getPlayConferenceResourceUsage());
			extents.setMessagingDeveloperUsers(partitionPropertiesItem.getMessagingDeveloperUsers());

			LOG.debug("check if Customer's db is created");
			// The partition is being enabled when stored flag 0 is set and new flag 0 is clear.
			// Only then, and only if no customer DB exists yet, must the domain have a core host
			// so the partition can be prepared for first use.
			long newPartitionFlags = partitionPropertiesItem.applyPartitionFlags(partition.getFlags());
			// partition flag 0: disabled
			boolean partitionIsGoingToBeEnabled = FlagsUtil.isSet(partition.getFlags(), 0)
					&& FlagsUtil.isNotSet(newPartitionFlags, 0);
			if(partitionIsGoingToBeEnabled && !partition.isCustomerDBCreated()) {
				DomainLocal domain = partition.getDomain();
				final DomainHostLocal coreHost = domain.getDomainHost();
				if (coreHost == null) {
					throw new KnownException(String.format(MSG_CANT_ENABLE_ACCOUNT_WITH_NOT_CONFIGURED_DOMAIN, partition.getName(), domain.getName()));
				} else {
					try {
						partition.prepareForFirstUse(coreHost.getDbInfo());
					} catch (CreateException dbException) {
						throw new KnownException(String.format(MSG_CANT_CREATE_CUSTOMER_DB, dbException.getMessage()));
					}
				}
			}
			// partition flags 1, 4, 20: Demo, Prepaid, Unlimited
			int enabledFlags = 0;
			// Counts how many of Demo, Prepaid and Unlimited are on; Demo plus Prepaid gives 2 and
			// is refused, while one or none passes.
			enabledFlags += (FlagsUtil.isSet(newPartitionFlags, 1)) ? 1 : 0;
			enabledFlags += (FlagsUtil.isSet(newPartitionFlags, 4)) ? 1 : 0;
			enabledFlags += (FlagsUtil.isSet(newPartitionFlags, 20)) ? 1 : 0;
			if (enabledFlags > 1) {
				throw new KnownException(MSG_CHECK_DEMO_PREPAID_UNLIMITED_FLAGS);
			}
			// Partition flags are written only after the mutual-exclusion check has passed.
			partition.setFlags(newPartitionFlags);
			// Reads the flags written above, so this compares stored against new; track receives 1
			// when SoCoCare turns on and 0 when it turns off.
			boolean isSoCoCare = SoCoCareTriggers.isSoCoCareEnabled(extents.getFlags());
			if (wasSoCoCare != isSoCoCare) {
				SoCoCareTriggers.track(extents.getId(), isSoCoCare ? 1 : 0);
			}
			// Rebuilt from the updated partition so the page shows the saved state.
			callChargesSnapshotItem = new CallChargesSnapshotItem(partition);

			// Diffs the partition against the earlier snapshot and logs the changes through a
			// collector built from the application and the sync choice.
			ITransactionChangesCollector transaction = customizer.createTransactionChangesCollector(app, sync);
			logger.fixChanges(partition, transaction);
			transaction.logChanges();

			// The current time becomes the new version. oldEntityVersion is updated only after
			// commit, so a failed commit keeps the previous value for the next comparison.
			final long newEntityVersion = System.currentTimeMillis();
			partition.setLegacyEntityVersion(newEntityVersion);

			tx.commit();

			oldEntityVersion = newEntityVersion;
			customizer.addInfo(MSG_ACCOUNT_UPDATED, partitionPropertiesItem.getName());
		}

		// Runs after commit. The SCC save is decided again here from the same two flags, and
		// failures in publishing or domain sync are logged without undoing the save. With sync
		// set, the domain sync reloads the partition inside the task given to partitionManager.
		return () -> {
			boolean needToSaveSccInfo = sccInfoNeedToBeSaved(wasConcurrentlyModified, vccContactSyncFlagWasChanged);
			if (needToSaveSccInfo) {
				saveSccInfo();
			}
			try {
				messageProducer.publish(MESSAGE_SOURCE);
			} catch (RuntimeException e) {
				LOG.error(e);
				customizer.addError(e);
			}
			if (sync) {
				partitionManager.execute(() -> {
					try {
						syncDomainConfig(accountEntity.find(partitionPropertiesItem.getId()).getDomain());
					} catch (Exception e) {
						LOG.error(e);
					}
				});
			}
		};
	}

	/**
	 * Raises one event for each watched feature that changed; other features raise nothing here.
	 */
	private static void collectTenantFeatureChanges(AccountUpdatedNotification messageProducer, Set<TenantFeature> changedFeatures) {
		if (changedFeatures.contains(TenantFeature.EXTERNAL_ROUTING)) {
			messageProducer.getChangesCollector().externalRoutingFlagChanged();
		}
		if (changedFeatures.contains(TenantFeature.CONTACT_CENTER_AI)) {
			messageProducer.getChangesCollector().contactCenterAIFlagChanged();
		}
		if (!Collections.disjoint(changedFeatures, VERINT_FEATURES)) {
			messageProducer.getChangesCollector().verintFlagChanged();
		}
		if (changedFeatures.contains(TenantFeature.ENHANCED_RECORDINGS_EXPORT)) {
			messageProducer.getChangesCollector().enhancedRecordingsExportChanged();
		}
		if (changedFeatures.contains(TenantFeature.THIRD_PARTY_CONTINUE_RECORDING)) {
			messageProducer.getChangesCollector().thirdPartyContinueRecordingChanged();
		}
		if (changedFeatures.contains(TenantFeature.KEEP_RECORDINGS_IN_REGION)) {
			messageProducer.getChangesCollector().keepRecordingsInRegionChanged();
		}
		if (changedFeatures.contains(TenantFeature.ADVANCED_CONNECTORS)) {
			messageProducer.getChangesCollector().advancedConnectorsChanged();
		}
	}

	/**
	 * Sends the selected service id, or null when the feature is off or the selection is not in
	 * the loaded list. Only a list that loaded without error is refreshed in the cache, keeping
	 * the same services with the new current one. A failure becomes a page error, not an
	 * exception.
	 */
	private void saveSccInfo() {
		LOG.entering("saveSccInfo");
		try {
			NamedIdObject<String> newContactSyncService = getContactSyncService();
			getSccAdminServerApi().setContactSyncServiceId(
					partitionPropertiesItem.getId(),
					newContactSyncService == null ? null : newContactSyncService.getId());

			// SCC operation completed. Cache its results if SCC info was loaded without error
			if (sccInfo != null && sccInfo.getError() == null) {
				sccInfo = new SccInfo(newContactSyncService, sccInfo.getContactSyncServices());
			}
		} catch (Exception e) {
			LOG.error(e);
			customizer.addError(MSG_VCC_CONTACT_SYNC_SAVE_FAILURE, e.getMessage() != null ? e.getMessage() : e.getClass());
		}
	}

	/**
	 * Finds the loaded service whose id equals the selection. With VCC Contact Sync off the target
	 * id is null, so it matches only a service with a null id; otherwise it returns null.
	 */
	private NamedIdObject<String> getContactSyncService() {
		if (sccInfo != null && sccInfo.getContactSyncServices() != null) {
			final String contactSyncServiceId = partitionPropertiesItem.isVccContactSync() ? partitionPropertiesItem.getContactSyncServiceId() : null;
			return sccInfo.getContactSyncServices().stream()
					.filter(s -> Objects.equals(s.getId(), contactSyncServiceId))
					.findAny().orElse(null);
		} else {
			return null;
		}
	}

	/**
	 * Decides whether the SCC save must run. It does when the feature was switched, never when the
	 * services were not loaded or failed to load, and otherwise when another save intervened or
	 * the selected id differs from the one read at load.
	 */
	private boolean sccInfoNeedToBeSaved(boolean wasConcurrentlyModified, boolean vccContactSyncFlagWasChanged) {
		if (vccContactSyncFlagWasChanged) {
			return true;
		}
		boolean isSccInfoLoaded = sccInfo != null && sccInfo.getError() == null;
		if (!isSccInfoLoaded) {
			return false;
		}

		NamedIdObject<String> newContactSyncService = getContactSyncService();
		NamedIdObject<String> oldContactSyncService = sccInfo.getContactSyncService();
		return isSccInfoLoaded && (wasConcurrentlyModified || !IdObjectUtils.equalsIds(newContactSyncService, oldContactSyncService));
	}

	/**
	 * Rebuilds only the call-charge view from the stored partition; if the partition cannot be
	 * found, the error is logged and the old view stays.
	 */
	void onBalanceChanged() {
		LOG.entering("onBalanceChanged");
		try {
			callChargesSnapshotItem = new CallChargesSnapshotItem(accountEntity.find(partitionPropertiesItem.getId()));
		} catch (DBObjectNotFoundException e) {
			LOG.error(e);
		}
	}

	/**
	 * Looks up the SCC admin client in the Seam context on each call.
	 */
	private static SccAdminServerApi getSccAdminServerApi() {
		return (SccAdminServerApi) Component.getInstance("sccAdminServerApi");
	}

	/**
	 * Sends the sync for the domain, then checks its data center only to choose which line to log;
	 * every failure is logged and swallowed.
	 */
	private static void syncDomainConfig(DomainLocal domain) {
		LOG.entering(Level.INFO, "syncDomainConfig", domain);
		try {
			ConfigUpdateUtils.syncDomainsConfig(MESSAGE_SOURCE, domain.getId());
			try {
				checkIfLocalDataCentersDomain(domain);
				LOG.info("The \"Sync\" command has been sent to appropriate servers.");
			} catch (NotLocalDataCentersDomain e) {
				LOG.info("", e);
			}
		} catch (Exception e) {
			LOG.error("", e);
		}
	}

	/**
	 * Throws the formatted message naming the mode when that mode's flag is set, and returns
	 * quietly otherwise.
	 */
	private static void checkCampaignMode(long extentsFlags, int campaignModeFlag, String campaignModeName, String errorMessage)
			throws KnownException {
		if (FlagsUtil.isSet(extentsFlags, campaignModeFlag)) {
			throw KnownException.createFmt(errorMessage, campaignModeName);
		}
	}

	/**
	 * <p>Checks if a Data Center, that the given domain belongs to, is a local DC.</p>
	 * @param domain A domain to be checked
	 * @throws NotLocalDataCentersDomain if the domain's Data Center isn't one of the local Data Centers.
	 */
	private static void checkIfLocalDataCentersDomain(DomainLocal domain) throws NotLocalDataCentersDomain {
		LOG.entering("checkIfLocalDataCentersDomain", domain);
		try {
			// The domain's data center is reached through its domain host, host and provider, and
			// then checked against the local data center ids.
			HAStatusLocal haStatus = LocalHomes.getHAStatusHome().create();
			long domainDataCenterId = haStatus.getDomainHostForDomain(domain).getHost().getProvider().getDataCenter().getId();
			Set<Long> localDataCentersIds = EJBUtils.getLocalDataCentersIds();
			if (!localDataCentersIds.contains(domainDataCenterId)) {
				throw new NotLocalDataCentersDomain(localDataCentersIds, domainDataCenterId);
			}
		} catch (CreateException e) {
			// Create and finder failures are rethrown as unchecked EJBException, which
			// syncDomainConfig catches and logs.
			throw new EJBException(e);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Checked exception used only to choose the informational log line in syncDomainConfig.
	 */
	private static final class NotLocalDataCentersDomain extends Exception {

		NotLocalDataCentersDomain(Set<Long> localDataCentersIds, long domainDataCenterId) {
			super(String.format("Domain %1$s isn't belong to local data centers %2$s", domainDataCenterId, localDataCentersIds));
		}
	}

	/**
	 * Immutable holder of either a loaded result or an error text; the loaded form always has a
	 * null error, and the error form has null services.
	 */
	public static final class SccInfo {

		private final NamedIdObject<String> contactSyncService;
		private final Collection<NamedIdObject<String>> contactSyncServices;
		private final String error;

		public SccInfo(String error) {
			this.contactSyncService = null;
			this.contactSyncServices = null;
			this.error = error;
		}

		public SccInfo(NamedIdObject<String> contactSyncService, Collection<NamedIdObject<String>> contactSyncServices) {
			this.contactSyncService = contactSyncService;
			this.contactSyncServices = contactSyncServices;
			this.error = null;
		}

		public NamedIdObject<String> getContactSyncService() {
			return contactSyncService;
		}

		public Collection<NamedIdObject<String>> getContactSyncServices() {
			return contactSyncServices;
		}

		public String getError() {
			return error;
		}

		/**
		 * Equality compares all three fields, treating two nulls as equal.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof SccInfo)) return false;
			final SccInfo other = (SccInfo) o;
			final Object this$contactSyncService = this.getContactSyncService();
			final Object other$contactSyncService = other.getContactSyncService();
			if (this$contactSyncService == null ? other$contactSyncService != null : !this$contactSyncService.equals(other$contactSyncService))
				return false;
			final Object this$contactSyncServices = this.getContactSyncServices();
			final Object other$contactSyncServices = other.getContactSyncServices();
			if (this$contactSyncServices == null ? other$contactSyncServices != null : !this$contactSyncServices.equals(other$contactSyncServices))
				return false;
			final Object this$error = this.getError();
			final Object other$error = other.getError();
			if (this$error == null ? other$error != null : !this$error.equals(other$error)) return false;
			return true;
		}

		@Override
		public int hashCode() {
			// The hash starts at 1 and, for each field, multiplies by 59 and adds the field's
			// hash, or 43 when it is null; with all three null this gives 102, then 6061, then
			// 357642.
			final int PRIME = 59;
			int result = 1;
			final Object $contactSyncService = this.getContactSyncService();
			result = result * PRIME + ($contactSyncService == null ? 43 : $contactSyncService.hashCode());
			final Object $contactSyncServices = this.getContactSyncServices();
			result = result * PRIME + ($contactSyncServices == null ? 43 : $contactSyncServices.hashCode());
			final Object $error = this.getError();
			result = result * PRIME + ($error == null ? 43 : $error.hashCode());
			return result;
		}

		@Override
		public String toString() {
			return "PartitionPropertiesBean.SccInfo(contactSyncService=" + this.getContactSyncService() + ", contactSyncServices=" + this.getContactSyncServices() + ", error=" + this.getError() + ")";
		}
	}
}
