/*
 * Lists the trigger types a web connector can have and maps them to and from a long flag word and
 * the like-named enum in com.syratec.ws.admin.service. flagsToType tests bit positions in a fixed
 * order and returns the first match. typeToFlags passes the trigger bit positions to
 * FlagsUtil.setFlags with false and then sets the bits for the given type. Conversion to and from
 * the service enum goes by constant name.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.util.FlagsUtil;

public enum WebConnectorTriggerType {
    OnCallAccepted,
    OnCallDisconnected,
    ManuallyStarted,
    ManuallyStartedAllowDuringPreviews,
    OnPreview,
    OnContactSelection,
    OnWarmTransferInitiation,
    OnCallDispositioned;

    /**
     * The checks are ordered, so when several trigger bits are set the earliest check wins: flags
     * with bits 23 and 25 both set yield OnCallDisconnected. Bit 33 is read only when bit 25 is
     * set, and flags with none of the tested bits throw IllegalArgumentException.
     */
    public static WebConnectorTriggerType flagsToType(long flags) {
        if (FlagsUtil.isSet(flags, 22))
            return WebConnectorTriggerType.OnCallAccepted;

        if (FlagsUtil.isSet(flags, 23))
            return WebConnectorTriggerType.OnCallDisconnected;

        if (FlagsUtil.isSet(flags, 31))
            return WebConnectorTriggerType.OnPreview;

        if (FlagsUtil.isSet(flags, 24))
            return WebConnectorTriggerType.OnCallDispositioned;

        if (FlagsUtil.isSet(flags, 27))
            return WebConnectorTriggerType.OnContactSelection;

        if (FlagsUtil.isSet(flags, 30))
            return WebConnectorTriggerType.OnWarmTransferInitiation;

        if (FlagsUtil.isSet(flags, 25)) {
            if (FlagsUtil.isSet(flags,33))
                return WebConnectorTriggerType.ManuallyStartedAllowDuringPreviews;
            return WebConnectorTriggerType.ManuallyStarted;
        }

        throw new IllegalArgumentException("flags value (" +  flags + ") doesn't match any trigger type");
    }

    /**
     * A null type returns flags unchanged, so any trigger bits already in the word stay as they
     * were.
     */
    public static long typeToFlags(long flags, WebConnectorTriggerType type) {
        if (type == null)
            return flags;

        flags = FlagsUtil.setFlags(flags, false, new int[] {22, 23, 31, 24, 24, 27, 30, 25, 33});

        if (OnCallAccepted.equals(type)) {
            flags = FlagsUtil.set(flags, 22);
        } else if (OnCallDisconnected.equals(type)) {
            flags = FlagsUtil.set(flags, 23);
        } else if (OnPreview.equals(type)) {
            flags = FlagsUtil.set(flags, 31);
        } else if (OnCallDispositioned.equals(type)) {
            flags = FlagsUtil.set(flags, 24);
        } else if (OnContactSelection.equals(type)) {
            flags = FlagsUtil.set(flags, 27);
        } else if (OnWarmTransferInitiation.equals(type)) {
            flags = FlagsUtil.set(flags, 30);
        } else if (ManuallyStarted.equals(type)) {
            // Bit 33 is unset explicitly so that a word that used to hold
            // ManuallyStartedAllowDuringPreviews reads back as plain ManuallyStarted.
            flags = FlagsUtil.set(flags, 25);
            flags = FlagsUtil.unset(flags, 33);
        } else if (ManuallyStartedAllowDuringPreviews.equals(type)) {
            flags = FlagsUtil.set(flags, 25);
            flags = FlagsUtil.set(flags, 33);
        } else {
            throw new IllegalArgumentException("Type " + type + " doesn't match any flag");
        }

        return flags;
    }

    /**
     * Matches by constant name and returns null both for a null argument and for a name with no v4
     * counterpart.
     */
    public static WebConnectorTriggerType create(com.syratec.ws.admin.service.WebConnectorTriggerType trigger) {
        if (trigger == null)
            return null;
        for (WebConnectorTriggerType type : WebConnectorTriggerType.values())
            if (type.toString().equals(trigger.toString()))
                return type;
        return null;
    }

    /**
     * valueOf throws IllegalArgumentException if the service enum has no constant with this name.
     */
    public com.syratec.ws.admin.service.WebConnectorTriggerType convert() {
        return com.syratec.ws.admin.service.WebConnectorTriggerType.valueOf(toString());
    }
}
