/*
 * Validates a file transfer test request, copies its transfer settings into a new domain
 * credentials object, then runs the domain tester. The domain tester receives those credentials,
 * the request's folder prefix and file name, an admin session and a REST context. The request
 * object itself is returned as the response.
 */
package com.syratec.ws.admin.rest.api.export.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.ws.admin.rest.api.export.domain.VccFileTransferTester;
import com.syratec.ws.admin.rest.api.export.model.RFileTransferTestAction;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.UploadDestinationMapper;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.services.RestfulVccContextFactory;
import com.syratec.ws.admin.rest.common.services.ValidationService;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;

import javax.inject.Inject;
import javax.inject.Provider;

public class RFileTransferTester {

	private final RestfulVccContextFactory vccContextFactory;

	/**
	 * A Provider rather than a session, so each test fetches the session at call time instead of
	 * one captured at construction.
	 */
	private final Provider<CCExtendedAdminSession> adminSessionProvider;

	private final ValidationService validationService;

	private final VccFileTransferTester vccFileTransferTester;

	@Inject
	public RFileTransferTester(
			RestfulVccContextFactory vccContextFactory,
			Provider<CCExtendedAdminSession> adminSessionProvider,
			ValidationService validationService,
			VccFileTransferTester vccFileTransferTester) {

		this.vccContextFactory = vccContextFactory;
		this.adminSessionProvider = adminSessionProvider;
		this.validationService = validationService;
		this.vccFileTransferTester = vccFileTransferTester;
	}

	public RFileTransferTestAction test(RFileTransferTestAction request) {

		// Runs first, so the merge and the transfer test only see a request that passed the
		// create-time rules.
		validationService.validateForCreate(request);

		// Update the credentials with the request credentials.
		FTCredentials domainCredentials = new FTCredentials("", "", "");
		// CREATE mode merges the request's file transfer settings onto the newly built
		// credentials, which are then the only credentials handed to the test.
		UploadDestinationMapper
				.mergeFileTransfer(MergeMode.CREATE, request.getFileTransfer(), domainCredentials);

		CCExtendedAdminSession adminSession = adminSessionProvider.get();
		RestfulVccContext context = vccContextFactory.createForType(null);
		vccFileTransferTester.test(domainCredentials, request.getFolderPrefix(), request.getFileName(), adminSession, context);

		// The same request instance comes back; nothing in this method records the test outcome on
		// it.
		return request;
	}
}
