/*
 * Builds, at injection time, the one ReasonCodesResource that this singleton hands out. The
 * injected domain CRUD, lock decorator and shared dependencies are assembled into a RestEntityCrud
 * through a builder, and that crud is wrapped in the resource. After construction nothing changes,
 * and getResource returns the same instance on every call.
 */
package com.syratec.ws.admin.rest.api.reasoncodes.resource;

import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.ws.admin.rest.api.reasoncodes.domain.ReasonCodeVccEntityCrud;
import com.syratec.ws.admin.rest.api.reasoncodes.model.RReasonCode;
import com.syratec.ws.admin.rest.api.reasoncodes.model.ReasonCodeMapper;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReasonCodesResourceProvider {

    /**
     * The entity type string and the domain type used for the lock both come from this single
     * constant, so the two stay consistent.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.REASON_CODE;

    private final ReasonCodesResource resource;

    @Inject
    ReasonCodesResourceProvider(
        ReasonCodeVccEntityCrud vccEntityCrud,
        VccLockDecorator vccLockDecorator,
        RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
    ) {
        RestEntityCrud<RReasonCode> reasonCodeRestCrud = getReasonCodeRestCrud(
                vccEntityCrud,
                vccLockDecorator,
                autoWiredEntityCrudDeps
        );
        this.resource = new ReasonCodesResource(reasonCodeRestCrud);
    }

    private static RestEntityCrud<RReasonCode> getReasonCodeRestCrud(
            ReasonCodeVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
    ) {
        // The type arguments fix the REST model, the domain value and a Long key, which matches
        // the long key mapper below. Writes go through the domain crud locked by id for the
        // reason-code domain type. Single-item reads and collection reads use the same
        // ReasonCodeMapper::toRest, so an item looks the same whether it is read alone or in a
        // list.
        return RestToVccEntityCrud.<RReasonCode, ReasonCodeLightValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
                .withDefaultDomainItemFactory(ReasonCodeMapper::prepareDefaultItem)
                .withMerger(ReasonCodeMapper::merge)
                .withReadItemMapper((ModelMapper<RReasonCode, ReasonCodeLightValue>) ReasonCodeMapper::toRest)
                .withReadCollectionItemMapper((ModelMapper<RReasonCode, ReasonCodeLightValue>) ReasonCodeMapper::toRest)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    /**
     * The instance is created once in the constructor, so every caller shares the same resource
     * and crud.
     */
    public ReasonCodesResource getResource() {
        return resource;
    }

}
