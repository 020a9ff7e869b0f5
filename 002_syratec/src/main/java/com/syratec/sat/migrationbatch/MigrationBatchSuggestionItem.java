/*
 * Compact view of a migration batch for suggestion lists, holding id, name, creation time and the
 * priority's UI name. The generated all-arguments constructor takes the fields in declared order.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@AutoCoverage
public @Getter @ToString @AllArgsConstructor
class MigrationBatchSuggestionItem {

    private long id;

    private String name;

    private Long createdAt;

    private String priority;

    MigrationBatchSuggestionItem() {
    }

    MigrationBatchSuggestionItem(MigrationBatchLocal dbItem) {
        this.id = dbItem.getId();

        this.name = dbItem.getName();
        this.createdAt = dbItem.getCreatedAt();
        // An unrecognised priority code becomes "?" rather than an error.
        this.priority = MigrationBatchPriority.getByPriority(dbItem.getPriority()).map(MigrationBatchPriority::getUiName).orElse("?");
    }
}
