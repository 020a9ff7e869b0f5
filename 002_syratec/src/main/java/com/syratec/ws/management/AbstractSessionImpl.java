/*
 * Gives each session subclass an English exception localizer, fetched once when the instance is
 * built.
 */
package com.syratec.ws.management;

import com.syratec.ws.validators.ExceptionLocalizer;

public abstract class AbstractSessionImpl {

    protected final ExceptionLocalizer exceptionLocalizer;

    public AbstractSessionImpl() {
        exceptionLocalizer = ExceptionLocalizer.getEnglishExceptionLocalizer();
    }
}
