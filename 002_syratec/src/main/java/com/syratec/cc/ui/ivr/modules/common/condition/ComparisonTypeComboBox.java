/*
 * A combo box of Condition.ComparisonType values that shows each one through IVRTranslator's
 * display text rather than the enum's own string.
 */
package com.syratec.cc.ui.ivr.modules.common.condition;

import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.ivr.common.Condition;
import com.syratec.ui.UIUtils;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.util.Set;

import javax.swing.JComboBox;

public class ComparisonTypeComboBox extends JComboBox {
    /** This class's logger. */
    private static final Logger LOG = new Logger(ComparisonTypeComboBox.class);

    public ComparisonTypeComboBox() {
        LOG.entering("<init>", new Object[] {});

        UIUtils.setComboBoxDisplayStringGetter(this, new Getter<Condition.ComparisonType, String>() {
            public String get(Condition.ComparisonType comparisonType) {
                return IVRTranslator.translateComparisonType(comparisonType);
            }
        });
    }

    /**
     * BaseConditionDialog.update() calls this on every model change with the types allowed for the
     * chosen left variable.
     */
    public void setItems(Set<Condition.ComparisonType> comparisonTypes) {
        LOG.entering("setItems", new Object[] { comparisonTypes });

        UIUtils.setComboBoxItems(this, comparisonTypes);
    }
}
