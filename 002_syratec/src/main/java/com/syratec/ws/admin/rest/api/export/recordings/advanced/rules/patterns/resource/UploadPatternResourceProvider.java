/*
 * Connects the upload pattern REST resource to its storage layer by giving it a factory that
 * builds a fresh pattern crud for each rule id in a request. The factory converts the REST rule id
 * to a Long key and pulls new rule and destination cruds from FileExportVccCrudProvider. It then
 * builds an UploadPatternVccEntityCrud for that rule and wraps it in a RestToVccEntityCrud with
 * lock decoration, long key mapping and mappers from UploadPatternMapper. The resource itself is
 * built once in the constructor and handed out through getResource.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.domain.UploadDestinationVccEntityCrud;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain.UploadRuleVccEntityCrud;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.ExtFileExportPattern;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.UploadPatternDomainValidator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.UploadPatternVccEntityCrud;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.model.RUploadPattern;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.model.UploadPatternMapper;
import com.syratec.ws.admin.rest.callvariables.service.CallVariableService;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UploadPatternResourceProvider {
    /**
     * Entity type string for the REST wrapper. This is the pattern kind, while toVccRuleId parses
     * rule ids with the rule kind.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.UPLOAD_RECORDING_RULE_PATTERN;
    private final UploadPatternResource resource;

    /**
     * Builds the resource eagerly, so the factory and every dependency it captures exist for the
     * lifetime of this singleton.
     */
    @Inject
    UploadPatternResourceProvider(FileExportVccCrudProvider fileExportVccCrudProvider,
                                  UploadPatternDomainValidator patternValidator,
                                  CallVariableService callVariableService,
                                  ContactFieldVccEntityCrud crmFieldCrud,
                                  VccLockDecorator vccLockDecorator,
                                  RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
    ) {
        RestEntityCrudFactory<RUploadPattern> restCrudFactory = getRestCrudFactory(fileExportVccCrudProvider, patternValidator, callVariableService, crmFieldCrud, vccLockDecorator, autoWiredDeps);
        this.resource = new UploadPatternResource(restCrudFactory);
    }

    private static RestEntityCrudFactory<RUploadPattern> getRestCrudFactory(FileExportVccCrudProvider fileExportVccCrudProvider,
                                                                            UploadPatternDomainValidator patternValidator,
                                                                            CallVariableService callVariableService,
                                                                            ContactFieldVccEntityCrud crmFieldCrud,
                                                                            VccLockDecorator vccLockDecorator,
                                                                            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
    ) {
        // Each call runs the whole chain again. It creates a new cached config wrapper, new rule
        // and destination cruds and a new pattern crud, so none of these is reused across
        // requests.
        return restRuleId -> {
            // The rule id is converted before any crud is built, so whatever toVccKey does with a
            // bad id happens first.
            Long vccRuleId = toVccRuleId(restRuleId);
            FileExportVccCrudProvider.Cruds cachedConfigCruds = fileExportVccCrudProvider.getCachedConfigCruds();
            UploadRuleVccEntityCrud ruleCrud = cachedConfigCruds.getUploadRuleVccEntityCrud();
            UploadDestinationVccEntityCrud destinationCrud = cachedConfigCruds.getUploadDestinationCrud();

            // The pattern crud gets the rule crud as its parent together with the numeric rule id,
            // which ties it to that one rule.
            UploadPatternVccEntityCrud patternCrud = UploadPatternVccEntityCrud.builder()
                    .rulePatternDomainValidator(patternValidator)
                    .parentRuleEntityCrud(ruleCrud)
                    .ruleId(vccRuleId)
                    .build();

            // Pattern keys use the same long key mapper as rule ids. The read and collection-read
            // mappers are two separate but identically built MapperFunc instances from
            // getRestItemMapper. The pattern crud is wrapped with the lock decorator from
            // lockByConfig.
            return RestToVccEntityCrud.<RUploadPattern, ExtFileExportPattern, Long>builder()
                    .withEntityType(OBJECT_TYPE.toString())
                    .withVccCrud(patternCrud, vccLockDecorator.lockByConfig())
                    .withDefaultDomainItemFactory(UploadPatternMapper::prepareDefaultItem)
                    .withMerger(UploadPatternMapper::merge)
                    .withReadItemMapper(getRestItemMapper(ruleCrud, destinationCrud, callVariableService, crmFieldCrud))
                    .withReadCollectionItemMapper(getRestItemMapper(ruleCrud, destinationCrud, callVariableService, crmFieldCrud))
                    .withKeyMapper(KeyMapper.longKeyMapper())
                    .withAutoWiredDeps(autoWiredDeps)
                    .build();
        };
    }

    /**
     * Uses the UPLOAD_RECORDING_RULE kind because the id in the path names a rule, not a pattern.
     */
    private static Long toVccRuleId(String restRuleId) {
        return KeyMapper.longKeyMapper().toVccKey(restRuleId, RObjectKind.UPLOAD_RECORDING_RULE);
    }

    /**
     * Returns a function that builds the REST mapper from per-request deps. The admin session and
     * context are read from deps at that point and captured by the name-lookup lambdas. As a
     * result, rule, destination, call variable and contact field names are resolved under the
     * requesting session.
     */
    private static RestToVccEntityCrud.MapperFunc<RUploadPattern, ExtFileExportPattern, Long> getRestItemMapper(UploadRuleVccEntityCrud ruleCurd,
                                                                                                                UploadDestinationVccEntityCrud destinationCrud,
                                                                                                                CallVariableService callVariableService,
                                                                                                                ContactFieldVccEntityCrud crmFieldCrud) {
        return deps -> {
            CCExtendedAdminSession adminSession = deps.getAdminSession();
            VccContext context = deps.getVccContext();
            UriService uriService = deps.getUriService();
            // All four lookups bind the same adminSession and context, while uriService is passed
            // through as is.
            return UploadPatternMapper.toRest(
                    ruleId -> ruleCurd.getNameById(ruleId, adminSession, context),
                    destinationId -> destinationCrud.getNameById(destinationId, adminSession, context),
                    callVariableService.partialApplyForNameFunc(adminSession, context),
                    crmFieldCrud.partialApplyForNameFunc(adminSession, context),
                    uriService
            );
        };
    }

    /**
     * Returns the instance built in the constructor, so repeated calls give the same object.
     */
    public UploadPatternResource getResource() {
        return resource;
    }
}
