/*
 * Sends a contact event to the RIS servlet and reports the XML reply to a ResponseHandler,
 * following the same flow as the agent request but with more optional data. sendRequest chains
 * ParameterBuilder calls to append interface, method and event, then the agent and device pairs,
 * one key/value pair per attribute entry, the correlation pair, the restart flag, the fixed XML
 * response type, the content type and the session id. The list goes to the injected RISRequest,
 * and the reply bytes are decoded with the reported charset. They are unmarshalled into
 * XMLRequestResponse and dispatched to onSuccess or onFailed, and any failure is wrapped in
 * ContactManagementException.
 */
package com.syratec.cti.verint.ris.impl;

import com.syratec.cti.verint.ris.ContactEvent;
import com.syratec.cti.verint.ris.ContactManagement;
import com.syratec.cti.verint.ris.ContactManagementException;
import com.syratec.cti.verint.ris.MediaType;
import com.syratec.cti.verint.ris.ResponseHandler;
import com.google.common.base.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

final class ContactManagementImpl implements ContactManagement {

	public static final String INTERFACE = "IContactManagement";
	public static final String METHOD = "deliverevent";
		
	/**
	 * The wire names are sent exactly as written, including the mixed case of RestartSession and
	 * ContentType.
	 */
	public enum Parameter {
		INTERFACE("interface"),
		METHOD("method"),
		CONTACT_EVENT("contactevent"),
		AGENT_AGENT("agent.agent"),
		AGENT_SYSTEMDEVICE("agent.systemdevice"),
		DEVICE_DEVICE("device.device"),
		DEVICE_SYSTEMDEVICE("device.systemdevice"),
		ATTRIBUTE_KEY("attribute.key"),
		ATTRIBUTE_VALUE("attribute.value"),
		CORRELATION_KEY("correlation.key"),
		CORRELATION_VALUE("correlation.value"),
		RESTART_SESSION("RestartSession"),
		RESPONSE_TYPE("responseType"),
		CONTENT_TYPE("ContentType"),
		SESSION_ID("sessionid");

		private final String paramName;

		private Parameter(String name) {
			this.paramName = name;
		}

		@Override
		public String toString() {
			return this.paramName;
		}
	}
	
	/**
	 * Each method appends to the shared collection only when its inputs are present, and build
	 * returns that same collection, so the call order in sendRequest is the query order.
	 */
	private static final class ParameterBuilder {
		
		private final Collection<RISParameter> parameters;
		
		public ParameterBuilder(
			Collection<RISParameter> params,
			String RISInterface, 
			String method,
			ContactEvent event) {

			this.parameters = Preconditions.checkNotNull(params);
			parameters.add(parameter(Parameter.INTERFACE, RISInterface));
			parameters.add(parameter(Parameter.METHOD, method));
			// A null event throws NullPointerException in parameter, so the event is required.
			parameters.add(parameter(Parameter.CONTACT_EVENT, event));
		}
		
		public ParameterBuilder agent(String agentID, String agentDataSource) {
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
		
		/**
		 * A null map adds nothing, and entries with a null key or value are skipped. Each
		 * remaining entry adds a key parameter immediately followed by its value parameter, in the
		 * map's iteration order. For example, {queue=sales, lang=en} iterated in that order yields
		 * attribute.key=queue, attribute.value=sales, attribute.key=lang, attribute.value=en.
		 */
		public ParameterBuilder attributes(Map<String, String> attributes) {
			if (attributes != null) {
				for (Map.Entry<String, String> pair : attributes.entrySet()) {
					String key = pair.getKey();
					String value = pair.getValue();
					if (key != null && value != null) {
						this.parameters.add(parameter(Parameter.ATTRIBUTE_KEY, key));
						this.parameters.add(parameter(Parameter.ATTRIBUTE_VALUE, value));
					}
				}
			}
			return this;
		}
		
		public ParameterBuilder correlation(String correlationKey, String correlationValue) {
			// Key and value are sent together or not at all.
			if (correlationKey != null && correlationValue != null) {
				parameters.add(parameter(Parameter.CORRELATION_KEY, correlationKey));
				parameters.add(parameter(Parameter.CORRELATION_VALUE, correlationValue));
			}
			return this;
		}
		
		public ParameterBuilder restartSession(RestartSession restartSession) {
			if (restartSession != null) {
				// The value sent is restartSession.toString(); contentType likewise sends the
				// MediaType's toString.
				parameters.add(parameter(Parameter.RESTART_SESSION, restartSession));
			}
			return this;
		}
		
		public ParameterBuilder responseType(String responseType) {
			if (responseType != null) {
				parameters.add(parameter(Parameter.RESPONSE_TYPE, responseType));
			}
			return this;
		}
		
		public ParameterBuilder contentType(MediaType mediaType) {
			if (mediaType != null) {
				parameters.add(parameter(Parameter.CONTENT_TYPE, mediaType));
			}
			return this;
		}
		
		public ParameterBuilder sessionID(String sessionID) {
			if (sessionID != null) {
				parameters.add(parameter(Parameter.SESSION_ID, sessionID));
			}
			return this;
		}
		
		public Collection<RISParameter> build() {
			return this.parameters;
		}
		
		/**
		 * A null name or value throws NullPointerException.
		 */
		private static <V> RISParameter parameter(Parameter parameter, V value) {
			return new RISParameter(
				Preconditions.checkNotNull(parameter).toString(),
				Preconditions.checkNotNull(value).toString()
			);
		}
	}
	
	private static final String RESPONSE_TYPE = "XML";
	
	private final RISRequest requestor;

	public ContactManagementImpl(RISRequest requestor) {
		this.requestor = Preconditions.checkNotNull(requestor);
	}

	@Override
	public void sendRequest(
		ContactEvent event,
		String agentID, 
		String agentDataSource,
		String deviceID, 
		String deviceDataSource,
		Map<String, String> keyValue,
		String correlationKey,
		String correlationValue,
		RestartSession restartSession,
		MediaType mediaType,
		String sessionID,
		ResponseHandler handler) throws ContactManagementException {
		
		Preconditions.checkNotNull(handler);
		
		Collection<RISParameter> properties = new ParameterBuilder(
			new ArrayList<>(13 + (keyValue == null ? 0 : keyValue.size())),
			INTERFACE,
			METHOD,
			event)
			.agent(agentID, agentDataSource)
			.device(deviceID, deviceDataSource)
			.attributes(keyValue)
			.correlation(correlationKey, correlationValue)
			.restartSession(restartSession)
			.responseType(RESPONSE_TYPE)
			.contentType(mediaType)
			.sessionID(sessionID)
			.build();
		
		try {
			RawRISResponse rawResponse = this.requestor.request(properties);
			// An unknown charset name reported by the HTTP layer surfaces here as
			// UnsupportedEncodingException.
			JAXBContext jaxbContext = JAXBContext.newInstance(XMLRequestResponse.class);
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();			
			XMLRequestResponse response  =(XMLRequestResponse) unmarshaller.unmarshal(
				new InputStreamReader(
					new ByteArrayInputStream(rawResponse.getBytes()),
					rawResponse.getCharset()
					)
				);
			proccessResponse(response, handler);
		} catch (RISRequestException | UnsupportedEncodingException | JAXBException e) {
			throw new ContactManagementException(e);
		}
	}
	
	private static void proccessResponse(XMLRequestResponse response, ResponseHandler handler) {
		// On failure the handler also receives the error value, code and message; on success it
		// receives only isMaster.
		if (response.getSuccess()) {
			handler.onSuccess(response.getIsMaster());
		} else {
			handler.onFailed(
				response.getIsMaster(),
				response.getErrorValue(),
				response.getErrorCode(),
				response.getErrorMessage()
			);
		}
	}
}
