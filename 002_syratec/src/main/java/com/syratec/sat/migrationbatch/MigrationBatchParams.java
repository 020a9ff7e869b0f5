/*
 * Holds a user's choice of which migration batch to add items to: either an existing batch
 * identified by id, or the "new batch" marker whose id is -1, together with the name and priority
 * used when creating a new batch. The id inside selectedBatch drives everything: null means
 * nothing chosen and fails validate, -1 makes isNew true, and any other id is resolved to its
 * stored name by loadById inside a joinable transaction. The two-argument constructor preselects
 * the new-batch marker and fills in a default name and MEDIUM priority.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.seam.Components;
import com.syratec.sat.validation.ValueIsRequiredException;
import com.syratec.util.Logger;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.log4j.Level;

@AutoCoverage
@ToString(exclude = "migrationBatchEntity")
public class MigrationBatchParams {
    private static final Logger LOG = new Logger(MigrationBatchParams.class);

    private static final String TXT_ADD_TO_NEW_BATCH = "[ADD TO A NEW MIGRATION BATCH]";
    private static final String TXT_DEFAULT_NAME = "%s Migration Batch by %s";

    private static final String FIELD_ADD_TO_MIGRATION_BATCH = "Add to Migration Batch";

    /**
     * Sentinel id for "create a new batch"; it is negative so it cannot be mistaken for a stored
     * batch id.
     */
    static final long NEW_MIGRATION_BATCH_ID = -1L;

    public static final NamedIdObject<Long> NEW_MIGRATION_BATCH = NamedIdObject.Factory.create(NEW_MIGRATION_BATCH_ID, TXT_ADD_TO_NEW_BATCH);

    @Getter
    @Setter
    private Components components = new Components();

    @Getter
    @Setter
    private Entity.MigrationBatchEntity migrationBatchEntity = Entity.MIGRATION_BATCH;

    @Getter
    @Setter
    private NamedLongIdValue selectedBatch = NamedLongIdValue.create(null);

    /**
     * Batch name ( for a new Batch ).
     */
    @LengthTrim(min = 1,
            message = "{0} {validator.length}")
    @Getter
    @Setter
    private String batchName; // for a new batch

    /**
     * Batch priority ( for a new Batch ).
     */
    @Getter
    @Setter
    private MigrationBatchPriority batchPriority; // for a new batch

    public MigrationBatchParams() {
    }

    public MigrationBatchParams(MigrationBatchType type, String loggedInUserName) {
        // For a type whose UI name is "T" and a user "u", the default name is "T Migration Batch
        // by u".
        this.batchName = String.format(TXT_DEFAULT_NAME, type.getUiName(), loggedInUserName);
        this.batchPriority = MigrationBatchPriority.MEDIUM;

        selectNewBatch();
    }


    public void validate() throws ValueIsRequiredException {
        // A null id means no batch was selected at all, which is reported as a missing "Add to
        // Migration Batch" value.
        if (this.selectedBatch.getId() == null) {
            throw new ValueIsRequiredException(FIELD_ADD_TO_MIGRATION_BATCH);
        }
    }

    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }


    public void loadById() {
        LOG.entering(Level.INFO, "loadById", new Object[]{this.selectedBatch.getId()});

        try (Transaction tx = this.components.transactionManager().beginJoinableTransaction()) {
            // The new-batch marker has no database row, so its display name is restored from the
            // constant instead of being looked up.
            if (this.isNew()) {
                this.selectNewBatch();
            } else {
                // A null id leaves the name null without querying; otherwise find is expected to
                // return the batch or throw DBObjectNotFoundException.
                this.selectedBatch.setName(this.selectedBatch.getId() == null ? null : this.migrationBatchEntity.find(this.selectedBatch.getId()).getName());
            }
        } catch (DBObjectNotFoundException e) {
            LOG.error(e);
            // The id is left unchanged and only the name becomes "?", so a deleted or unknown
            // batch still shows as selected.
            this.selectedBatch.setName("?");
        }
    }

    public void selectNewBatch() {
        this.update(NEW_MIGRATION_BATCH);
    }

    private void update(NamedIdObject<Long> migrationBatch) {
        this.selectedBatch.setId(migrationBatch.getId());
        this.selectedBatch.setName(migrationBatch.getName());
    }

    public boolean isNew() {
        // The null check must come first because casting a null Long to long would throw
        // NullPointerException.
        return this.selectedBatch.getId() != null && (long) this.selectedBatch.getId() == NEW_MIGRATION_BATCH_ID;
    }

}
