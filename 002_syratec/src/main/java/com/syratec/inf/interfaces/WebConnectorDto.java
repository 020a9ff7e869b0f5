package com.syratec.inf.interfaces;

import java.io.Serializable;

/**
 * A web connector of either kind, classic or advanced, handled through a visitor.
 */
public abstract class WebConnectorDto implements NamedIdObject<Long>, Serializable {
    private static final long serialVersionUID = 1L;

    /** Does the work for each kind of connector. */
    public interface Visitor<T> {
        T visitClassic(ClassicWebConnectorDto classicWebConnectorDto);

        T visitAdvanced(AdvancedWebConnectorDto advancedWebConnectorDto);
    }

    private Long id;

    protected WebConnectorDto(Object connectorValue) {
        // The id is taken only when the value is an IdObject, and that id must be a Long or the
        // cast throws ClassCastException; any other value leaves the id null.
        this.id = connectorValue instanceof IdObject ? (Long) ((IdObject<?>) connectorValue).getId() : null;
    }

    /**
     * Each subclass calls the visitor method of its own kind.
     */
    public abstract <T> T accept(Visitor<T> visitor);

    /** The connector's name, as its value holds it. */
    @Override
    public abstract String getName();

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
