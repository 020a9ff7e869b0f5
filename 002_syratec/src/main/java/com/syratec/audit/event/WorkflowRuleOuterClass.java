/*
 * Constructs the protobuf descriptor for a message with five fields: a workflow rule id, name,
 * description, conditions and actions. It publishes that descriptor and its reflection table to
 * the package. Only the User schema is passed as a dependency, and it is initialized before the
 * embedded schema is parsed. The parsed root is stored through the assigner callback. After that,
 * the message descriptor and accessor table are read from it, so the build must stay first.
 */
package com.syratec.audit.event;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class WorkflowRuleOuterClass {
	private WorkflowRuleOuterClass() {
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
	}

	/**
	 * Casts to the lite overload, whose empty body leaves the registry unchanged.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
		registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
	}

	static final Descriptors.Descriptor internal_static_com_syratec_audit_event_WorkflowRule_descriptor;
	static final GeneratedMessageV3.FieldAccessorTable internal_static_com_syratec_audit_event_WorkflowRule_fieldAccessorTable;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static Descriptors.FileDescriptor descriptor;
	static {
		// The chars of these literals are bytes of the serialized schema, so changing any escape
		// alters or breaks parsing.
		String[] descriptorData = {
				"\n)com/syratec/audit/event/workflow_rule.prot" +
						"o\u0012\u0015com.five9.audit.event\u001a com/five9/au" +
						"dit/event/user.proto\"n\n\014WorkflowRule\022\026\n" +
						"\016workflowRuleId\030\001 \001(\003\022\f\n\004name\030\002 \001(\t\022\023\n\013d" +
						"escription\030\003 \001(\t\022\022\n\nconditions\030\004 \001(\t\022\017\n\007" +
						"actions\030\005 \001(\tB\002P\001b\006proto3"
		};
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
				new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
					public com.google.protobuf.ExtensionRegistry assignDescriptors(
							Descriptors.FileDescriptor root) {
						descriptor = root;
						return null;
					}
				};
		// This is a one-element dependency array, and evaluating it forces UserOuterClass to
		// initialize before parsing.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] {
						com.syratec.audit.event.UserOuterClass.getDescriptor(),},
				assigner);
		internal_static_com_syratec_audit_event_WorkflowRule_descriptor =
				getDescriptor().getMessageTypes().get(0);
		// The names map to getWorkflowRuleId, getName, getDescription, getConditions and
		// getActions, in field order. None of them refers to User.
		internal_static_com_syratec_audit_event_WorkflowRule_fieldAccessorTable =
				new GeneratedMessageV3.FieldAccessorTable(
						internal_static_com_syratec_audit_event_WorkflowRule_descriptor,
						new String[] {
								"WorkflowRuleId", "Name", "Description", "Conditions", "Actions",});
		// UserOuterClass is already initialized at this point, so this call only returns its
		// descriptor.
		com.syratec.audit.event.UserOuterClass.getDescriptor();
	}
}
