/*
 * Supplies the objects that REST resources need, through methods marked @Provides. Each qualifier
 * annotation, such as @UserProfilesInjector, links an ObjectType or type-name string to the CRUD
 * built for that type, and later providers take those qualified values back as parameters.
 * Top-level entity CRUDs follow one pattern: a VCC-side CRUD is wrapped by VccCrudUtils.lockedById
 * with the shared VccLocker, then adapted into a RestToVccEntityCrud with mappers, mergers and a
 * Long key mapper. Child resources (field views of a user profile, the script of a campaign) are
 * factories keyed by the REST parent id and locked by that parent's id. The module also provides
 * the multipart upload file item factory and the config object identifiers.
 */
package com.syratec.ws.admin.rest.common.di.modules;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.ws.admin.rest.callvariablegroups.mapper.CallVariableGroupMapper;
import com.syratec.ws.admin.rest.callvariablegroups.model.RCallVariableGroup;
import com.syratec.ws.admin.rest.callvariablegroups.model.RCallVariableGroupEntityListing;
import com.syratec.ws.admin.rest.callvariablegroups.services.CallVariableGroupService;
import com.syratec.ws.admin.rest.callvariables.mapper.CallVariableMapper;
import com.syratec.ws.admin.rest.callvariables.model.RCallVariable;
import com.syratec.ws.admin.rest.callvariables.service.CallVariableService;
import com.syratec.ws.admin.rest.campaignprofiles.fieldviews.domain.FieldViewVccEntityCrud;
import com.syratec.ws.admin.rest.campaigns.script.CampaignScriptMapper;
import com.syratec.ws.admin.rest.campaigns.script.CampaignScriptVccDataCrud;
import com.syratec.ws.admin.rest.campaigns.script.model.AgentScriptDomainValue;
import com.syratec.ws.admin.rest.campaigns.script.model.RAgentScript;
import com.syratec.ws.admin.rest.campaigns.services.CampaignVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.di.locator.Provides;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.CampaignScriptInjector;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.CampaignsInjector;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.CavGroupsInjector;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.CavInjector;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.ContactFieldInjector;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.DomainConfigInjector;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.SkillsInjector;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.UserProfileFieldViewInjector;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.UserProfilesInjector;
import com.syratec.ws.admin.rest.contactfields.domain.CrmFieldRestrictionsDomainValidator;
import com.syratec.ws.admin.rest.fieldviews.FieldViewMapper;
import com.syratec.ws.admin.rest.fieldviews.model.RFieldView;
import com.syratec.ws.admin.rest.fieldviews.validation.FieldViewDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrudUtils;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLocker;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockerImpl;
import com.syratec.ws.admin.rest.skill.mapper.SkillMapper;
import com.syratec.ws.admin.rest.skill.model.RSkill;
import com.syratec.ws.admin.rest.skill.model.RSkillEntityListing;
import com.syratec.ws.admin.rest.skill.service.SkillVccEntityCrud;
import com.syratec.ws.admin.rest.userprofiles.mapper.UserProfileMapper;
import com.syratec.ws.admin.rest.userprofiles.model.RUserProfile;
import com.syratec.ws.admin.rest.userprofiles.model.RUserProfileEntityListing;
import com.syratec.ws.admin.rest.userprofiles.services.UserProfileServiceImpl;

import java.io.File;

import javax.inject.Provider;
import javax.inject.Singleton;
import javax.servlet.ServletContext;

import lombok.NonNull;

import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.FileCleanerCleanup;
import org.apache.commons.io.FileCleaningTracker;

/**
 * Provides dependencies for REST resources.
 * <p>
 * To add a dependency, create a method in this class annotated with '@Provides'.
 */
public class ResourceModule implements RestModule {

    public static final String CONFIG_OBJECT_NAME = "config";

    /**
     * Entity type name for user-profile field view CRUDs, supplied to them through
     * getUserProfileFieldViewObjectType.
     */
    public static final String USER_PROFILE_FIELD_VIEW_TYPE = "User Profile Field View";

    /**
     * Type name for campaign script data CRUDs, supplied through getCampaignScriptObjectType.
     */
    public static final String CAMPAIGN_SCRIPT_TYPE = "Campaign Script";

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, used as the DiskFileItemFactory size threshold:
     * uploaded items up to this size are kept in memory, and larger ones are written to temporary
     * files.
     */
    public static final int SIZE_THRESHOLD_10_MB = 10 * 1_024 * 1_024;
    @Provides
    private static FileCleaningTracker getFileCleaningTracker(ServletContext servletContext) {
        return FileCleanerCleanup.getFileCleaningTracker(servletContext);
    }

    /**
     * A singleton, so one factory serves all uploads; files over SIZE_THRESHOLD_10_MB spill to the
     * JVM's java.io.tmpdir directory.
     */
    @Provides
    @Singleton
    public static FileItemFactory createDiskFileItemFactory(FileCleaningTracker fileCleaningTracker) {
        DiskFileItemFactory fileItemFactory = new DiskFileItemFactory(SIZE_THRESHOLD_10_MB,
                new File(System.getProperty("java.io.tmpdir")));
        // With the tracker set, each temporary file is deleted once its file item is
        // garbage-collected; without it those files would stay in the temp directory.
        fileItemFactory.setFileCleaningTracker(fileCleaningTracker);

        return fileItemFactory;
    }

    /**
     * Validator for contact fields, built with default values turned off. The number format is
     * passed as a Provider, so the validator can fetch it at validation time instead of capturing
     * one instance when this singleton is built.
     */
    @Provides
    @ContactFieldInjector
    @Singleton
    CrmFieldRestrictionsDomainValidator crmFieldDomainValidator(
            Provider<PhoneUtils.NumberFormat> numberFormatProvider) {
        return new CrmFieldRestrictionsDomainValidator(
                CrmFieldRestrictionsDomainValidator.Settings.builder()
                        .numberFormatProvider(numberFormatProvider)
                        .supportsDefaultValues(false)
                        .build()
        );
    }


    /**
     * Qualified type for user profiles: the lock type and entity type in getUserProfileRestCrud
     * and in the field view lock.
     */
    @Provides
    @UserProfilesInjector
    @Singleton
    protected ObjectType getUserProfilesObjectType() {
        return ObjectType.USER_PROFILE;
    }

    /**
     * Builds the user profile REST CRUD over the service, after wrapping it so operations lock by
     * profile id under USER_PROFILE. Create and update both merge through
     * mergeWithDomainForUpdate, and patch is switched off. Listings are wrapped in
     * RUserProfileEntityListing, and REST ids convert to Long keys.
     */
    @Provides
    @UserProfilesInjector
    @Singleton
    public RestEntityCrud<RUserProfile> getUserProfileRestCrud(
            @UserProfilesInjector ObjectType objectType,
            UserProfileServiceImpl userVccCrud,
            VccLocker vccLocker,
            @NonNull RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        final VccEntityCrud<UserProfileFullValue, Long> lockedUserVccCrud = VccCrudUtils.lockedById(objectType, vccLocker, userVccCrud);

        return RestToVccEntityCrud.<RUserProfile, UserProfileFullValue, Long>builder()
                .withEntityType(objectType)
                .withVccCrud(lockedUserVccCrud)
                .withDefaultDomainItemFactory(UserProfileMapper::prepareNewItem)
                .withCreateMerger(UserProfileMapper::mergeWithDomainForUpdate)
                .withReadItemMapper(UserProfileMapper::toRestMapper)
                .withReadCollectionItemMapper(UserProfileMapper::toRestMapper)
                .withUpdateMerger(UserProfileMapper::mergeWithDomainForUpdate)
                .noPatchSupport()
                .withEntityListingWrapper(RUserProfileEntityListing::of)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    /**
     * Qualified string that field view CRUDs use as their object type; both field view providers
     * below inject it.
     */
    @Provides
    @Singleton
    @UserProfileFieldViewInjector
    protected String getUserProfileFieldViewObjectType() {
        return USER_PROFILE_FIELD_VIEW_TYPE;
    }

    /**
     * Returns a factory instead of a CRUD because field views live inside one profile. The factory
     * is the singleton, and each call with a REST parent id builds a new FieldViewVccEntityCrud
     * for that profile.
     */
    @Provides
    @UserProfileFieldViewInjector
    @Singleton
    VccEntityCrudFactory<FieldViewFullValue, Long> getUserProfileFieldViewVccCrudFactory(
            @UserProfileFieldViewInjector @NonNull String fieldViewType,
            @NonNull FieldViewDomainValidator domainValidator,
            @UserProfilesInjector ObjectType userProfileType,
            UserProfileServiceImpl userProfileCrud,
            VccLocker vccLocker) {

        return parentId -> {
            // The REST parent id becomes the Long profile key, checked as a USER_PROFILE kind by
            // the key mapper.
            Long profileId = KeyMapper.longKeyMapper().toVccKey(parentId, RObjectKind.USER_PROFILE);
            // The owning profile is read through a cached wrapper of the user profile service, and
            // its field views come from getFieldViews on that profile.
            FieldViewVccEntityCrud<UserProfileFullValue> fieldViewVccEntityCrud =
                    FieldViewVccEntityCrud.<UserProfileFullValue>builder()
                            .objectType(fieldViewType)
                            .domainValidator(domainValidator)
                            .parentDialProfile(VccCrudUtils.cached(userProfileCrud))
                            .dialProfileId(profileId)
                            .fieldViewCollectionSupplier(profile -> profile.getFieldViews())
                            .build();
            // The lock key is the owning profile's id under the user profile type, the same type
            // lockedById uses for profiles in getUserProfileRestCrud, not a field view id.
            return VccCrudUtils.lockedByParentId(profileId,
                    userProfileType, vccLocker, fieldViewVccEntityCrud);
        };
    }

    /**
     * Delegates to the static helper, passing the qualified type name and the VCC factory made
     * above.
     */
    @Provides
    @UserProfileFieldViewInjector
    @Singleton
    public RestEntityCrudFactory<RFieldView> getUserProfileFieldViewRestCrud(
            @UserProfileFieldViewInjector String fieldViewType,
            @UserProfileFieldViewInjector VccEntityCrudFactory<FieldViewFullValue, Long> fieldViewVccCrudFactory,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
    ) {
        return getFieldViewRestCrudFactory(fieldViewType, fieldViewVccCrudFactory, autoWiredDeps);
    }

    /**
     * Turns the VCC child factory into a REST child factory. For each REST profile id it first
     * gets the locked child CRUD (id conversion and locking happen there), then adapts it with
     * FieldViewMapper. A single merger serves both create and update, and unlike the user profile
     * CRUD no listing wrapper or patch setting is given.
     */
    private static RestEntityCrudFactory<RFieldView> getFieldViewRestCrudFactory(
            @UserProfileFieldViewInjector String fieldViewType,
            @UserProfileFieldViewInjector VccEntityCrudFactory<FieldViewFullValue, Long> vccCrudFactory,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        return restProfileId -> {
            VccEntityCrud<FieldViewFullValue, Long> vccCrud = vccCrudFactory.createChildCrudForParentId(restProfileId);
            return RestToVccEntityCrud.<RFieldView, FieldViewFullValue, Long>builder()
                    .withEntityType(fieldViewType)
                    .withVccCrud(vccCrud)
                    .withDefaultDomainItemFactory(FieldViewMapper::prepareDefaultItem)
                    .withMerger(FieldViewMapper::merge)
                    .withReadItemMapper(FieldViewMapper::toRest)
                    .withReadCollectionItemMapper(FieldViewMapper::toRest)
                    .withKeyMapper(KeyMapper.longKeyMapper())
                    .withAutoWiredDeps(autoWiredDeps)
                    .build();
        };
    }

    /**
     * Qualified type for skills: the lock type and entity type of the skill CRUD.
     */
    @Provides
    @SkillsInjector
    @Singleton
    protected ObjectType getSkillObjectType() {
        return ObjectType.SKILL;
    }

    /**
     * The skill CRUD works on UserGroupFullValue domain values and, unlike user profiles, supports
     * patch through mergeWithDomainForPatch. Its default item comes from the transactional factory
     * variant, which receives deps carrying the admin session.
     */
    @Provides
    @SkillsInjector
    @Singleton
    public RestEntityCrud<RSkill> getSkillRestEntityCrud(
            @SkillsInjector ObjectType objectType,
            SkillVccEntityCrud vccEntityCrud,
            VccLocker vccLocker,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        // Only the CRUD handed to the builder is locked; the default item factory below is passed
        // the unwrapped vccEntityCrud.
        VccEntityCrud<UserGroupFullValue, Long> lockedVccEntityCrud = VccCrudUtils.lockedById(objectType, vccLocker, vccEntityCrud);

        return RestToVccEntityCrud.<RSkill, UserGroupFullValue, Long>builder()
                .withEntityType(objectType)
                .withVccCrud(lockedVccEntityCrud)
                .withTransactDefaultDomainItemFactory(
                        (restItem, deps) -> SkillMapper.prepareDefaultItem(restItem, deps.getAdminSession(), vccEntityCrud))
                .withCreateMerger(SkillMapper::mergeWithDomainForCreate)
                .withReadItemMapper(SkillMapper::toRest)
                .withReadCollectionItemMapper(SkillMapper::toRest)
                .withUpdateMerger(SkillMapper::mergeWithDomainForUpdate)
                .withPatchMerger(SkillMapper::mergeWithDomainForPatch)
                .withEntityListingWrapper(RSkillEntityListing::of)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    /**
     * Campaign type, used below as the lock type when campaign scripts are locked by their
     * campaign id.
     */
    @Provides
    @CampaignsInjector
    @Singleton
    protected ObjectType getCampaignObjectType() {
        return ObjectType.CAMPAIGN;
    }

    /**
     * Qualified script type name used both for the VCC data CRUD and the REST data CRUD.
     */
    @Provides
    @CampaignScriptInjector
    @Singleton
    protected String getCampaignScriptObjectType() {
        return CAMPAIGN_SCRIPT_TYPE;
    }

    /**
     * Returns a factory of data CRUDs, one per campaign, since a script belongs to a campaign.
     */
    @Provides
    @CampaignScriptInjector
    @Singleton
    public VccDataCrudFactory<AgentScriptDomainValue> getCampaignScriptVccDataCrudFactory(
            CampaignVccEntityCrud campaignVccEntityCrud,
            @CampaignsInjector ObjectType campaignObjectType,
            @CampaignScriptInjector String campaignScriptObjectType,
            VccLocker vccLocker
    ) {

        return parentId -> {
            // The REST parent id becomes the Long campaign key, checked as a CAMPAIGN kind.
            Long campaignId = KeyMapper.longKeyMapper().toVccKey(parentId, RObjectKind.CAMPAIGN);
            // The script CRUD reads its campaign through a cached wrapper of the campaign CRUD and
            // is locked by the campaign id under the CAMPAIGN type, not by a script id.
            return VccCrudUtils.lockedByParentId(campaignId, campaignObjectType, vccLocker,
                    CampaignScriptVccDataCrud.builder()
                            .objectType(campaignScriptObjectType)
                            .campaignId(campaignId)
                            .parentCampaignVccCrud(VccCrudUtils.cached(campaignVccEntityCrud))
                            .build());
        };
    }

    /**
     * REST data CRUD factory for scripts: each call resolves the locked VCC script CRUD for the
     * REST campaign id, then adapts it.
     */
    @Provides
    @CampaignScriptInjector
    @Singleton
    public RestDataCrudFactory<RAgentScript> getCampaignScriptRestDataCrudFactory(
            @CampaignScriptInjector String scriptObjectType,
            @CampaignScriptInjector VccDataCrudFactory<AgentScriptDomainValue> scriptDataCrudFactory,
            RestToVccDataCrud.AutoWiredDataCrudDeps wiredDataCrudDeps
    ) {
        return restCampaignId -> {
            VccDataCrud<AgentScriptDomainValue> scriptVccDataCrud = scriptDataCrudFactory.createChildCrudForParentId(restCampaignId);
            // Only a view mapper and an update merger are configured and patch is off, so this
            // data CRUD is set up for reading and replacing the script.
            return RestToVccDataCrud.<RAgentScript, AgentScriptDomainValue>withEntityType(scriptObjectType)
                    .withVccCrud(scriptVccDataCrud)
                    .withItemViewMapper(CampaignScriptMapper::domainToRest)
                    .withUpdateMerger(CampaignScriptMapper::mergeForUpdate)
                    .noPatchSupport()
                    .withAutoWiredDeps(wiredDataCrudDeps)
                    .build();
        };
    }

    /**
     * Qualified type for call variable groups: the lock type and entity type of the group CRUD.
     */
    @Provides
    @CavGroupsInjector
    @Singleton
    protected ObjectType getCavGroupsObjectType() {
        return ObjectType.CAV_GROUP;
    }

    /**
     * Same pattern as user profiles: lock by group id, separate create and update mappers, no
     * patch, and listings wrapped in RCallVariableGroupEntityListing.
     */
    @Provides
    @CavGroupsInjector
    @Singleton
    public RestEntityCrud<RCallVariableGroup> getCavGroupCrudResource(
            @CavGroupsInjector ObjectType objectType,
            CallVariableGroupService cavGroupVccEntityCrud,
            VccLocker vccLocker,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        VccEntityCrud<CAVGroupValue, Long> lockedVccEntityCrud = VccCrudUtils.lockedById(objectType, vccLocker, cavGroupVccEntityCrud);

        return RestToVccEntityCrud.<RCallVariableGroup, CAVGroupValue, Long>builder()
                .withEntityType(objectType)
                .withVccCrud(lockedVccEntityCrud)
                .withDefaultDomainItemFactory(CallVariableGroupMapper::prepareDefaultItem)
                .withCreateMerger(CallVariableGroupMapper::mapToDomainForCreate)
                .withReadItemMapper(CallVariableGroupMapper::groupToRest)
                .withReadCollectionItemMapper(CallVariableGroupMapper::groupToRest)
                .withUpdateMerger(CallVariableGroupMapper::mapToDomainForUpdate)
                .noPatchSupport()
                .withEntityListingWrapper(RCallVariableGroupEntityListing::of)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    /**
     * Qualified type for call variables: the lock type and entity type of the variable CRUD.
     */
    @Provides
    @CavInjector
    @Singleton
    protected ObjectType getCavObjectType() {
        return ObjectType.CAV;
    }

    /**
     * Call variable CRUD; its default item factory also gets the admin session and the unlocked
     * group service.
     */
    @Provides
    @CavInjector
    @Singleton
    public RestEntityCrud<RCallVariable> getCavCrudResource(
            @CavInjector ObjectType objectType,
            CallVariableService cavVccEntityCrud,
            VccLocker vccLocker,
            CallVariableGroupService cavGroupVccEntityCrud,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        VccEntityCrud<CAVFullValue, Long> lockedVccEntityCrud = VccCrudUtils.lockedById(objectType, vccLocker, cavVccEntityCrud);

        return RestToVccEntityCrud.<RCallVariable, CAVFullValue, Long>builder()
                .withEntityType(objectType)
                .withVccCrud(lockedVccEntityCrud)
                .withDefaultDomainItemFactory((RCallVariable restItem, RestToVccEntityCrud.MergerDeps deps) -> CallVariableMapper.prepareDefaultItem(restItem, deps.getAdminSession(), cavGroupVccEntityCrud))
                .withMerger(deps -> (restItem, domainItem) -> CallVariableMapper.merge(restItem, domainItem, deps.getVccContext().getRestValidationResult()))
                .withReadItemMapper(CallVariableMapper::variableToRest)
                .withReadCollectionItemMapper(CallVariableMapper::variableToRest)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    /**
     * Binds the VccLocker interface to VccLockerImpl as a singleton, so the locking wrappers built
     * in this module get this one locker.
     */
    @Provides
    @Singleton
    public VccLocker getVccLocker(VccLockerImpl vccLocker) {
        return vccLocker;
    }

    @Provides
    @DomainConfigInjector
    @Singleton
    public ObjectType getConfigObjectType() {
        return ObjectType.CONFIG;
    }

    @Provides
    @DomainConfigInjector
    @Singleton
    public String getConfigObjectName() {
        return CONFIG_OBJECT_NAME;
    }
}
