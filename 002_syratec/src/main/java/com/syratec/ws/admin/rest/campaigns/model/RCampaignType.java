package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "CampaignType")
public enum RCampaignType implements DomainConvertable<Integer> {
    // the number is the campaign type flag within the domain flags
    OUTBOUND("OUTBOUND", 27) {
        @Override
        public void accept(RCampaignTypeVisitor visitor) {
            visitor.visitOutbound(this);
        }

        @Override
        public boolean isDialing() {
            return true;
        }
    },
    AUTODIAL("AUTODIAL", 28) {
        @Override
        public void accept(RCampaignTypeVisitor visitor) {
            visitor.visitAutodial(this);
        }

        @Override
        public boolean isDialing() {
            return true;
        }
    },
    INBOUND("INBOUND", 19) {
        @Override
        public void accept(RCampaignTypeVisitor visitor) {
            visitor.visitInbound(this);
        }

        @Override
        public boolean isDialing() {
            return false;
        }
    };

    private final String value;
    private final int flag;

    RCampaignType(String value, int flag) {
        this.value = value;
        this.flag = flag;
    }

    private static final Map<String, RCampaignType> CONSTANTS = new HashMap<>();

    static {
        for (RCampaignType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * The match is exact and case-sensitive. A null or unrecognised string throws
     * IllegalArgumentException.
     */
    @JsonCreator
    public static RCampaignType fromValue(String value) {
        RCampaignType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }


    /**
     * Returns the bit number given in the constant's declaration, such as 27 for OUTBOUND, not a
     * mask.
     */
    @Override
    public Integer toDomain() {
        return flag;
    }

    /**
     * Hands the enum class to the helper along with this constant, so the helper can see every
     * type's flag when it merges.
     */
    public Long mergeWithDomainFlags(Long domainFlags) {
        return RMapperUtils.mergeSingleFlagWithDomainFlags(domainFlags, this, RCampaignType.class);
    }

    public static RCampaignType fromDomainFlags(Long domainFlags) {
        return RMapperUtils.getSingleFlagEnumFromDomainFlags(domainFlags, RCampaignType.class);
    }

    /**
     * Double dispatch: each constant calls the visitor method named after its own type. This gives
     * one callback per type without a switch.
     */
    public abstract void accept(RCampaignTypeVisitor visitor);

    /**
     * True for OUTBOUND and AUTODIAL, false for INBOUND.
     */
    public abstract boolean isDialing();
}
