package com.syratec.ws.admin.rest.api.export.recordings.advanced.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * This class is an empty wrapper for responses that do not require a body
 */
@Data
@Schema(name = "EmptyResponse",
		description = "Represents an empty response."
)
public class REmptyResponse implements RestModel {
	/**
	 * Has the same serialVersionUID as RAdvancedRecordingSettings. Since the classes differ, this
	 * causes no clash.
	 */
	private static final long serialVersionUID = 419439493358670682L;
}
