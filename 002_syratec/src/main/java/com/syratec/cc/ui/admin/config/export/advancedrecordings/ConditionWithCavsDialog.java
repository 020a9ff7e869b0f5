/*
 * A dialog for editing a condition that tests a CAV variable against a comparison operator and a
 * constant value. The constructor wraps the incoming condition, CAV storage, selector predicate
 * and type settings in a ConditionWithCavsDialogModel, then sizes, places and registers the
 * window. The two combo boxes write each user choice into that model through action listeners, and
 * update() copies the model's lists and selections back into the combos. getCondition() reads the
 * edited result from the model once the user is done.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CompareOperatorComboBox;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.admin.crm.condition.ConstantValueController;
import com.syratec.cc.ui.admin.crm.condition.ConstantValueModel;
import com.syratec.cc.ui.admin.fieldview.CAVComboBox;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.expression.ExpressionTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.CompareOperator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.collections15.Predicate;

public class ConditionWithCavsDialog extends AbstractPanelDialog<ConditionWithCavsDialogModel> {

    private static final long serialVersionUID = -6693404932484904542L;
    private static final Logger LOG = new Logger(ConditionWithCavsDialog.class);
    /**
     * The minimum width is 400 pixels plus three look-and-feel gaps, so with a gap of 10 it would
     * be 430.
     */
    private static final int DIALOG_MIN_WIDTH = 400 + 3 * UIUtils.LAF_DEPENDENT_WIDTH_GAP;
    private CAVComboBox<CAVFullValue> cbCAVFields;
    private CompareOperatorComboBox cbComparisonType;

    public ConditionWithCavsDialog(Dialog parent,
            CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> condition,
            ObjectStorage<CAVFullValue> cavStorage,
            Predicate<CAVFullValue> cavsSelector, 
            TypeSettings typeSettings) {
        super(parent, UIConstants.TITLE_CONDITION, 
                new ConditionWithCavsDialogModel(condition,cavStorage,cavsSelector,typeSettings));
        
        LOG.entering("<init>", new Object[] {parent,condition});
        init();
        // The preferred width is widened before pack(), so the packed size already meets the
        // minimum width.
        UIUtils.makePreferredWidthAtLeast(this, DIALOG_MIN_WIDTH);
        pack();

        setLocationRelativeTo(parent);
        // This must run after pack(), because it fixes the minimum size at the packed preferred
        // size. The user can then enlarge the dialog but never shrink it below its first layout.
        setMinimumSize(getPreferredSize());
        // Ties window state to this class as its key, with no extra persisted items.
        new WindowPersistence(this, ConditionWithCavsDialog.class, new IPersistentItem[0]);
    }

    /**
     * Returns the model's new value, which reflects every selection the listeners have pushed into
     * it.
     */
    public CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> getCondition() {
        return getModel().getNewValue();
    }

    @Override
    protected ExceptionHandler[] getHandlers() {
        // No exception handlers are registered, so the dialog adds no custom error handling of its
        // own.
        return new ExceptionHandler[] { };
    }

    @Override
    protected JPanel createContentsPanel() {
        
        LOG.entering("createContentsPanel");
        JPanel conditionFieldPanel = UIUtils.createTitledGroupPane(Strings.TEXT_VARIABLE);
        conditionFieldPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.gridy = 0;
        c.gridx = GridBagConstraints.RELATIVE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        // The constraints are changed after this point, so the label and the combo both use
        // gridwidth 0 (REMAINDER), gridx 0 and a relative gridy. Each therefore takes a full-width
        // row of its own.
        cbCAVFields = new CAVComboBox<CAVFullValue>();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 0;
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.weightx = 1.;
        conditionFieldPanel.add(new JLabel(Translator.label(Strings.TEXT_REASON_CODE_NAME)), c);
        conditionFieldPanel.add(cbCAVFields, c);
        
        JPanel comaprePanel = UIUtils.createTitledGroupPane(Strings.TEXT_CRITERIA_COMPARING);
        comaprePanel.setLayout(new GridBagLayout());
        GridBagConstraints c1 = new GridBagConstraints();
        c1.anchor = GridBagConstraints.WEST;
        c1.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c1.gridy = 0;
        c1.gridx = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c1.weightx = 0.0;
        comaprePanel.add(new JLabel(UIConstants.LABEL_COMPARISON_TYPE), c1);
        c1.fill = GridBagConstraints.HORIZONTAL;
        c1.weightx = 1.;
        // The operator combo is created for the LONG expression type. Its contents are replaced
        // later in update().
        cbComparisonType = new CompareOperatorComboBox(ExpressionTranslator.TYPE.LONG);
        comaprePanel.add(cbComparisonType, c1);

        
        JPanel valuePanel = UIUtils.createTitledGroupPane(Strings.TEXT_CRITERIA_VALUE);
        valuePanel.setLayout(new GridBagLayout());
        GridBagConstraints c2 = new GridBagConstraints();
        c2.anchor = GridBagConstraints.WEST;
        c2.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c2.gridy = 0;
        c2.gridx = GridBagConstraints.RELATIVE;
        c2.fill = GridBagConstraints.NONE;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.weightx = 1.;
        // The dialog's model is cast to ConstantValueModel, so ConditionWithCavsDialogModel must
        // implement it or this line throws ClassCastException. The constant-value editor then
        // shares the same model as the combos.
        valuePanel.add(new ConstantValueController((ConstantValueModel) getModel()).getPanel(), c2);
        
        
        // Each change to the variable combo is written straight into the model as the selected
        // CAV.
        cbCAVFields.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setSelectedCAV(cbCAVFields.getSelectedVariable());
            }
        });
        
        // Each change to the operator combo is stored in the model as the condition's operator.
        cbComparisonType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
        	    getModel().setOperator((CompareOperator) cbComparisonType.getSelectedItem());
            }
        });
        
   
        // The three group panels are stacked in one column and stretched to full width. Because
        // weighty is 0, extra height is not shared among them.
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c3 = new GridBagConstraints();
        c3.anchor = GridBagConstraints.FIRST_LINE_START;
        c3.fill = GridBagConstraints.BOTH;
        c3.weightx = 1.0;
        c3.weighty = 0.0;
        c3.gridx = 0;
        c3.gridy = GridBagConstraints.RELATIVE;
        panel.add(conditionFieldPanel, c3);
        panel.add(comaprePanel, c3);
        panel.add(valuePanel, c3);

        return panel;
    }

    @Override
    protected void update() {
        
        LOG.entering("update");
        // The variable list is loaded before a selection is made, because the selected CAV must
        // already be among the items to be shown.
        cbCAVFields.setVariables(getModel().getCavFields());
        cbCAVFields.setSelectedVariable(getModel().getSelectedCAV());

        // Each operator is labelled by translating it with the model's current translator type.
        // Any exception during translation gives an empty label instead of stopping the render.
        UIUtils.setComboBoxDisplayStringGetter(cbComparisonType, new Getter<CompareOperator, String>() {
            public String get(CompareOperator operator) {
                try {
                    return ExpressionTranslator.translateType(operator, getModel().getTranslatorType());
                } catch (Exception e) {                    
                    return "";
                }
            }
        });
        // The combo's item list is replaced on every update with the model's comparison types. The
        // stored operator is then reselected from the new list.
        cbComparisonType.setModel(new DefaultComboBoxModel(getModel().getComparationTypes()));
        cbComparisonType.setSelectedItem(getModel().getOperator());
    }
}
