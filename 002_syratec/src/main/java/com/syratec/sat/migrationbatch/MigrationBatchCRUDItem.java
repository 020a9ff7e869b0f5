/*
 * Editable form of a migration batch entity, with validation on name and priority and string
 * trimming before it is saved. The entity constructor converts the stored type, priority and
 * status codes to enums. It fails on unknown type or priority codes but tolerates an unknown
 * status.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@ToString
public class MigrationBatchCRUDItem implements CRUDItem<Long> {

    @Getter
    @Setter
    private Long id;

    @Getter
    @Setter
    private String entityVersion;

    /**
     * Must be non-null and within the length limits of 1 to 250 declared by LengthTrim.
     */
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250)
    private String name;

    @Getter
    @Setter
    private MigrationBatchType type;

    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private MigrationBatchPriority priority;

    @Getter
    @Setter
    private MigrationBatchStatus status;

    /**
     * Final with no setter, so it keeps its construction value: 0 from the no-argument
     * constructor, the entity's creation time otherwise.
     */
    @Getter
    private final long createdAt;

    @Getter
    @Setter
    private NamedIdObject<Long> mgrTargetDataCenter;

    @Getter
    @Setter
    private boolean paused;

    @Getter
    @Setter
    private NamedIdObject<Long> processedInDataCenter;

    public MigrationBatchCRUDItem() {
        createdAt = 0L;
    }

    public MigrationBatchCRUDItem(MigrationBatchLocal migrationBatch) {
        this.id = migrationBatch.getId();
        this.entityVersion = migrationBatch.getEntityVersion();
        this.name = migrationBatch.getName();
        // An unknown type or priority code aborts construction with a RuntimeException that names
        // the code.
        this.type = MigrationBatchType.getByType(migrationBatch.getMigrationType()).orElseThrow(() -> new RuntimeException("Unknown type: " + migrationBatch.getMigrationType()));
        this.priority = MigrationBatchPriority.getByPriority(migrationBatch.getPriority()).orElseThrow(() -> new RuntimeException("Unknown priority: " + migrationBatch.getPriority()));
        // An unknown status code becomes null rather than failing.
        this.status = MigrationBatchStatus.getByStatus(migrationBatch.getStatus()).orElse(null);
        this.createdAt = migrationBatch.getCreatedAt();
        this.mgrTargetDataCenter = NamedLongIdValue.create(migrationBatch.getMgrTargetDataCenter());
        this.processedInDataCenter = NamedLongIdValue.create(migrationBatch.getMgrTargetDataCenter());
        this.paused = migrationBatch.getPaused();
    }

    @Override
    public void trimStringFields() {
        // The details component calls this before update, so the CRUD handler receives the trimmed
        // strings.
        StringFieldsTrimmer.trim(this);
    }
}
