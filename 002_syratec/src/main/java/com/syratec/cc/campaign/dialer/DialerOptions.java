/*
 * Base type for dialer options that are stored as XML text: marshall writes an instance to an XML
 * string and unmarshall parses it back. Both use one shared JAXBContext that is created when the
 * class loads. That context is built from DialerOptionsBasedOnAgentAvailability, which is the
 * concrete type it binds.
 */
package com.syratec.cc.campaign.dialer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

abstract public class DialerOptions {

    private final static JAXBContext CONTEXT = initContext();

    /**
     * Runs during static initialisation, so the IllegalArgumentException thrown here reaches the
     * first user of the class wrapped in an ExceptionInInitializerError.
     */
    private static JAXBContext initContext() {
        try {
            return JAXBContext.newInstance(DialerOptionsBasedOnAgentAvailability.class);
        }
        catch (JAXBException e) {
            throw new IllegalArgumentException("Can not create JAXBContext", e);
        }
    }

    public static String marshall(DialerOptions obj) throws JAXBException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CONTEXT.createMarshaller().marshal(obj, baos);
        // Decodes with the platform default charset, which matches the getBytes call in unmarshall
        // on the same JVM.
        return baos.toString();
    }

    public static DialerOptions unmarshall(String xml) throws JAXBException, IllegalArgumentException {
        // Null input yields null rather than an exception.
        if (xml == null) {
            return null;
        }

        final ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());
        // DTDs and external entities are not allowed in the input
        XMLInputFactory inputFactory = XMLInputFactory.newFactory();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        XMLStreamReader reader;
        try {
            reader = inputFactory.createXMLStreamReader(bais);
        }
        catch (XMLStreamException e) {
            // Wrapped so that callers handle only JAXBException for both parse and binding
            // failures.
            throw new JAXBException(e);
        }
        Object obj = CONTEXT.createUnmarshaller().unmarshal(reader);
        // Rejects well-formed XML whose root maps to something other than a DialerOptions.
        if (!(obj instanceof DialerOptions)) {
            throw new IllegalArgumentException("Could not deserialize object. " +
                    "Object returned by unmarshaller is not DialerOptions");
        }
        return (DialerOptions) obj;
    }
}
