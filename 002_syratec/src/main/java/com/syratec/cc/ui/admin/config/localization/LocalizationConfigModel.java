/*
 * Holds the default-locale id chosen in the localization tab as a nullable Long; the tab's combo
 * box writes it, and the tab reads it back when saving.
 */
package com.syratec.cc.ui.admin.config.localization;

import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;

public class LocalizationConfigModel extends AbstractDialogModel {
    
    private Long defaultLocale = null;

    public LocalizationConfigModel() {

    }
    
    @Override
    public void save() throws ModelException {
    }

    public Long getDefaultLocale() {
        return defaultLocale;
    }
    
    public void setDefaultLocale(Long localeValueId) {
        defaultLocale = localeValueId;
    }

}
