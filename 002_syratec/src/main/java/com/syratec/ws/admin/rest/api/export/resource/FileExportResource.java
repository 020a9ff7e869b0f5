/*
 * Exposes one JSON POST endpoint that takes a file transfer test action and returns whatever the
 * injected tester gives back for it. The class also publishes string constants: the OpenAPI tag
 * name and help text about default transfer settings. It has no state beyond the tester field,
 * which is set once through the constructor.
 */
package com.syratec.ws.admin.rest.api.export.resource;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.model.RFileTransferTestAction;
import com.syratec.ws.permissions.Permissions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The class-level path is the root, so the route segment comes entirely from the method-level
 * "/export:test".
 */
@Path("/")
@OpenAPIDefinition(tags = @Tag(name = FileExportResource.SERVICE_PATH,
		description = "Manages the file transfer settings for the call recordings, transcripts and reports."))
@Tested
public class FileExportResource {

	// Service paths
	public static final String SERVICE_PATH = "/export";

	/**
	 * Help text stating that campaign and disposition recording settings take precedence over
	 * these defaults.
	 */
	public static final String NOTE_ABOUT_DEFAULT_SETTINGS_OVERRIDE =
			"Note, campaign and disposition recording export settings will override these default settings.";

	/**
	 * Built from concatenated literals that include HTML paragraph tags, so anything rendering it
	 * as markup gets paragraph breaks.
	 */
	public static final String STANDARD_TRANSFER_SETTINGS_ADDITIONAL_INFO = "In addition to these default settings, "
			+ "you can also configure specific settings for each campaign. Campaign and disposition settings override default "
			+ "settings. <p>Depending on your business requirements, choose FTP or SFTP. FTP is adequate if the path to "
			+ "the storage location for the recordings is already encrypted, such as when the location is at your site and "
			+ "you have implemented a VPN. Otherwise, to protect recordings in transit, Five9 recommends SFTP. The configuration "
			+ "for each option is similar, except that with SFTP, you can upload an optional security key file. If you intend to "
			+ "use a key, you must obtain a private key file from your SFTP server administrator before starting configuration.</p>"
			+ "<p>The maximum length for call recordings is one hour for each call. To increase the maximum length up to "
			+ "three hours, contact your Five9 support representative.</p>"
			+ "<p>By default, the number of simultaneous call recordings is limited to 20% of the provisioned agent seats. "
			+ "When calls are flagged, they are recorded if a port is available. You can transfer recordings of agent calls "
			+ "daily.</p>";

	/**
	 * Shared by every request this resource handles, since it is assigned once and never replaced.
	 */
	private final RFileTransferTester fileTransferTester;

	/**
	 * The same action type is both the JSON request body and the JSON response.
	 */
	@POST
	@Path("/export:test")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Permissions(64)
	@Operation(summary = "Tests file transfer credentials.", description = "Tests file transfer credentials.")
	public RFileTransferTestAction testFileTransfer(RFileTransferTestAction action) {
		// No checks happen here; validation and the transfer test both run inside the tester.
		return fileTransferTester.test(action);
	}

	/**
	 * Not annotated for injection; the provider in this package builds the instance.
	 */
	public FileExportResource(RFileTransferTester fileTransferTester) {
		this.fileTransferTester = fileTransferTester;
	}
}
