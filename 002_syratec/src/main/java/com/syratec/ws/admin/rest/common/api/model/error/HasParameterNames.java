/*
 * Supplies parameter names whose iteration order fixes positional value pairing.
 */
package com.syratec.ws.admin.rest.common.api.model.error;

import java.util.Set;

public interface HasParameterNames {
    Set<String> getOrderedParamNames();
}
