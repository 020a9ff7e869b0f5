package com.syratec.audit.event;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class ChangeSequrityQuestionEvent {

    static final Descriptors.Descriptor internal_static_com_syratec_audit_event_ChangeSecurityQuestionEvent_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_syratec_audit_event_ChangeSecurityQuestionEvent_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    private ChangeSequrityQuestionEvent() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"\n:com/five9/audit/event/change_sequrity_question_event.proto\u0012\u0015com.five9.audit.event\u001a\"com/five9/audit/event/source.proto\u001a com/five9/audit/event/user.proto\"e\n\u001bChangeSecurityQuestionEvent\u0012-\n\u0006source\u0018\u0001 \u0001(\u000b2\u001d.com.five9.audit.event.Source\u0012\u0017\n\u000fquestion_number\u0018\u0002 \u0001(\rB\u0002P\u0001b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ChangeSequrityQuestionEvent.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{SourceOuterClass.getDescriptor(), UserOuterClass.getDescriptor()}, assigner);
        internal_static_com_syratec_audit_event_ChangeSecurityQuestionEvent_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_syratec_audit_event_ChangeSecurityQuestionEvent_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_syratec_audit_event_ChangeSecurityQuestionEvent_descriptor, new String[]{"Source", "QuestionNumber"});
        SourceOuterClass.getDescriptor();
        UserOuterClass.getDescriptor();
    }
}
