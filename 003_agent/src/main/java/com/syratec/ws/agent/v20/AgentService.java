/*
 * JAX-WS client entry point for the agentService of the urn:agent_v2 namespace, handing out typed
 * AgentPort proxies. A fixed WSDL URL is parsed once when the class loads. A parse failure is kept
 * rather than thrown at that point. Constructors without a URL use that stored location through
 * __getWsdlLocation and so fail with the saved exception. Constructors that take a URL bypass it
 * entirely.
 */
package com.syratec.ws.agent.v20;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * The wsdlLocation here and the URL parsed in the static block must stay identical.
 */
@WebServiceClient(name = "agentService", targetNamespace = "urn:agent_v2.api.syratec.com", wsdlLocation = "file:/home/builduser/perforce/13.0-vcc-patch/vcc/integrations/source/resources/wsdl/agent_v2.wsdl")
public class AgentService
    extends Service {

    private final static URL AGENTSERVICE_WSDL_LOCATION;
    private final static WebServiceException AGENTSERVICE_EXCEPTION;
    private final static QName AGENTSERVICE_QNAME = new QName("urn:agent_v2.api.syratec.com", "agentService");

    static {
        URL url = null;
        WebServiceException e = null;
        // Catching MalformedURLException keeps class loading from failing, so constructors given
        // an explicit URL still work.
        try {
            url = new URL("file:/home/builduser/perforce/13.0-vcc-patch/vcc/integrations/source/resources/wsdl/agent_v2.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        AGENTSERVICE_WSDL_LOCATION = url;
        AGENTSERVICE_EXCEPTION = e;
    }

    /**
     * Uses the built-in location and service name and throws the stored WebServiceException if
     * that URL could not be parsed.
     */
    public AgentService() {
        super(__getWsdlLocation(), AGENTSERVICE_QNAME);
    }

    public AgentService(WebServiceFeature... features) {
        super(__getWsdlLocation(), AGENTSERVICE_QNAME, features);
    }

    public AgentService(URL wsdlLocation) {
        super(wsdlLocation, AGENTSERVICE_QNAME);
    }

    public AgentService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, AGENTSERVICE_QNAME, features);
    }

    /**
     * Overrides both location and service name, so the QName must name a service present in that
     * WSDL.
     */
    public AgentService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AgentService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AgentPort
     */
    @WebEndpoint(name = "agentPort")
    public AgentPort getAgentPort() {
        // The local part must match the port name declared in the WSDL or getPort cannot find the
        // port.
        return super.getPort(new QName("urn:agent_v2.api.syratec.com", "agentPort"), AgentPort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AgentPort
     */
    @WebEndpoint(name = "agentPort")
    public AgentPort getAgentPort(WebServiceFeature... features) {
        return super.getPort(new QName("urn:agent_v2.api.syratec.com", "agentPort"), AgentPort.class, features);
    }

    private static URL __getWsdlLocation() {
        // The same exception instance is rethrown on every call that needs the default location.
        if (AGENTSERVICE_EXCEPTION!= null) {
            throw AGENTSERVICE_EXCEPTION;
        }
        return AGENTSERVICE_WSDL_LOCATION;
    }

}
