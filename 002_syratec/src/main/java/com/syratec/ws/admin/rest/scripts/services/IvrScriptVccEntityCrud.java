/*
 * Carries out create, read, read-all, update and delete of IVR scripts against the admin session,
 * plus batch id-to-name lookup, keyed by Long ids. Create and update pass through
 * IvrScriptDomainValidator before any remote call. Every checked session exception is translated
 * into a VccContext error, either not-found, validation, server or remote. delete reads the script
 * first so it can return the removed value. ScriptsResourceProvider wraps this class in a
 * RestToVccEntityCrud, which drives these methods from the Scripts endpoints.
 */
package com.syratec.ws.admin.rest.scripts.services;

import com.syratec.cc.interfaces.AccessDeniedException;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.scripts.validator.IvrScriptDomainError;
import com.syratec.ws.admin.rest.scripts.validator.IvrScriptDomainValidator;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.inject.Inject;

import lombok.Builder;

@Builder
public class IvrScriptVccEntityCrud implements ContextualVccEntityCrud<IvrScriptValue, Long>,
    VccEntityManyIdsToNameFunc<Long> {

    private static final long serialVersionUID = 4510017576556476879L;
    /**
     * Used by readAll and by the id-to-name lookup to select IVR scripts.
     */
    private static final ObjectType OBJECT_TYPE = ObjectType.IVRSCRIPT;

    /**
     * Transient, so the validator is left out when this crud is serialized.
     */
    private final transient IvrScriptDomainValidator validator;

    @Inject
    public IvrScriptVccEntityCrud(IvrScriptDomainValidator validator) {
        this.validator = validator;
    }

    @Override
    public IdObject<Long> create(IvrScriptValue newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // Validation errors stop the request here, before the session is contacted.
        validator.validateForCreate(newItem).throwIfErrorsDetected();

        try {
            // The created object is cast to IdObject<Long>, so the new id is returned to the
            // caller.
            return (IdObject<Long>) adminSession.createIvrScript(newItem);
        } catch (CreateException e) {
            // Any CreateException is reported as a duplicate-name error carrying the requested
            // name.
            throw context.validationError(IvrScriptDomainError.duplicateScriptNameException(newItem.getName()));
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (ScriptException e) {
            throw context.validationError(IvrScriptDomainError.invalidScriptFormatException(e));
        }
    }

    @Override
    public IvrScriptValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // read runs first. A missing script fails with not-found and a denied read fails with
            // a permission error, both before removeIvrScript is called. The returned value is the
            // script as it was before removal.
            IvrScriptValue ivrScript = read(objectId, adminSession, context);
            adminSession.removeIvrScript(objectId);
            return ivrScript;
        } catch (AccessDeniedException e) {
            throw context.validationError(IvrScriptDomainError.permissionScriptException(e));
        } catch (RemovingObjectIsInUseException e) {
            throw context.validationError(IvrScriptDomainError.objectInUseException(e));
        } catch (RemoveException e) {
            throw context.serverError(e);
        } catch (FinderException e) {
            throw context.notFound(e);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (RemovingObjectIsInUseByCampaignDispositionException e) {
            throw context.validationError(
                IvrScriptDomainError.objectInUseException(ObjectType.CAMPAIGN, Collections.singleton(e.getCampaignId()))
            );
        }
    }

    @Override
    public Collection<IvrScriptValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        // The context is not used, and no session exceptions are caught at this level.
        return VccHelperFunc.readAllOfType(OBJECT_TYPE, adminSession);
    }

    @Override
    public IvrScriptValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return adminSession.getIvrScript(objectId);
        } catch (ObjectNotFoundException e) {
            throw context.notFound(e);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (AccessDeniedException e) {
            throw context.validationError(IvrScriptDomainError.permissionScriptException(e));
        }
    }

    @Override
    public void update(IvrScriptValue original, IvrScriptValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // The validator receives both versions, so rules can compare the stored script with the
        // candidate.
        validator.validateForUpdate(original, candidate).throwIfErrorsDetected();

        try {
            // The whole candidate is saved, so it must already hold the merged state.
            adminSession.saveIvrScript(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (ScriptException e) {
            throw context.validationError(IvrScriptDomainError.invalidScriptFormatException(e));
        } catch (AccessDeniedException e) {
            throw context.validationError(IvrScriptDomainError.permissionScriptException(e));
        } catch (FinderException e) {
            throw context.notFound(e);
        }
    }

    @Override
    public EntityIdToValueFunc<Long, String> getIdToNameFuncForMany(
        Collection<Long> requestedIds,
        CCExtendedAdminSession adminSession,
        VccContext context
    ) {
        // Resolves names for a whole batch of ids in one helper call, using the script object
        // type.
        return VccHelperFunc.getIdToNameFuncForManyFast(requestedIds, OBJECT_TYPE, adminSession, context);
    }

    @Override
    public IvrScriptValue makeCopyOf(IvrScriptValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }
}
