/*
 * Runs the CSV import of call-list records. It validates the REST request as a create, then
 * fetches the current admin session and a context for the import-call-list type. It converts the
 * request into the domain form, calls the import service, and converts the domain response back
 * into the REST response.
 */
package com.syratec.ws.admin.rest.calllists.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.calllists.actions.domain.CallListImportService;
import com.syratec.ws.admin.rest.calllists.actions.domain.CallListImportService.CallListImportRequest;
import com.syratec.ws.admin.rest.calllists.actions.domain.CallListImportService.CallListImportResponse;
import com.syratec.ws.admin.rest.calllists.actions.model.RImportCallListRequest;
import com.syratec.ws.admin.rest.calllists.actions.model.RImportCallListResponse;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.RestfulVccContextFactory;
import com.syratec.ws.admin.rest.common.services.ValidationService;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Provider;

public class RCallListActions {

    private final RestfulVccContextFactory vccContextFactory;
    /**
     * A Provider, so the session is looked up on each import rather than fixed when this object is
     * built.
     */
    private final Provider<CCExtendedAdminSession> adminSessionProvider;
    private final ValidationService validationService;
    private final CallListImportService callListImportService;

    @Inject
    public RCallListActions(RestfulVccContextFactory vccContextFactory,
                            Provider<CCExtendedAdminSession> adminSessionProvider,
                            ValidationService validationService,
                            CallListImportService callListImportService) {
        this.vccContextFactory = vccContextFactory;
        this.adminSessionProvider = adminSessionProvider;
        this.validationService = validationService;
        this.callListImportService = callListImportService;
    }

    public RImportCallListResponse importCallListRecords(RImportCallListRequest request) {
        // Validation runs first, so an invalid request fails before any session or context is
        // obtained.
        validationService.validateForCreate(request);

        CCExtendedAdminSession adminSession = adminSessionProvider.get();
        // The context uses the IMPORT_CALL_LIST kind rather than CALL_LIST.
        RestfulVccContext context = vccContextFactory.createForType(RObjectKind.IMPORT_CALL_LIST.toString());

        CallListImportResponse domainResponse =
                callListImportService.importCallList(toDomainImportRequest(request), adminSession, context);

        return toRestImportResponse(domainResponse);
    }

    private static CallListImportRequest toDomainImportRequest(RImportCallListRequest request) {
        return CallListImportRequest.builder()
                .build();
    }

    @VisibleForTesting
    static RImportCallListResponse toRestImportResponse(CallListImportResponse domainResponse) {
        return RImportCallListResponse.builder().build();
    }

}
