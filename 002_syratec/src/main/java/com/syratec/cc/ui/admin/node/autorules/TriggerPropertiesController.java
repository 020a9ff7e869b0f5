package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.workflow.Trigger;
import com.syratec.ui.mvc.ValuePanelBase;

/**
 * Base class for {@link Trigger}'s properties dialog editors
 * 
 */
abstract class TriggerPropertiesController<T extends Trigger> extends ValuePanelBase<T> {
}
