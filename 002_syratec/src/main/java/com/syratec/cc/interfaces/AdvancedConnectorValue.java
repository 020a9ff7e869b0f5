package com.syratec.cc.interfaces;

import com.syratec.util.DiffCollection;

import java.io.Serializable;

/**
 * An advanced web connector: its request settings are kept as the JSON text of an
 * AdvancedConnectorSettings; pdDispositions holds the ids of the dispositions that trigger it.
 * Immutable apart from the disposition collection: change it through toBuilder().
 */
@lombok.Getter
@lombok.Builder(toBuilder = true)
@lombok.EqualsAndHashCode
@lombok.ToString
public final class AdvancedConnectorValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;
    private final long flags;
    private final String name;
    private final String description;
    private final String advancedSettings;
    private final Long authProfileId;
    /**
     * Without Builder.Default, a builder that never sets pdDispositions would leave it null. This
     * gives an empty collection instead.
     */
    @lombok.Builder.Default
    private final DiffCollection<Long> pdDispositions = new DiffCollection<>();
}
