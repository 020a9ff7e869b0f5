/*
 * Reads and writes a domain's Five9 access settings through an admin session. readData fetches the
 * settings and wraps them in an ExtFive9Access. updateData first has the injected validator
 * compare the candidate with the original and throw if it found errors, and only then writes the
 * candidate's settings to the session. Remote failures become the context's remote error. Settings
 * that the session rejects become a domain error built by the validator.
 */
package com.syratec.ws.admin.rest.api.domainsettings.five9access.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.Five9AccessIncorrectSettingsException;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.model.ExtFive9Access;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Tested
public class Five9AccessVccDataCrud implements ContextualVccDataCrud<ExtFive9Access> {

    private static final long serialVersionUID = -7242448795241807383L;


    @Builder
    @Inject
    Five9AccessVccDataCrud(@NonNull Five9AccessDomainValidator domainValidator){
        this.domainValidator = domainValidator;
    }

    /**
     * Transient, so the validator is left out when this object is serialized; it comes from
     * injection or the builder instead.
     */
    private final transient Five9AccessDomainValidator domainValidator;

    @Override
    @NotTested
    public ExtFive9Access makeCopyOf(ExtFive9Access original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public ExtFive9Access readData(CCExtendedAdminSession adminSession, VccContext context) {
        try{
            // Only the settings are set here, so the emails list of the returned value stays null.
            return ExtFive9Access.of(adminSession.getFive9AccessSettings());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(ExtFive9Access original, ExtFive9Access candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // Validation comes first so that a candidate with detected errors never reaches the
        // session.
        domainValidator.validateForUpdate(original, candidate, context).throwIfErrorsDetected();
        try{
            // Only the settings object is written; the candidate's separate emails list is not
            // sent, so the addresses reach the session only through the settings' email string.
            adminSession.setFive9AccessSettings(candidate.getAccessSettings());
        }catch (RemoteException e){
            throw context.remoteError(e);
        }catch (Five9AccessIncorrectSettingsException e){
            // The validator builds the error from the rejected candidate, and it is thrown here.
            throw domainValidator.toDomainError(candidate, e, context);
        }
    }
}
