/*
 * Creates, updates and deletes DNIS number records, keeping each number's account, campaign,
 * linked numbers, flags and SBC registration consistent. doCreate and doUpdate first run
 * checkUniqueness and then fillDNIS, which guards account moves, writes the fields, and links or
 * unlinks backup and BDC numbers. Linked numbers are pulled into the master's account and campaign
 * by syncLinkedDNIS and released by resetLinkedBDCDNIS, both going through updateDNISPartition.
 * Date stamps and SBC deletes depend on comparing the partition and name from before fillDNIS with
 * those after it. afterUpdate sends a resource notification when the SMS setting has changed.
 */
package com.syratec.sat.dnis;

import com.syratec.cc.interfaces.PDCampaignInfo;
import com.syratec.datamodel.Transaction;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DNISLocalHome;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.crud.CRUDMultiMessageException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.notifier.FreedomResourceNotifier;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;

import lombok.Data;

import org.apache.commons.lang.ObjectUtils;
import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;

public class DNISCRUDHandler extends EJBCRUDHandler<DNISLocalHome, DNISLocal, DNISCRUDItem, Long> {

    private static final Logger LOG = new Logger(DNISCRUDHandler.class);
    /**
     * Renders a millisecond timestamp as four-digit year, two-digit month and day, then hour,
     * minute and second, in the default time zone; the same value is used for all four date
     * conversions.
     */
    public static final String DATE_ASSIGNED_FORMAT = "%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS";

    /**
     * Filled with the number as the user entered it and the primary key of the existing
     * non-overflow DNIS.
     */
    private static final String MSG_NOT_OVERFLOW_DNIS_ALREADY_EXISTS =
            "Not-overflow DNIS \"%1$s\" already exists: id = %2$s. If you want to create a duplicated DNIS you should mark it as overflow.";
    private static final String MSG_CANT_ASSIGN_USED_DNIS =
            "Operation is failed. Can't assign number \"%1$s\" to Account \"%2$s\". This number is currently assigned to Campaign \"%3$s\" of Account \"%4$s\". Please dismiss this assignment and than repeat the operation.";
    private static final String MSG_CANT_UNASSIGN_USED_DNIS =
            "Operation is failed. Can't dismiss DNIS \"%1$s\" from Account \"%2$s\". This number is currently assigned to Campaign \"%3$s\" of Account \"%4$s\". Please dismiss this assignment and than repeat the operation.";
    private static final String MSG_PRIMARY_DNIS_CANT_BECOME_BACKUP =
            "Can't set DNIS \"%2$s\" as backup for \"%1$s\". DNIS \"%2$s\" is a Primary DNIS in another pair!";
    private static final String MSG_BAKCUP_DNIS_FOR_ITSELF =
            "DNIS can't be backup DNIS for itself";
    private static final String MSG_CANT_CHANGE_BACKUP_DNIS_ACCOUNT =
            "Can't change DNIS \"%1$s\" Account. DNIS \"%1$s\" is a Backup DNIS of Primary DNIS \"%2$s\". Account of Backup DNIS is read-only!";
    private static final String MSG_BACKUP_DNIS_CANT_BECOME_BDC_DNIS =
            "Can't set DNIS \"%2$s\" as BDC DNIS for \"%1$s\". DNIS \"%2$s\" is a Backup DNIS of \"%3$s\"!";
    private static final String MSG_BDC_DNIS_CANT_BECOME_BACKUP_DNIS =
            "DNIS %1$s is a BDC Primary DNIS for PDC Primary DNIS %2$s. BDC Primary DNIS can't become a Backup DNIS!";
    private static final String MSG_PDC_PRIMARY_DNIS_CANT_BECOME_BACKUP_DNIS =
            "DNIS %1$s is a PDC Primary DNIS for BDC Primary DNIS %2$s. PDC Primary DNIS linked with BDC DNIS can't become a Backup DNIS!";
    private static final String MSG_CANT_SET_BDC_DNIS_FOR_UNASSIGNED_PDC_DNIS =
            "Can't set DNIS \"%2$s\" as BDC DNIS for \"%1$s\". At first DNIS \"%1$s\" should be assigned to Account.";
    private static final String MSG_CANT_CHANGE_BDC_DNIS_ACCOUNT =
            "Can't change DNIS \"%1$s\" Account. DNIS \"%1$s\" is a BDC DNIS of PDC DNIS \"%2$s\". Account of BDC DNIS is read-only!";

    /**
     * 90 * 86400 gives 7,776,000 as an int, and the 1000L factor makes the product a long of
     * 7,776,000,000 ms, so the int multiplication stays in range.
     */
    public static final long AVAILABLE_DATE_OFFSET = 90 * 86400 * 1000L; // 90 days
    /**
     * Arguments: 1 linked name, 2 master name, 3 linked campaign name, 4 master type, 5 linked
     * type, 6 linked account name.
     */
    private static final String MSG_LINKED_DNIS_IS_USED_IN_CAMPAIGN =
            "Can't link %5$s \"%1$s\" to %4$s \"%2$s\". DNIS \"%1$s\" is used in campaign \"%3$s\" of Account \"%6$s\"!";
    private static final String MSG_LINKED_DNIS_ISNT_LISTENED_UNTIL_CAMPAIGN_RESTART =
            "%5$s \"%1$s\" is linked to %4$s \"%2$s\", so it has been added to campaign of %4$s. Campaign \"%3$s\" of Account \"%6$s\" is running, so DNIS \"%1$s\" won't be listened by campaign until campaign restart.";
    private static final String MSG_LINKED_DNIS_IS_LISTENED_UNTIL_CAMPAIGN_RESTART =
            "DNIS \"%1$s\" is no more %4$s of PDC Primary DNIS \"%2$s\", so %4$s has been removed from campaign of PDC Primary DNIS. Campaign \"%3$s\" is running, so DNIS \"%1$s\" will be listened by campaign until campaign restart.";
    /**
     * Placeholders 3 and 4 receive the campaign objects themselves, so those values print through
     * their toString.
     */
    private static final String MSG_MASTER_DNIS_AND_LINKED_DNIS_CAMPAIGNS_DIFFER =
            "DB INCONSISTENCY DETECTED! DNIS \"%1$s\" is a %5$s linked to %6$s \"%2$s\". These DNISes must belong to the same Campaign but they are not! DNIS \"%1$s\" belongs to campaign \"%3$s\". DNIS \"%2$s\" belongs to campaign \"%4$s\".";
    /**
     * Placeholders 3 and 4 receive the partition objects themselves, so those values print through
     * their toString.
     */
    private static final String MSG_MASTER_DNIS_AND_LINKED_DNIS_PARTITIONS_DIFFER =
            "DB INCONSISTENCY DETECTED! DNIS \"%1$s\" is a %5$s linked to %6$s \"%2$s\". These DNISes must belong to the same Account but they are not! DNIS \"%1$s\" belongs to Account \"%3$s\". DNIS \"%2$s\" belongs to Account \"%4$s\".";

    @In
    private TransactionManager transactionManager;

    @In(create = true)
    private FreedomResourceNotifier freedomResourceNotifier;

    @In
    private EJBFindersProvider finders;

    @In
    private E164NumberHandler e164NumberHandler;

    @In(create = true)
    private SonusSBCServiceSynchronizer sonusSBCServiceSynchronizer;

    /**
     * Reads the partition after fillDNIS in doUpdate; every post-fill partition lookup in doUpdate
     * goes through this function.
     */
    private Function<DNISLocal, PartitionLocal> newPartitionSupplier = DNISLocal::getPartition;

    /**
     * Gives the campaign a DNIS is used in, paired with that campaign's account, or null; fillDNIS
     * uses it to block account changes for numbers in use.
     */
    private Function<DNISLocal, Pair<PDCampaignInfo, PartitionLocal>> dnisCampaignProvider = DnisUtils::getDNISCampaignPartition;

    private IEntity<DialPlanLocalHome, DialPlanLocal, Long> ratePlanEntity = Entity.RATE_PLAN;

    private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;

    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;

    /**
     * Passes the DNIS entity and the item factory to the base handler.
     */
    DNISCRUDHandler() {
        super(Entity.DNIS, DNISCRUDItem::new);
    }

    @Override
    public DNISCRUDItem prepareNewItem() {
        DNISCRUDItem item = new DNISCRUDItem();
        return item;
    }

    @Override
    protected void doUpdate(final DNISLocal local, DNISCRUDItem item) throws KnownException {
        // Runs before any field is written, so a duplicate number aborts with the record
        // unchanged.
        checkUniqueness(item);

        // Captured before fillDNIS replaces the partition and name, because the steps below
        // compare old against new.
        Long oldPartitionId = local.getPartition() == null ? null : local.getPartition().getId();
        String oldName = local.getName();
        local.setProvider(providerEntity.find(item.getProviderId()));
        fillDNIS(local, item);

        // A renamed DNIS is registered with the SBC again under its new name.
        if (!oldName.equals(local.getName())) {
            registerDnisToSBC(local);
        }

        PartitionLocal newPartition = newPartitionSupplier.apply(local);
        Long newPartitionId = newPartition == null ? null : newPartition.getId();
        // Assigned and available dates are restamped only when the account really changes; editing
        // other fields keeps them.
        if (!ObjectUtils.equals(oldPartitionId, newPartitionId)) {
            updateDateAssignedAvailable(local);
        }

        String newName = StrUtils.filterDigitsAllowPlusPrefix(item.getNumber());
        // The old SBC entry is deleted when the number leaves an account or its name changes. For
        // example, moving from account 5 to none passes id, old name and 5.
        if ((oldPartitionId != null && newPartitionId == null) || !newName.equals(oldName)) {
            sonusSBCServiceSynchronizer.delete(local.getId(), oldName, oldPartitionId);
        }
    }

    @Override
    protected Long doCreate(DNISCRUDItem item) throws CreateException, KnownException {
        checkUniqueness(item);
        // The entity is created with the raw number; fillDNIS then overwrites the name with the
        // filtered form.
        DNISLocal local = getLocalHome().create(providerEntity.find(item.getProviderId()), item.getNumber());
        fillDNIS(local, item);
        // Always stamped on create, since a new record has no dates yet.
        updateDateAssignedAvailable(local);
        return local.getId();
    }

    @Override
    protected void doDelete(DNISLocal local) throws KnownException {
        // Unlike doUpdate, no DNIS id is passed here; the entry is identified by name and account
        // only.
        sonusSBCServiceSynchronizer.delete(null,
                                           local.getName(),
                                           local.getPartition() == null ? null : local.getPartition().getId());
        super.doDelete(local);
    }

    @Override
    public void afterUpdate(DNISCRUDItem itemBeforeUpdate, DNISCRUDItem itemAfterUpdate)
            throws CRUDMultiMessageException {
        // Collects failures from the notification so they reach the caller as one
        // CRUDMultiMessageException, not as a raw exception.
        List<String> messages = new ArrayList<>();
        try {
            notifyFreedom(itemBeforeUpdate, itemAfterUpdate);
        } catch (DBObjectNotFoundException | RuntimeException e) {
            messages.add(e.getMessage());
        }

        if (!messages.isEmpty()) {
            throw new CRUDMultiMessageException(messages);
        }
    }

    /**
     * Runs in a joinable transaction and returns null when the DNIS has no account, the account
     * has no domain, or the DNIS has no campaign; the caller then skips notification.
     */
    private DNISInfo getDNISInfo(Long dnisId) throws DBObjectNotFoundException {
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            DNISLocal dnis = getEntity().find(dnisId);

            PartitionLocal partition = dnis.getPartition();
            if (partition == null) {
                return null;
            }

            DomainLocal domain = partition.getDomain();
            if (domain == null) {
                return null;
            }

            PDCampaignInfo cpgInfo = dnis.getCampaign();
            if (cpgInfo == null) {
                return null;
            }

            return new DNISInfo(domain.getId(), cpgInfo.getId());
        }
    }

    /**
     * Takes number, id and SMS state from the item; domain and campaign come from the current DNIS
     * lookup, so the before and after items share them.
     */
    private static DNISNotificationItem createDNISNotificationItem(DNISCRUDItem item, DNISInfo dnisInfo) {
        return new DNISNotificationItem(item.getId(),
                                        dnisInfo.getDomainId(),
                                        dnisInfo.getCampaignId(),
                                        item.getNumber(),
                                        item.isSMSEnabled());
    }

    private void notifyFreedom(DNISCRUDItem itemBeforeUpdate, DNISCRUDItem itemAfterUpdate)
            throws DBObjectNotFoundException {
        // Only a change of the SMS setting triggers a notification. Both items are built from the
        // DNIS as it is now, so they differ only in the item fields.
        if (itemBeforeUpdate.isSMSEnabled() != itemAfterUpdate.isSMSEnabled()) {
            DNISInfo dnisInfo = getDNISInfo(itemAfterUpdate.getId());
            if (dnisInfo != null) {
                DNISNotificationItem itemBefore = createDNISNotificationItem(itemBeforeUpdate, dnisInfo);
                DNISNotificationItem itemAfter = createDNISNotificationItem(itemAfterUpdate, dnisInfo);

                // The predicate accepts every value, so the notifier is not filtered.
                freedomResourceNotifier.resourceUpdated(itemBefore, itemAfter, (v) -> true);
            }
        }
    }

    @Data
    private static class DNISInfo {
        private final Long domainId;
        private final Long campaignId;
    }

    /**
     * The two dates are exclusive. With an account, dateAssigned is now and dateAvailable is null.
     * Without one, dateAssigned is null and dateAvailable is now plus 90 days.
     */
    private static void updateDateAssignedAvailable(DNISLocal local) {
        local.setDateAssigned(local.getPartition() == null ? null : String.format(DATE_ASSIGNED_FORMAT,
                                                                                  System.currentTimeMillis()));
        local.setDateAvailable(local.getPartition() != null ? null : String.format(DATE_ASSIGNED_FORMAT,
                                                                                   System.currentTimeMillis() +
                                                                                           AVAILABLE_DATE_OFFSET));
    }

    private void fillDNIS(DNISLocal dnisLocal, DNISCRUDItem item) throws KnownException {
        LOG.entering("fillDNIS", dnisLocal, item);

        // A null result is treated below as removing the DNIS from its account.
        PartitionLocal newPartition = accountEntity.find(item.getPartitionId());
        PartitionLocal oldPartition = dnisLocal.getPartition();

        Pair<PDCampaignInfo, PartitionLocal> cp = dnisCampaignProvider.apply(dnisLocal);
        // Only numbers in use by a campaign are restricted here. With campaign account A: clearing
        // the account while it is A fails; moving to B fails unless B is the current account or A.
        if (cp != null) {
            // if it is going to be removed from old partition
            if (newPartition == null && oldPartition != null && oldPartition.isIdentical(cp.second)) {
                throw KnownException.createFmt(MSG_CANT_UNASSIGN_USED_DNIS, dnisLocal.getName(),
                                               oldPartition.getName(), cp.first.getName(), cp.second.getName());
            }
            // if it is going to be moved to any partition (except the one that it is assigned now)
            if (newPartition != null && !newPartition.isIdentical(oldPartition) &&
                    !newPartition.isIdentical(cp.second)) {
                throw KnownException.createFmt(MSG_CANT_ASSIGN_USED_DNIS, dnisLocal.getName(),
                                               newPartition.getName(), cp.first.getName(), cp.second.getName());
            }
        }

        // True when exactly one side is null or both are set but not identical; moving within the
        // same account never trips the checks below.
        boolean partitionIsGoingToBeChanged =
                (oldPartition == null && newPartition != null) || (oldPartition != null && newPartition == null) ||
                        (oldPartition != null && newPartition != null && !oldPartition.isIdentical(newPartition));
        if (partitionIsGoingToBeChanged) {
            // Backup and BDC numbers take their account from their master, so it cannot be changed
            // on them directly.
            if (dnisLocal.getMasterDNIS() != null) {
                throw KnownException.createFmt(MSG_CANT_CHANGE_BACKUP_DNIS_ACCOUNT, dnisLocal.getName(),
                                               dnisLocal.getMasterDNIS().getName());
            }
            if (dnisLocal.getPDCDNIS() != null) {
                throw KnownException.createFmt(MSG_CANT_CHANGE_BDC_DNIS_ACCOUNT, dnisLocal.getName(),
                                               dnisLocal.getPDCDNIS().getName());
            }
        }

        // The stored name keeps digits and a leading plus only; checkUniqueness above looks up
        // the same filtered number.
        dnisLocal.setName(StrUtils.filterDigitsAllowPlusPrefix(item.getNumber()));
        // The dial plan, group, comments and number category are replaced on every save from the
        // item.
        dnisLocal.setDialPlan(ratePlanEntity.find(item.getDialPlanId()));
        dnisLocal.setGroup(item.getGroup());
        // Done before the backup and BDC setup, because syncLinkedDNIS and setupBDCDNISes read
        // this DNIS's new account.
        updateDNISPartition(dnisLocal, newPartition, DnisUtils.DNISType.MASTER);
        dnisLocal.setComments(item.getComment());
        // Starts from the stored flags, so bits other than 16, 17 and 21 are kept.
        long flags = dnisLocal.getFlags();
        flags = FlagsUtil.set(flags, 17, item.isOverflow());
        flags = FlagsUtil.set(flags, 16, item.isCustomerBilled());
        // Bit 21 follows the SMS state, and only when it differs from the stored one; the
        // comparison must run before setSMSEnabled below.
        if (dnisLocal.getSMSEnabled() != item.isSMSEnabled()) {
            flags = FlagsUtil.set(flags, 21, item.isSMSEnabled());
        }
        dnisLocal.setFlags(flags);
        dnisLocal.setNumberCategory(finders.findNumberCategoryById(item.getNumberCategoryId()));

        // A null id in the item unlinks the current backup; otherwise the given DNIS becomes the
        // backup after validation.
        if (item.getBackupDNISId() == null) {
            resetBackupDNIS(dnisLocal);
        } else {
            setupBackupDNIS(dnisLocal, item.getBackupDNISId());
        }

        if (item.getBdcDNISId() == null) {
            resetBDCDNISes(dnisLocal);
        } else {
            setupBDCDNISes(dnisLocal, item.getBdcDNISId());
        }
        // Written after the flag comparison above and after the linking steps.
        dnisLocal.setSMSEnabled(item.isSMSEnabled());
        // Runs last, once name and account are final.
        e164NumberHandler.updateE164Number(dnisLocal);
    }

    /**
     * Does nothing if the account id is unchanged. Otherwise it checks the name against duplicates
     * in the target account for the given type, then assigns it. Numbers that get an account are
     * registered with the SBC; unassigned ones are not.
     */
    private void updateDNISPartition(DNISLocal dnisLocal, PartitionLocal newPartition, DnisUtils.DNISType dnisType)
            throws KnownException {
        LOG.entering("updateDNISPartition", dnisLocal, newPartition, dnisType);

        PartitionLocal oldPartition = dnisLocal.getPartition();
        if (!samePartition(oldPartition, newPartition)) {
            DnisUtils.checkDupDNISinPartition(newPartition, dnisLocal.getName(), dnisType);

            dnisLocal.setPartition(newPartition);

            if (newPartition != null) {
                registerDnisToSBC(dnisLocal);
            }
        }
    }

    private void resetBackupDNIS(DNISLocal masterDNIS) throws KnownException {
        LOG.entering("resetBackupDNIS", masterDNIS);

        // Without a current backup the reset is a no-op.
        DNISLocal backupDNIS = masterDNIS.getBackupDNIS();
        if (backupDNIS == null) {
            LOG.debug("Master DNIS has no associated Backup DNIS, nothing to reset");
            return;
        }

        // Fails when master and backup already disagree on account or campaign, instead of
        // silently unlinking inconsistent data.
        validateLinkedDNIS(masterDNIS, backupDNIS, DnisUtils.DNISType.MASTER, DnisUtils.DNISType.BACKUP);

        DNISLocal pdcMasterDNIS = masterDNIS.getPDCDNIS();
        // If this master is itself a BDC number of some PDC number, its backup was pulled into
        // that PDC setup and is released from it here too.
        if (pdcMasterDNIS != null) {
            resetLinkedBDCDNIS(pdcMasterDNIS, backupDNIS, DnisUtils.DNISType.BDC_BACKUP);
        }

        masterDNIS.setBackupDNIS(null);
    }

    private void setupBackupDNIS(DNISLocal masterDNIS, Long backupDNISId) throws KnownException {
        LOG.entering("setupBackupDNIS", masterDNIS, backupDNISId);

        DNISLocal backupDNIS = getEntity().find(backupDNISId);
        // The chosen backup must not be a primary with its own backup, the master itself, a BDC
        // number, or a PDC number that has a BDC.
        if (backupDNIS.getBackupDNIS() != null) {
            throw KnownException.createFmt(MSG_PRIMARY_DNIS_CANT_BECOME_BACKUP, masterDNIS.getName(),
                                           backupDNIS.getName());
        }
        if (backupDNIS.isIdentical(masterDNIS)) {
            throw new KnownException(MSG_BAKCUP_DNIS_FOR_ITSELF);
        }
        if (backupDNIS.getPDCDNIS() != null) {
            throw KnownException.createFmt(MSG_BDC_DNIS_CANT_BECOME_BACKUP_DNIS, backupDNIS.getName(),
                                           backupDNIS.getPDCDNIS().getName());
        }
        if (backupDNIS.getBDCDNIS() != null) {
            throw KnownException.createFmt(MSG_PDC_PRIMARY_DNIS_CANT_BECOME_BACKUP_DNIS, backupDNIS.getName(),
                                           backupDNIS.getBDCDNIS().getName());
        }

        // Moves the backup into the master's account and campaign before the link is stored, so a
        // campaign conflict aborts without linking.
        syncLinkedDNIS(masterDNIS, backupDNIS, DnisUtils.DNISType.MASTER, DnisUtils.DNISType.BACKUP);

        // Skips the write when the same backup is already linked.
        if (!sameDNIS(masterDNIS.getBackupDNIS(), backupDNIS)) {
            masterDNIS.setBackupDNIS(backupDNIS);
        }
    }

    private void resetBDCDNISes(DNISLocal pdcMasterDNIS) throws KnownException {
        LOG.entering("resetBDCDNISes", pdcMasterDNIS);

        DNISLocal bdcMasterDNIS = pdcMasterDNIS.getBDCDNIS();
        // Both links are read before either reset runs, so both come from the state before any
        // change.
        DNISLocal bdcBackupDNIS = (bdcMasterDNIS == null) ? null : bdcMasterDNIS.getBackupDNIS();

        resetLinkedBDCDNIS(pdcMasterDNIS, bdcMasterDNIS, DnisUtils.DNISType.BDC_MASTER);
        resetLinkedBDCDNIS(pdcMasterDNIS, bdcBackupDNIS, DnisUtils.DNISType.BDC_BACKUP);

        pdcMasterDNIS.setBDCDNIS(null);
    }

    private void setupBDCDNISes(DNISLocal pdcMasterDNIS, Long bdcMasterDNISId) throws KnownException {
        LOG.entering("setupBDCDNIS", pdcMasterDNIS, bdcMasterDNISId);

        PartitionLocal pdcMasterDNISPartition = pdcMasterDNIS.getPartition();
        // The PDC number's account is the new one set earlier in fillDNIS; a BDC link needs an
        // account to pull the BDC numbers into.
        if (pdcMasterDNISPartition == null) {
            throw KnownException.createFmt(MSG_CANT_SET_BDC_DNIS_FOR_UNASSIGNED_PDC_DNIS, pdcMasterDNIS.getName(),
                                           bdcMasterDNISId);
        }

        DNISLocal bdcMasterDNIS = getEntity().find(bdcMasterDNISId);
        // A number that is already someone's backup cannot also be a BDC master.
        if (bdcMasterDNIS.getMasterDNIS() != null) {
            throw KnownException.createFmt(MSG_BACKUP_DNIS_CANT_BECOME_BDC_DNIS, pdcMasterDNIS.getName(),
                                           bdcMasterDNIS.getName(), bdcMasterDNIS.getMasterDNIS().getName());
        }

        syncLinkedDNIS(pdcMasterDNIS, bdcMasterDNIS, DnisUtils.DNISType.PDC_MASTER, DnisUtils.DNISType.BDC_MASTER);

        // The BDC master's own backup is pulled into the same account and campaign as a BDC
        // backup.
        if (bdcMasterDNIS.getBackupDNIS() != null) {
            syncLinkedDNIS(pdcMasterDNIS, bdcMasterDNIS.getBackupDNIS(), DnisUtils.DNISType.PDC_MASTER,
                           DnisUtils.DNISType.BDC_BACKUP);
        }

        // Stored even when the same BDC number was already linked; the sync steps above have
        // already done any needed moves.
        pdcMasterDNIS.setBDCDNIS(bdcMasterDNIS);
    }

    private void validateLinkedDNIS(DNISLocal masterDNIS, DNISLocal linkedDNIS, DnisUtils.DNISType masterDnisType,
            DnisUtils.DNISType linkedDnisType) throws KnownException {
        LOG.entering("validateLinkedDNIS", masterDNIS, linkedDNIS, masterDnisType, linkedDnisType);

        // A missing linked number is valid and skips every check.
        if (linkedDNIS == null) {
            LOG.debug(masterDnisType + " has no associated " + linkedDnisType + ", nothing to validate");
            return;
        }

        PartitionLocal masterDNISPartition = masterDNIS.getPartition();
        PartitionLocal linkedDNISPartition = linkedDNIS.getPartition();
        // Accounts and campaigns are compared by id, and campaigns also by domain, through the
        // helpers below.
        if (!samePartition(masterDNISPartition, linkedDNISPartition)) {
            throw KnownException.createFmt(MSG_MASTER_DNIS_AND_LINKED_DNIS_PARTITIONS_DIFFER, linkedDNIS.getName(),
                                           masterDNIS.getName(), linkedDNISPartition, masterDNISPartition,
                                           linkedDnisType.getName(), masterDnisType.getName());
        }

        PDCampaignInfo masterDNISCampaign = masterDNIS.getCampaign();
        PDCampaignInfo linkedDNISCampaign = linkedDNIS.getCampaign();
        if (!sameCampaign(masterDNISCampaign, linkedDNISCampaign)) {
            throw KnownException.createFmt(MSG_MASTER_DNIS_AND_LINKED_DNIS_CAMPAIGNS_DIFFER, linkedDNIS.getName(),
                                           masterDNIS.getName(), linkedDNISCampaign, masterDNISCampaign,
                                           linkedDnisType.getName(), masterDnisType.getName());
        }
    }

    private void resetLinkedBDCDNIS(DNISLocal pdcMasterDNIS, DNISLocal linkedBDCDNIS,
            DnisUtils.DNISType linkedBDCDNISType) throws KnownException {

        LOG.entering("resetLinkedBDCDNIS", pdcMasterDNIS, linkedBDCDNIS, linkedBDCDNISType);

        // Nothing to release when the link is absent.
        if (linkedBDCDNIS == null) {
            LOG.debug("PDC Master DNIS has no associated " + linkedBDCDNISType + ", nothing to reset");
            return;
        }

        validateLinkedDNIS(pdcMasterDNIS, linkedBDCDNIS, DnisUtils.DNISType.PDC_BACKUP, linkedBDCDNISType);

        // Only a number with an account can have a campaign row cleared, since setCampaignId takes
        // the account id.
        if (linkedBDCDNIS.getPartition() != null) {
            PDCampaignInfo campaign = linkedBDCDNIS.getCampaign();
            getLocalHome().setCampaignId(linkedBDCDNIS.getPartition().getId(), linkedBDCDNIS.getId(), null);

            // campaign state 1: running
            if ((campaign != null) && (campaign.getState() == 1)) {
                FacesMessages.addWarn(MSG_LINKED_DNIS_IS_LISTENED_UNTIL_CAMPAIGN_RESTART, linkedBDCDNIS.getName(),
                                      pdcMasterDNIS.getName(), campaign.getName(), linkedBDCDNISType.getName());
            }
        }
        // Finally removes the released number from its account, with no SBC registration because
        // the target is null.
        updateDNISPartition(linkedBDCDNIS, null, linkedBDCDNISType);
    }

    private void syncLinkedDNIS(DNISLocal masterDNIS, DNISLocal linkedDNIS, DnisUtils.DNISType masterDNISType,
            DnisUtils.DNISType linkedDNISType) throws KnownException {

        LOG.entering("syncLinkedDNIS", masterDNIS, linkedDNIS, masterDNISType, linkedDNISType);

        PartitionLocal masterDNISPartition = masterDNIS.getPartition();
        PartitionLocal linkedDNISPartition = linkedDNIS.getPartition();
        PDCampaignInfo masterDNISCampaign = masterDNIS.getCampaign();
        PDCampaignInfo linkedDNISCampaign = linkedDNIS.getCampaign();

        // A linked number already in a campaign other than the master's cannot be taken over; one
        // without a campaign can.
        if ((linkedDNISCampaign != null) && !sameCampaign(masterDNISCampaign, linkedDNISCampaign)) {
            throw KnownException.createFmt(MSG_LINKED_DNIS_IS_USED_IN_CAMPAIGN, linkedDNIS.getName(),
                                           masterDNIS.getName(), linkedDNISCampaign.getName(),
                                           masterDNISType.getName(), linkedDNISType.getName(),
                                           linkedDNISPartition.getName());
        }

        // The linked number follows the master's account first, so the campaign is then set under
        // the master's account id.
        updateDNISPartition(linkedDNIS, masterDNISPartition, linkedDNISType);
        // The campaign is written only when the master has one that differs from the linked
        // number's.
        if ((masterDNISCampaign != null) && !sameCampaign(masterDNISCampaign, linkedDNISCampaign)) {
            getLocalHome().setCampaignId(masterDNISPartition.getId(), linkedDNIS.getId(), masterDNISCampaign.getId());
            // campaign state 1: running
            if (masterDNISCampaign.getState() == 1) {
                FacesMessages.addWarn(String.format(MSG_LINKED_DNIS_ISNT_LISTENED_UNTIL_CAMPAIGN_RESTART,
                                      linkedDNIS.getName(), masterDNIS.getName(), masterDNISCampaign.getName(),
                                      masterDNISType.getName(), linkedDNISType.getName(),
                                      masterDNISPartition.getName()));
            }
        }
    }

    private void checkUniqueness(DNISCRUDItem item) throws KnownException {
        // Overflow numbers may repeat, so only non-overflow numbers are checked. A match with the
        // same id is the record being edited; any other id is a duplicate. On create the item id
        // differs from every stored id, so any match fails.
        if (!item.isOverflow()) {
            try {
                DNISLocal dnisLocal = getLocalHome().getNotOverflowDNISByName(
                        StrUtils.filterDigitsAllowPlusPrefix(item.getNumber()));
                if (!dnisLocal.getId().equals(item.getId())) {
                    throw KnownException
                            .createFmt(MSG_NOT_OVERFLOW_DNIS_ALREADY_EXISTS,
                                       item.getNumber(), dnisLocal.getPrimaryKey());
                }
            } catch (ObjectNotFoundException e) {
                // nothing to check
            }
        }
    }

    private static boolean sameDNIS(DNISLocal dnis1, DNISLocal dnis2) {
        LOG.entering(Level.TRACE, "sameDNIS", dnis1, dnis2);
        // Two nulls count as equal; one null never matches a non-null value. Values are compared
        // by id.
        return (dnis1 == null && dnis2 == null) ||
                (dnis1 != null && dnis2 != null && dnis1.getId().equals(dnis2.getId()));
    }

    private static boolean samePartition(PartitionLocal p1, PartitionLocal p2) {
        LOG.entering(Level.TRACE, "samePartition", p1, p2);
        return (p1 == null && p2 == null) || (p1 != null && p2 != null && p1.getId().equals(p2.getId()));
    }

    private static boolean sameCampaign(PDCampaignInfo c1, PDCampaignInfo c2) {
        LOG.entering(Level.TRACE, "sameCampaign", c1, c2);
        // Equal only when both ids and domain ids match, with null domains equal. For example,
        // campaigns with id 7 in domains 1 and 2 are different.
        return (c1 == null && c2 == null) ||
                (c1 != null && c2 != null && c1.getId().equals(c2.getId()) &&
                        ObjectUtils.equals(c1.getDomainId(), c2.getDomainId()));
    }

    private void registerDnisToSBC(DNISLocal dnis) {
        // Flag bit 18 is cleared only when the SBC update returns true and the number has an
        // account; otherwise the flags stay as they are.
        if (sonusSBCServiceSynchronizer.update(dnis.getId())) {
            if (dnis.getPartition() != null) {
                dnis.setFlags(FlagsUtil.unset(dnis.getFlags(), 18));
            }
        }
    }

}
