/*
 * Builds, on each call, a pair of entity cruds for upload destinations and upload rules that both
 * sit on one wrapped file export configuration crud. The injected dependencies live as long as the
 * singleton. The wrapper and the two cruds are made fresh on every call to getCachedConfigCruds,
 * so each caller gets its own set rather than a shared one.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.resource;

import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.domain.UploadDestinationDomainValidator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.domain.UploadDestinationVccEntityCrud;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.domain.FileExportConfigurationVccCrud;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain.UploadRuleDomainValidator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain.UploadRuleVccEntityCrud;
import com.syratec.ws.admin.rest.callvariables.service.CallVariableService;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrudUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.NonNull;

@Singleton
public class FileExportVccCrudProvider {
    private final FileExportConfigurationVccCrud fileExportCrud;

    private final UploadRuleDomainValidator uploadRuleDomainValidator;

    private final UploadDestinationDomainValidator uploadDestinationDomainValidator;

    private final CallVariableService callVariableService;

    /**
     * Lombok's NonNull on each parameter adds a check that throws NullPointerException before any
     * field is assigned, so none of the four fields can be null.
     */
    @Inject
    public FileExportVccCrudProvider(@NonNull FileExportConfigurationVccCrud fileExportCrud,
                                     @NonNull UploadRuleDomainValidator uploadRuleDomainValidator,
                                     @NonNull UploadDestinationDomainValidator uploadDestinationDomainValidator,
                                     @NonNull CallVariableService callVariableService) {
        this.fileExportCrud = fileExportCrud;
        this.uploadRuleDomainValidator = uploadRuleDomainValidator;
        this.uploadDestinationDomainValidator = uploadDestinationDomainValidator;
        this.callVariableService = callVariableService;
    }

    /**
     * Both cruds receive the same instance returned by VccCrudUtils.cached, so within one call the
     * rule crud and the destination crud read the configuration through one wrapper. Calling again
     * yields a new wrapper and new cruds.
     */
    Cruds getCachedConfigCruds() {
        ContextualVccDataCrud<FileExportConfigurationValue> cachedFileExportCrud = VccCrudUtils.cached(fileExportCrud);

        return Cruds.builder()
                .uploadDestinationCrud(new UploadDestinationVccEntityCrud(cachedFileExportCrud, uploadDestinationDomainValidator))
                .uploadRuleVccEntityCrud(new UploadRuleVccEntityCrud(cachedFileExportCrud, uploadRuleDomainValidator, callVariableService))
                .build();
    }

    /**
     * Immutable holder filled through the Lombok builder. The generated getters
     * getUploadRuleVccEntityCrud and getUploadDestinationCrud are what the pattern resource
     * provider reads.
     */
    @lombok.Value
    @lombok.Builder
    static class Cruds {
        UploadRuleVccEntityCrud uploadRuleVccEntityCrud;
        UploadDestinationVccEntityCrud uploadDestinationCrud;
    }
}
