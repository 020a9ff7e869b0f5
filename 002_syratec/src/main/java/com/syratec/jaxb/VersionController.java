/*
 * Unmarshaller listener that first judges a document's version, then may adjust each unmarshalled
 * object and the final result.
 */
package com.syratec.jaxb;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public abstract class VersionController extends Unmarshaller.Listener {
    public abstract boolean onVersionDetected(String version) throws JAXBException;

    public abstract Object afterUnmarshal(Object object);

    @Override
    public abstract void afterUnmarshal(Object target, Object parent);
}
