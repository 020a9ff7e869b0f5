/*
 * Carries one configured delivery: its destination, delivery type and filename pattern. Lombok's
 * @Setter generates a setter for each of the three fields and @ToString generates toString, while
 * the getters are written by hand. After a saved dialog, the table controller edits an existing
 * instance in place through these setters.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.recording.export.interfaces.DeliveryType;
import com.syratec.inf.recording.export.interfaces.FilenamePattern;

import lombok.Setter;
import lombok.ToString;

@Setter @ToString
public class RecordingsDeliveryInfo {
    private NamedIdObject<Long> destination;
    private DeliveryType        deliveryType;
    private FilenamePattern     filenamePattern;

    /**
     * Leaves all three fields null.
     */
    public RecordingsDeliveryInfo() {
    }

    public RecordingsDeliveryInfo(NamedIdObject<Long> destination, DeliveryType deliveryType, FilenamePattern filenamePattern) {
        this.destination = destination;
        this.deliveryType = deliveryType;
        this.filenamePattern = filenamePattern;
    }

    //
    // Getters
    //
    public NamedIdObject<Long> getDestination() {
        return destination;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public FilenamePattern getFilenamePattern() {
        return filenamePattern;
    }
}
