/*
 * A JAXBException carrying only a message; JAXBException handlers also catch it.
 */
package com.syratec.jaxb;

import javax.xml.bind.JAXBException;

public class VersionViolationJAXBException extends JAXBException {
    public VersionViolationJAXBException(String message) {
        super(message);
    }
}
