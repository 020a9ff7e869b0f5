/*
 * Common base for the action property panels: ValuePanelBase restricted to Action subtypes.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.workflow.Action;
import com.syratec.ui.mvc.ValuePanelBase;

abstract class ActionPropertiesController<T extends Action> extends ValuePanelBase<T> {
}
