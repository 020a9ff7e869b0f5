package com.syratec.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Settings kept as an XML document. A key is a path of element names separated by "/",
 * relative to the root element; the value is the text of the last element.
 */
public class XMLConfig {

    /**
     * The document cannot be read or written, or a value has the wrong form.
     */
    public static class XMLConfigException extends Exception {

        private static final long serialVersionUID = 1L;

        public XMLConfigException(String message) {
            super(message);
        }

        public XMLConfigException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private static final String DEFAULT_ROOT = "config";

    private final Document document;

    /**
     * An empty configuration.
     */
    public XMLConfig() throws XMLConfigException {
        this(null);
    }

    /**
     * @param xml the document; null or blank gives an empty configuration
     */
    public XMLConfig(String xml) throws XMLConfigException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references are not expanded and any DOCTYPE is refused, so such a document
            // fails as XMLConfigException.
            factory.setExpandEntityReferences(false);
            // A parser that does not support this feature throws ParserConfigurationException,
            // which is reported the same way.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Null or blank text gives a fresh document with a "config" root, so find and create
            // always have a root element to start from.
            if (xml == null || xml.trim().isEmpty()) {
                document = builder.newDocument();
                document.appendChild(document.createElement(DEFAULT_ROOT));
            } else {
                document = builder.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new XMLConfigException("Cannot read configuration: " + e.getMessage(), e);
        }
    }

    public boolean contains(String key) {
        return find(key) != null;
    }

    public String getString(String key, String defaultValue) {
        Element element = find(key);
        // An element that exists but is empty gives "", not the default.
        return element == null ? defaultValue : element.getTextContent();
    }

    public void setString(String key, String value) {
        // Missing elements along the path are created; setTextContent then replaces all existing
        // children of the last one.
        Element element = create(key);
        // null is stored as empty text, so a later getString returns "" rather than the default.
        element.setTextContent(value == null ? "" : value);
    }

    public int getInt(String key, int defaultValue) throws XMLConfigException {
        String text = getString(key, null);
        // A missing or blank value gives the default, but text that is not a number fails instead
        // of defaulting.
        if (text == null || text.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new XMLConfigException("Invalid number in " + key + ": " + text, e);
        }
    }

    public void setInt(String key, int value) {
        setString(key, Integer.toString(value));
    }

    public long getLong(String key, long defaultValue) throws XMLConfigException {
        String text = getString(key, null);
        if (text == null || text.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new XMLConfigException("Invalid number in " + key + ": " + text, e);
        }
    }

    public void setLong(String key, long value) {
        setString(key, Long.toString(value));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String text = getString(key, null);
        // Any text other than "true", in any case, reads as false; unlike getInt this never fails.
        return text == null || text.trim().isEmpty() ? defaultValue : Boolean.parseBoolean(text.trim());
    }

    public void setBoolean(String key, boolean value) {
        setString(key, Boolean.toString(value));
    }

    public void remove(String key) {
        Element element = find(key);
        if (element != null) {
            // Only the first element on the path is removed; later siblings with the same name
            // stay.
            element.getParentNode().removeChild(element);
        }
    }

    /**
     * The document as text.
     */
    public String toXML() throws XMLConfigException {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The output declares UTF-8 even though the result is a String; it matters once the
            // text is written out as bytes.
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        } catch (TransformerException e) {
            throw new XMLConfigException("Cannot write configuration: " + e.getMessage(), e);
        }
    }

    private Element find(String key) {
        Element current = document.getDocumentElement();
        // Each step takes the first child element with that name, so "a/b" finds the first b under
        // the first a. An empty key or a leading "/" gives an empty name, and nothing is found.
        for (String name : key.split("/")) {
            current = child(current, name);
            if (current == null) {
                return null;
            }
        }
        return current;
    }

    private Element create(String key) {
        Element current = document.getDocumentElement();
        for (String name : key.split("/")) {
            Element next = child(current, name);
            if (next == null) {
                // New elements are appended after existing children, so the order of first setting
                // decides their order in the document.
                next = document.createElement(name);
                current.appendChild(next);
            }
            current = next;
        }
        return current;
    }

    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Text, comments and other nodes are passed over; node names are compared including
            // any namespace prefix.
            if (node instanceof Element && name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }
}
