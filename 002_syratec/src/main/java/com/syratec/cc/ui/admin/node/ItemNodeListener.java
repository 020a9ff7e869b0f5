/*
 * Callback for object changes: ItemNode.update calls onValueUpdated with the node's current
 * object.
 */
package com.syratec.cc.ui.admin.node;

import com.syratec.inf.interfaces.NamedIdObject;

public interface ItemNodeListener<T extends NamedIdObject<Long>> {
    void onValueUpdated(T object);
}
