/*
 * Tests the versioning handler on a real JAX-WS Dispatch, against an HttpServer that serves a WSDL
 * for GET and records the URI of every other request. The WSDL's soap:address names a port where
 * nothing listens, so a request reaches the recording server only if a handler rewrites the
 * endpoint. agentDispatch builds a MESSAGE-mode Dispatch from that WSDL and installs a single
 * handler; ping() builds the request envelope. A new server starts before each test and stops
 * after it, so paths holds only that test's requests.
 */
package com.syratec.ws.agent.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syratec.ws.agent.v20.AgentService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.Handler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sends a SOAP request through the agent service's port with the versioning handler on the JAX-WS
 * runtime: the request leaves for the address in the WSDL and reaches the target's versioned path.
 */
class VersioningHandlerTest {

    private static final String NS = "urn:agent_v2.api.syratec.com";
    /**
     * %1$s is the body element's local name: "ping" for requests and "pingResponse" for answers.
     */
    private static final String ENVELOPE = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            + "<S:Body><a:%1$s xmlns:a=\"" + NS + "\"/></S:Body></S:Envelope>";

    private HttpServer server;
    private int deadPort;
    /**
     * Synchronized because the server's handler thread adds entries while the test thread reads
     * them.
     */
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    @BeforeEach
    void startServer() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            deadPort = free.getLocalPort(); // nothing listens there once closed
        }
        // The WSDL has an empty portType and a binding with no operations; the service address is
        // the part the tests depend on.
        String wsdl = "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
                + " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:tns=\"" + NS + "\""
                + " targetNamespace=\"" + NS + "\"><portType name=\"agentPort\"/>"
                + "<binding name=\"agentBinding\" type=\"tns:agentPort\">"
                + "<soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/></binding>"
                + "<service name=\"agentService\"><port name=\"agentPort\" binding=\"tns:agentBinding\">"
                + "<soap:address location=\"http://localhost:" + deadPort + "/agent\"/></port></service></definitions>";
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Mapped at "/", so every path, versioned or not, lands in this one handler.
        server.createContext("/", exchange -> {
            // GET is the WSDL fetch and is not recorded; other requests are the SOAP calls,
            // recorded with their query string.
            boolean get = "GET".equals(exchange.getRequestMethod());
            if (!get) {
                paths.add(exchange.getRequestURI().toString());
                // The request body is read in full before the response is sent.
                exchange.getRequestBody().readAllBytes();
            }
            // Every non-GET request gets the same pingResponse envelope, whatever it contained.
            byte[] body = (get ? wsdl : String.format(ENVELOPE, "pingResponse")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            // The length is the exact byte count of the UTF-8 body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    private Dispatch<SOAPMessage> agentDispatch(Handler<?> handler) throws IOException {
        // The WSDL is fetched from the live server even though its address points to deadPort.
        AgentService service = new AgentService(new URL("http://localhost:" + server.getAddress().getPort() + "/agent?wsdl"));
        // MESSAGE mode sends the whole SOAPMessage envelope as given.
        Dispatch<SOAPMessage> dispatch = service.createDispatch(new QName(NS, "agentPort"), SOAPMessage.class,
                Service.Mode.MESSAGE);
        @SuppressWarnings("rawtypes")
        List<Handler> chain = new ArrayList<>();
        chain.add(handler);
        // The handler takes effect only once the chain is set on the binding.
        dispatch.getBinding().setHandlerChain(chain);
        return dispatch;
    }

    private static SOAPMessage ping() throws Exception {
        // Null MIME headers; the envelope is parsed from the formatted "ping" string.
        return MessageFactory.newInstance().createMessage(null,
                new ByteArrayInputStream(String.format(ENVELOPE, "ping").getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void requestReachesTargetUnderVersionFolder() throws Exception {
        // The target is the server root with no path, so "/agent" in the expected path comes from
        // the WSDL's address.
        String target = "http://localhost:" + server.getAddress().getPort();
        Dispatch<SOAPMessage> dispatch = agentDispatch(new VersioningHandler(target));
        SOAPMessage answer = dispatch.invoke(ping());
        // The first child of the answer's body is the element the server wrote.
        assertEquals("pingResponse", answer.getSOAPBody().getFirstChild().getLocalName());
        // Exactly one recorded request: the GET for the WSDL is not counted, and the POST went to
        // "/agent" under "/V13.0.2".
        assertEquals(Collections.singletonList("/V13.0.2/agent"), paths);
    }

    @Test
    void withoutTargetOnlyThePathChanges() throws Exception {
        Dispatch<SOAPMessage> dispatch = agentDispatch(new VersioningHandler());
        // The endpoint is set on the request context to the live server, with a query string added
        // to check it survives the rewrite.
        dispatch.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                "http://localhost:" + server.getAddress().getPort() + "/agent?user=a");
        dispatch.invoke(ping());
        assertEquals(Collections.singletonList("/V13.0.2/agent?user=a"), paths);
        // A plain redirect handler without a target leaves the WSDL's address, where nothing answers.
        Dispatch<SOAPMessage> unchanged = agentDispatch(new RedirectHandler(null));
        // The POST goes to deadPort, where the connection fails and the runtime throws
        // WebServiceException.
        assertThrows(WebServiceException.class, () -> unchanged.invoke(ping()));
    }
}
