/*
 * Names the two kinds of DNIS owner and decides which kind applies to a domain item. Each constant
 * checks the item for its own owner id and dispatches to the matching visitor method. Jackson
 * reads and writes the constants as their string value, and parsing goes through a lookup map
 * filled when the class initializes.
 */
package com.syratec.ws.admin.rest.api.systemsettings.dnises.model;

import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "DnisOwnerType")
public enum RDnisOwnerType {

    /**
     * The order of declaration matters, because fromDomainValue takes the first constant whose
     * isMyItem returns true.
     */
    CAMPAIGN("CAMPAIGN") {
        @Override
        boolean isMyItem(MasterBackupDNISValue object) {
            return object.getCampaignId() != null;
        }

        @Override
        public void accept(RDnisOwnerTypeVisitor visitor) {
            visitor.visitCampaign(this);
        }
    },

    USER("USER") {
        @Override
        boolean isMyItem(MasterBackupDNISValue object) {
            return object.getUserId() != null;
        }

        @Override
        public void accept(RDnisOwnerTypeVisitor visitor) {
            visitor.visitUser(this);
        }
    };

    private final String value;

    RDnisOwnerType(String value) {
        this.value = value;
    }

    public static Optional<RDnisOwnerType> fromDomainValue(MasterBackupDNISValue domainItem) {
        // values() follows declaration order, so CAMPAIGN is tested before USER, and an item that
        // neither constant claims gives an empty Optional.
        return NullSafe.findFirst(values(), restType -> restType.isMyItem(domainItem));
    }

    abstract boolean isMyItem(MasterBackupDNISValue object);

    public abstract void accept(RDnisOwnerTypeVisitor visitor);

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Serialization writes the plain value string, and toString returns that same string.
     */
    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * Enum constants are created before this static field and block run, so values() is complete
     * when the map is filled.
     */
    private static final Map<String, RDnisOwnerType> CONSTANTS = new HashMap<String, RDnisOwnerType>();

    static {
        for (RDnisOwnerType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    @JsonCreator
    public static RDnisOwnerType fromString(String string) {
        // An unknown string such as "ADMIN", or null (HashMap.get returns null for it), finds no
        // entry and is rejected with IllegalArgumentException.
        RDnisOwnerType status = CONSTANTS.get(string);
        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        }
        return status;
    }

}
