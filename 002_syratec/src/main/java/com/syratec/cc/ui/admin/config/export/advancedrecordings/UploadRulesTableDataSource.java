/*
 * Supplies the upload-rule table with its rows, a change-tracking collection of rules, and with
 * the destinations used to show each rule's destination names.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.util.DiffCollection;

import java.util.Collection;

public class UploadRulesTableDataSource extends BaseAdminTableDataSource<FileExportRuleValue> {

    /**
     * Returned as-is by getValues, so updates made through it, such as the enabled checkbox, land
     * in the collection the caller passed in.
     */
    private final DiffCollection<FileExportRuleValue> values;
    private final Collection<FTPDestinationValue> destinations;

    public UploadRulesTableDataSource(DiffCollection<FileExportRuleValue> values,
            Collection<FTPDestinationValue> destinations) {

        this.values = values;
        this.destinations = destinations;
    }

    @Override
    public DiffCollection<FileExportRuleValue> getValues() {
        return values;
    }

    public Collection<FTPDestinationValue> getDestinations() {
        return destinations;
    }

}
