/*
 * Copies values from SAML identity provider metadata, held as a DOM tree, into a SAMLConfig. visit
 * walks the tree depth first and builds a slash-separated path of node names for each child, and
 * process compares that path with fixed constants to pick what to store: issuer and optional
 * expiry from the entity descriptor, POST or redirect URL from each sign-on service, every
 * certificate, and the name ID format. Paths hold literal prefixed names such as "md:" and "ds:",
 * so a value is only found when the document uses those exact prefixes.
 */
package com.syratec.cc.ui.admin.config.saml;

import com.syratec.inf.interfaces.SAMLConfig;
import com.syratec.util.Logger;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SAMLDataImporter {

    private static final Logger LOG = new Logger(SAMLDataImporter.class);
    private static final String PATH_SEPARATOR = "/";
    /**
     * Only matches when the walk starts at the Document node with an empty path: "" + "/" +
     * "#document" gives "/#document", and its root element child then yields this path.
     */
    private static final String STR_SSO_ISSUER_AND_VALID_UNTIL_PATH = PATH_SEPARATOR + "#document" + PATH_SEPARATOR + "md:EntityDescriptor";
    private static final String STR_SSO_ISSUER_ATTRIBUTE = "entityID";
    private static final String STR_SSO_VALID_UNTIL_ATTRIBUTE = "validUntil";
    private static final String STR_SSO_BINDING_PATH = STR_SSO_ISSUER_AND_VALID_UNTIL_PATH + PATH_SEPARATOR + "md:IDPSSODescriptor" + PATH_SEPARATOR + "md:SingleSignOnService";
    private static final String STR_SSO_BINDING_ATTRIBUTE = "Location";
    private static final String STR_SSO_BINDING_COND_ATTR_NAME = "Binding";
    private static final String STR_SSO_POST_BINDING_COND_ATTR_VALUE = "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST";
    private static final String STR_SSO_REDIRECT_BINDING_COND_ATTR_VALUE = "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect";
    private static final String STR_SSO_CERTIFICATE_PATH = STR_SSO_ISSUER_AND_VALID_UNTIL_PATH + "/md:IDPSSODescriptor/md:KeyDescriptor/ds:KeyInfo/ds:X509Data/ds:X509Certificate/#text";
    private static final String STR_SSO_NAMEID_FORMAT_PATH = STR_SSO_ISSUER_AND_VALID_UNTIL_PATH + "/md:IDPSSODescriptor/md:NameIDFormat/#text";

    private SAMLDataImporter(){}

    /**
     * Entry point; a null target makes it return at once. The path passed in is the path of the
     * node's parent, so the top-level call uses an empty string.
     */
    public static void visit(Node node, String path, SAMLConfig valueToUpdate) {
        LOG.debug("Visiting node: " + node.getNodeName());
        if (valueToUpdate == null) {
            return;
        }
        NodeList list = node.getChildNodes();
        for (int i = 0; i < list.getLength(); ++ i) {
            Node childNode = list.item(i);
            // This is the path of the current node itself, the same on every pass of the loop;
            // each child is first matched by process and then walked with it as its parent path.
            String currentPath = path + PATH_SEPARATOR + node.getNodeName();
            process(currentPath, childNode, valueToUpdate);
            visit(childNode, currentPath, valueToUpdate);
        }
    }

    private static void process(String path, Node node, SAMLConfig valueToUpdate) {
        String fullNodeName = path + PATH_SEPARATOR + node.getNodeName();
        LOG.debug("Processing node: " + fullNodeName);

        if (fullNodeName.equals(STR_SSO_ISSUER_AND_VALID_UNTIL_PATH)) {
            // If the entityID attribute is missing, the issuer is set to null.
            valueToUpdate.setSsoIssuer(getNodeAttribute(node.getAttributes(), STR_SSO_ISSUER_ATTRIBUTE));
            try {
                String validUntil = getNodeAttribute(node.getAttributes(), STR_SSO_VALID_UNTIL_ATTRIBUTE);
                // the attribute is optional in metadata
                if (validUntil != null) {
                    // The xs:dateTime text is parsed and stored as milliseconds since the epoch;
                    // only a failure to create the factory is caught and logged, leaving the
                    // expiry unchanged.
                    XMLGregorianCalendar calendar = DatatypeFactory.newInstance().
                        newXMLGregorianCalendar(validUntil);
                    Date dt = calendar.toGregorianCalendar().getTime();
                    valueToUpdate.setSsoValidUntil(dt.getTime());
                }
            } catch( DatatypeConfigurationException e) {
                LOG.error("Error parsing 'valid until' date (value:"
                        + getNodeAttribute(node.getAttributes(), STR_SSO_VALID_UNTIL_ATTRIBUTE) + ")", e);
            }
        } else if (fullNodeName.equals(STR_SSO_BINDING_PATH)) {
            String condAttribute = getNodeAttribute(node.getAttributes(), STR_SSO_BINDING_COND_ATTR_NAME);
            String url = getNodeAttribute(node.getAttributes(), STR_SSO_BINDING_ATTRIBUTE);
            // A service with any other Binding value is ignored; when several services share a
            // binding, the last one in document order wins.
            if (STR_SSO_POST_BINDING_COND_ATTR_VALUE.equals(condAttribute)) {
                valueToUpdate.setSsoPostUrl(url);
            } else if (STR_SSO_REDIRECT_BINDING_COND_ATTR_VALUE.equals(condAttribute)) {
                valueToUpdate.setSsoRedirectUrl(url);
            }
        } else if (fullNodeName.equals(STR_SSO_CERTIFICATE_PATH)) {
            // All matching X509Certificate values in the document are kept, in document order.
            Set<String> certificates = new LinkedHashSet<String>();
            // Each matching certificate text node triggers a fresh scan of the whole document from
            // its root with an empty path and replaces the stored set, so the final set holds
            // every match, with duplicates dropped.
            collectCertificates(node.getOwnerDocument(), "", certificates);
            valueToUpdate.setSsoX509Certificates(certificates);
        } else if (fullNodeName.equals(STR_SSO_NAMEID_FORMAT_PATH)) {
            // When several NameIDFormat entries exist, each overwrites the previous one, so the
            // last in document order is kept.
            valueToUpdate.setSsoNameIDFormat(node.getNodeValue());
        }
    }

    /**
     * Repeats the path building of visit but only collects certificate text values.
     */
    private static void collectCertificates(Node node, String path, Set<String> certificates) {
        NodeList list = node.getChildNodes();
        for (int i = 0; i < list.getLength(); ++ i) {
            Node childNode = list.item(i);
            String currentPath = path + PATH_SEPARATOR + node.getNodeName();
            if ((currentPath + PATH_SEPARATOR + childNode.getNodeName()).equals(STR_SSO_CERTIFICATE_PATH)) {
                certificates.add(childNode.getNodeValue());
            }
            collectCertificates(childNode, currentPath, certificates);
        }
    }

    /**
     * Returns null for nodes without attributes, such as text nodes, and when the named attribute
     * is absent.
     */
    private static String getNodeAttribute(NamedNodeMap attributes, String attributeName) {
        if (attributes == null) {
            return null;
        }
        Node attribute = attributes.getNamedItem(attributeName);
        return attribute == null ? null : attribute.getTextContent();
    }

}
