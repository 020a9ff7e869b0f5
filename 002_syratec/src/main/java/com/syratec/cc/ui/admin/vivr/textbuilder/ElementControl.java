package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.vivr.elements.Element;

import java.awt.Component;
import java.util.Collection;

/**
 * Contract between the text builder and one element-type editor panel.
 */
interface ElementControl {

    /**
     * @return panel constraint for element panel
     */
    String getConstraint();

    /**
     * Update panel to corresponds to the element
     *
     * @param element to display
     */
    void setElement(Element element);

    /**
     * Add element panel
     */
    void addElement(Element element);

    /**
     * Remove elements panel
     */
    void removeElement(Element element);

    /**
     * Updates the panel after the given element has changed.
     */
    void updateElement(Element element);

    /**
     * Commits the panel's pending edits.
     */
    void save();

    /**
     * @return collection of element classes this panel controls
     */
    Collection<Class<? extends Element>> getControlledElementClasses();

    Component getComponent();
}
