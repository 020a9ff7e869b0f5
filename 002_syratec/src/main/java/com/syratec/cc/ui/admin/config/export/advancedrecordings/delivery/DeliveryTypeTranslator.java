/*
 * Maps recording delivery types to their localized option labels as a Getter, so it fits wherever
 * a type-to-text lookup is plugged in; the constructor fills five entries once, and get falls back
 * to the enum's toString for any type without an entry.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.recording.export.interfaces.DeliveryType;
import com.syratec.util.Getter;

import java.util.EnumMap;

/**
 * Translator to localized GUI names of recording delivery types.
 */
public class DeliveryTypeTranslator implements Getter<DeliveryType, String> {
    /**
     * Entries are written only in the constructor and never changed afterwards.
     */
    private final EnumMap<DeliveryType, String> nameByType = new EnumMap<DeliveryType, String>(DeliveryType.class);

    /**
     * Default constructor.
     */
    public DeliveryTypeTranslator() {
        nameByType.put(DeliveryType.INDIVIDUAL_RECORDINGS_ENTIRE_CALL, Strings.OPTION_INDIVIDUAL_RECORDINGS_ENTIRE_CALL);
        nameByType.put(DeliveryType.INDIVIDUAL_RECORDINGS_MATCH_FILTER, Strings.OPTION_INDIVIDUAL_RECORDINGS_MATCH_FILTER);
        nameByType.put(DeliveryType.COMBINED_RECORDING_MATCH_FILTER, Strings.OPTION_COMBINED_RECORDING_MATCH_FILTER);
        nameByType.put(DeliveryType.COMBINED_RECORDING_PER_AGENT, Strings.OPTION_COMBINED_RECORDING_PER_AGENT);
        nameByType.put(DeliveryType.COMBINED_RECORDING_PER_CALL, Strings.OPTION_COMBINED_RECORDING_PER_CALL);
    }

    @Override
    public String get(DeliveryType deliveryType) {
        if (nameByType.containsKey(deliveryType)) {
            return nameByType.get(deliveryType);
        }
        // A type with no entry shows its enum text; a null type is also absent from the map, so it
        // reaches this call and throws NullPointerException.
        return deliveryType.toString();
    }
}
