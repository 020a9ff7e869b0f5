package com.syratec.ws.admin.rest.common.api.query.partialresponse;

import lombok.Value;

/**
 * The field expression of a partial response request, for example
 * <code>id,name,skills(id)</code>.
 *
 * @see PartialResponseFactory
 */
@Value
public class PartialResponse {

    /**
     * Holds the text unparsed; nothing here checks it.
     */
    String expression;
}
