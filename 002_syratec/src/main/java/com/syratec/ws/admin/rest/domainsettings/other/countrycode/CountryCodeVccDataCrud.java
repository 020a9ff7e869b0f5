/*
 * A read-only data crud for the domain's enabled phone prefix map. readData fetches the map from
 * the admin session and turns a RemoteException into the exception the context supplies. Update
 * and delete hand objectType to the VccCrud not-supported helpers. makeCopyOf copies the map
 * through the serializable copy helper. Lombok generates the injected constructor and a builder.
 */
package com.syratec.ws.admin.rest.domainsettings.other.countrycode;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.TreeMap;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;

@Singleton
@AllArgsConstructor(onConstructor_ = @Inject)
@Builder
public class CountryCodeVccDataCrud implements ContextualVccDataCrud<TreeMap<String, String>> {
    private static final long serialVersionUID = -9126080064842914523L;

    @NonNull
    private final String objectType;

    @Override
    public TreeMap<String, String> readData(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return adminSession.getEnabledPhonePrefixMap();
        } catch (RemoteException e) {
            // remoteError returns an exception rather than throwing it, so it must be thrown here.
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(TreeMap<String, String> original,
                           TreeMap<String, String> candidate,
                           CCExtendedAdminSession adminSession,
                           VccContext context) {
        // Neither original nor candidate is read. The result depends only on what the helper does
        // with objectType.
        VccCrud.updateIsNotSupported(objectType);
    }

    @Override
    public TreeMap<String, String> deleteData(CCExtendedAdminSession adminSession, VccContext context) {
        // The cast makes the helper's return value fit this method's TreeMap return type.
        return (TreeMap<String, String>) VccCrud.deleteIsNotSupported(objectType);
    }

    @Override
    public TreeMap<String, String> makeCopyOf(TreeMap<String, String> original) {
        // The copy comes from the serializable helper, and TreeMap is Serializable.
        return VccCrud.makeCopyOfSerializable(original);
    }
}
