/*
 * Bundles a migrated item with its target PDC and BDC hosts and farms. It acts as a NamedIdObject
 * by delegating id and name to the wrapped item, returning null for both when no item is set.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Data;

@AutoCoverage
@Data
@AllArgsConstructor
public class LmItem implements NamedIdObject<Long> {

    private NamedIdObject<Long> item;
    private NamedIdObject<Long> targetPDCHost;
    private NamedIdObject<Long> targetBDCHost;
    private NamedIdObject<Long> targetPDCFarm;
    private NamedIdObject<Long> targetBDCFarm;

    @Override
    public Long getId() {
        return item == null ? null : item.getId();
    }

    @Override
    public String getName() {
        return item == null ? null : item.getName();
    }
}
