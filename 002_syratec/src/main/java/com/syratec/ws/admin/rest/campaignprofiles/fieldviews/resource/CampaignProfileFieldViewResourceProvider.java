/*
 * Builds the single CampaignProfileFieldViewResource by stacking two per-profile factories. The
 * first gives, for each REST profile id, a domain crud over the field views held inside the parent
 * dial profile. The second wraps that crud in a REST crud, which maps RFieldView with
 * FieldViewMapper and locks on the parent profile. The injected constructor builds the domain
 * factory and chains to a second constructor, which also accepts a factory supplied directly, as
 * in tests. Both factory lambdas convert the REST profile id with longKeyMapper under
 * CAMPAIGN_PROFILE each time they run.
 */
package com.syratec.ws.admin.rest.campaignprofiles.fieldviews.resource;

import static com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper.longKeyMapper;

import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.helper.SerializableFunction;
import com.syratec.util.DiffCollection;
import com.syratec.ws.admin.rest.campaignprofiles.fieldviews.domain.FieldViewVccEntityCrud;
import com.syratec.ws.admin.rest.campaignprofiles.resource.ParentCampaignProfileVccCrudProvider;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.fieldviews.FieldViewMapper;
import com.syratec.ws.admin.rest.fieldviews.model.RFieldView;
import com.syratec.ws.admin.rest.fieldviews.validation.FieldViewDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud.AutoWiredEntityCrudDeps;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * As a singleton, one resource and factory chain is reused. The lambdas capture only constructor
 * arguments, never per-request values.
 */
@Singleton
public class CampaignProfileFieldViewResourceProvider {

    /**
     * One entity-type string is passed to both the domain and REST crud builders, so both layers
     * report the same kind.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.FIELD_VIEW;

    private final CampaignProfileFieldViewResource resource;

    @Inject
    CampaignProfileFieldViewResourceProvider(
        ParentCampaignProfileVccCrudProvider campaignProfileVccCrudProvider,
        FieldViewDomainValidator domainValidator,
        VccLockDecorator vccLockDecorator,
        AutoWiredEntityCrudDeps autoWiredDeps
    ) {
        // Chaining puts all REST wiring in the second constructor, so the injected and test paths
        // build the resource the same way.
        this(
                getCampaignProfileFieldViewVccCrudFactory(campaignProfileVccCrudProvider, domainValidator),
            vccLockDecorator,
            autoWiredDeps
        );
    }

    @VisibleForTesting
    CampaignProfileFieldViewResourceProvider(
            VccEntityCrudFactory<FieldViewFullValue, Long> vccCrudFactory,
            VccLockDecorator vccLockDecorator,
            AutoWiredEntityCrudDeps autoWiredDeps
    ) {
        // Only the factories are created here; no crud exists until a request supplies a profile
        // id.
        RestEntityCrudFactory<RFieldView> restCrudFactory = getFieldViewRestCrudFactory(vccCrudFactory, vccLockDecorator, autoWiredDeps);
        resource = new CampaignProfileFieldViewResource(restCrudFactory);
    }

    private static VccEntityCrudFactory<FieldViewFullValue, Long> getCampaignProfileFieldViewVccCrudFactory(
        ParentCampaignProfileVccCrudProvider campaignProfileVccCrudProvider,
        FieldViewDomainValidator domainValidator
    ) {

        // Runs once per request. The parent profile object and its numeric id both come from the
        // same restProfileId, so they always refer to the same profile.
        return restProfileId -> {
            Long vccProfileId = longKeyMapper().toVccKey(restProfileId, RObjectKind.CAMPAIGN_PROFILE);
            // The collection supplier below is cast to an intersection type with Serializable,
            // which makes the object created for the method reference serializable.
            return FieldViewVccEntityCrud.<DialProfileFullValue>builder()
                .objectType(OBJECT_TYPE.toString())
                .domainValidator(domainValidator)
                .parentDialProfile(campaignProfileVccCrudProvider.getForRestId(restProfileId))
                .dialProfileId(vccProfileId)
                .fieldViewCollectionSupplier((SerializableFunction<DialProfileFullValue, DiffCollection<FieldViewFullValue>> & Serializable)
                    DialProfileFullValue::getFieldViews)
                .build();
        };
    }

    private static RestEntityCrudFactory<RFieldView> getFieldViewRestCrudFactory(
            VccEntityCrudFactory<FieldViewFullValue, Long> vccCrudFactory,
            VccLockDecorator vccLockDecorator,
            AutoWiredEntityCrudDeps autoWiredDeps
    ) {
        // The numeric profile id is computed again here because the lock needs it, while the
        // domain factory is given the REST id.
        return restProfileId -> {
            Long vccProfileId = longKeyMapper().toVccKey(restProfileId, RObjectKind.CAMPAIGN_PROFILE);
            VccEntityCrud<FieldViewFullValue, Long> vccCrud = vccCrudFactory.createChildCrudForParentId(
                restProfileId);

            // The lock is taken by the parent PROFILE and its numeric id, so operations on field
            // views of the same profile share one lock. toRest maps both single reads and listing
            // items.
            return RestToVccEntityCrud.<RFieldView, FieldViewFullValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccCrud, vccLockDecorator.lockByParentId(ObjectType.PROFILE, vccProfileId))
                .withDefaultDomainItemFactory(FieldViewMapper::prepareDefaultItem)
                .withMerger(FieldViewMapper::merge)
                .withReadItemMapper(FieldViewMapper::toRest)
                .withReadCollectionItemMapper(FieldViewMapper::toRest)
                .withKeyMapper(longKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
        };
    }

    /**
     * Always returns the one instance built in the constructor.
     */
    public CampaignProfileFieldViewResource getResource() {
        return resource;
    }

}
