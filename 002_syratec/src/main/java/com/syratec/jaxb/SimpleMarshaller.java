/*
 * Plain JAXB marshalling to and from a String, exposed as a shared singleton that subclasses can
 * extend. Each call creates a fresh Marshaller or Unmarshaller from the given context, so no JAXB
 * object is shared between calls. Creation is locked on the context object. Marshalled output is
 * formatted, and its declared encoding is chosen per object.
 */
package com.syratec.jaxb;

import com.syratec.ivr.common.IVRScript;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class SimpleMarshaller implements JaxbMarshaller {

    private static final SimpleMarshaller INSTANCE = new SimpleMarshaller();

    protected SimpleMarshaller() {
    }

    static public JaxbMarshaller getInstance() {
        return INSTANCE;
    }

    @Override
    public String marshall(JAXBContext jaxbContext, Object object) throws JAXBException {
        try (StringWriter out = new StringWriter()) {
            // The encoding depends on the object itself, so it is set on the newly created
            // marshaller for this call only.
            getMarshaller(jaxbContext, getJaxbEnconing(object)).marshal(object, out);
            return out.toString();
        } catch (IOException e) {
            // Only StringWriter.close can raise the IOException here; it is rethrown as a
            // JAXBException to keep the interface's single exception type.
            throw new JAXBException(e);
        }
    }

    @Override
    public Object unmarshall(JAXBContext jaxbContext, String s) throws JAXBException {
        try (StringReader in = new StringReader(s)) {
            return getUnmarshaller(jaxbContext).unmarshal(in);
        }
    }

    private static Marshaller getMarshaller(JAXBContext jaxbContext, Charset charset) throws JAXBException {
        Marshaller marshaller;
        // Creating the marshaller and setting its encoding run under a lock on the context, so
        // concurrent callers sharing one context are serialised for this step only.
        synchronized (jaxbContext) {
            marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_ENCODING, charset.name());
        }
        // Formatted output is set after the lock because the marshaller is local to this call.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        return marshaller;
    }

    private static Charset getJaxbEnconing(Object object) {
        // Only an IVRScript that reports unicode encoding gets UTF-8; every other object,
        // including null, falls through to ISO-8859-1.
        if (object instanceof IVRScript && ((IVRScript) object).isUnicodeEncoding()) {
            return StandardCharsets.UTF_8;
        }
        return StandardCharsets.ISO_8859_1;
    }

    /**
     * Protected so VersionedObjectMarshaller can reuse it; each call returns a new Unmarshaller,
     * so a listener set on it affects only that caller.
     */
    protected static Unmarshaller getUnmarshaller(JAXBContext jaxbContext) throws JAXBException {
        Unmarshaller unmarshaller;
        synchronized (jaxbContext) {
            unmarshaller = jaxbContext.createUnmarshaller();
        }
        return unmarshaller;
    }
}
