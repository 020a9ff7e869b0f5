/*
 * A message template with placeholders, plus the parameter names it requires.
 */
package com.syratec.ws.admin.rest.common.api.model.error;

public interface ErrorMessageDetails extends HasParameterNames {
    String getMessageWithParams();
}
