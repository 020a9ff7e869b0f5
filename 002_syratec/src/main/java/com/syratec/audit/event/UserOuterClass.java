/*
 * Builds, once at class initialization, the protobuf file descriptor of one proto3 message, User,
 * with an int64 id and string name and role, and keeps it and its field accessor table in static
 * fields for the package. getDescriptor hands out the file descriptor, which the static block also
 * reads after assigning it.
 */
package com.syratec.audit.event;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Holder for the descriptor of the User message type, the user who did an audited action;
 * all state is static and built once at class initialization.
 */
public final class UserOuterClass {
	/**
	 * Private, so the class holds only static state.
	 */
	private UserOuterClass() {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	/**
	 * The cast makes the call pick the lite overload; without it this method would call itself
	 * without end.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}

	static final Descriptors.Descriptor internal_static_com_syratec_audit_event_User_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_com_syratec_audit_event_User_fieldAccessorTable;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static final Descriptors.FileDescriptor descriptor;
	static {
		// In proto3 LABEL_OPTIONAL marks a plain singular field, and each field number is the tag
		// that identifies the field on the wire, so numbers 1 to 3 must stay as they are for
		// encoded data to keep reading.
		DescriptorProtos.FileDescriptorProto proto = DescriptorProtos.FileDescriptorProto.newBuilder()
				.setName("com/syratec/audit/event/user.proto")
				.setPackage("com.syratec.audit.event")
				.setSyntax("proto3")
				.addMessageType(DescriptorProtos.DescriptorProto.newBuilder()
						.setName("User")
						.addField(DescriptorProtos.FieldDescriptorProto.newBuilder()
								.setName("id")
								.setNumber(1)
								.setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
								.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT64))
						.addField(DescriptorProtos.FieldDescriptorProto.newBuilder()
								.setName("name")
								.setNumber(2)
								.setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
								.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING))
						.addField(DescriptorProtos.FieldDescriptorProto.newBuilder()
								.setName("role")
								.setNumber(3)
								.setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
								.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING)))
				.setOptions(DescriptorProtos.FileOptions.newBuilder().setJavaMultipleFiles(true))
				.build();
		try {
			descriptor = Descriptors.FileDescriptor.buildFrom(proto, new Descriptors.FileDescriptor[0]);
		} catch (Descriptors.DescriptorValidationException e) {
			// Validation failure turns into a failed class initialization rather than a checked
			// exception at each use.
			throw new ExceptionInInitializerError(e);
		}
		// Index 0 is User, the only message type added to the file.
		internal_static_com_syratec_audit_event_User_descriptor = getDescriptor().getMessageTypes().get(0);
		// "Id", "Name", "Role" map to fields 1, 2 and 3 in order.
		internal_static_com_syratec_audit_event_User_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				internal_static_com_syratec_audit_event_User_descriptor, new String[] {"Id", "Name", "Role"});
	}
}
