package com.syratec.ui.mvc;

/**
 * Base of the type-specific property editors that a ValuePropertiesPanel picks between.
 */
public abstract class ValuePanelBase<T> extends ValuePropertiesController<T> {

    /**
     * Protected, so only subclasses create editors.
     */
    protected ValuePanelBase() {
    }
}
