/*
 * Declares the non-CRUD test action that AuthProfileResource delegates to.
 */
package com.syratec.ws.admin.rest.authprofiles.resource;

import com.syratec.ws.admin.rest.authprofiles.model.RAuthProfileTestAction;

import javax.ws.rs.core.Response;

public interface AuthProfileRestActions {
	Response test(String authProfileId, RAuthProfileTestAction restRequest);
}
