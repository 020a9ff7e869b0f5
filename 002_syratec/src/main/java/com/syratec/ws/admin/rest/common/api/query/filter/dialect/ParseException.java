/*
 * Checked exception for rejected filter input, whose message is either given directly or, when it
 * wraps an RSQL parser error, fixed to a generic syntax-error text.
 */
package com.syratec.ws.admin.rest.common.api.query.filter.dialect;

import cz.jirutka.rsql.parser.RSQLParserException;

public class ParseException extends Exception {

    private static final long serialVersionUID = 6078700920770439691L;

    private final String message;

    public ParseException(String message) {
        this.message = message;
    }

    public ParseException(RSQLParserException error) {
        super(error);
        this.message = "RSQL syntax error.";
    }

    @Override
    public String getMessage() {
        return message;
    }
}
