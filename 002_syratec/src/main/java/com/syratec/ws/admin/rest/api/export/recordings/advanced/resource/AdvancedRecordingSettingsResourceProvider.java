/*
 * Builds the single settings resource as a singleton and hands it out through getResource. The
 * constructor uses the same file export configuration crud in two ways. It wraps it in a generic
 * REST-to-VCC crud with config-level locking and a mapper to the REST model, which serves reads.
 * It also wraps it in anonymous actions that call the crud's pause and resume methods directly.
 * Both paths share the entity type string and the auto-wired dependencies, from which each action
 * fetches the admin session and a new context per call.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.domain.FileExportConfigurationVccCrud;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.model.AdvancedRecordingSettingsMapper;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.model.RAdvancedRecordingSettings;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud.AutoWiredDataCrudDeps;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.Response;

@Singleton
public class AdvancedRecordingSettingsResourceProvider {

    private final AdvancedRecordingSettingsResource resource;

    /**
     * Its string form is the entity type for both the REST crud and the action contexts, so
     * changing it affects both.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.ADVANCED_RECORDING_SETTINGS;

    @Inject
    public AdvancedRecordingSettingsResourceProvider(FileExportConfigurationVccCrud vccDataCrud,
                                                     VccLockDecorator vccLockDecorator,
                                                     AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
        // Built first so the resource receives a ready crud; the same vccDataCrud instance also
        // backs the actions.
        RestDataCrud<RAdvancedRecordingSettings> restDataCrud = getRestDataCrud(vccDataCrud, vccLockDecorator,
                autoWiredDataCrudDeps);

        this.resource = new AdvancedRecordingSettingsResource(
                restDataCrud,
                getActions(vccDataCrud, autoWiredDataCrudDeps)
        );
    }

    /**
     * Each call looks up the admin session and creates a context when invoked, not at
     * construction, so the singleton captures no per-request state.
     */
    private AdvancedRecordingActions getActions(FileExportConfigurationVccCrud vccDataCrud,
                                                AutoWiredDataCrudDeps deps) {
        return new AdvancedRecordingActions() {
            @Override
            public Response pauseAllUploads() {
                CCExtendedAdminSession remoteAdminSession = deps.getAdminSession();
                VccContext vccContext = deps.getVccContextFactory().createForType(OBJECT_TYPE.toString());
                vccDataCrud.pauseAllUploads(remoteAdminSession, vccContext);
                // Answers 204 No Content with an empty body once the crud call returns; an
                // exception from the crud is not caught here and propagates to the caller.
                return Response.noContent().build();
            }

            @Override
            public Response resumeAllUploads() {
                CCExtendedAdminSession remoteAdminSession = deps.getAdminSession();
                VccContext vccContext = deps.getVccContextFactory().createForType(OBJECT_TYPE.toString());
                vccDataCrud.resumeAllUploads(remoteAdminSession, vccContext);
                return Response.noContent().build();
            }
        };
    }

    /**
     * Static because it uses only its arguments and the constant, not instance state.
     */
    private static RestDataCrud<RAdvancedRecordingSettings> getRestDataCrud(FileExportConfigurationVccCrud vccDataCrud,
                                                                            VccLockDecorator vccLockDecorator,
                                                                            AutoWiredDataCrudDeps autoWiredDeps) {
        // The generic parameters fix the REST type and the stored value type. The VCC crud is
        // wrapped with the lock from lockByConfig, merge support is turned off, and
        // AdvancedRecordingSettingsMapper.toRest turns each stored value into the REST model.
        return RestToVccDataCrud
                .<RAdvancedRecordingSettings, FileExportConfigurationValue>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
                .noMergeSupport()
                .<RAdvancedRecordingSettings>withItemViewMapper(AdvancedRecordingSettingsMapper::toRest)
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    /**
     * Returns the one instance built in the constructor, so every caller shares it.
     */
    public AdvancedRecordingSettingsResource getResource() {
        return resource;
    }
}
