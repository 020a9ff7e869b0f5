/*
 * Holds the agent-transfer settings of one IVR module. It is built from a base ModuleValue,
 * copying its id, name and descendant under the AGENT_TRANSFER type. Each setter replaces the
 * whole nested AgentTransfer, so only one kind of destination is held at a time. @Expose marks the
 * fields for Gson serialization.
 */
package com.syratec.ws.ivr.resources.data.modules;

import com.syratec.ws.ivr.modules.AgentTransferModule;
import com.syratec.ws.ivr.modules.ModuleType;
import com.syratec.ws.ivr.resources.data.ModuleValue;
import com.google.gson.annotations.Expose;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Data
@EqualsAndHashCode(callSuper = false)
public class AgentTransferValue extends ModuleValue
{

	@Getter
	public static class AgentTransfer
	{
		@Expose
		private String destination;

		@Expose
		private String userName;

		@Expose
		private String extension;
		
		@Expose
		private Boolean transferToAnyIfUnavailable;
		
		@Expose
		private Long userId;
		

		public AgentTransfer(AgentTransferModule.AgentTransferType transferType, String userName, String extension, Boolean transferToAnyIfUnavailable, Long userId )
		{
			// Stores the type's name string rather than the enum itself.
			this.destination = transferType.getTypeName();
			this.userName = userName;
			this.extension = extension;
			this.transferToAnyIfUnavailable = transferToAnyIfUnavailable;
			this.userId = userId;
		}
	}

	public AgentTransferValue(ModuleValue base)
	{
		super(ModuleType.AGENT_TRANSFER, base.getModuleId(), base.getModuleName(), base.getDescendant());
	}

	public void setAgentTransferToAny()
	{
		// Every other field stays null, so transferToAnyIfUnavailable is null here rather than
		// false.
		this.agentTransfer = new AgentTransfer(AgentTransferModule.AgentTransferType.ANY_AGENT, null, null, null, null);
	}
	
	public void setAgentTransferByName(String name, boolean toAny, Long userId) 
	{
		// The primitive toAny is boxed, and extension stays null for a transfer by name.
		this.agentTransfer = new AgentTransfer(AgentTransferModule.AgentTransferType.BY_USERNAME, name, null, Boolean.valueOf(toAny), userId);
	}

	public void setAgentTransferByExtension(String extension, boolean toAny, Long userId) 
	{
		this.agentTransfer = new AgentTransfer(AgentTransferModule.AgentTransferType.TO_EXTENSION, null, extension, Boolean.valueOf(toAny), userId);
	}
	
	public void setAgentTransfer(AgentTransfer agentTransfer) 
	{
		this.agentTransfer = agentTransfer;
	}

	@Expose
	private AgentTransfer agentTransfer;
}
