/*
 * Sends session events and session queries to a remote RIS service and turns its XML replies into
 * handler callbacks. Each public method builds an ordered list of name/value parameters with
 * ParameterBuilder, starting with the interface and method names. It passes that list to the
 * shared RISRequest, then unmarshals the raw reply bytes with JAXB through a stream reader that
 * has DTD and external-entity support turned off. Event replies map to XMLRequestResponse and go
 * to a ResponseHandler; query replies map to XMLQueryResponse and go to a QueryHandler along with
 * the session records. Transport, encoding and XML errors are wrapped in the interface's checked
 * exception, and the handler is called only after parsing has succeeded.
 */
package com.syratec.cti.verint.ris.impl;

import static com.google.common.base.Preconditions.checkNotNull;

import com.syratec.cti.verint.ris.QueryHandler;
import com.syratec.cti.verint.ris.QuerySessionInfoException;
import com.syratec.cti.verint.ris.QuerySessionsInfo;
import com.syratec.cti.verint.ris.ResponseHandler;
import com.syratec.cti.verint.ris.SessionEvent;
import com.syratec.cti.verint.ris.SessionManagement;
import com.syratec.cti.verint.ris.SessionManagementException;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Session Management interface implementation.
 */
final class SessionManagementImpl
        implements SessionManagement, QuerySessionsInfo {

    /**
     * Fixed wire values: the interface name sent with every call, the method name for each
     * operation, and the response format that every public method requests.
     */
    private static final String INTERFACE = "ISessionManagement";
    private static final String REQUEST_METHOD = "deliverevent";
    private static final String QUERY_BY_DEVICE_METHOD = "QuerySessionInfoByDevice";
    private static final String QUERY_BY_ATTRIBUTE_METHOD = "QuerySessionsInfoByAttribute";
    private static final String RESPONSE_TYPE = "XML";

    /**
     * Parameter names as sent on the wire. toString returns that name, and
     * ParameterBuilder.parameter relies on it to form each key, so renaming a constant changes
     * nothing but changing its string changes the request.
     */
    public enum Parameter {

        INTERFACE("interface"),
        METHOD("method"),
        SESSION_EVENT("sessionevent"),
        AGENT_AGENT("agent.agent"),
        AGENT_SYSTEMDEVICE("agent.systemdevice"),
        DEVICE_DEVICE("device.device"),
        DEVICE_SYSTEMDEVICE("device.systemdevice"),
        ATTRIBUTE_KEY("attribute.key"),
        ATTRIBUTE_VALUE("attribute.value"),
        RESPONSE_TYPE("responseType"),
        /** @deprecated Please don't use SESSION_ID parameter if CALL_ID is available. */
        @Deprecated SESSION_ID("sessionid"),
        CALL_ID("callId"),
        CORRELATION_KEY("correlation.key"),
        CORRELATION_VALUE("correlation.value"),
        SEARCH_ATTRIBUTE_KEY("searchattribute.key"),
        SEARCH_ATTRIBUTE_VALUE("searchattribute.value"),
        SESSION_STATE_FILTER("sessionStateFilter"),
        SESSION_ACTIVE_TIME_WINDOW("sessionActiveTimeWindow");

        private final String paramName;

        Parameter(String name) {
            paramName = name;
        }

        @Override
        public String toString() {
            return paramName;
        }

    }

    /**
     * Appends parameters to a caller-supplied collection in call order and returns that same
     * collection from build, so the order of the chained calls is the order sent. Every setter
     * skips null input instead of failing, and paired values are added only when both halves are
     * non-null.
     */
    private static final class ParameterBuilder {

        private final Collection<RISParameter> parameters;

        public ParameterBuilder(Collection<RISParameter> params,
                                String RISInterface,
                                String method) {
            // The collection is filled in place rather than copied, and interface and method are
            // added here, ahead of anything the chained calls add.
            parameters = checkNotNull(params);
            parameters.add(parameter(Parameter.INTERFACE, RISInterface));
            parameters.add(parameter(Parameter.METHOD, method));
        }

        public ParameterBuilder event(SessionEvent event) {
            if (event != null) {
                parameters.add(parameter(Parameter.SESSION_EVENT, event));
            }
            return this;
        }

        public ParameterBuilder callID(String callID) {
            if (callID != null) {
                parameters.add(parameter(Parameter.CALL_ID, callID));
            }
            return this;
        }

        public ParameterBuilder agent(String agentID, String agentDataSource) {
            // Agent id and data source travel together: if either is null, neither is sent.
            if (agentID != null && agentDataSource != null) {
                parameters.add(parameter(Parameter.AGENT_AGENT, agentID));
                parameters.add(parameter(Parameter.AGENT_SYSTEMDEVICE, agentDataSource));
            }
            return this;
        }

        public ParameterBuilder device(String deviceID, String deviceDataSource) {
            if (deviceID != null && deviceDataSource != null) {
                parameters.add(parameter(Parameter.DEVICE_DEVICE, deviceID));
                parameters.add(parameter(Parameter.DEVICE_SYSTEMDEVICE, deviceDataSource));
            }
            return this;
        }

        public ParameterBuilder attributes(Map<String, String> attributes) {
            if (attributes != null) {
                // Each entry becomes two parameters with the key directly before its value, in the
                // map's iteration order. For example, {a=1, b=2} gives attribute.key=a,
                // attribute.value=1, attribute.key=b, attribute.value=2. Entries with a null key
                // or value are dropped without error.
                for (Map.Entry<String, String> pair : attributes.entrySet()) {
                    String key = pair.getKey();
                    String value = pair.getValue();
                    if (key != null && value != null) {
                        parameters.add(parameter(Parameter.ATTRIBUTE_KEY, key));
                        parameters.add(parameter(Parameter.ATTRIBUTE_VALUE, value));
                    }
                }
            }
            return this;
        }

        public ParameterBuilder responseType(String responseType) {
            if (responseType != null) {
                parameters.add(parameter(Parameter.RESPONSE_TYPE, responseType));
            }
            return this;
        }

        /** @deprecated Please don't use this method if CALL_ID is available. */
        @Deprecated
        public ParameterBuilder sessionID(String sessionID) {
            if (sessionID != null) {
                parameters.add(parameter(Parameter.SESSION_ID, sessionID));
            }
            return this;
        }

        public ParameterBuilder correlation(String correlationKey,
                                            String correlationValue) {
            if (correlationKey != null && correlationValue != null) {
                parameters.add(parameter(Parameter.CORRELATION_KEY, correlationKey));
                parameters.add(parameter(Parameter.CORRELATION_VALUE, correlationValue));
            }
            return this;
        }

        /**
         * Sends the device data source on its own, unlike device(), which needs an id as well;
         * both use the same device.systemdevice name.
         */
        public ParameterBuilder deviceDataSource(String deviceDataSource) {
            if (deviceDataSource != null) {
                parameters.add(parameter(Parameter.DEVICE_SYSTEMDEVICE, deviceDataSource));
            }
            return this;
        }

        /**
         * Same alternating key/value layout as attributes(), under the searchattribute names.
         */
        public ParameterBuilder searchAttributes(Map<String, String> searchAttributes) {
            if (searchAttributes != null) {
                for (Map.Entry<String, String> pair : searchAttributes.entrySet()) {
                    String key = pair.getKey();
                    String value = pair.getValue();
                    if (key != null && value != null) {
                        parameters.add(parameter(Parameter.SEARCH_ATTRIBUTE_KEY, key));
                        parameters.add(parameter(Parameter.SEARCH_ATTRIBUTE_VALUE, value));
                    }
                }
            }
            return this;
        }

        public ParameterBuilder sessionStateFilter(SessionStateFilter filter) {
            if (filter != null) {
                parameters.add(parameter(Parameter.SESSION_STATE_FILTER, filter));
            }
            return this;
        }

        public ParameterBuilder sessionActiveTimeWindow(int sessionActiveTimeWindow) {
            // A negative window means not set and leaves the parameter out. Zero is sent, and a
            // value such as 30 is boxed and goes out as the string "30".
            if (sessionActiveTimeWindow >= 0) {
                parameters.add(parameter(Parameter.SESSION_ACTIVE_TIME_WINDOW, sessionActiveTimeWindow));
            }
            return this;
        }

        public Collection<RISParameter> build() {
            return parameters;
        }

        /**
         * Turns the name and any value into strings via toString, so for enum arguments such as
         * SessionEvent the value text is whatever their toString returns. Null for either argument
         * throws NullPointerException, but the guarded setters and the constant names never pass
         * null.
         */
        private static <V> RISParameter parameter(Parameter parameter,
                                                  V value) {
            return new RISParameter(checkNotNull(parameter).toString(), checkNotNull(value).toString());
        }

    }

    /**
     * Transport shared by every call on this instance; it is set once in the constructor and is
     * never null.
     */
    private final RISRequest requestor;

    /**
     * Constructor.
     *
     * @param requestor http client wrapper
     */
    public SessionManagementImpl(RISRequest requestor) {
        this.requestor = checkNotNull(requestor);
    }

    /**
     * Older deliverevent form that identifies the session by session id instead of call id.
     * Otherwise it builds the same parameters and reports through the same path as the call-id
     * overload.
     */
    @Override
    @Deprecated
    public void sendRequest(SessionEvent event,
                            String agentID,
                            String agentDataSource,
                            String deviceID,
                            String deviceDataSource,
                            Map<String, String> keyValue,
                            String sessionID,
                            ResponseHandler handler) throws SessionManagementException {
        checkNotNull(handler);
        // The initial capacity counts the fixed parameters plus one slot per attribute entry. It
        // is only a starting size: the list grows as each entry adds its two parameters.
        Collection<RISParameter> properties = new ParameterBuilder(
                new ArrayList<RISParameter>(9 + ((keyValue == null) ? 0 : keyValue.size())),
                INTERFACE,
                REQUEST_METHOD)
                .event(event)
                .agent(agentID, agentDataSource)
                .device(deviceID, deviceDataSource)
                .attributes(keyValue)
                .responseType(RESPONSE_TYPE)
                .sessionID(sessionID)
                .build();

        // A transport failure, an unsupported encoding or a JAXB parse failure becomes
        // SessionManagementException, and the handler is not called in that case.
        try {
            RawRISResponse rawResponse = requestor.request(properties);
            // A fresh JAXB context bound to XMLRequestResponse is created on each call, and the
            // reply's root element is read as that type.
            JAXBContext jaxbContext = JAXBContext.newInstance(XMLRequestResponse.class);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // The raw bytes are decoded with the charset the response reports, then parsed through
            // secureReader so DTDs and external entities are not resolved.
            XMLRequestResponse response = (XMLRequestResponse) unmarshaller.unmarshal(secureReader(
                    new InputStreamReader(new ByteArrayInputStream(rawResponse.getBytes()), rawResponse.getCharset())));

            // Parsing has fully succeeded by this point, and the handler is told success or
            // failure from the reply's own flags.
            proccessRequest(response, handler);
        } catch (RISRequestException | UnsupportedEncodingException | JAXBException e) {
            throw new SessionManagementException(e);
        }
    }

    /**
     * Preferred deliverevent form: it adds the call id right after the event and sends no session
     * id.
     */
    @Override
    public void sendRequest(SessionEvent sessionEvent,
                            String callID,
                            String agentID,
                            String agentDataSource,
                            String deviceID,
                            String deviceDataSource,
                            Map<String, String> keyValue,
                            ResponseHandler handler) throws SessionManagementException {
        checkNotNull(handler);
        Collection<RISParameter> properties = new ParameterBuilder(
                new ArrayList<RISParameter>(9 + ((keyValue == null) ? 0 : keyValue.size())),
                INTERFACE,
                REQUEST_METHOD)
                .event(sessionEvent)
                .callID(callID)
                .agent(agentID, agentDataSource)
                .device(deviceID, deviceDataSource)
                .attributes(keyValue)
                .responseType(RESPONSE_TYPE)
                .build();

        try {
            RawRISResponse rawResponse = requestor.request(properties);
            JAXBContext jaxbContext = JAXBContext.newInstance(XMLRequestResponse.class);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            XMLRequestResponse response = (XMLRequestResponse) unmarshaller.unmarshal(secureReader(
                    new InputStreamReader(new ByteArrayInputStream(rawResponse.getBytes()), rawResponse.getCharset())));

            proccessRequest(response, handler);
        } catch (RISRequestException | UnsupportedEncodingException | JAXBException e) {
            throw new SessionManagementException(e);
        }
    }

    /**
     * Asks for sessions on one device. The device pair and the correlation pair are each sent only
     * when both parts are non-null, so with all four null only interface, method and response type
     * are sent.
     */
    @Override
    public void queryByDevice(String deviceID,
                              String deviceDataSource,
                              String correlationKey,
                              String correlationValue,
                              QueryHandler handler) throws QuerySessionInfoException {
        checkNotNull(handler);
        // A capacity of 7 matches the most this call can add: interface, method, two device
        // parameters, two correlation parameters and the response type.
        Collection<RISParameter> properties = new ParameterBuilder(
                new ArrayList<RISParameter>(7),
                INTERFACE,
                QUERY_BY_DEVICE_METHOD)
                .device(deviceID, deviceDataSource)
                .correlation(correlationKey, correlationValue)
                .responseType(RESPONSE_TYPE)
                .build();

        try {
            RawRISResponse rawResponse = requestor.request(properties);
            // Query replies use XMLQueryResponse, which also carries the session records; failures
            // here surface as QuerySessionInfoException instead.
            JAXBContext jaxbContext = JAXBContext.newInstance(XMLQueryResponse.class);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            XMLQueryResponse response = (XMLQueryResponse) unmarshaller.unmarshal(secureReader(
                    new InputStreamReader(new ByteArrayInputStream(rawResponse.getBytes()), rawResponse.getCharset())));

            proccessQuery(response, handler);
        } catch (RISRequestException | UnsupportedEncodingException | JAXBException e) {
            throw new QuerySessionInfoException(e);
        }
    }

    /**
     * Searches sessions by attribute. deviceDataSource may be sent alone, and a negative
     * sessionActiveTimeWindow leaves the window out of the request.
     */
    @Override
    public void queryByAttribute(String deviceDataSource,
                                 Map<String, String> searchAttributes,
                                 SessionStateFilter filter,
                                 int sessionActiveTimeWindow,
                                 QueryHandler handler) throws QuerySessionInfoException {
        checkNotNull(handler);
        // This is only a starting capacity; the list grows as the fixed parameters and the
        // attribute pairs are added.
        Collection<RISParameter> properties = new ParameterBuilder(
                new ArrayList<RISParameter>(5 + ((searchAttributes == null) ? 0 : searchAttributes.size())),
                INTERFACE,
                QUERY_BY_ATTRIBUTE_METHOD)
                .deviceDataSource(deviceDataSource)
                .searchAttributes(searchAttributes)
                .sessionStateFilter(filter)
                .sessionActiveTimeWindow(sessionActiveTimeWindow)
                .responseType(RESPONSE_TYPE)
                .build();

        try {
            RawRISResponse rawResponse = requestor.request(properties);
            JAXBContext jaxbContext = JAXBContext.newInstance(XMLQueryResponse.class);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            XMLQueryResponse response = (XMLQueryResponse) unmarshaller.unmarshal(secureReader(
                    new InputStreamReader(new ByteArrayInputStream(rawResponse.getBytes()), rawResponse.getCharset())));

            proccessQuery(response, handler);
        } catch (RISRequestException | UnsupportedEncodingException | JAXBException e) {
            throw new QuerySessionInfoException(e);
        }
    }

    /**
     * Wraps the response in a stream reader that resolves no DTDs or external entities.
     */
    private static XMLStreamReader secureReader(Reader reader) throws JAXBException {
        // A new factory is created on each call, so the two properties apply only to this reader.
        // An XMLStreamException from creating the reader is wrapped in JAXBException, so the
        // callers' existing catch turns it into their own checked exception.
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        try {
            return factory.createXMLStreamReader(reader);
        } catch (XMLStreamException e) {
            throw new JAXBException(e);
        }
    }

    /**
     * Maps an event reply onto the handler. Success passes only the master flag; failure also
     * passes the error value, code and message, which default to 0 or null when the reply omits
     * them.
     */
    private static void proccessRequest(XMLRequestResponse response, ResponseHandler handler) {
        if (response.getSuccess()) {
            handler.onSuccess(response.getIsMaster());
        } else {
            handler.onFailed(response.getIsMaster(),
                    response.getErrorValue(),
                    response.getErrorCode(),
                    response.getErrorMessage());
        }
    }

    /**
     * Same split for queries. On success the handler receives the session records, which are an
     * empty array when the reply has no sessionsinfo element.
     */
    private static void proccessQuery(XMLQueryResponse response, QueryHandler handler) {
        if (response.getSuccess()) {
            handler.onSuccess(response.getIsMaster(), response.getSessionsInfo());
        } else {
            handler.onFailed(response.getIsMaster(),
                    response.getErrorValue(),
                    response.getErrorCode(),
                    response.getErrorMessage());
        }
    }

}
