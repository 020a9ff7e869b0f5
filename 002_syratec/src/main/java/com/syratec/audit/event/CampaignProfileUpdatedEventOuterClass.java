package com.syratec.audit.event;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class CampaignProfileUpdatedEventOuterClass {

    static final Descriptors.Descriptor internal_static_com_syratec_audit_event_CampaignProfileUpdatedEvent_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_syratec_audit_event_CampaignProfileUpdatedEvent_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    private CampaignProfileUpdatedEventOuterClass() {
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
        String[] descriptorData = {"\n:com/five9/audit/event/campaign_profile_updated_event.proto\u0012\u0015com.five9.audit.event\u001a com/five9/audit/event/user.proto\u001a2com/five9/audit/event/agent_group_full_value.proto\"\u0099\u0001\n\u001bCampaignProfileUpdatedEvent\u0012\u0012\n\nprofile_id\u0018\u0001 \u0001(\u0003\u0012\u0010\n\bnew_name\u0018\u0002 \u0001(\t\u0012\u0013\n\u000bdescription\u0018\u0003 \u0001(\t\u0012)\n\u0004user\u0018\u0004 \u0001(\u000b2\u001b.com.five9.audit.event.User\u0012\u0014\n\finet_address\u0018\u0005 \u0003(\tB\u0002P\u0001b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                CampaignProfileUpdatedEventOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{UserOuterClass.getDescriptor(), AgentGroupFullValueOuterClass.getDescriptor()}, assigner);
        internal_static_com_syratec_audit_event_CampaignProfileUpdatedEvent_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_syratec_audit_event_CampaignProfileUpdatedEvent_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_syratec_audit_event_CampaignProfileUpdatedEvent_descriptor, new String[]{"ProfileId", "NewName", "Description", "User", "InetAddress"});
        UserOuterClass.getDescriptor();
        AgentGroupFullValueOuterClass.getDescriptor();
    }
}
