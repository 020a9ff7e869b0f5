/*
 * Produces the protobuf descriptor for a message with a profile id, name, description, user and
 * inet address, and exposes it, its message descriptor and its field accessor table inside the
 * package. In the static initializer, the User and agent-group schemas load first. The embedded
 * bytes are parsed against them and stored via the assigner. The message descriptor and accessor
 * table are then taken from that stored root. The package's message class reads these two fields,
 * so this class must finish initializing before that class can work.
 */
package com.syratec.audit.event;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class UserProfileUpdatedEventOuterClass {
	private UserProfileUpdatedEventOuterClass() {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	/**
	 * Both overloads end in the empty lite method, so nothing is registered.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}

	static final Descriptors.Descriptor internal_static_com_syratec_audit_event_UserProfileUpdatedEvent_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_com_syratec_audit_event_UserProfileUpdatedEvent_fieldAccessorTable;

	public static Descriptors.FileDescriptor getDescriptor() {
		// After the static block completes, this holds the root the assigner stored.
		return descriptor;
	}

	private static Descriptors.FileDescriptor descriptor;
	static {
		// The library maps each char of these literals to one byte before parsing, so every escape
		// sequence is significant.
		String[] descriptorData = {
				"\n6com/five9/audit/event/user_profile_updat" +
						"ed_event.proto\u0012\u0015com.five9.audit.event\u001a" +
						" com/syratec/audit/event/user.proto\u001a2com/" +
						"five9/audit/event/agent_group_full_value" +
						".proto\"\221\001\n\027UserProfileUpdatedEvent\022\022\n\np" +
						"rofile_id\030\001 \001(\003\022\f\n\004name\030\002 \001(\t\022\023\n\013descrip" +
						"tion\030\003 \001(\t\022)\n\004user\030\004 \001(\0132\033.com.five9.aud" +
						"it.event.User\022\024\n\finet_address\030\005 \003(\tB\002P\001" +
						"b\006proto3"
		};
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
				new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
					// Capturing the root here is the only place descriptor is assigned.
					public com.google.protobuf.ExtensionRegistry assignDescriptors(
							Descriptors.FileDescriptor root) {
						descriptor = root;
						return null;
					}
				};
		// If a dependency's descriptor does not match what the schema imports, parsing fails and
		// this class cannot initialize.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] {
						com.syratec.audit.event.UserOuterClass.getDescriptor(),
						com.syratec.audit.event.AgentGroupFullValueOuterClass.getDescriptor(),},
				assigner);
		// get(0) is the first, and here the only, message type the schema names in the accessor
		// table.
		internal_static_com_syratec_audit_event_UserProfileUpdatedEvent_descriptor =
				getDescriptor().getMessageTypes().get(0);
		// The field order is ProfileId, Name, Description, User, InetAddress, the same shape as
		// the profile-add message.
		internal_static_com_syratec_audit_event_UserProfileUpdatedEvent_fieldAccessorTable =
				new GeneratedMessageV3.FieldAccessorTable(
						internal_static_com_syratec_audit_event_UserProfileUpdatedEvent_descriptor,
						new String[] {"ProfileId", "Name", "Description", "User", "InetAddress",});
		com.syratec.audit.event.UserOuterClass.getDescriptor();
		com.syratec.audit.event.AgentGroupFullValueOuterClass.getDescriptor();
	}
}
