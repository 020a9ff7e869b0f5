/*
 * Builds, once at class initialization, the protobuf file descriptor of one proto3 message,
 * Source, with two string fields, application and inet_address, and keeps it and its field
 * accessor table in static fields. The steps run in a fixed order: describe the file, validate it,
 * take its only message type, then build the accessor table from that type.
 */
package com.syratec.audit.event;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Holder for the descriptor of the Source message type, where an audited action came from;
 * all state is static and built once at class initialization.
 */
public final class SourceOuterClass {
	private SourceOuterClass() {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	/**
	 * Without the cast, overload resolution would choose this same method, since ExtensionRegistry
	 * extends ExtensionRegistryLite, and the call would recurse without end.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}

	static final Descriptors.Descriptor internal_static_com_syratec_audit_event_Source_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_com_syratec_audit_event_Source_fieldAccessorTable;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static final Descriptors.FileDescriptor descriptor;
	static {
		DescriptorProtos.FileDescriptorProto proto = DescriptorProtos.FileDescriptorProto.newBuilder()
				.setName("com/syratec/audit/event/source.proto")
				.setPackage("com.syratec.audit.event")
				.setSyntax("proto3")
				.addMessageType(DescriptorProtos.DescriptorProto.newBuilder()
						.setName("Source")
						.addField(DescriptorProtos.FieldDescriptorProto.newBuilder()
								.setName("application")
								.setNumber(1)
								.setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
								.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING))
						.addField(DescriptorProtos.FieldDescriptorProto.newBuilder()
								.setName("inet_address")
								.setNumber(2)
								.setLabel(DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL)
								.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING)))
				.setOptions(DescriptorProtos.FileOptions.newBuilder().setJavaMultipleFiles(true))
				.build();
		// No dependencies are passed because Source uses only scalar string fields and imports no
		// other file.
		try {
			descriptor = Descriptors.FileDescriptor.buildFrom(proto, new Descriptors.FileDescriptor[0]);
		} catch (Descriptors.DescriptorValidationException e) {
			// A failure here fails initialization of the class, so later uses get
			// NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
		internal_static_com_syratec_audit_event_Source_descriptor = getDescriptor().getMessageTypes().get(0);
		// "InetAddress" is the camel-case form of inet_address; the names must stay in
		// field-number order to match fields 1 and 2.
		internal_static_com_syratec_audit_event_Source_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
				internal_static_com_syratec_audit_event_Source_descriptor, new String[] {"Application", "InetAddress"});
	}
}
