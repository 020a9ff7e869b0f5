/*
 * Each operation runs the same steps: validate the REST request, get the current admin session
 * from its provider, create a context with createForType(null), build the domain request, call
 * DncImportService and map the domain stats back into a REST response. setRestStats copies the
 * five stats shared by all operations. The number processed is then stored under a name specific
 * to each operation: imported, checked or removed numbers. The operation methods are
 * package-private and are reached from DncResource in the same package.
 */
package com.syratec.ws.admin.rest.dnc.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.common.services.RestfulVccContextFactory;
import com.syratec.ws.admin.rest.common.services.ValidationService;
import com.syratec.ws.admin.rest.dnc.domain.DncImportService;
import com.syratec.ws.admin.rest.dnc.domain.DncOperationStats;
import com.syratec.ws.admin.rest.dnc.model.RCheckDncListMetaData;
import com.syratec.ws.admin.rest.dnc.model.RCheckDncListRequest;
import com.syratec.ws.admin.rest.dnc.model.RCheckDncListResponse;
import com.syratec.ws.admin.rest.dnc.model.RHasDncOperationStats;
import com.syratec.ws.admin.rest.dnc.model.RImportDncListRequest;
import com.syratec.ws.admin.rest.dnc.model.RImportDncListResponse;
import com.syratec.ws.admin.rest.dnc.model.RRemoveDncListRequest;
import com.syratec.ws.admin.rest.dnc.model.RRemoveDncListResponse;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Provider;

/*
 * Maps DNC REST requests to the domain DNC service and back
 */
public class RDncActions {

    private final RestfulVccContextFactory vccContextFactory;
    /**
     * A Provider is held instead of a session so that the session is resolved on each call rather
     * than when this object is built.
     */
    private final Provider<CCExtendedAdminSession> adminSessionProvider;
    private final ValidationService validationService;
    private final DncImportService dncImportService;

    @Inject
    public RDncActions(RestfulVccContextFactory vccContextFactory,
        Provider<CCExtendedAdminSession> adminSessionProvider,
        ValidationService validationService, DncImportService dncImportService) {
        
        this.vccContextFactory = vccContextFactory;
        this.adminSessionProvider = adminSessionProvider;
        this.validationService = validationService;
        this.dncImportService = dncImportService;
    }
    
    RImportDncListResponse importDncNumbers(RImportDncListRequest request) {

        // All three operations validate with validateForCreate, including check and remove.
        validationService.validateForCreate(request);

        CCExtendedAdminSession adminSession = adminSessionProvider.get();
        // The context is built with a null type argument for every DNC operation.
        RestfulVccContext context =
            vccContextFactory.createForType(null);

        DncImportService.DncImportResponse domainResponse =
            dncImportService.importDnc(
                toDomainImportRequest(request),
                adminSession, context);

        return toRestImportResponse(domainResponse);
    }

    /**
     * Only the uploaded stream moves into the domain request; the stream is passed on, not read
     * here.
     */
    private static DncImportService.DncImportRequest 
        toDomainImportRequest(RImportDncListRequest request) {
        
        return DncImportService.DncImportRequest.builder()
            .phoneNumbers(request.getInputFile())
            .build();
    }

    @VisibleForTesting
    static RImportDncListResponse 
        toRestImportResponse(DncImportService.DncImportResponse domainResponse) {
        
        DncOperationStats domainStats = domainResponse.getStats();

        RImportDncListResponse restResponse = new RImportDncListResponse();
        setRestStats(restResponse, domainStats);

        // The import count comes from getNumProcessed, the same source that check and remove use
        // for their counts.
        restResponse.setImportedNumbers(domainStats.getNumProcessed());
        
        return restResponse;
    }

    /**
     * Takes the shared interface so import, check-metadata and remove objects all get the same
     * five fields; the domain's tookMillis value becomes the REST took field.
     */
    private static void setRestStats(RHasDncOperationStats restStats, DncOperationStats domainStats) {

        restStats.setTook(domainStats.getTookMillis());
        restStats.setRequestedNumbers(domainStats.getNumRequested());
        restStats.setFixedNumbers(domainStats.getFixedNumbers());
        restStats.setInvalidNumbers(domainStats.getInvalidNumbers());
        restStats.setValidNumbers(domainStats.getValidNumbers());
    }

    RCheckDncListResponse checkInDnc(RCheckDncListRequest request) {

        validationService.validateForCreate(request);

        CCExtendedAdminSession adminSession = adminSessionProvider.get();
        RestfulVccContext context =
            vccContextFactory.createForType(null);

        DncImportService.DncCheckResponse domainResponse =
            dncImportService.checkDnc(
                toDomainCheckRequest(request),
                adminSession, context);

        return toRestCheckResponse(domainResponse);
    }

    private static DncImportService.DncCheckRequest 
        toDomainCheckRequest(RCheckDncListRequest request) {
        
        // The converter ignores the phone number and writes "1" for a number found in the DNC list
        // and "0" otherwise, so each result row gets a 1 or a 0 in its DNC value.
        return DncImportService.DncCheckRequest.builder()
            .phoneNumbers(request.getInputFile())
            .dncCheckValueConverter((phoneNumber, isDnc)->isDnc?"1":"0")
            .build();
    }

    @VisibleForTesting
    static RCheckDncListResponse 
        toRestCheckResponse(DncImportService.DncCheckResponse domainResponse) {
        
        DncOperationStats domainStats = domainResponse.getStats();

        // For check the stats go into a separate metadata object, because the response also
        // carries the result file and the two become separate multipart parts.
        RCheckDncListMetaData restStats = new RCheckDncListMetaData();
        setRestStats(restStats, domainStats);
        // setRestStats must run before this line so that the metadata holds both the shared stats
        // and the checked count.
        restStats.setCheckedNumbers(domainStats.getNumProcessed());

        return RCheckDncListResponse.builder()
            .outputFile(domainResponse.getCheckResultsFile())
            .metaData(restStats)
            .build();
    }

    RRemoveDncListResponse removeFromDnc(RRemoveDncListRequest request) {

        validationService.validateForCreate(request);

        CCExtendedAdminSession adminSession = adminSessionProvider.get();
        RestfulVccContext context =
            vccContextFactory.createForType(null);

        DncImportService.DncRemoveResponse domainResponse =
            dncImportService.removeFromDnc(
                toDomainRemoveRequest(request),
                adminSession, context);

        return toRestRemoveResponse(domainResponse);
    }

    /**
     * Package-visible for tests; like import and check it forwards only the input stream.
     */
    @VisibleForTesting
    static DncImportService.DncRemoveRequest 
        toDomainRemoveRequest(RRemoveDncListRequest request) {
        
        return DncImportService.DncRemoveRequest.builder()
            .phoneNumbers(request.getInputFile())
            .build();
    }

    @VisibleForTesting
    static RRemoveDncListResponse 
        toRestRemoveResponse(DncImportService.DncRemoveResponse domainResponse) {
        
        DncOperationStats domainStats = domainResponse.getStats();

        RRemoveDncListResponse restResponse = new RRemoveDncListResponse();
        setRestStats(restResponse, domainStats);

        // The removed count is whatever the domain reports as processed.
        restResponse.setRemovedNumbers(domainStats.getNumProcessed());
        
        return restResponse;
    }
}
