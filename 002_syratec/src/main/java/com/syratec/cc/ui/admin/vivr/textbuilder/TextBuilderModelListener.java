/*
 * Callbacks that TextBuilderModel delivers through notifyListeners when its tree, selection or
 * element content changes.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.vivr.elements.Element;

public interface TextBuilderModelListener {

    void onBeforeSave();

    void onSelectionChanged();

    void onViewModeChanged();

    void onElementChanged(Element element);

    void onElementAdded(Element element);

    void onElementRemoved(Element element);
}
