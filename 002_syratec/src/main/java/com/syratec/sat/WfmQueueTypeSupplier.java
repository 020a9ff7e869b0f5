/*
 * Builds the WFM queue type choices for a selection list, one id/name pair per WfmQueueType
 * constant in the enum's declaration order.
 */
package com.syratec.sat;

import com.syratec.cc.interfaces.WfmQueueType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedIdValue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The choices of WFM queue type: the stored value and the name shown.
 */
public class WfmQueueTypeSupplier implements Supplier<List<NamedIdObject<Integer>>> {

    @Override
    public List<NamedIdObject<Integer>> get() {
        List<NamedIdObject<Integer>> result = new ArrayList<>();
        for (WfmQueueType type : WfmQueueType.values()) {
            // The stored database value becomes the choice's id and the UI name its label.
            result.add(new NamedIdValue<>(type.getDbValue(), type.getUiName()));
        }
        return result;
    }
}
