/*
 * Typed XML conversion for one value type T, which also exposes the JAXB context it uses.
 */
package com.syratec.jaxb;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public interface JaxbSerializer<T> {
    String marshall(T value) throws JAXBException;
    T unmarshall(String string) throws JAXBException;
    JAXBContext getContext() throws JAXBException;
}
