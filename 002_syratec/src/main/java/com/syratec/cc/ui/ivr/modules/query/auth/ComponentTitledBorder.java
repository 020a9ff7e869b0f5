package com.syratec.cc.ui.ivr.modules.query.auth;

import com.syratec.cc.ui.ivr.common.CheckBoxTitledBorder;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The auth profile panel's border: its title is the "use auth profile" check box.
 */
class ComponentTitledBorder extends CheckBoxTitledBorder {

    /**
     * Only passes its arguments on; all behaviour is in CheckBoxTitledBorder.
     */
    ComponentTitledBorder(JCheckBox checkBox, JPanel container, TitledBorder border) {
        super(checkBox, container, border);
    }
}
