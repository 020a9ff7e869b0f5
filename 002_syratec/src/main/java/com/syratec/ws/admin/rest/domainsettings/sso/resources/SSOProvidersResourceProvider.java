/*
 * Creates the single SSOProviders resource at startup. It wraps the injected
 * SSOProviderVccEntityCrud in one RestToVccEntityCrud with config locking, provider mappers and
 * string keys, and exposes the result through getResource.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.resources;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.sso.SSOProviderMapper;
import com.syratec.ws.admin.rest.domainsettings.sso.SSOProviderVccEntityCrud;
import com.syratec.ws.admin.rest.domainsettings.sso.model.RSSOProvider;
import com.syratec.ws.admin.rest.domainsettings.sso.model.SAMLConfigDomain;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SSOProvidersResourceProvider {

    /**
     * Its string form is the entity type given to the REST CRUD.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.SSO_PROVIDER;

    /**
     * Set once in the constructor and shared by every caller of getResource.
     */
    private final SSOProviders resource;

    /**
     * The same SSOProviderVccEntityCrud type is also injected into SSOCertificatesProvider, where
     * it serves as the parent of certificate CRUDs.
     */
    @Inject
    @VisibleForTesting
    SSOProvidersResourceProvider(
            SSOProviderVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
    ) {

        // Built exactly once here, unlike the certificate CRUDs, which are rebuilt per request.
        RestEntityCrud<RSSOProvider> ssoProvidersRestCrud = getRestCrud(
                vccEntityCrud,
                vccLockDecorator,
                autoWiredEntityCrudDeps
        );

        this.resource = new SSOProviders(ssoProvidersRestCrud);

    }

    /**
     * New providers get defaults from prepareDefaultItem, updates go through mergeForPatch, and
     * both read paths use toRest, with casts giving the method references their ModelMapper target
     * type. Writes are locked by configuration, and keys stay strings.
     */
    private static RestEntityCrud<RSSOProvider> getRestCrud(
            SSOProviderVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        return RestToVccEntityCrud.<RSSOProvider, SAMLConfigDomain, String>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())
                .withDefaultDomainItemFactory(SSOProviderMapper::prepareDefaultItem)
                .withMerger(SSOProviderMapper::mergeForPatch)
                .withReadItemMapper((ModelMapper<RSSOProvider, SAMLConfigDomain>) SSOProviderMapper::toRest)
                .withReadCollectionItemMapper((ModelMapper<RSSOProvider, SAMLConfigDomain>) SSOProviderMapper::toRest)
                .withKeyMapper(KeyMapper.STRING_KEY_MAPPER)
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }


    /**
     * Always returns the same instance built in the constructor.
     */
    public SSOProviders getResource() {
        return resource;
    }
}
