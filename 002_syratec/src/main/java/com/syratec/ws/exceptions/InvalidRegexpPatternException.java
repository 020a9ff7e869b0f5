/*
 * Web-service fault for a regular expression that could not be compiled or used. It keeps the
 * offending pattern and the original exception as its cause.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "InvalidRegexpPatternFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class InvalidRegexpPatternException extends Exception {

    private final String pattern;

    /**
     * The message joins the quoted pattern with the cause's message. e must not be null, because
     * e.getMessage() is called before the cause is stored.
     */
    public InvalidRegexpPatternException(String pattern, Exception e) {
        super(String.format("Invalid regexp pattern \"%s\": %s.",
                pattern, e.getMessage()), e);
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }


}
