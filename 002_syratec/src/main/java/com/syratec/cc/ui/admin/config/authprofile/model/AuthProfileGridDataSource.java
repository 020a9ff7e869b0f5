/*
 * Feeds authentication profiles to an admin table. The supplier is queried on every getValues
 * call, so the table sees its current collection, wrapped read-only, rather than a snapshot taken
 * at creation.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.helper.Supplier;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang.Validate;

public class AuthProfileGridDataSource extends BaseAdminTableDataSource<AuthProfileVm> {

    private final Supplier<Collection<AuthProfileVm>> authProfileSupplier;

    private AuthProfileGridDataSource(Supplier<Collection<AuthProfileVm>> authProfileSupplier) {
        this.authProfileSupplier = authProfileSupplier;
    }

    public static AuthProfileGridDataSource create(Supplier<Collection<AuthProfileVm>> authProfileSupplier) {
        // A null supplier fails here at creation, not later on the first getValues call.
        Validate.notNull(authProfileSupplier, "authProfileSupplier");
        return new AuthProfileGridDataSource(authProfileSupplier);
    }

    @Override
    public Collection<AuthProfileVm> getValues() {
        return Collections.unmodifiableCollection(authProfileSupplier.get());
    }

}
