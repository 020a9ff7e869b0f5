package com.syratec.inf.interfaces;

import java.util.Objects;
import java.util.Optional;

/**
 * The kinds of service centers (data centers), with the values stored for them.
 */
public enum ServiceCenterType {
    /**
     * dbValue is what is stored; uiName is the text that is displayed.
     */
    DATACENTER(1, "Data Center"),
    POINT_OF_PRESENCE(2, "Point of Presence");

    private final Integer dbValue;
    private final String uiName;

    ServiceCenterType(Integer dbValue, String uiName) {
        this.dbValue = dbValue;
        this.uiName = uiName;
    }

    public Integer getDbValue() {
        return dbValue;
    }

    public String getUiName() {
        return uiName;
    }

    /** Whether the stored value is this type's. */
    public boolean isOf(Integer dbValue) {
        // With Objects.equals a null value matches no type, since both types have non-null values.
        return Objects.equals(this.dbValue, dbValue);
    }

    /**
     * Gives empty for null or an unknown value; with distinct values at most one type can match.
     */
    public static Optional<ServiceCenterType> of(Integer dbValue) {
        for (ServiceCenterType type : values()) {
            if (type.isOf(dbValue)) {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }
}
