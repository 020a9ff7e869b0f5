/*
 * Exposes web customization settings as a CRUD entity keyed by app id and backed by the admin
 * session. Reads load the whole settings set and wrap each entry together with that set. Create
 * and delete always throw not-supported. Update validates the candidate first, then writes the
 * candidate's values back through the session. Remote failures become the context's remote error.
 */
package com.syratec.ws.admin.rest.domainsettings.webcustomization;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.WebCustomizationValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.domain.DomainWebCustomizationModel;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.validation.WebCustomizationDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Singleton
public class WebCustomizationVccEntityCrud implements ContextualVccEntityCrud<DomainWebCustomizationModel, Long> {
    private static final long serialVersionUID = 6684006664025895101L;

    /**
     * Transient, so the validator is left out when this bean is serialized.
     */
    private final transient WebCustomizationDomainValidator domainValidator;

    @Inject
    @Builder
    public WebCustomizationVccEntityCrud(WebCustomizationDomainValidator domainValidator) {
        this.domainValidator = domainValidator;
    }

    @Override
    public DomainWebCustomizationModel makeCopyOf(DomainWebCustomizationModel original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(DomainWebCustomizationModel newItem, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    @Override
    public DomainWebCustomizationModel delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    @Override
    public Collection<DomainWebCustomizationModel> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            final Set<WebCustomizationValue> values = adminSession.getWebCustomizationSettings();
            return values
                    .stream()
                    .map(webCustomizationValue -> new DomainWebCustomizationModel(values, (long) webCustomizationValue.getAppId(), webCustomizationValue))
                    .collect(Collectors.toList());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public DomainWebCustomizationModel read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            final Set<WebCustomizationValue> values = adminSession.getWebCustomizationSettings();
            // The id is narrowed with intValue before comparing, so 4294967303 becomes 7 and
            // matches app id 7. No match throws context.notFound; if several entries share an id,
            // the first in the set's iteration order wins.
            final WebCustomizationValue value = values.stream()
                    .filter(webCustomizationValue -> webCustomizationValue.getAppId() == objectId.intValue())
                    .findFirst()
                    .orElseThrow(context::notFound);
            return new DomainWebCustomizationModel(values, objectId, value);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void update(DomainWebCustomizationModel original, DomainWebCustomizationModel candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // Validation runs before any remote write, so a rejected candidate leaves the stored
        // settings untouched.
        domainValidator.validateForUpdate(original, candidate).throwIfErrorsDetected();

        try {
            adminSession.setWebCustomizationSettings(candidate.getWebCustomizationValues());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (ValidateException e) {
            // A ValidateException from the session becomes a server error carrying its message,
            // not a validation violation.
            throw context.serverError(e.getMessage());
        }
    }

}
