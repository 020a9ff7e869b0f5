/*
 * Exposes the delivery list to the admin table base class; getValues returns the very collection
 * passed to the constructor, not a copy, so later changes to it show up after a refresh.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;

import java.util.Collection;

public class RecordingsDeliveryTableDataSource extends BaseAdminTableDataSource<RecordingsDeliveryInfo> {
    private final Collection<RecordingsDeliveryInfo> values;

    @Override
    public Collection<RecordingsDeliveryInfo> getValues() {
        return values;
    }

    public RecordingsDeliveryTableDataSource(Collection<RecordingsDeliveryInfo> values) {
        this.values = values;
    }
}
