/*
 * Builds the protobuf descriptor for a message holding a campaign id, a user and an inet address,
 * and makes the message descriptor and accessor table available to its package. Everything happens
 * once, in the static block. Dependency schemas load first. The embedded bytes are then parsed and
 * handed back through an assigner callback into the private descriptor field. Only then are the
 * message type and field accessors read from it. A failure at any step aborts class
 * initialization, so the message class using these fields cannot load.
 */
package com.syratec.audit.event;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class StopCampaignEventOuterClass {
	private StopCampaignEventOuterClass() {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}

	/**
	 * Assigned once in the static block to the first message type of the parsed schema.
	 */
	static final Descriptors.Descriptor internal_static_com_syratec_audit_event_StopCampaignEvent_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_com_syratec_audit_event_StopCampaignEvent_fieldAccessorTable;

	public static Descriptors.FileDescriptor getDescriptor() {
		// Returns what the assigner stored while the static block ran.
		return descriptor;
	}

	private static Descriptors.FileDescriptor descriptor;
	static {
		// Each char stands for one byte of the serialized schema, so the octal and unicode escapes
		// must be kept exactly as they are.
		String[] descriptorData = {
				"\n/com/syratec/audit/event/stop_campaign_event.proto\u0012\u0015com." +
						"five9.audit.event\u001a com/syratec/audit/event/use" +
						"r.proto\u001a2com/five9/audit/event/agent_gr" +
						"oup_full_value.proto\"i\n\021StopCampaignEvent" +
						"\u0012\023\n\013campaign_id\030\001 \001(\003\022)\n\004user\030\002 \001(\0132\033." +
						"com.syratec.audit.event.User\022\024\n\finet_addre" +
						"ss\030\003 \003(\tB\002P\001b\006proto3"
		};
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
				new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
					public com.google.protobuf.ExtensionRegistry assignDescriptors(
							Descriptors.FileDescriptor root) {
						descriptor = root;
						return null;
					}
				};
		// Calling each dependency's getDescriptor forces that class to initialize first, so
		// imported types like User resolve during parsing.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] {
						com.syratec.audit.event.UserOuterClass.getDescriptor(),
						com.syratec.audit.event.AgentGroupFullValueOuterClass.getDescriptor(),},
				assigner);
		internal_static_com_syratec_audit_event_StopCampaignEvent_descriptor =
				getDescriptor().getMessageTypes().get(0);
		// The order CampaignId, User, InetAddress must match the field order of the descriptor.
		// Each name resolves to get/set methods on the message and builder when the table is
		// bound.
		internal_static_com_syratec_audit_event_StopCampaignEvent_fieldAccessorTable =
				new GeneratedMessageV3.FieldAccessorTable(
						internal_static_com_syratec_audit_event_StopCampaignEvent_descriptor,
						new String[] {"CampaignId", "User", "InetAddress",});
		// The dependencies were already initialized by the array above, so these calls only return
		// their descriptors.
		com.syratec.audit.event.UserOuterClass.getDescriptor();
		com.syratec.audit.event.AgentGroupFullValueOuterClass.getDescriptor();
	}
}
