/*
 * Maps each web connector trigger to a flag number in a long flags word and back. The two manual
 * triggers share flag 25 and are told apart by flag 33.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FlagsUtil;

public enum WebConnectorTriggerType {
    OnCallAccepted(22),
    OnCallDisconnected(23),
    ManuallyStarted(25),
    ManuallyStartedAllowDuringPreviews(25),
    OnPreview(31),
    OnContactSelection(27),
    OnWarmTransferInitiation(30),
    OnCallDispositioned(24),
    OnChatArrival(34),
    OnChatTransfer(35),
    OnChatTermination(36),
    OnChatClose(37),
    OnEmailArrival(38),
    OnEmailTransfer(39),
    OnEmailClose(41);

    private WebConnectorTriggerType(int flag) {
        this.flag = flag;
    }

    private int flag;

    public static WebConnectorTriggerType flagsToType(long flags) {
        // Scans in declaration order and returns the first trigger whose flag is set. For example,
        // if flags 22 and 23 are both set the result is OnCallAccepted. If no trigger flag is set,
        // the method throws.
        for (WebConnectorTriggerType item : WebConnectorTriggerType.values()) {
            if (FlagsUtil.isSet(flags, item.flag)) {
                if (item.flag == 25) {
                    // this value can be stored into two different types ManuallyStarted and ManuallyStartedAllowDuringPreviews
                    // so flag 33 tells them apart
                    if (FlagsUtil.isSet(flags, 33)) {
                        return ManuallyStartedAllowDuringPreviews;
                    } else {
                        return ManuallyStarted;
                    }
                }
                return item;
            }
        }
        throw new IllegalArgumentException("flags value (" + flags + ") doesn't match any trigger type");
    }

    public static long typeToFlags(long flags, WebConnectorTriggerType type) {
        if (type == null) {
            return flags;
        }

        // Clears every trigger flag first, so only the new one remains set; flag 25 appears twice
        // in the list and is simply cleared twice. Flag 33 is changed only for the two manual
        // types.
        for (WebConnectorTriggerType item : WebConnectorTriggerType.values()) {
            flags = FlagsUtil.unset(flags, item.flag);
        }

        if (ManuallyStarted.equals(type)) {
            flags = FlagsUtil.set(flags, 25);
            return FlagsUtil.unset(flags, 33);
        } else if (ManuallyStartedAllowDuringPreviews.equals(type)) {
            flags = FlagsUtil.set(flags, 25);
            return FlagsUtil.set(flags, 33);
        }
        return FlagsUtil.set(flags, type.flag);
    }

}
