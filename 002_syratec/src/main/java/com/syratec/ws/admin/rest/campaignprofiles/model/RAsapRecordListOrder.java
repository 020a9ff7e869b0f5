/*
 * Converts between the three REST names of the ASAP record-list order and the domain
 * AsapQueryOrder values. Jackson reads and writes the enum through its string value and rejects
 * unknown strings. Two static lookups, filled once at class initialization, serve the
 * string-to-constant and domain-to-constant directions. In the domain, the order lives inside a
 * flags value, so mergeWithDomainFlags and fromDomainFlags pass through
 * DialProfileAttributes.AsapQueryOrderHelper to write it into, or read it from, such flags.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model;

import com.syratec.cc.campaign.interfaces.AsapQueryOrder;
import com.syratec.cc.interfaces.DialProfileAttributes;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Specifies the order in which records are added to the ASAP record list for the campaign.
 */
public enum RAsapRecordListOrder implements DomainConvertable<AsapQueryOrder> {
    /**
     * Last in, first out.
     */
    LIFO(Constants.LIFO, AsapQueryOrder.LIFO),
    /**
     * First in, first out.
     */
    FIFO(Constants.FIFO, AsapQueryOrder.FIFO),
    /**
     * Order defined by contact record fields (the domain's profile order).
     */
    CONTACT_RECORD_FIELDS(Constants.CONTACT_RECORD_FIELDS, AsapQueryOrder.PROFILE);

    private final String value;
    private final AsapQueryOrder domainValue;

    private final static Map<String, RAsapRecordListOrder> CONSTANTS = new HashMap<>();
    /**
     * An EnumMap is used because its keys are domain enum values. Its get returns null for a null
     * key instead of throwing.
     */
    private final static Map<AsapQueryOrder, RAsapRecordListOrder> FROM_DOMAIN_TO_REST = new EnumMap<>(AsapQueryOrder.class);

    static {
        // The maps are filled here rather than in the constructor because enum constants are built
        // before static fields are initialised, so the maps would still be null inside the
        // constructor. If two constants shared a key, the later one would overwrite the earlier.
        for (RAsapRecordListOrder c : values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_TO_REST.put(c.domainValue, c);
        }
    }

    RAsapRecordListOrder(String value, AsapQueryOrder domainValue) {
        this.value = value;
        this.domainValue = domainValue;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    @JsonCreator
    public static RAsapRecordListOrder fromValue(String value) {
        RAsapRecordListOrder constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    /**
     * Hands this constant's domain order and the given flags to the helper and returns whatever
     * flags value the helper builds from them.
     */
    public Long mergeWithDomainFlags(Long domainFlags) {
        return DialProfileAttributes.AsapQueryOrderHelper.toFlags(this.toDomain(), domainFlags);
    }

    /**
     * If the order read from the flags has no REST constant, or is null, the result is an empty
     * Optional instead of an exception.
     */
    public static Optional<RAsapRecordListOrder> fromDomainFlags(Long domainFlags) {
        AsapQueryOrder domainValue = DialProfileAttributes.AsapQueryOrderHelper.getFromFlags(domainFlags);
        return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(domainValue));
    }

    @Override
    public AsapQueryOrder toDomain() {
        return this.domainValue;
    }

    /**
     * Holds the wire strings as compile-time constants so that the enum constructor calls can use
     * them. The private constructor prevents instances.
     */
    public static class Constants {
        public static final String LIFO = "LIFO";
        public static final String FIFO = "FIFO";
        public static final String CONTACT_RECORD_FIELDS = "CONTACT_RECORD_FIELDS";

        private Constants() {
        }
    }
}
