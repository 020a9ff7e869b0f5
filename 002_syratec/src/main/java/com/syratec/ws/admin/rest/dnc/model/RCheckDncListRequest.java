/*
 * Request model wrapping the uploaded stream of phone numbers to check; Lombok generates the
 * getInputFile and setInputFile accessors that RHasInputFile requires.
 */
package com.syratec.ws.admin.rest.dnc.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.InputStream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Represents a request to check phone numbers presence in the local DNC list.
 */
@Schema(
		name = "CheckDncListRequest",
		description = "Represents a request to check phone numbers presence in the local DNC list."
)
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class RCheckDncListRequest implements RestModel, RHasInputFile {

	private static final long serialVersionUID = 5217484245266608846L;

	/**
	 * Marked transient because a stream cannot be serialized, so a deserialized copy has a null
	 * inputFile and the stream is only available on the instance that received it.
	 */
	@Schema(name = "inputFile",
			type = "string",
			format = "binary",
			accessMode = Schema.AccessMode.WRITE_ONLY,
			description = "Holds the text file that contains a single column of phone numbers that you want to import to the local DNC list."
	)
	private transient InputStream inputFile;
}
