/*
 * Immutable, serializable value that holds an agent script's Base64 contents, with a Lombok
 * builder and equality based on those contents.
 */
package com.syratec.ws.admin.rest.campaigns.script.model;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@Builder(toBuilder = true)
@EqualsAndHashCode
public class AgentScriptDomainValue implements Serializable {

	private static final long serialVersionUID = -1500249302152652460L;

	@Getter
	@ToString.Exclude
	private final String contentsBase64;

}
