/*
 * Reads and writes the whole domain configuration as an XML document through the admin session,
 * wrapping it in DomainConfig. readData fetches the XML and parses it. makeCopyOf clones a config
 * by serializing it and parsing it again. updateData sends the candidate back only when its XML
 * differs from the original's. XML parse or serialization errors become server errors, remote call
 * failures become remote-operation errors tagged READ or UPDATE with the injected object type, and
 * deletion is handed to VccCrud.deleteIsNotSupported.
 */
package com.syratec.ws.admin.rest.domainsettings.email;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.util.XMLConfig;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.DomainConfigInjector;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrud;

import java.rmi.RemoteException;
import java.util.Objects;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.NonNull;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

@Singleton
@Slf4j
@FieldDefaults(level = AccessLevel.PRIVATE)
public class DomainConfigVccDataCrud implements VccDataCrud<DomainConfig> {
    private static final long serialVersionUID = 1591483921265784059L;

    /**
     * Used only to label error messages and the delete call; it does not affect which data is read
     * or written.
     */
    private final ObjectType objectType;

    @Inject
    @Builder
    public DomainConfigVccDataCrud(@DomainConfigInjector @NonNull ObjectType objectType) {
        this.objectType = objectType;
    }

    @Override
    public DomainConfig makeCopyOf(DomainConfig original) {
        try {
            // Round-tripping through getXML gives a new instance built from the same XML, separate
            // from the original object.
            return new DomainConfig(original.getXML());
        } catch (XMLConfig.XMLConfigException e) {
            throw RestAdminException.serverError(e, "Cannot make copy of [%s].", objectType);
        }
    }

    @Override
    public DomainConfig readData(CCExtendedAdminSession adminSession) throws RestAdminException {
        final String domainSettings;
        try {
            domainSettings = adminSession.getDomainSettings();
        } catch (RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ, objectType);
        }

        try {
            return new DomainConfig(domainSettings);
        } catch (XMLConfig.XMLConfigException e) {
            throw RestAdminException.serverError(e, "Cannot read [%s].", objectType);
        }
    }

    @Override
    public void updateData(DomainConfig original, DomainConfig candidate, CCExtendedAdminSession adminSession)
            throws RestAdminException {
        final String candidateXml;
        try {
            // The candidate XML is serialized once and reused for setDomainSettings; if it equals
            // the original's XML, including when both are null, no remote call is made.
            candidateXml = candidate.getXML();
            if (Objects.equals(original.getXML(), candidateXml)) {
                log.debug("Domain config is the same. Skip update.");
                return;
            }
        } catch (XMLConfig.XMLConfigException e) {
            throw RestAdminException.serverError(e, "Cannot read [%s].", objectType);
        }

        try {
            adminSession.setDomainSettings(candidateXml);
        } catch (RemoteException | PhoenixDomainConfigException e) {
            throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.UPDATE, objectType);
        }
    }

    @Override
    public DomainConfig deleteData(CCExtendedAdminSession adminSession) throws RestAdminException {
        return VccCrud.deleteIsNotSupported(objectType.getName());
    }
}
