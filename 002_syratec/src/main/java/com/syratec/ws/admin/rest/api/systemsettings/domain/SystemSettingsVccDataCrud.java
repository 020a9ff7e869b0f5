/*
 * Reads the current admin session's system settings into a SystemSettingsDomainValue and refuses
 * every update. readData asks the session for tenant features, extents flags, domain flags, domain
 * ID and domain name, then builds the value. If any of those calls throws RemoteException, the
 * VccContext converts it into an exception that is thrown. Copies are made by
 * VccCrud.makeCopyOfSerializable, so the value class has to stay Serializable.
 */
package com.syratec.ws.admin.rest.api.systemsettings.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Set;

@Tested
public class SystemSettingsVccDataCrud
        implements ContextualVccDataCrud<SystemSettingsDomainValue> {

    private static final long serialVersionUID = -7242448795241807383L;

    @Override
    @NotTested
    public SystemSettingsDomainValue makeCopyOf(SystemSettingsDomainValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public SystemSettingsDomainValue readData(
            CCExtendedAdminSession adminSession,
            VccContext context) {

        try {
            // Each session getter is a remote call and may fail; all of them sit inside the try so
            // that any failure takes the remoteError path.
            Set<TenantFeature> tenantFeatures = adminSession.getTenantFeatures();
            long extentsFlags = adminSession.getExtentsFlags();
            long domainFlags = adminSession.getDomainFlags();

            return SystemSettingsDomainValue.builder()
                    .extentsFlag(extentsFlags)
                    .domainFlags(domainFlags)
                    .domainId(adminSession.getDomainId())
                    .domainName(adminSession.getDomainName())
                    .tenantFeatures(tenantFeatures)
                    .build();
        } catch (RemoteException e) {
            // remoteError returns the exception rather than throwing it, so the throw here is
            // required for the method to end without a value.
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(
            SystemSettingsDomainValue original,
            SystemSettingsDomainValue candidate,
            CCExtendedAdminSession adminSession,
            VccContext context) {

        // Fails on every call, whatever the arguments, and touches neither the values nor the
        // session.
        throw context.notSupported();
    }
}
