/*
 * Reads and updates the domain's trusted origins through the admin session. readData wraps them in
 * an AllowedSitesDomainModel. updateData validates the candidate first and only then sends its
 * updated, added and removed lists to the session, turning each checked exception into an error
 * from the context or the validator. Delete is rejected, and copies go through the serializable
 * helper.
 */
package com.syratec.ws.admin.rest.domainsettings.web;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.TrustedOriginDuplicateException;
import com.syratec.cc.interfaces.TrustedOriginNotFoundException;
import com.syratec.cc.interfaces.admin.TrustedOriginValue;
import com.syratec.util.NetUtils;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.web.model.AllowedSitesDomainModel;
import com.syratec.ws.admin.rest.domainsettings.web.validation.AllowedSitesDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Singleton
public class AllowedSitesVccDataCrud implements ContextualVccDataCrud<AllowedSitesDomainModel> {

    private static final long serialVersionUID = 615947820611743333L;
    private static final RObjectKind OBJECT_TYPE = RObjectKind.ALLOWED_SITES_SETTINGS;

    @Inject
    @Builder
    public AllowedSitesVccDataCrud(@NonNull  final AllowedSitesDomainValidator allowedSitesDomainValidator) {
        this.allowedSitesDomainValidator = allowedSitesDomainValidator;
    }

    /**
     * Marked transient, so this field is left out when the crud object itself is serialized.
     */
    private final transient AllowedSitesDomainValidator allowedSitesDomainValidator;

    @Override
    public AllowedSitesDomainModel readData(CCExtendedAdminSession adminSession, VccContext context) {

        try {
            Collection<TrustedOriginValue> trustedOriginValues = adminSession.getTrustedOrigins();
            // The session's collection is copied into a new ArrayList, so the model holds its own
            // list rather than the collection the session returned.
            return AllowedSitesDomainModel.builder().updatedList(new ArrayList<>(trustedOriginValues)).build();
        } catch (RemoteException e) {
            // The context turns the remote failure into the exception that is thrown.
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(AllowedSitesDomainModel original, AllowedSitesDomainModel candidate,
                           CCExtendedAdminSession adminSession, VccContext context) {

        // Validation comes before any remote call, so a candidate with errors never reaches
        // updateTrustedOrigins.
        allowedSitesDomainValidator.validateForUpdate(original, candidate).throwIfErrorsDetected();
        try {
            adminSession.updateTrustedOrigins(candidate.getUpdatedList(), candidate.getAdded(), candidate.getRemoved());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (TrustedOriginNotFoundException e) {
            // A missing origin is reported as a server error, while a duplicate or an invalid URL
            // goes through the validator and becomes a domain error.
            throw context.serverError(e);
        } catch (TrustedOriginDuplicateException e) {
            throw allowedSitesDomainValidator.toDomainError(e,context);
        } catch (NetUtils.InvalidURLException e) {
            throw allowedSitesDomainValidator.toDomainError(e,context);
        }
    }

    @Override
    public AllowedSitesDomainModel deleteData(CCExtendedAdminSession adminSession, VccContext context) {
        // Deleting allowed sites is not offered, and the call is handed to deleteIsNotSupported
        // with this kind's type string.
        return VccCrud.deleteIsNotSupported(OBJECT_TYPE.toString());
    }

    @Override
    public AllowedSitesDomainModel makeCopyOf(AllowedSitesDomainModel original) {
        return VccCrud.makeCopyOfSerializable(original);
    }
}
