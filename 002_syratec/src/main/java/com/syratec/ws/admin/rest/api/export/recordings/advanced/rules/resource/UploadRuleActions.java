/*
 * Runs the start and cancel actions for an upload recording rule by handing them to
 * UploadRuleVccEntityCrud. Both methods follow the same steps: validate the request body, take the
 * current admin session, turn the REST string ids into Long keys with the long key mapper, and
 * build a context tagged with the action's own kind. Start returns a copy of the request with the
 * new task id filled in. Cancel takes that task id back and returns its request unchanged.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain.UploadRuleVccEntityCrud;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RCancelUploadRecordingAction;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RStartUploadRecordingAction;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.RestfulVccContextFactory;
import com.syratec.ws.admin.rest.common.services.ValidationService;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;

import javax.inject.Inject;
import javax.inject.Provider;

public class UploadRuleActions {

    private final RestfulVccContextFactory vccContextFactory;
    /**
     * A Provider, so the admin session is looked up on each call, not fixed when this object is
     * built.
     */
    private final Provider<CCExtendedAdminSession> adminSessionProvider;
    private final ValidationService validationService;
    private final UploadRuleVccEntityCrud uploadRuleVccEntityCrud;

    @Inject
    public UploadRuleActions(RestfulVccContextFactory vccContextFactory,
                             Provider<CCExtendedAdminSession> adminSessionProvider,
                             ValidationService validationService,
                             UploadRuleVccEntityCrud uploadRuleVccEntityCrud) {
        this.vccContextFactory = vccContextFactory;
        this.adminSessionProvider = adminSessionProvider;
        this.validationService = validationService;
        this.uploadRuleVccEntityCrud = uploadRuleVccEntityCrud;
    }

    public RStartUploadRecordingAction startUploadRecordingsForRule(String ruleId, RStartUploadRecordingAction startAction) {
        // Validation runs before any id is mapped or any export is started, so a bad body never
        // reaches the export code.
        validationService.validateEntity(startAction);

        CCExtendedAdminSession adminSession = adminSessionProvider.get();
        Long vccRuleId = KeyMapper.longKeyMapper().toVccKey(ruleId, RObjectKind.UPLOAD_RECORDING_RULE);
        // The context is tagged with the start action's kind, not the rule's kind.
        RestfulVccContext context = vccContextFactory.createForType(RObjectKind.START_UPLOAD_RECORDING_ACTION.toString());

        Long vccTaskId = uploadRuleVccEntityCrud.startFileExport(vccRuleId, startAction.getStartDateTime(), startAction.getEndDateTime(), adminSession, context);
        // toBuilder copies every field of the request and adds the REST form of the returned task
        // key; clients send this id back to cancel the upload.
        return startAction.toBuilder().taskId(KeyMapper.longKeyMapper().toRestId(vccTaskId)).build();
    }

    public RCancelUploadRecordingAction cancelUploadRecordingsForRule(String ruleId, RCancelUploadRecordingAction cancelAction) {
        validationService.validateEntity(cancelAction);

        CCExtendedAdminSession adminSession = adminSessionProvider.get();
        Long vccRuleId = KeyMapper.longKeyMapper().toVccKey(ruleId, RObjectKind.UPLOAD_RECORDING_RULE);
        // Reverses the mapping done on start, using the task kind rather than the rule kind.
        Long vccTaskId = KeyMapper.longKeyMapper().toVccKey(cancelAction.getTaskId(), RObjectKind.UPLOAD_RECORDING_TASK);
        RestfulVccContext context = vccContextFactory.createForType(RObjectKind.CANCEL_UPLOAD_RECORDING_ACTION.toString());

        uploadRuleVccEntityCrud.cancelFileExport(vccRuleId, vccTaskId, adminSession, context);
        // Nothing in the request is changed; it is echoed back to the caller.
        return cancelAction;
    }
}
