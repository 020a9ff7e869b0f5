/*
 * Reads, updates and removes the icon of one IVR script through the admin session; the script is
 * fixed by the scriptId given at construction. Each operation turns the session's checked
 * exceptions into errors built by the VccContext, so callers see not-found, validation or remote
 * errors instead of raw exceptions. deleteData reads the icon before removing it so it can return
 * the removed value. makeCopyOf supplies an independent copy for callers that edit a candidate
 * while keeping the original.
 */
package com.syratec.ws.admin.rest.scripts.services;

import com.syratec.cc.interfaces.AccessDeniedException;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.InvalidIconException;
import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.scripts.validator.IvrScriptDomainError;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Map;

import javax.ejb.FinderException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Builder
@Slf4j
public class IvrScriptIconsDataCrud implements ContextualVccDataCrud<IvrScriptIconValue> {
    /**
     * A fixed serialVersionUID keeps the serialized form compatible across recompiles.
     */
    private static final long serialVersionUID = 3240785796493658189L;
    @NonNull
    private final Long scriptId;

    @Inject
    public IvrScriptIconsDataCrud(@NonNull Long scriptId) {
        this.scriptId = scriptId;
    }

    @Override
    public IvrScriptIconValue readData(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // The batch lookup is given a one-element set and then read back by the same key. For
            // example, scriptId 42 with no entry in the map ends in context.notFound().
            Map<Long, IvrScriptIconValue> iconsMap = adminSession.getIvrScriptIconsMap(Collections.singleton(scriptId));
            IvrScriptIconValue value = iconsMap.get(scriptId);
            if (value == null) {
                throw context.notFound();
            }
            return value;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(IvrScriptIconValue original, IvrScriptIconValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            adminSession.updateIvrScriptIcon(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (AccessDeniedException e) {
            throw context.validationError(IvrScriptDomainError.permissionScriptException(e));
        } catch (FinderException e) {
            throw context.notFound(e);
        } catch (InvalidIconException.InvalidPngSizeException e) {
            throw context.validationError(IvrScriptDomainError.invalidIconSizeException(e.getMessage(), e.getExpectedHeight(), e.getExpectedHeight()));
        } catch (InvalidIconException e) {
            throw context.validationError(IvrScriptDomainError.invalidIconFormatException(e.getMessage()));
        }
    }

    @Override
    public IvrScriptIconValue deleteData(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // Reading first means a missing icon fails with not-found before removeIvrScriptIcon
            // is called. It also captures the value that is returned after removal.
            IvrScriptIconValue value = readData(adminSession, context);
            adminSession.removeIvrScriptIcon(scriptId);
            return value;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (AccessDeniedException e) {
            throw context.validationError(IvrScriptDomainError.permissionScriptException(e));
        } catch (FinderException e) {
            throw context.notFound(e);
        }
    }

    @Override
    public IvrScriptIconValue makeCopyOf(IvrScriptIconValue original) {
        // Returns a separate copy, so a caller can change a candidate while the original stays
        // intact for updateData(original, candidate).
        return VccCrud.makeCopyOfSerializable(original);
    }
}
