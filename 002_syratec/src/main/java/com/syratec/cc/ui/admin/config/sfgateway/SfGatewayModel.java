/*
 * Holds the Salesforce gateway settings being edited in the tab, plus the settings as of the last
 * save. save only copies the current settings into that snapshot. areSettingsChanged compares the
 * two with Objects.equals, so the equals method of SalesforceGatewaySettings decides whether an
 * edit counts as a change.
 */
package com.syratec.cc.ui.admin.config.sfgateway;

import com.syratec.cc.interfaces.SalesforceGatewaySettings;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;

import java.util.Objects;

/**
 * SFGW settings tab model.
 */
public class SfGatewayModel extends AbstractDialogModel {
    
    private SalesforceGatewaySettings settings;

    /**
     * Settings as of the last save; the constructor sets it to the same object as settings.
     */
    private SalesforceGatewaySettings wereSettings;
    
    public SfGatewayModel(SalesforceGatewaySettings settings) {
        this.settings = settings;
        this.wereSettings = settings;
    }

    @Override
    public void save() throws ModelException {
        wereSettings = settings;
    }
    
    public boolean areSettingsChanged() {
        return !Objects.equals(settings, wereSettings);
    }

    public SalesforceGatewaySettings getSettings() {
        return settings;
    }

    public void setSettings(SalesforceGatewaySettings settings) {
        this.settings = settings;
    }
    
}
