/*
 * Data a node shows in a view: name, UI, tooltip, manageability.
 */
package com.syratec.cc.ui.admin.node;

import com.syratec.inf.interfaces.NamedObject;

public interface NodeViewData extends NamedObject, UINode {

    String getToolTip();

    boolean isManagable();
}
