/*
 * Pause and resume operations for uploads, each returning the HTTP response to send.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.resource;

import javax.ws.rs.core.Response;

public interface AdvancedRecordingActions {

    Response pauseAllUploads();

    Response resumeAllUploads();
}
