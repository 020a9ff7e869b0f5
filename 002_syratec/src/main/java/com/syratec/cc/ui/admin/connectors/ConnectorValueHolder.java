/*
 * Wraps either a classic ConnectorValue or an AdvancedConnectorValue behind the common
 * ConnectorLightValue base, copying id, flags, name and description into the base when it is built
 * and recording which kind it holds. The id, name and description setters update the base, then
 * pass the change on to the wrapped value. The classic value is changed in place, while the
 * advanced one is rebuilt through its builder and replaced. Callers check isClassicConnector to
 * choose between getValueClassic and getValueAdvanced, because the getter for the other kind
 * returns null.
 */
package com.syratec.cc.ui.admin.connectors;

import com.syratec.cc.interfaces.AdvancedConnectorValue;
import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.interfaces.ConnectorValue;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Helping class for getting ability to distinguish between classic
 * connectors and advanced connectors.
 */
@EqualsAndHashCode(callSuper = true)
@ToString
public final class ConnectorValueHolder extends ConnectorLightValue {
    private static final long serialVersionUID = 1L;
    private final boolean isClassicValue;
    private final ConnectorValue clscValue;
    /**
     * Not final because the setters swap in a rebuilt copy, so a reference taken earlier from
     * getValueAdvanced keeps the old values.
     */
    private AdvancedConnectorValue advValue;

    private ConnectorValueHolder(final ConnectorValue value) {
        super(value.getId(), value.getFlags(), value.getName(),
                value.getDescription());
        this.clscValue = value;
        this.advValue = null;
        this.isClassicValue = true;
    }

    private ConnectorValueHolder(final AdvancedConnectorValue value) {
        super(value.getId(), value.getFlags(), value.getName(),
                value.getDescription());
        this.clscValue = null;
        this.advValue = value;
        this.isClassicValue = false;
    }

    public static ConnectorValueHolder createFromClassic(final ConnectorValue value) {
        return new ConnectorValueHolder(value);
    }

    public static ConnectorValueHolder createFromAdvanced(final AdvancedConnectorValue value) {
        return new ConnectorValueHolder(value);
    }

    public boolean isClassicConnector() {
        return isClassicValue;
    }

    public AdvancedConnectorValue getValueAdvanced() {
        return advValue;
    }

    public ConnectorValue getValueClassic() {
        return clscValue;
    }

    @Override
    public void setId(final Long id) {
        super.setId(id);
        if (isClassicValue) {
            clscValue.setId(id);
        } else {
            // The advanced value is only changed by building a new instance, so the rebuilt object
            // replaces the field.
            advValue = advValue.toBuilder().id(id).build();
        }
    }

    @Override
    public void setDescription(final String description) {
        super.setDescription(description);
        if (isClassicValue) {
            clscValue.setDescription(description);
        } else {
            advValue = advValue.toBuilder().description(description).build();
        }
    }

    @Override
    public void setName(final String name) {
        super.setName(name);
        if (isClassicValue) {
            clscValue.setName(name);
        } else {
            advValue = advValue.toBuilder().name(name).build();
        }
    }
}
