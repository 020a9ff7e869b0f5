/*
 * Lets the user edit one criteria condition: where the field comes from, which field, the function
 * arguments, the comparison operator and the value. All state lives in a ConditionDialogModel
 * built from the old condition. Controls write into the model on user action, and update() copies
 * the model's lists and selections back into the controls. The radio group and the allowed field
 * types are assigned before init(), since createContentsPanel reads both. The edited result is
 * read afterwards through getCondition.
 */
package com.syratec.cc.ui.admin.crm.condition;

import com.syratec.cc.ui.CompareOperatorComboBox;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaFieldType;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.admin.crm.condition.ConditionDialogModel.CRITERIA_FIELD_TYPE;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.expression.ExpressionTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Accessor;
import com.syratec.util.CompareOperator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.SetterGetter;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * a dialog for selecting criteria condition
 *
 */
public final class ConditionDialog extends AbstractPanelDialog<ConditionDialogModel> {

    private static final Logger LOG = new Logger(ConditionDialog.class);

    /**
     * Minimum width is 400 pixels plus three look-and-feel gaps, so the dialog keeps room for its
     * group borders.
     */
    private static final int DIALOG_MIN_WIDTH = 400 + 3 * UIUtils.LAF_DEPENDENT_WIDTH_GAP;

    /**
     * Radio buttons hold no selection of their own; the accessor reads and writes the model's
     * criteria field type.
     */
    private final RadioGroup<CRITERIA_FIELD_TYPE> radioGroupCriteriaFieldType;
    /**
     * Filled from the model's field list in update(); items are shown by name.
     */
    private JComboBox cbCriteriaFileds;
    private CompareOperatorComboBox cbComparisonType;
    /**
     * Decides which source radio buttons are added; a source missing from the set gets no button.
     */
    private final Set<CriteriaFieldType> allowedCriteriaFieldTypes;

    /**
     * creates the dialog for editing a condition
     *
     * @param condition old condition
     */
    @SuppressWarnings("unchecked")
    public ConditionDialog(Dialog parent,
                           CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> condition,
                           TypeSettings typeSettings,
                           Set<CriteriaFieldType> allowedCriteriaFieldTypes) {
        // The model is built from the old condition and type settings; later edits go to this
        // model.
        super(parent, UIConstants.TITLE_CONDITION, new ConditionDialogModel(condition, typeSettings));

        LOG.entering("<init>", new Object[]{parent, condition});

        this.allowedCriteriaFieldTypes = allowedCriteriaFieldTypes;
        radioGroupCriteriaFieldType = new RadioGroup<>(new Accessor<CRITERIA_FIELD_TYPE>() {

            @Override
            public CRITERIA_FIELD_TYPE get() {
                return getModel().getCriteriaFieldType();
            }

            @Override
            public void set(CRITERIA_FIELD_TYPE value) {
                getModel().setCriteriaFieldType(value);
            }
        });

        // Runs after the radio group and allowed types are assigned, because building the contents
        // uses both.
        init();

        // Widens the dialog to the minimum first, then packs and centers it on the parent. Its
        // packed size becomes the minimum, so it cannot shrink below the first layout.
        UIUtils.makePreferredWidthAtLeast(this, DIALOG_MIN_WIDTH);
        pack();
        setLocationRelativeTo(parent);
        setMinimumSize(getPreferredSize());

        new WindowPersistence(this, ConditionDialog.class, new IPersistentItem[0]);
    }

    /**
     * Returns the model's new condition, built from whatever the user selected.
     */
    public CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> getCondition() {
        return getModel().getNewValue();
    }

    protected ExceptionHandler[] getHandlers() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected JPanel createContentsPanel() {
        LOG.entering("createContentsPanel", new Object[0]);
        // building criteria field panel
        final JPanel conditionFieldPanel = UIUtils.createTitledGroupPane(Strings.TEXT_CRITERIA_FIELD);
        // setting layout
        conditionFieldPanel.setLayout(new GridBagLayout());
        // adding radio elements
        GridBagConstraints c = new GridBagConstraints();
        // First-row settings: gridy 0 with relative gridx places each radio button to the right of
        // the previous one in row 0.
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.gridy = 0;
        c.gridx = GridBagConstraints.RELATIVE;
        c.weightx = 0;
        c.weighty = 0;
        // The allowed types map to model values as CONSTANT to CRM_FIELD, VARIABLE to MASTER_FIELD
        // and FUNCTION to FUNCTION. An empty set adds no buttons.
        if (allowedCriteriaFieldTypes.contains(CriteriaFieldType.CONSTANT)) {
            conditionFieldPanel.add(radioGroupCriteriaFieldType.addButton(
                    Strings.TEXT_CONSTANT, CRITERIA_FIELD_TYPE.CRM_FIELD), c);
        }
        if (allowedCriteriaFieldTypes.contains(CriteriaFieldType.VARIABLE)) {
            conditionFieldPanel.add(radioGroupCriteriaFieldType.addButton(
                    Strings.TEXT_VARIABLE, CRITERIA_FIELD_TYPE.MASTER_FIELD), c);
        }
        if (allowedCriteriaFieldTypes.contains(CriteriaFieldType.FUNCTION)) {
            conditionFieldPanel.add(radioGroupCriteriaFieldType.addButton(Strings.TEXT_FUNCTION,
                    CRITERIA_FIELD_TYPE.FUNCTION), c);
        }
        // adding combobox with criteria filds
        cbCriteriaFileds = new JComboBox();
        // Each field in the combo is rendered by its name.
        cbCriteriaFileds.setRenderer(new GettingComboBoxRenderer<>(new NameGetter()));
        // From here on, gridx 0 with REMAINDER width and relative gridy gives each component a
        // full-width row of its own, stacked downward.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.weightx = 1.0;

        conditionFieldPanel.add(new JLabel(Translator.label(Strings.TEXT_REASON_CODE_NAME)), c);
        conditionFieldPanel.add(cbCriteriaFileds, c);

        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;

        // adding controller for function arguments
        conditionFieldPanel.add(new JLabel(Translator.label(Strings.TEXT_FUNCTION_ARGUMENTS)), c);

        // function arguments are shown and matched to fields by name
        final FunctionArgumentsController functionController = new FunctionArgumentsController(getModel(),
                new SetterGetter<FunctionArgument, String>() {

                    // Shows the argument by the name of the field it currently holds.
                    @Override
                    public String get(FunctionArgument obj) throws RuntimeException {
                        // Shows the argument by the name of the field it holds.
                        return obj.getValue().getName();
                    }

                    @Override
                    public void set(FunctionArgument obj, String value) throws RuntimeException {
                        // Looks through the candidate fields for this argument's index and takes
                        // the first whose name equals the entered text, so with duplicate names
                        // the earlier field wins. The match is stored on both the argument and the
                        // model; if no name matches, nothing changes.
                        for (CriteriaField field : getModel().getParams().get(obj.getIndex())) {
                            if (field.getName().equals(value)) {
                                obj.setValue(field);
                                getModel().setSelectedParameter(obj.getIndex(), field);
                                return;
                            }
                        }
                    }
                });
        // The argument panel gets all spare vertical space in the field group and fills it in both
        // directions.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        conditionFieldPanel.add(functionController.getPanel(), c);

        // creating grouppane for comparison
        final JPanel comaprePanel = UIUtils.createTitledGroupPane(Strings.TEXT_CRITERIA_COMPARING);
        comaprePanel.setLayout(new GridBagLayout());
        GridBagConstraints c1 = new GridBagConstraints();
        // Compare row: the label keeps its width, and the operator combo stretches across the rest
        // of row 0.
        c1.anchor = GridBagConstraints.LINE_START;
        c1.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c1.gridy = 0;
        c1.gridx = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c1.weightx = 0;
        comaprePanel.add(new JLabel(UIConstants.LABEL_COMPARISON_TYPE), c1);
        c1.fill = GridBagConstraints.HORIZONTAL;
        c1.weightx = 1.0;
        // adding combobox with compare types
        cbComparisonType = new CompareOperatorComboBox(ExpressionTranslator.TYPE.LONG);
        comaprePanel.add(cbComparisonType, c1);

        // buiding value panel
        final JPanel valuePanel = UIUtils.createTitledGroupPane(Strings.TEXT_CRITERIA_VALUE);
        valuePanel.setLayout(new GridBagLayout());
        GridBagConstraints c2 = new GridBagConstraints();
        c2.anchor = GridBagConstraints.LINE_START;
        c2.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c2.gridy = 0;
        c2.gridx = GridBagConstraints.RELATIVE;
        c2.fill = GridBagConstraints.NONE;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.weightx = 1.0;
        // adding controller for value
        valuePanel.add(new ConstantValueController(getModel()).getPanel(), c2);
        // adding listeners
        cbCriteriaFileds.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Pushes the chosen field to the model. JComboBox also fires this when update()
                // calls setSelectedItem, so the model receives the field it already holds.
                getModel().setSelectedField(
                        (CriteriaField) cbCriteriaFileds.getSelectedItem());
            }
        });

        cbComparisonType.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Pushes the chosen operator to the model, likewise also on programmatic selection
                // in update().
                getModel().setOperator(
                        (CompareOperator) cbComparisonType.getSelectedItem());
            }
        });

        // Stacks the three groups vertically at full width. Only the field group keeps vertical
        // weight, so extra height goes to the argument panel.
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c3 = new GridBagConstraints();
        c3.anchor = GridBagConstraints.PAGE_START;
        c3.fill = GridBagConstraints.BOTH;
        c3.weightx = 1.0;
        c3.weighty = 1.0;
        c3.gridx = 0;
        c3.gridy = GridBagConstraints.RELATIVE;

        panel.add(conditionFieldPanel, c3);
        c3.weighty = 0;
        panel.add(comaprePanel, c3);
        panel.add(valuePanel, c3);

        return panel;
    }

    @SuppressWarnings("unchecked")
    protected void update() {
        LOG.entering("update", new Object[0]);
        radioGroupCriteriaFieldType.update();

        // updating combobox which have list of criteria fields
        cbCriteriaFileds.setModel(new DefaultComboBoxModel(getModel().getFields().toArray()));
        cbCriteriaFileds.setSelectedItem(getModel().getSelectedField());

        // updating combobox which have possible compare options
        UIUtils.setComboBoxDisplayStringGetter(cbComparisonType, new Getter<CompareOperator, String>() {

            @Override
            public String get(CompareOperator widget) {
                try {
                    return ExpressionTranslator.translateType(widget, getModel().getTranslatorType());
                } catch (Exception ex) {
                    return "";
                }
            }
        });
        // The operator list is replaced each time, so the available operators follow the model's
        // current comparison types.
        cbComparisonType.setModel(new DefaultComboBoxModel<>(getModel().getComparationTypes()));
        cbComparisonType.setSelectedItem(getModel().getOperator());
    }
}
