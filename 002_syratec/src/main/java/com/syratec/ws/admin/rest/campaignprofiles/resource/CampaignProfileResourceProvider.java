/*
 * Builds the one CampaignProfileResource handed out by this singleton. It wires a
 * RestToVccEntityCrud that translates between the REST model RCampaignProfile and the domain value
 * DialProfileFullValue, keyed by Long. The injected campaign profile crud does the storage work
 * and is paired with a lock chosen by the campaign profile domain type. The contact field,
 * disposition and ANI group cruds only feed the mappers and merger. All wiring happens once in the
 * constructor, and getResource afterwards returns that same instance.
 */
package com.syratec.ws.admin.rest.campaignprofiles.resource;

import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.anigroups.domain.AniGroupVccEntityCrud;
import com.syratec.ws.admin.rest.api.dispositions.domain.DispositionVccEntityCrud;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileVccEntityCrud;
import com.syratec.ws.admin.rest.campaignprofiles.model.CampaignProfileMapper;
import com.syratec.ws.admin.rest.campaignprofiles.model.RCampaignProfile;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * REST-to-VCC {@link CampaignProfileResource} wired and constructed from injected dependencies.
 */
@Singleton
@SuppressWarnings("deprecation")
public class CampaignProfileResourceProvider {

    /**
     * Single source for both the entity type name given to the builder and the domain type used to
     * pick the lock.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.CAMPAIGN_PROFILE;

    /**
     * Created once in the constructor and never replaced.
     */
    private final CampaignProfileResource resource;

    @Inject
    CampaignProfileResourceProvider(final CampaignProfileVccEntityCrud vccEntityCrud,
                                    final AniGroupVccEntityCrud aniGroupVccEntityCrud,
                                    final ContactFieldVccEntityCrud contactFieldVccEntityCrud,
                                    final DispositionVccEntityCrud dispositionVccEntityCrud,
                                    final VccLockDecorator vccLockDecorator,
                                    final RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
    ) {
        // The argument order differs from the constructor's: contact field, then disposition, then
        // ANI group. The last two share the type VccEntityManyIdsToNameFunc<Long>, so swapping
        // them would still compile but would resolve names through the wrong crud.
        RestEntityCrud<RCampaignProfile> restEntityCrud =
            getCampaignProfileRestEntityCrud(vccEntityCrud,
                                             contactFieldVccEntityCrud,
                                             dispositionVccEntityCrud,
                                             aniGroupVccEntityCrud,
                                             vccLockDecorator,
                                             autoWiredDeps
            );
        // The resource sees only the finished crud, not the individual dependencies.
        resource = new CampaignProfileResource(restEntityCrud);
    }

    /**
     * Static, so its result depends only on its arguments. The disposition and ANI group cruds are
     * taken through their id-to-name function type, which is all toRest needs from them.
     */
    private static RestEntityCrud<RCampaignProfile> getCampaignProfileRestEntityCrud(
        final CampaignProfileVccEntityCrud vccCrud,
        final ContactFieldVccEntityCrud idToCrmField,
        final VccEntityManyIdsToNameFunc<Long> dispositionIdsToNames,
        final VccEntityManyIdsToNameFunc<Long> aniGroupIdsToNames,
        final VccLockDecorator vccLockDecorator,
        final RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
    ) {
        // The three type arguments are the REST model, the domain value and the key. The default
        // item factory prepares a domain item for creation from the REST item, admin session and
        // VCC context. The merger copies REST fields onto a domain item using a contact-field
        // lookup bound to the current session and context. Single and collection reads use the
        // same toRest mapping, and the casts fix each lambda's target type. longKeyMapper maps
        // REST string ids to Long keys.
        return RestToVccEntityCrud.<RCampaignProfile, DialProfileFullValue, Long>builder()
                                  .withEntityType(OBJECT_TYPE.toString())
                                  .withVccCrud(vccCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
                                  .withTransactDefaultDomainItemFactory((restItem, deps) ->
                                                                            CampaignProfileMapper.prepareDefaultItem(
                                                                                restItem, deps.getAdminSession(), vccCrud, deps.getVccContext()))
                                  .withMerger(deps -> (restItem, domainItem) -> CampaignProfileMapper.merge(restItem,
                                                                                                            domainItem,
                                                                                                            idToCrmField.partialApplyForValueFunc(deps.getAdminSession(), deps.getVccContext()),
                                                                                                            deps.getVccContext()
                                  ))
                                  .withReadItemMapper((RestToVccEntityCrud.MapperFunc<RCampaignProfile, DialProfileFullValue, Long>) deps ->
                                                          CampaignProfileMapper.toRest(deps, idToCrmField, dispositionIdsToNames, aniGroupIdsToNames))
                                  .withReadCollectionItemMapper((RestToVccEntityCrud.MapperFunc<RCampaignProfile, DialProfileFullValue, Long>) deps ->
                                                                    CampaignProfileMapper.toRest(deps, idToCrmField, dispositionIdsToNames, aniGroupIdsToNames))
                                  .withKeyMapper(KeyMapper.longKeyMapper())
                                  .withAutoWiredDeps(autoWiredDeps)
                                  .build();
    }

    /**
     * Returns the instance built at construction; repeated calls give the same object.
     */
    public CampaignProfileResource getResource() {
        return resource;
    }
}
