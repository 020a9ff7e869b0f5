/*
 * Singleton that builds one FileExportResource from the injected tester when it is created and
 * returns that same instance on every call.
 */
package com.syratec.ws.admin.rest.api.export.resource;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileExportResourceProvider {

	private final FileExportResource resource;

	@Inject
	FileExportResourceProvider(RFileTransferTester fileTransferTester) {

		this.resource = new FileExportResource(fileTransferTester);
	}

	public FileExportResource getResource() {
		return resource;
	}
}
