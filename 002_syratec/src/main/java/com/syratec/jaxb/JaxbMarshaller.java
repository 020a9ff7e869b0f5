/*
 * Strategy for turning an object into XML text and back with a caller-supplied JAXB context.
 */
package com.syratec.jaxb;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public interface JaxbMarshaller {
    String marshall(JAXBContext jaxbContext, Object object) throws JAXBException;
    Object unmarshall(JAXBContext jaxbContext, String s) throws JAXBException;
}
