/*
 * Supplies the DNIS table rows by calling the given supplier on every read and sorting the result
 * by DNIS name. The sort is done in place, so the supplier must return a mutable list.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.ui.admin.DNISUtils;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.MasterBackupDNISValue;

import java.util.Collections;
import java.util.List;

public class DnisTableDataSource extends BaseAdminTableDataSource<MasterBackupDNISValue> {

    private final Supplier<List<MasterBackupDNISValue>> dnisesSupplier;

    public DnisTableDataSource(Supplier<List<MasterBackupDNISValue>> dnisesSupplier) {
        this.dnisesSupplier = dnisesSupplier;
    }

    @Override
    public List<MasterBackupDNISValue> getValues() {
        List<MasterBackupDNISValue> list = dnisesSupplier.get();
        Collections.sort(list, DNISUtils.MASTER_BACKUP_DNIS_BY_NAME_COMPARATOR);
        return list;
    }
}
