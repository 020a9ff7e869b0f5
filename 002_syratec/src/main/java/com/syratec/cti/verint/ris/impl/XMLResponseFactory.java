/*
 * JAXB registry that declares the global response element for both reply types. Each
 * createResponse wraps a reply object in a JAXBElement named response in the empty namespace, and
 * the null scope marks the element as global.
 */
package com.syratec.cti.verint.ris.impl;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
class XMLResponseFactory {

    private final static QName response_QNAME = new QName("response");

    @XmlElementDecl(namespace = "", name = "response")
    public JAXBElement<XMLRequestResponse> createResponse(XMLRequestResponse value) {
        return new JAXBElement<>(response_QNAME, XMLRequestResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "response")
    public JAXBElement<XMLQueryResponse> createResponse(XMLQueryResponse value) {
        return new JAXBElement<>(response_QNAME, XMLQueryResponse.class, null, value);
    }

}
