/*
 * Adapts the campaign IVR panel to the custom-resource processor interface by forwarding each
 * operation to the administrator SPI singleton fetched once at construction. The linked resource
 * has no stored identity: its name is rebuilt from the controller's current campaign id on every
 * call. Removal and value lookup therefore target whatever campaign the controller holds at that
 * moment.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CustomResourceValue;
import com.syratec.cc.interfaces.UnknownResourceTypeException;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.custresources.CustomResourcesUtils;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;

import java.io.FileNotFoundException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

class IvrCustomResourceProcessor implements CustomResourcesUtils.CustomResourceProcessor {

    /**
     * Kept only to read the current campaign id when deriving the linked resource name.
     */
    final IvrPanelController controller;
    final CCAdministratorSPIImpl admin;

    IvrCustomResourceProcessor(IvrPanelController controller) {
        this.controller = controller;
        admin = CCAdministratorSPIImpl.getInstance();
    }

    @Override
    public UploadFile uploadCustomResource(CustomResourceValue resource, boolean create) throws RemoteException, UnknownResourceTypeException {
        return admin.uploadCustomResource(resource, create);
    }

    @Override
    public void removeLinkedCustomResource() throws RemoteException, RemoveException {
        // Removes by the derived campaign name rather than by any resource value, so it needs no
        // prior lookup.
        admin.removeCustomResource(getLinkedCustomResourceName());
    }

    @Override
    public RemoteBlockFile getCustomResource(CustomResourceValue resource) throws FinderException, RemoteException, FileNotFoundException, UnknownResourceTypeException {
        return admin.getCustomResource(resource);
    }

    @Override
    public CustomResourceValue getLinkedCustomResourceValue() throws FinderException, RemoteException {
        return admin.getCustomResourceValue(getLinkedCustomResourceName());
    }

    @Override
    public String getLinkedCustomResourceName() {
        // A campaign whose id is 42 links to the resource named "campaign_42"; two panels on the
        // same campaign share one resource.
        return "campaign_" + controller.getCampaignValue().getId();
    }

    @Override
    public CustomResourceValue createCustomResource(CustomResourceValue resourceValue) throws RemoteException, CreateException {
        return admin.createCustomResource(resourceValue);
    }
}
