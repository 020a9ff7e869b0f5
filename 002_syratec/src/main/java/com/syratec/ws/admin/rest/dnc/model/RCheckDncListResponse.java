package com.syratec.ws.admin.rest.dnc.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.fileupload.FileItem;

/**
 * Response to the DNC list check request.
 */
@Schema(
        name = "CheckDncListResponse",
        description = "Represents a DNC phone numbers check response.",
        accessMode = Schema.AccessMode.READ_ONLY
)
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class RCheckDncListResponse implements RestModel {

	/**
	 * Changing this value makes earlier serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = 5217484245266608846L;
    /**
     * These constants also serve as the schema property names below, so renaming one changes the
     * documented property name.
     */
    public static final String OUTPUT_FILE = "outputFile";
	public static final String META_DATA = "metaData";

	/**
	 * Holds the text CSV file that contains two columns. The first column holds the requested phone numbers. The second column
	 * holds an integer value, where 0 - means that the corresponding phone number does NOT exist in the DNC list, 1 - when
	 * the corresponding phone number exists in the DNC list.
	 */
	@Schema(name = OUTPUT_FILE,
			type = "string",
			format = "binary",
			accessMode = Schema.AccessMode.READ_ONLY,
			description = "Holds the text CSV file that contains two columns. The first column holds the requested phone numbers. The second column " +
					"holds an integer value, where 0 - means that the corresponding phone number does NOT exist in the DNC list, 1 - when " +
					"the corresponding phone number exists in the DNC list."
	)
	private FileItem outputFile;

	/**
	 * Represents check phone numbers request statistics.
	 */
	@Schema(name = META_DATA,
			accessMode = Schema.AccessMode.READ_ONLY,
			description = "Holds the check request statistics."
	)
	private RCheckDncListMetaData metaData;
}
