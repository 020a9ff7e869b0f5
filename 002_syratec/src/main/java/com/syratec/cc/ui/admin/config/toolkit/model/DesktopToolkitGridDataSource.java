/*
 * Connects the cached table data source to the callback. Loading copies the callback's set into a
 * list. Saving passes the current cached list back as a new set.
 */
package com.syratec.cc.ui.admin.config.toolkit.model;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.WebCustomizationValue;
import com.syratec.cc.ui.admin.common.CachedAdminTableDataSource;
import com.syratec.cc.ui.admin.config.toolkit.DesktopToolkitConfigCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DesktopToolkitGridDataSource extends CachedAdminTableDataSource<WebCustomizationValue> {

    private final DesktopToolkitConfigCallback callback;

    public DesktopToolkitGridDataSource(DesktopToolkitConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<WebCustomizationValue> requestValues() {
        return new ArrayList<>(callback.getWebCustomizationSettings());
    }

    @Override
    public void saveValues() throws ValidateException {
        // Values that are equal under their equals method become one entry in the set, and a
        // HashSet keeps no row order.
        callback.setWebCustomizationSettings(new HashSet<>(getValues()));
    }

}
