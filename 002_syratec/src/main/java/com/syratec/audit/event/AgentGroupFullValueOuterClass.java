/*
 * Builds, once at class initialization, the protobuf file descriptor of one proto3 message,
 * AgentGroupFullValue: an int64 id, a string name and description, and a repeated int64 list
 * agent_ids. The static block describes the file, validates it into a FileDescriptor with no
 * dependencies, then takes its only message type and pairs it with a field accessor table. The
 * package-private static fields hold these for code in the same package, and getDescriptor returns
 * the file descriptor.
 */
package com.syratec.audit.event;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Holder for the descriptor of the AgentGroupFullValue message type, an agent group as audit events
 * record it; all state is static and built once at class initialization.
 */
public final class AgentGroupFullValueOuterClass {
	private AgentGroupFullValueOuterClass() {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	/**
	 * ExtensionRegistry is a subtype of ExtensionRegistryLite, so without the cast this call would
	 * pick this same overload and recurse without end; with it, both overloads do nothing.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}

	static final Descriptors.Descriptor internal_static_com_syratec_audit_event_AgentGroupFullValue_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_com_syratec_audit_event_AgentGroupFullValue_fieldAccessorTable;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static final Descriptors.FileDescriptor descriptor;
	static {
		DescriptorProtos.FileDescriptorProto proto = DescriptorProtos.FileDescriptorProto.newBuilder()
				.setName("com/syratec/audit/event/agent_group_full_value.proto")
				.setPackage("com.syratec.audit.event")
				.setSyntax("proto3")
				.addMessageType(DescriptorProtos.DescriptorProto.newBuilder()
						.setName("AgentGroupFullValue")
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
								.setName("description")
								.setNumber(3)
								.setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
								.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING))
						.addField(DescriptorProtos.FieldDescriptorProto.newBuilder()
								.setName("agent_ids")
								.setNumber(4)
								.setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_REPEATED)
								.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT64)))
				.setOptions(DescriptorProtos.FileOptions.newBuilder().setJavaMultipleFiles(true))
				.build();
		// The empty dependency array fits because the file refers to no other proto file;
		// buildFrom validates the description and throws when it is inconsistent.
		try {
			descriptor = Descriptors.FileDescriptor.buildFrom(proto, new Descriptors.FileDescriptor[0]);
		} catch (Descriptors.DescriptorValidationException e) {
			// A validation failure fails class initialization, and later uses of the class then
			// get NoClassDefFoundError rather than a half-built descriptor.
			throw new ExceptionInInitializerError(e);
		}
		// Index 0 is AgentGroupFullValue, the only message added; this must run after descriptor
		// is assigned, because getDescriptor reads it.
		internal_static_com_syratec_audit_event_AgentGroupFullValue_descriptor = getDescriptor().getMessageTypes().get(0);
		// The camel-case names follow field numbers 1 to 4 in order; protobuf uses them to find a
		// message class's accessor methods by reflection.
		internal_static_com_syratec_audit_event_AgentGroupFullValue_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				internal_static_com_syratec_audit_event_AgentGroupFullValue_descriptor, new String[] {"Id", "Name", "Description", "AgentIds"});
	}
}
