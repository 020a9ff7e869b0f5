/*
 * Feeds the destinations table from the collection handed to its constructor. It returns that same
 * collection on every call rather than a copy, so the table shows whatever the collection holds at
 * that time.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.inf.interfaces.FTPDestinationValue;

import java.util.Collection;

/**
 * Destinations table data source.
 */
public class DestinationsTableDataSource extends BaseAdminTableDataSource<FTPDestinationValue> {
    private final Collection<FTPDestinationValue> values;

    public DestinationsTableDataSource(Collection<FTPDestinationValue> values) {
        this.values = values;
    }

    @Override
    public Collection<FTPDestinationValue> getValues() {
        return values;
    }          
}
