/*
 * Builds one ContactFieldResource at injection time. It wires a RestToVccEntityCrud that converts
 * between RContactField REST models and CRMFieldInfoLight domain items keyed by Long, and wraps
 * the domain crud in a lock keyed by id. Afterwards getResource hands out that same instance.
 */
package com.syratec.ws.admin.rest.contactfields.resource;

import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldVccEntityCrud;
import com.syratec.ws.admin.rest.contactfields.model.ContactFieldMapper;
import com.syratec.ws.admin.rest.contactfields.model.RContactField;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;

public class ContactFieldResourceProvider {

    /**
     * One value supplies both the entity type name and the domain type used for locking, so the
     * two stay consistent.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.CONTACT_FIELD;

    private final ContactFieldResource resource;

    /**
     * The crud and resource are built here, once per provider instance.
     */
    @Inject
    ContactFieldResourceProvider(ContactFieldVccEntityCrud vccEntityCrud, VccLockDecorator vccLockDecorator, RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        RestEntityCrud<RContactField> restEntityCrud = getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);
        this.resource = new ContactFieldResource(restEntityCrud);
    }

    /**
     * Chains the builder. Domain calls are locked by id for the contact-field domain type, and
     * creates start from prepareDefaultItem. Merges receive the REST validation result from each
     * call's context. Single reads and listings share toRest, with the casts selecting its
     * ModelMapper form, and a long key mapper turns the string ids into Long keys.
     */
    private static RestEntityCrud<RContactField> getRestCrud(ContactFieldVccEntityCrud vccEntityCrud, VccLockDecorator vccLockDecorator, RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        return RestToVccEntityCrud.<RContactField, CRMFieldInfoLight, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
                .withDefaultDomainItemFactory(ContactFieldMapper::prepareDefaultItem)
                .withMerger(deps -> (restItem, domainItem) -> ContactFieldMapper.merge(restItem, domainItem, deps.getVccContext().getRestValidationResult()))
                .withReadItemMapper((ModelMapper<RContactField, CRMFieldInfoLight>) ContactFieldMapper::toRest)
                .withReadCollectionItemMapper((ModelMapper<RContactField, CRMFieldInfoLight>) ContactFieldMapper::toRest)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    /**
     * Returns the same resource on every call, so all requests share one crud.
     */
    public ContactFieldResource getResource() {
        return resource;
    }

}
