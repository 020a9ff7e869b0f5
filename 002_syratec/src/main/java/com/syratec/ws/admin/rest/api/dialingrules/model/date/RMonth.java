package com.syratec.ws.admin.rest.api.dialingrules.model.date;

import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Optional;

/**
 * Month of a dialing rule date range. The domain stores months 1-based (January is 1).
 */
@Schema(name = "Month")
public enum RMonth implements DomainConvertable<Byte> {

    JANUARY(31),
    FEBRUARY(29),
    MARCH(31),
    APRIL(30),
    MAY(31),
    JUNE(30),
    JULY(31),
    AUGUST(31),
    SEPTEMBER(30),
    OCTOBER(31),
    NOVEMBER(30),
    DECEMBER(31);

    /**
     * The longest the month can be, so February allows the 29th.
     */
    private final int maxNumberOfDays;

    RMonth(int maxNumberOfDays) {
        this.maxNumberOfDays = maxNumberOfDays;
    }

    public int getMaxNumberOfDays() {
        return maxNumberOfDays;
    }

    @Override
    public Byte toDomain() {
        // Example: MARCH has ordinal 2, so it maps to 3. Reordering the constants would shift
        // every stored month.
        return (byte) (ordinal() + 1);
    }

    /**
     * Returns the month with the given 1-based number, or empty when there is none.
     */
    public static Optional<RMonth> fromDomain(byte domainMonth) {
        // Rejects 0, negative bytes and 13 or more. A byte can't exceed 127, so there is no
        // overflow.
        if (domainMonth < 1 || domainMonth > values().length) {
            return Optional.empty();
        }
        return Optional.of(values()[domainMonth - 1]);
    }
}
