/*
 * Converts an agent role between the v1 shape, which has four coarse permissions, and the v11
 * shape, which has fine-grained per-target permissions. The v11 constructor folds the fine
 * permissions into MakeCall, MakeInternalCall, MakeTransfer and CreateConference by OR-ing their
 * values, and copies other types across by enum name. convert() goes the other way and fans each
 * coarse permission out to its v11 targets. The three boolean flags are copied unchanged in both
 * directions. Some v11 types are dropped on the way in, so a round trip does not reproduce every
 * v11 permission.
 */
package com.syratec.ws.admin.service.v1;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class AgentRole implements Validatable
{

	private boolean alwaysRecorded;
	private boolean sendEmailOnVm;
	private boolean attachVmToEmail;
	/**
	 * May be null after the no-argument constructor or setPermissions(null). validate() then
	 * treats it as empty, and getPermissions() replaces it with an empty list.
	 */
	private Collection<AgentPermission> permissions;


	public AgentRole()
	{
	}
	
	public AgentRole( com.syratec.ws.admin.service.v11.AgentRole role )
	{
		alwaysRecorded = role.isAlwaysRecorded();
		sendEmailOnVm = role.isSendEmailOnVm();
		attachVmToEmail = role.isAttachVmToEmail();
		permissions = new ArrayList<AgentPermission>();
		// Accumulators for the four coarse permissions. Each starts false and is OR-ed with every
		// contributing v11 value, so one true entry is enough to grant the coarse permission.
		boolean isMakeCall = false;
		boolean isMakeCallInternal = false;
		boolean isCreateConference = false;
		boolean isMakeTransfer = false;
		for ( com.syratec.ws.admin.service.v11.AgentPermission perm : role.getPermissions() )
		{
			com.syratec.ws.admin.service.v11.AgentPermissionType type = perm.getType();
			switch ( type )
			{
			// Calls to skills or agents count as both a general and an internal call. For example,
			// a role whose only permission is MakeCallToAgents=true yields MakeCall=true and
			// MakeInternalCall=true.
			case MakeCallToSkills:
			case MakeCallToAgents:
				isMakeCall |= perm.getValue();
				isMakeCallInternal |= perm.getValue();
				break;
			// External and speed-dial calls raise only MakeCall, so internal-call rights stay
			// false unless an agent or skill call type is true.
			case MakeCallToExternalCalls:
			case MakeCallToSpeedDialNumber:
				isMakeCall |= perm.getValue();
				break;
			case CreateConferenceWithInboundCampaigns:
			case CreateConferenceWithSpeedDialNumber:
			case CreateConferenceWithAgents:
			case CreateConferenceWithSkills:
			case CreateConferenceWithExternalCalls:
				isCreateConference |= perm.getValue();
				break;
			case MakeTransferToAgents:
			case MakeTransferToExternalCalls:
			case MakeTransferToInboundCampaigns:
			case MakeTransferToSkills:
			case MakeTransferToSpeedDialNumber:
				isMakeTransfer |= perm.getValue();
				break;
			// These v11 types have no v1 counterpart here and are skipped, so convert() cannot
			// recreate them.
			case CanCreateChatConferenceWithAgents:
			case CanCreateChatConferenceWithSkills:
			case CanRunJavaClient:
			case CanRunWebClient:
			case CanSelectDisplayLanguage:
			case CanTransferChatsToAgents:
			case CanTransferChatsToSkills:
			case CanTransferEmailsToAgents:
			case CanTransferEmailsToSkills:
			case CanTransferSocialsToAgents:
			case CanTransferSocialsToSkills:
			case CanViewMissedCalls:
			case CanViewWebAnalytics:
			case RecycleDispositionAllowed:
				break;
			default:
				// The v1 type is looked up by the v11 constant's name. Enum.valueOf throws
				// IllegalArgumentException if v1 has no constant of that name.
				permissions.add( new AgentPermission( AgentPermissionType.valueOf( type.toString() ), perm.getValue() ) );
				break;
			}
		}
		// The four aggregates are appended after the loop, after any copied entries, even when
		// false. A converted role therefore always ends with these four entries in this order.
		permissions.add( new AgentPermission( AgentPermissionType.MakeCall, isMakeCall ) );
		permissions.add( new AgentPermission( AgentPermissionType.MakeInternalCall, isMakeCallInternal ) );
		permissions.add( new AgentPermission( AgentPermissionType.MakeTransfer, isMakeTransfer ) );
		permissions.add( new AgentPermission( AgentPermissionType.CreateConference, isCreateConference ) );
	}

	/**
	 * Gets the value of the alwaysRecorded property.
	 * 
	 */
	public boolean isAlwaysRecorded()
	{
		return alwaysRecorded;
	}

	/**
	 * Sets the value of the alwaysRecorded property.
	 * 
	 */
	public void setAlwaysRecorded( boolean value )
	{
		this.alwaysRecorded = value;
	}

	public boolean isSendEmailOnVm()
	{
		return sendEmailOnVm;
	}

	public void setSendEmailOnVm( boolean sendEmailOnVm )
	{
		this.sendEmailOnVm = sendEmailOnVm;
	}

	public boolean isAttachVmToEmail()
	{
		return attachVmToEmail;
	}

	public void setAttachVmToEmail( boolean attachVmToEmail )
	{
		this.attachVmToEmail = attachVmToEmail;
	}

	/**
	 * Gets the value of the permissions property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live collection, not a snapshot. Therefore any modification you make to the returned collection will be present inside this object.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPermissions().add( newItem );
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the collection {@link AgentPermission }
	 * 
	 * 
	 */
	public Collection<AgentPermission> getPermissions()
	{
		// Lazily creates the list so that callers can add to the returned live collection without
		// a null check.
		if ( permissions == null )
		{
			permissions = new ArrayList<AgentPermission>();
		}
		return this.permissions;
	}

	public void setPermissions( Collection<AgentPermission> permissions )
	{
		this.permissions = permissions;
	}

	@Override
	public String toString()
	{
		return FieldAppender.objectToString( this );
	}

	@Override
	public void validate( ValidationFlags flags ) throws ValidationException
	{
		// Each permission's own validate() rejects a null type, which convert() would otherwise
		// hit in its switch as a NullPointerException.
		if (permissions != null)
		{
			for (AgentPermission perm : permissions)
			{
				perm.validate( flags );
			}
		}
	}
	
	/**
	 * Builds a new v11 role and expands each coarse permission into the v11 permissions it stands
	 * for, giving each the coarse permission's value. Entries are visited in collection order, and
	 * that order decides which value some v11 entries end up with.
	 */
	public com.syratec.ws.admin.service.v11.AgentRole convert()
	{
		com.syratec.ws.admin.service.v11.AgentRole result = new com.syratec.ws.admin.service.v11.AgentRole();
		result.setAlwaysRecorded( alwaysRecorded );
		result.setAttachVmToEmail( attachVmToEmail );
		result.setSendEmailOnVm( sendEmailOnVm );
		ArrayList<com.syratec.ws.admin.service.v11.AgentPermission> perms = new ArrayList<com.syratec.ws.admin.service.v11.AgentPermission>();
		// Records whether MakeCallToAgents and MakeCallToSkills have been added yet, so that
		// whichever of MakeCall or MakeInternalCall comes first adds them exactly once.
		boolean isMakeCallCreated = false;
		for ( AgentPermission perm : getPermissions() )
		{
			AgentPermissionType type = perm.getType();
			switch ( type )
			{
			case MakeCall:
				if ( !isMakeCallCreated )
				{

					perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.MakeCallToAgents, perm.getValue() ) );
					perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.MakeCallToSkills, perm.getValue() ) );
					isMakeCallCreated = true;
				}
				// External and speed-dial call permissions always take their value from MakeCall,
				// never from MakeInternalCall.
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.MakeCallToExternalCalls, perm.getValue() ) );
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.MakeCallToSpeedDialNumber, perm.getValue() ) );
				break;
			case CreateConference:
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.CreateConferenceWithAgents, perm.getValue() ) );
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.CreateConferenceWithSkills, perm.getValue() ) );
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.CreateConferenceWithInboundCampaigns, perm.getValue() ) );
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.CreateConferenceWithExternalCalls, perm.getValue() ) );
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.CreateConferenceWithSpeedDialNumber, perm.getValue() ) );
				break;
			case MakeTransfer:
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.MakeTransferToAgents, perm.getValue() ) );
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.MakeTransferToSkills, perm.getValue() ) );
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.MakeTransferToInboundCampaigns, perm.getValue() ) );
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.MakeTransferToExternalCalls, perm.getValue() ) );
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.MakeTransferToSpeedDialNumber, perm.getValue() ) );
				break;
			case MakeInternalCall:
				// Whatever the order, MakeInternalCall sets the agent and skill call values
				// whenever it is present. If it comes first, its entries are kept because MakeCall
				// skips adding them. If it comes second, it overwrites them. Example:
				// MakeCall=true followed by MakeInternalCall=false gives agents and skills false,
				// and external and speed dial true.
				if (!isMakeCallCreated)
				{
					perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.MakeCallToAgents, perm.getValue() ) );
					perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.MakeCallToSkills, perm.getValue() ) );
					isMakeCallCreated = true;
				}
				else
				{
					for ( com.syratec.ws.admin.service.v11.AgentPermission p : perms )
					{
						if (com.syratec.ws.admin.service.v11.AgentPermissionType.MakeCallToAgents.equals( p.getType() )
								|| com.syratec.ws.admin.service.v11.AgentPermissionType.MakeCallToSkills.equals( p.getType() ))
						{
							p.setValue( perm.getValue() );
						}
					}
				}
				break;
			// ProcessEMail is dropped and has no v11 entry in the result.
			case ProcessEMail:
				break;
			default:
				// Types without special handling pass through by name. Enum.valueOf throws
				// IllegalArgumentException if v11 has no constant of that name.
				perms.add( new com.syratec.ws.admin.service.v11.AgentPermission( com.syratec.ws.admin.service.v11.AgentPermissionType.valueOf( type.toString() ), perm.getValue() ) );
				break;
			}
		}
		result.setPermissions( perms );
		return result;
	}
}
