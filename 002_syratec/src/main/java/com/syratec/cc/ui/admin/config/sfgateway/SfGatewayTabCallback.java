/*
 * Server-facing operations needed by the Salesforce gateway tab. They read the auth profile
 * storage and the current settings, and write new settings. A write can fail remotely or be
 * rejected as invalid.
 */
package com.syratec.cc.ui.admin.config.sfgateway;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.interfaces.InvalidSalesforceGatewaySettings;
import com.syratec.cc.interfaces.SalesforceGatewaySettings;
import com.syratec.cc.objects.ObjectStorage;

import java.rmi.RemoteException;

/**
 * This interface is used by SalesforceGateway Settings tab to communicate with server.
 */
public interface SfGatewayTabCallback {

    ObjectStorage<AuthProfileValue> getAuthProfiles();

    SalesforceGatewaySettings getSalesforceGatewaySettings();

    void setSalesforceGatewaySettings(SalesforceGatewaySettings settings)
    		throws RemoteException, InvalidSalesforceGatewaySettings;

}
