package com.syratec.cc.ui.admin.config.saml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;

/**
 * The X.509 certificates (in PEM text) of the selected single sign-on configuration, as rows
 * of the certificates table.
 */
class SAMLCertificatesDataSource extends BaseAdminTableDataSource<String> {

    private final List<String> values = new ArrayList<String>();

    SAMLCertificatesDataSource(Collection<String> values) {
        setValues(values);
    }

    /**
     * Replaces the rows with the given values; null leaves the table empty.
     */
    void setValues(Collection<String> newValues) {
        values.clear();
        if (newValues != null) {
            values.addAll(newValues);
        }
    }

    @Override
    public Collection<String> getValues() {
        // The live list, not a copy, so later setValues calls change what callers already hold.
        return values;
    }
}
