/*
 * Tells JAXB the root element names for the payload classes of this package, each an unqualified
 * name with no namespace. Every factory method wraps an object in a JAXBElement under its QName,
 * and the null scope marks it as a global element. The methods share one name and differ only by
 * parameter type. Adding a payload class therefore means adding an overload with a matching QName
 * and element declaration.
 */
package com.syratec.cti.verint.datasources.impl;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
final class JAXBObjectFactory {

    /**
     * These names carry no namespace, matching the empty namespace in each declaration below.
     */
    private static final QName DataSourcesQName = new QName("DataSources");
    private static final QName MemberGroupsQName = new QName("MemberGroups");
    private static final QName ExtensionsQName = new QName("Extensions");
    private static final QName ExtensionQName = new QName("Extension");
    private static final QName EmResponseQName = new QName("EmResponse");
    private static final QName EmRequestQName = new QName("EmRequest");

    @XmlElementDecl(namespace="", name="EmResponse")
    public JAXBElement<EmResponse> createResponse(EmResponse value) {
            return new JAXBElement<EmResponse>(EmResponseQName, EmResponse.class, null, value);
    }

    @XmlElementDecl(namespace="", name="EmRequest")
    public JAXBElement<EmRequest> createResponse(EmRequest value) {
            return new JAXBElement<EmRequest>(EmRequestQName, EmRequest.class, null, value);
    }

    @XmlElementDecl(namespace="", name="DataSources")
    public JAXBElement<DataSourcesImpl> createResponse(DataSourcesImpl value) {
            return new JAXBElement<DataSourcesImpl>(DataSourcesQName, DataSourcesImpl.class, null, value);
    }

    @XmlElementDecl(namespace="", name="MemberGroups")
    public JAXBElement<MemberGroupsImpl> createResponse(MemberGroupsImpl value) {
            return new JAXBElement<MemberGroupsImpl>(MemberGroupsQName, MemberGroupsImpl.class, null, value);
    }

    @XmlElementDecl(namespace="", name="Extensions")
    public JAXBElement<Extensions> createResponse(Extensions value) {
        return new JAXBElement<Extensions>(ExtensionsQName, Extensions.class, null, value);
    }

    /**
     * Declares a top-level Extension element for ExtensionImpl, the class that ExtensionUtils
     * marshals into request bodies.
     */
    @XmlElementDecl(namespace="", name="Extension")
    public JAXBElement<ExtensionImpl> createResponse(ExtensionImpl value) {
        return new JAXBElement<ExtensionImpl>(ExtensionQName, ExtensionImpl.class, null, value);
    }

}
