/*
 * Bundles an environment's general fields with two change-tracked child lists, RIS pairs and
 * transcript APIs, into one CRUD item. Loading from a VerintEnvLocal converts each child record
 * into its CRUD item and adds the results, sorted, to the original contents of the matching list.
 * The no-argument constructor leaves both lists empty. Id handling and trimming are delegated to
 * the general item, so child items are not trimmed here.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.verintenv.rispair.RisPairCRUDItem;
import com.syratec.sat.verintenv.rispair.RisPairComparator;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiCRUDItem;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiComparator;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Function;

import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@ToString
public class VerintEnvCompositeCRUDItem implements CRUDItem<Long> {
    @Getter private final VerintEnvGeneralCRUDItem generalItem;

    @Getter private final ChangeLogList<RisPairCRUDItem> risPairs = ChangeLogList.create();
    @Getter private final ChangeLogList<TranscriptApiCRUDItem> transcriptApis = ChangeLogList.create();

    public VerintEnvCompositeCRUDItem() {
        generalItem = new VerintEnvGeneralCRUDItem();
    }

    public VerintEnvCompositeCRUDItem(VerintEnvLocal dbItem) {
        this(dbItem, new VerintEnvGeneralCRUDItem(dbItem));
    }

    /**
     * Lets a test supply its own general item. The dbItem must return non-null child collections,
     * since loadSubItems streams them directly.
     */
    @VisibleForTesting
    VerintEnvCompositeCRUDItem(VerintEnvLocal dbItem, VerintEnvGeneralCRUDItem generalItem) {
        this.generalItem = generalItem;
        loadSubItems(risPairs, dbItem.getRisPairs(), RisPairCRUDItem::new, RisPairComparator.COMPARATOR);
        loadSubItems(transcriptApis, dbItem.getTranscriptApis(), TranscriptApiCRUDItem::new, TranscriptApiComparator.COMPARATOR);
    }

    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }

    @Override
    public void trimStringFields() {
        generalItem.trimStringFields();
    }

    /**
     * Converts, sorts, then appends in sorted order, so the original list ends up ordered by the
     * comparator. For example, records loaded as C, A, B are stored as A, B, C.
     */
    @SuppressWarnings("SameParameterValue")
    private static <L, T> void loadSubItems(ChangeLogList<T> changeLogList,
                                            Collection<L> items,
                                            Function<L, T> converter,
                                            Comparator<T> comparator) {
        items.stream()
                .map(converter)
                .sorted(comparator)
                .forEach(changeLogList.getOriginal()::add);
    }
}
