/*
 * Unmarshals XML in two passes: it parses the text into a DOM with external entities and DTD
 * loading switched off, reads a single version element, and lets a VersionController decide
 * whether correction is needed. Only when the controller says yes is it registered as the
 * unmarshaller listener and asked to post-process the result. Marshalling delegates to
 * SimpleMarshaller, so output is unversioned plain XML.
 */
package com.syratec.jaxb;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class VersionedObjectMarshaller implements JaxbMarshaller {
    private final VersionController listener;

    private VersionedObjectMarshaller(VersionController listener) {
        this.listener = listener;
    }

    public static VersionedObjectMarshaller createInstance(VersionController listener) {
        return new VersionedObjectMarshaller(listener);
    }

    @Override
    public Object unmarshall(JAXBContext jaxbContext, String s) throws JAXBException {
        // A fresh unmarshaller per call, so setting the listener below does not leak into other
        // calls.
        Unmarshaller u = SimpleMarshaller.getUnmarshaller(jaxbContext);

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        dbf.setNamespaceAware(true);
        // do not resolve external entities or DTDs
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);
        Exception e;
        try {
            // If the parser lacks any of these features, setFeature throws
            // ParserConfigurationException and the whole call fails with JAXBException.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            String version = null;

            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(s)));

            Element element = doc.getDocumentElement();
            if (element != null) {
                // getElementsByTagName searches all descendants of the root, not just its direct
                // children.
                NodeList nodes = element.getElementsByTagName("version");

                // Exactly one match is required: with zero or several version elements the version
                // stays null.
                if (nodes.getLength() == 1) {
                    version = nodes.item(0).getTextContent().trim();

                    // A blank element, after trimming, is treated the same as a missing one: null.
                    if (version != null && version.length() == 0) {
                        version = null;
                    }
                }
            }

            // The controller sees null when no usable version was found and decides whether
            // correction applies.
            boolean isVersionToCorrect = listener.onVersionDetected(version);

            if (isVersionToCorrect) {
                u.setListener(listener);
            }

            // Unmarshalling the already parsed DOM avoids parsing the text a second time.
            Object o = u.unmarshal(doc);

            if (isVersionToCorrect) {
                o = listener.afterUnmarshal(o);
            }

            return o;
        } catch (IOException ioe) {
            e = ioe;
        } catch (ParserConfigurationException pce) {
            e = pce;
        } catch (SAXException se) {
            e = se;
        }
        // Reached only from the catch blocks; a JAXBException from the controller or the
        // unmarshaller propagates unwrapped.
        throw new JAXBException("Cannot unmarshal due to error ", e);


    }

    @Override
    public String marshall(JAXBContext jaxbContext, Object object) throws JAXBException {
        return SimpleMarshaller.getInstance().marshall(jaxbContext, object);
    }
}
