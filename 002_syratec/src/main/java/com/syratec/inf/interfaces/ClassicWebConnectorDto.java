/*
 * Wraps a ConnectorValue as a web connector. The value goes to the superclass and is kept here
 * too; it supplies the name, and accept makes visitors take their classic branch. The builder only
 * gathers the value for the public constructor.
 */
package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.ConnectorValue;

/**
 * A classic web connector.
 */
public class ClassicWebConnectorDto extends WebConnectorDto {
    private static final long serialVersionUID = 1L;

    private final ConnectorValue connectorValue;

    public ClassicWebConnectorDto(ConnectorValue connectorValue) {
        super(connectorValue);
        this.connectorValue = connectorValue;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ConnectorValue getConnectorValue() {
        return connectorValue;
    }

    @Override
    public String getName() {
        // A null connector value gives a null name instead of an exception.
        return connectorValue == null ? null : connectorValue.getName();
    }

    @Override
    public <T> T accept(Visitor<T> visitor) {
        return visitor.visitClassic(this);
    }

    /** Builds a {@link ClassicWebConnectorDto}. */
    public static final class Builder {
        private ConnectorValue connectorValue;

        private Builder() {
        }

        public Builder connectorValue(ConnectorValue connectorValue) {
            this.connectorValue = connectorValue;
            return this;
        }

        /**
         * With no value set, this builds a connector whose value and name are null.
         */
        public ClassicWebConnectorDto build() {
            return new ClassicWebConnectorDto(connectorValue);
        }
    }
}
