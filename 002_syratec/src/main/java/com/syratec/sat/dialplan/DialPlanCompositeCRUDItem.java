/*
 * Composite CRUD item for a dial plan: general fields live in a DialPlanGeneralCRUDItem, and bill
 * rates live in a change-tracked list. Id access and string trimming are delegated to the general
 * item.
 */
package com.syratec.sat.dialplan;

import com.syratec.inf.acct.interfaces.BillRateLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateCRUDItem;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateItemComparator;

import java.util.Collection;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class DialPlanCompositeCRUDItem implements CRUDItem<Long> {
    /**
     * General fields
     */
    private DialPlanGeneralCRUDItem generalItem;

    /**
     * Relation fields
     */
    private final ChangeLogList<DialPlanBillRateCRUDItem> billRates = ChangeLogList.create();

    DialPlanCompositeCRUDItem() {
        this.generalItem = new DialPlanGeneralCRUDItem();
    }

    DialPlanCompositeCRUDItem(DialPlanLocal dialPlanLocal) {
        this.generalItem = new DialPlanGeneralCRUDItem(dialPlanLocal);
        Collection<BillRateLocal> local = dialPlanLocal.getBillRates();
        // Loaded bill rates go into the list's original side, wrapped and sorted by
        // DialPlanBillRateItemComparator. A blank composite starts with an empty list.
        billRates.getOriginal().addAll(local.stream()
                .map(DialPlanBillRateCRUDItem::new)
                .sorted(new DialPlanBillRateItemComparator())
                .collect(Collectors.toList()));
    }

    /**
     * The id lives only in the general item, so setting it here changes that item.
     */
    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }

    /**
     * Only general fields are trimmed; bill-rate items are not touched.
     */
    @Override
    public void trimStringFields() {
        generalItem.trimStringFields();
    }
}
