/*
 * Gives every TextBuilderModelListener callback an empty body, so a listener overrides only the
 * events it needs, as TextBuilder does for selection changes.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.vivr.elements.Element;

public class TextBuilderModelAdapter implements TextBuilderModelListener {
    @Override
    public void onBeforeSave() {
    }

    @Override
    public void onSelectionChanged() {
    }

    @Override
    public void onViewModeChanged() {
    }

    @Override
    public void onElementChanged(Element element) {
    }

    @Override
    public void onElementAdded(Element element) {
    }

    @Override
    public void onElementRemoved(Element element) {
    }
}
