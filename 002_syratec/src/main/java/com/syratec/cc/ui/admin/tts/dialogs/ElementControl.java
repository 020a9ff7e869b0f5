/*
 * Contract for one editor card: the card name, the element classes it edits, the element it shows,
 * and the model events passed on to it.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.tts.elements.Element;

import java.awt.Component;
import java.util.Collection;

interface ElementControl {

    String getConstraint();

    void setElement(Element element);

    void addElement(Element element);

    void removeElement(Element element);

    void updateElement(Element element);

    void save();

    Collection<Class<? extends Element>> getControlledElementClasses();

    Component getComponent();
}
