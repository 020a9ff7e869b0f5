/*
 * Wraps an advanced connector value as a web connector: the value goes both to the superclass
 * constructor and into this class's own field. The name is read from the current value, and
 * visitors are sent to their advanced case. The builder only collects the value and passes it to
 * the constructor.
 */
package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.AdvancedConnectorValue;

/**
 * An advanced web connector.
 */
public class AdvancedWebConnectorDto extends WebConnectorDto {
    private static final long serialVersionUID = 1L;

    private AdvancedConnectorValue connectorValue;

    public AdvancedWebConnectorDto(AdvancedConnectorValue connectorValue) {
        super(connectorValue);
        this.connectorValue = connectorValue;
    }

    public static Builder builder() {
        return new Builder();
    }

    public AdvancedConnectorValue getConnectorValue() {
        return connectorValue;
    }

    public void setConnectorValue(AdvancedConnectorValue connectorValue) {
        this.connectorValue = connectorValue;
    }

    @Override
    public String getName() {
        // Reads the name from the field each time, so after setConnectorValue it follows the new
        // value, and a null value gives a null name rather than an exception.
        return connectorValue == null ? null : connectorValue.getName();
    }

    @Override
    public <T> T accept(Visitor<T> visitor) {
        return visitor.visitAdvanced(this);
    }

    /** Builds an {@link AdvancedWebConnectorDto}. */
    public static final class Builder {
        private AdvancedConnectorValue connectorValue;

        private Builder() {
        }

        public Builder connectorValue(AdvancedConnectorValue connectorValue) {
            this.connectorValue = connectorValue;
            return this;
        }

        public AdvancedWebConnectorDto build() {
            return new AdvancedWebConnectorDto(connectorValue);
        }
    }
}
