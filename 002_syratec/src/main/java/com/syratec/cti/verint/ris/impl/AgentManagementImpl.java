/*
 * Sends an agent event to the RIS servlet through the injected RISRequest and reports the parsed
 * reply to a ResponseHandler. sendRequest uses the nested ParameterBuilder to put interface,
 * method and event first, then whichever agent, device, skill and response type values are
 * present. It hands that list to the requestor, unmarshals the returned bytes as XML using the
 * reported charset, and calls onSuccess or onFailed. Request, encoding and XML errors all surface
 * as AgentManagementException.
 */
package com.syratec.cti.verint.ris.impl;

import com.syratec.cti.verint.ris.AgentEvent;
import com.syratec.cti.verint.ris.AgentManagement;
import com.syratec.cti.verint.ris.AgentManagementException;
import com.syratec.cti.verint.ris.ResponseHandler;
import com.google.common.base.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

final class AgentManagementImpl implements AgentManagement {
	
	public static final String INTERFACE = "IAgentManagement";
	public static final String METHOD = "deliverevent";
		
	/**
	 * toString returns the wire name that ParameterBuilder.parameter uses as the query key, so
	 * changing a string changes the request that is sent.
	 */
	public enum Parameter {
		INTERFACE("interface"),
		METHOD("method"),
		AGENT_EVENT("agentevent"),
		AGENT_AGENT("agent.agent"),
		AGENT_SYSTEMDEVICE("agent.systemdevice"),
		DEVICE_DEVICE("device.device"),
		DEVICE_SYSTEMDEVICE("device.systemdevice"),
		AGENT_SKILL("agent.skill"),
		RESPONSE_TYPE("responseType");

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
	 * Appends to the caller's collection in call order, so the chain in sendRequest fixes the
	 * query order; build returns that same collection.
	 */
	private static final class ParameterBuilder {
		
		private final Collection<RISParameter> parameters;
		
		public ParameterBuilder(
			Collection<RISParameter> params,
			String RISInterface,
			String method,
			AgentEvent event) {
			this.parameters = Preconditions.checkNotNull(params);
			parameters.add(parameter(Parameter.INTERFACE, RISInterface));
			parameters.add(parameter(Parameter.METHOD, method));
			// The event is mandatory: parameter throws NullPointerException for a null event, and
			// the event's toString becomes the value.
			parameters.add(parameter(Parameter.AGENT_EVENT, event));
		}

		public ParameterBuilder agent(String agentID, String agentDataSource) {
			// Agent and data source are added as a pair or not at all; if either is null, both are
			// skipped.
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
		
		public ParameterBuilder skill(String agentSkill) {
			if (agentSkill != null) {
				parameters.add(parameter(Parameter.AGENT_SKILL, agentSkill));
			}
			return this;
		}
		
		public ParameterBuilder responseType(String responseType) {
			if (responseType != null) {
				parameters.add(parameter(Parameter.RESPONSE_TYPE, responseType));
			}
			return this;
		}

		public Collection<RISParameter> build() {
			return parameters;
		}
		
		/**
		 * A null name or value throws NullPointerException instead of producing an empty
		 * parameter.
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

	public AgentManagementImpl(RISRequest requestor) {
		this.requestor = Preconditions.checkNotNull(requestor);
	}

	@Override
	public void sendRequest(
		AgentEvent event,
		String agentID, 
		String agentDataSource,
		String deviceID, 
		String deviceDataSource,
		String agentSkill,
		ResponseHandler handler) throws AgentManagementException {
		
		Preconditions.checkNotNull(handler);
		// A capacity of 9 is the most this chain can add: 3 fixed, 2 agent, 2 device, 1 skill and
		// 1 response type.
		Collection<RISParameter> properties = new ParameterBuilder(new ArrayList<>(9), INTERFACE, METHOD, event)
			.agent(agentID, agentDataSource)
			.device(deviceID, deviceDataSource)
			.skill(agentSkill)
			.responseType(RESPONSE_TYPE).build();
		
		try {
			RawRISResponse rawResponse = this.requestor.request(properties);
			// The bytes are decoded with the charset name the HTTP layer reported, and an unknown
			// name surfaces as UnsupportedEncodingException.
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
			throw new AgentManagementException(e);
		}
	}
	
	private static void proccessResponse(XMLRequestResponse response, ResponseHandler handler) {
		// isMaster is passed on both paths; the error value, code and message are passed only on
		// failure.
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
