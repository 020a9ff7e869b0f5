/*
 * Backs a conversation-scoped LM migration import page. create() seeds the batch parameters from
 * the stored migration config. doImport() reads the first uploaded file into LmItems. perform()
 * then refreshes their hosts and hands them to the batch performer with the LM create and
 * add-domains operations. The items collection and the isDomainIdsImported flag are shared between
 * import and perform, so an import must run before perform has anything to send. Failures are
 * logged and shown as faces messages instead of thrown, except a KnownException raised by perform.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.MaxSwitchoverTime;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.migrationbatch.AddDomainsToLmMigrationBatchOperation;
import com.syratec.sat.migrationbatch.CreateLmMigrationBatchOperation;
import com.syratec.sat.migrationbatch.MigrationBatchActionPerformer;
import com.syratec.sat.migrationbatch.MigrationBatchParams;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDHandler;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDItem;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.log4j.Level;
import org.hibernate.validator.Min;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.model.UploadItem;

/**
 * Imports LM migration items from an uploaded file and performs the LM migration batch.
 */
@Name("lmImportAction")
@Scope(ScopeType.CONVERSATION)
public class LmImportAction {
    private static final Logger LOG = new Logger(LmImportAction.class);
    private static final String MSG_MIXED_IDS_ARE_NOT_ALLOWED = "Mixed ids are not allowed";

    @In
    private IFacesMessages jsfMessages;

    @In
    private TransactionManager transactionManager;

    @In
    private LoggedInUser loggedInUser;

    @In
    private LmImportItemConverter lmImportItemConverter;

    private LmImportParser parser = new LmImportParser();
    private MigrationConfigCRUDHandler migrationConfigCRUDHandler = new MigrationConfigCRUDHandler(null);
    private MigrationBatchActionPerformer performer = new MigrationBatchActionPerformer();
    private CreateLmMigrationBatchOperation createLmMigrationBatchOperation = new CreateLmMigrationBatchOperation();
    private AddDomainsToLmMigrationBatchOperation addDomainsToLmMigrationBatchOperation = new AddDomainsToLmMigrationBatchOperation();

    private List<UploadItem> uploadData = new ArrayList<>();
    /**
     * Replaced by each successful import and emptied by closeImport; perform sends whatever it
     * holds at that moment.
     */
    private Collection<LmItem> items = new ArrayList<>();
    private ActionParams actionParams;
    private boolean isOpened;

    /**
     * True when the last import held d-prefixed domain ids, false for account numbers; passed to
     * the converter together with the parsed items.
     */
    boolean isDomainIdsImported;

    @Create
    public void create() {
        // A transaction is joined or opened only for the config read and is closed by
        // try-with-resources before the page uses the values.
        try (Transaction ignore = transactionManager.beginJoinableTransaction()) {
            MigrationConfigCRUDItem migrationConfig = migrationConfigCRUDHandler.read(null);

            actionParams = new ActionParams();
            // The batch is typed LM and attributed to the logged-in user; the three timing values
            // below are copied from the stored config as starting values.
            actionParams.setMigrationBatch(new MigrationBatchParams(MigrationBatchType.LM, loggedInUser.getUserName()));
            actionParams.setMaxSwitchoverTimeMin(migrationConfig.getMaxSwitchoverTimeMin());
            actionParams.setNasMigrationTimeoutMin(migrationConfig.getNasMigrationTimeoutMin());
            actionParams.setAnnouncementTimeSec(migrationConfig.getAnnouncementTimeSec());
        }
    }

    public void openImport() {
        LOG.entering(Level.INFO, "openImport");
        isOpened = true;
    }

    public void closeImport() {
        LOG.entering(Level.INFO, "closeImport");
        // After this, a perform sends an empty list until a new import runs.
        items.clear();
        isOpened = false;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public int getItemsCount() {
        return items.size();
    }

    public void perform() throws KnownException {
        LOG.entering(Level.INFO, "perform", actionParams);
        try {
            // Host references are refreshed before the batch runs; a FinderException from that
            // step arrives here wrapped as a RuntimeException and is reported like any other
            // runtime failure.
            refreshHosts();
            // Items are copied into a fresh List; the converter turns each LmItem into an LM
            // domain migration using the timing values held in actionParams.
            performer.performAction(
                    items.stream().collect(Collectors.toList()),
                    new LmItemToLmDomainMigrationConverter(actionParams),
                    actionParams.getMigrationBatch(),
                    createLmMigrationBatchOperation,
                    addDomainsToLmMigrationBatchOperation
            );
        } catch (RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public void doImport() {
        LOG.entering(Level.INFO, "doImport");
        // Only the first uploaded file is used, and the upload list is emptied so the next upload
        // starts fresh; with no upload, get(0) throws before anything is parsed.
        UploadItem item = uploadData.get(0);
        uploadData.clear();
        doImport(item.getFile());
    }

    @VisibleForTesting
    protected void setActionParams(ActionParams actionParams) {
        this.actionParams = actionParams;
    }

    @VisibleForTesting
    protected void setDomainIdsImported(boolean isDomainIdsImported) {
        this.isDomainIdsImported = isDomainIdsImported;
    }

    private void doImport(File file) {
        LOG.entering(Level.INFO, "doImport", file);
        try {
            Collection<LmImportItem> importedItems = parser.parse(file);

            // Step 1: check if all ids are of same type (domainId or account number)
            Set<Boolean> idType = importedItems.stream()
                    .map(item -> item.getItemId().isDomainItem())
                    .distinct()
                    .collect(Collectors.toSet());
            // Example: ids d12 and d15 give {true} and pass; d12 together with account A100 gives
            // {true, false}, size 2, rejected before any conversion.
            if (idType.size() > 1) {
                throw new KnownException(MSG_MIXED_IDS_ARE_NOT_ALLOWED);
            }
            // An empty file leaves the set empty, so next() throws NoSuchElementException, which
            // the catch below reports as an error.
            isDomainIdsImported = idType.iterator().next();

            // Step 2: convert them to domain items.
            items = lmImportItemConverter.convert(importedItems, isDomainIdsImported);
        } catch (KnownException | RuntimeException e) {
            // On any failure items keep the previous import's contents; if only the conversion
            // failed, isDomainIdsImported has already been updated.
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    private void refreshHosts() {
        // The converter updates the items in place inside a joinable transaction; the checked
        // FinderException is rethrown unchecked so perform's catch handles it.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            lmImportItemConverter.refreshHosts(items);
        } catch (FinderException e) {
            throw new RuntimeException(e);
        }
    }

    public List<UploadItem> getUploadData() {
        return uploadData;
    }

    public Collection<LmItem> getItems() {
        return items;
    }

    public ActionParams getActionParams() {
        return actionParams;
    }

    public boolean isDomainIdsImported() {
        return isDomainIdsImported;
    }

    /**
     * @see MigrationConfigCRUDItem
     */
    @Getter
    @Setter
    @ToString
    @AutoCoverage
    public static class ActionParams {

        /**
         * Announcement time and NAS timeout must be zero or more; the switchover limit is checked
         * by the MaxSwitchoverTime constraint.
         */
        @Min(value = 0, message = "{0} {validator.min}")
        private long announcementTimeSec;

        @MaxSwitchoverTime
        private int maxSwitchoverTimeMin;

        @Min(value = 0, message = "{0} {validator.min}")
        private int nasMigrationTimeoutMin;

        /**
         * Batch type and owning user are set in create().
         */
        private MigrationBatchParams migrationBatch;
    }
}
