/*
 * Builds and refreshes the Swing editor for the constant side of a CRM condition, backed by
 * ConstantValueModel. The outer panel uses a CardLayout with five cards, and update picks one from
 * the selected field: a read-only set summary with a dialog editor, a predefined-value combo, a
 * date/time period panel, a plain string editor, or an empty card. Widget listeners write each
 * edit straight into the model, and the update methods copy model values back into the widgets.
 * The panels must be built before update runs, and the period panel before the string panel,
 * because the string panel reuses the TIME editor that the period panel creates.
 */
package com.syratec.cc.ui.admin.crm.condition;

import com.syratec.cc.datatype.common.formatter.DataTypeTranslator;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.SetFormatter;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.FieldViewType;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.condition.ConstantValueModel.CRITERIA_VALUE_TYPE;
import com.syratec.cc.ui.common.crmfieldtype.StringComponent;
import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponent;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.common.crmfieldtype.ValueChangeListener;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Accessor;
import com.syratec.util.CompareOperator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.StringUtils;

/**
 * The constructor builds every widget once; update only swaps cards and copies values, so widget
 * references stay fixed for the controller's life.
 */
public class ConstantValueController extends AbstractPanelController<ConstantValueModel> {

    private static final Logger LOG = new Logger(ConstantValueController.class);

    /**
     * Spinner bounds for the relative period count; updatePeriodPanel lowers the minimum to
     * MIN_PERIOD_NUMBER_FOR_DATE only for DATE fields.
     */
    public static final int MIN_PERIOD_NUMBER = 1;
    private static final int MIN_PERIOD_NUMBER_FOR_DATE = 0;
    private static final int MAX_PERIOD_NUMBER = 500;

    /**
     * Label texts for the period-unit combo's renderer; a period type without an entry here gets
     * null from this map.
     */
    private final static HashMap<QueryTimePeriod.PeriodType, String> PERIODS = new HashMap<QueryTimePeriod.PeriodType, String>();

    static {
        PERIODS.put(QueryTimePeriod.PeriodType.YEARS, Strings.TEXT_YEARS);
        PERIODS.put(QueryTimePeriod.PeriodType.MONTHS, Strings.TEXT_MONTHS);
        PERIODS.put(QueryTimePeriod.PeriodType.DAYS, Strings.TEXT_DAYS);
        PERIODS.put(QueryTimePeriod.PeriodType.HOURS, Strings.TEXT_HOURS);
    }

    /**
     * Card names inside constantValuePanel; the period and string cards are keyed by data type
     * names instead.
     */
    private static final String PREDEFINED = "Predefined Values";
    private static final String SET = "Set Values";
    private static final String EMPTY = "Empty Values";

    private final JPanel constantValuePanel;

    private final JComboBox periodType;
    private JSpinner periodNumber;
    private JRadioButton currentTimeButton;
    /**
     * One instance is shared by stringComponent and all three period editors, so an edit in any of
     * them overwrites the model's constant string.
     */
    private final ValueChangeListener listener;
    private final JComboBox predefinedValues;
    private final RadioGroup<CRITERIA_VALUE_TYPE> radioGroupCriteriaValueType;
    private final TypedComponent stringComponent;

    private final JPanel constantPeriodPanel;
    /**
     * Editors for DATE_TIME, DATE and TIME, filled by createConstantPeriodPanel and looked up by
     * the selected field's data type.
     */
    private final HashMap<CRMFieldDataType, TypedComponent> constantPeriodComponents = new HashMap<CRMFieldDataType, TypedComponent>();
    private SpinnerNumberModel periodNumberModel;
    private JTextField setRepresentation;

    public ConstantValueController(ConstantValueModel model) {
        super(model);
        constantValuePanel = new JPanel();
        periodType = new JComboBox();
        predefinedValues = new JComboBox();
        listener = new ValueChangeListenerImpl();
        constantPeriodPanel = new JPanel();
        stringComponent = new StringComponent(model.getTypeSettings().isUnicodeAllowed());

        // The radio group reads and writes the model's CONSTANT/DYNAMIC choice through this
        // accessor, so the buttons hold no state of their own.
        radioGroupCriteriaValueType = new RadioGroup<CRITERIA_VALUE_TYPE>(new Accessor<CRITERIA_VALUE_TYPE>() {
            @Override
            public CRITERIA_VALUE_TYPE get() {
                return getModel().getCriteriaValueType();
            }

            @Override
            public void set(CRITERIA_VALUE_TYPE value) {
                getModel().setCriteriaValueType(value);
            }
        });
        // createPanel must run before update, which expects periodNumber, currentTimeButton and
        // the editor map to exist.
        setPanel(createPanel());
        update();
    }

    /**
     * Chooses and fills one card from the selected field's set type, then its predefined values,
     * then its data type.
     */
    @Override
    protected void update() {
        LOG.entering("update");

        CriteriaField selectedField = getModel().getSelectedField();

        FieldSetType fieldType = selectedField.getFieldSetType();

        switch (fieldType) {
            case SET:
            case MULTUSET:
                updateSetValuesPanel(getModel().getOperator());
                break;
            case NOT_SET:
                // A non-null predefined list takes priority over the data type, so such a field
                // never shows the period or string editors.
                if (getModel().getPredefinedValues() != null) {
                    updatePredefinedPanel();
                } else {
                    // Syncs the CONSTANT/DYNAMIC buttons with the model before a date or time card
                    // is filled.
                    radioGroupCriteriaValueType.update();
                    CRMFieldDataType newType = selectedField.getDataType();

                    // DATE_TIME and DATE share the period card; TIME goes to the string card with
                    // a constant only; every other type uses the plain string editor.
                    if (newType == CRMFieldDataType.DATE_TIME || newType == CRMFieldDataType.DATE) {
                        updatePeriodPanel();
                    } else if (newType == CRMFieldDataType.TIME) {
                        updateTimePeriodComponents();
                    } else {
                        updateStringConstantPanel();
                    }
                }
                break;
            default:
                // Any FieldSetType other than SET, MULTUSET and NOT_SET ends here with an
                // exception.
                throw new IllegalArgumentException("Unknown FieldType: " + fieldType);
        }
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    private JPanel createPanel() {
        constantValuePanel.setLayout(new CardLayout());
        // The period card must be created before the string card: createStringConstantPanel
        // fetches the TIME editor that createConstantPeriodPanel puts into the map and would get
        // null otherwise.
        constantValuePanel.add(createPeriodPanel(), CRMFieldDataType.DATE_TIME.name());
        constantValuePanel.add(createStringConstantPanel(), CRMFieldDataType.STRING.name());
        constantValuePanel.add(createPredefinedValuesPanel(), PREDEFINED);
        constantValuePanel.add(createSetValuesPanel(), SET);
        constantValuePanel.add(new JPanel(), EMPTY);

        // The period editors receive the listener in createConstantPeriodPanel; the string editor
        // receives it here.
        stringComponent.addListener(listener);

        return constantValuePanel;
    }

    private JPanel createSetValuesPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;

        // Insets are cloned because single fields are then changed per component, which must not
        // alter the shared constant.
        c.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
        c.insets.left = 0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_VALUE)), c);

        // Read-only summary; this placeholder stays until a stored value formats successfully in
        // updateSetValuesPanel.
        setRepresentation = new JTextField("select values...");
        setRepresentation.setEditable(false);
        UIUtils.markTextFieldValidity(setRepresentation, true);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
        c.insets.right = 0;
        panel.add(setRepresentation, c);


        AbstractAction editSetAction = new AbstractAction("...") {
            @Override
            public void actionPerformed(ActionEvent e) {
                editSet();
            }
        };
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        // REMAINDER ends the row, so the filler added next starts a new row and, with weighty 1,
        // pushes the controls to the top.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets.left = 0;
        final JButton editButton = new JButton(editSetAction);
        editButton.setPreferredSize(new Dimension(30, 24));
        panel.add(editButton, c);

        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;
        panel.add(new JPanel(), c);

        return panel;
    }

    /**
     * IS_NULL and IS_NOT_NULL take no value and show the empty card; for any other operator the
     * stored DB string is decoded into items and formatted into the summary field.
     */
    private void updateSetValuesPanel(CompareOperator operator) {
        LOG.entering("updateSetValuesPanel");
        CardLayout layout = (CardLayout) constantValuePanel.getLayout();
        if (operator != CompareOperator.IS_NULL && operator != CompareOperator.IS_NOT_NULL) {
            String constantString = getModel().getConstantString();

            SetFormatter formatter;
            try {
                CriteriaField field = getModel().getSelectedField();
                // The cast relies on the factory returning a SetFormatter for set fields; the
                // number format from the type settings is passed along for formatting.
                formatter = (SetFormatter) FormatterFactory.create(field.getDataType(), field.getRestrictions(),
                        getModel().getTypeSettings().getNumberFormat());
                Collection<String> convertFromDB = formatter.convertFromDB(constantString);
                String formatToUI = formatter.formatToUI(convertFromDB);
                setRepresentation.setText(formatToUI);
            } catch (ValidateException e) {
                LOG.warn("Couldn't format the DB value: " + constantString, e);
            }
            layout.show(constantValuePanel, SET);
        } else {
            layout.show(constantValuePanel, EMPTY);
        }
    }

    /**
     * Opens a modal OK/Cancel dialog holding a fresh LIST-view editor loaded from the model; only
     * OK writes the editor's text back as the constant string, while Cancel or closing the dialog
     * leaves the model unchanged.
     */
    protected void editSet() {
        LOG.entering("editSet");
        CriteriaField field = getModel().getSelectedField();
        TypedComponent typedComponent = TypedComponentFactory.create(field.getDataType(), field.getRestrictions(),
                FieldViewType.LIST, getModel().getTypeSettings());
        try {
            typedComponent.setText(getModel().getConstantString());
        } catch (TypeException e) {
            LOG.warn("Invalid value: ", e);
        }
        JScrollPane scrollPane = new JScrollPane(typedComponent.getComponent());

        JLabel label = new JLabel(Translator.label(MessageFormat.format(Strings.TEXT_LIST_ITEMS_OF, field.getName())));

        Object[] objects = {label, scrollPane};
        // MULTUSET fields get the plural title, SET fields the singular one.
        String title = field.getFieldSetType() == FieldSetType.MULTUSET ? Strings.TEXT_SELECT_ITEMS
                : Strings.TEXT_SELECT_ITEM;
        int option = JOptionPane.showOptionDialog(setRepresentation, objects, title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
        if (option == JOptionPane.OK_OPTION) {
            try {
                getModel().setConstantString(typedComponent.getText());
            } catch (TypeException e) {
                LOG.error("editSet", e);
            }
        }
    }

    private JPanel createPredefinedValuesPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.gridy = 0;
        c.gridx = 0;

        c.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
        c.insets.left = 0;
        c.weighty = 0.0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_VALUE)), c);

        c.weightx = 1;
        c.gridx++;
        c.insets.left = 7;
        panel.add(predefinedValues, c);

        c.weighty = 1.0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        panel.add(Box.createVerticalBox(), c);

        predefinedValues.setRenderer(new NamedObjectCellRenderer());
        // Reads the combo's current selection rather than the event's item, so both the deselect
        // and select events store the newly selected id, cast to Long.
        predefinedValues.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                getModel().setPredefinedItem((Long) ((NamedIdObject)predefinedValues.getSelectedItem()).getId());
            }
        });

        return panel;
    }

    /**
     * stringComponent and the TIME editor are added with the same constraints into one cell; the
     * update methods toggle their visibility to pick which one shows.
     */
    private JPanel createStringConstantPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.gridy = 0;
        c.gridx = 0;

        c.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
        c.insets.left = 0;
        c.weighty = 0.0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_VALUE)), c);

        c.weightx = 1;
        c.gridx++;
        c.insets.left = 7;
        panel.add(stringComponent.getComponent(), c);

        // A Swing component has a single parent, so adding the TIME editor here moves it out of
        // the constant-period card into this panel.
        panel.add(constantPeriodComponents.get(CRMFieldDataType.TIME).getComponent(), c);

        c.weighty = 1.0;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy++;
        panel.add(Box.createVerticalBox(), c);

        return panel;
    }

    /**
     * Two rows: the CONSTANT radio beside the data-type editor card, then the DYNAMIC radio with a
     * count spinner, a unit combo and an "ago" label.
     */
    private JPanel createPeriodPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;
        // -1 equals GridBagConstraints.RELATIVE, so each component lands to the right of the
        // previous one in its row.
        c.gridx = -1;

        c.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
        c.insets.left = 0;
        c.weighty = 0.0;
        c.weightx = 0.0;
        panel.add(radioGroupCriteriaValueType.addButton(Strings.TEXT_CONSTANT, CRITERIA_VALUE_TYPE.CONSTANT), c);

        c.weightx = 1;
        c.insets.left = 3;
        // The editor card spans two columns so it lines up above the spinner and unit combo of the
        // second row.
        c.gridwidth = 2;
        panel.add(createConstantPeriodPanel(), c);

        currentTimeButton = radioGroupCriteriaValueType.addButton(Strings.TEXT_CURRENT_DATE, CRITERIA_VALUE_TYPE.DYNAMIC);
        c.gridwidth = 1;
        c.gridy++;
        c.insets.left = 0;
        c.weightx = 0.0;
        panel.add(currentTimeButton, c);

        c.weightx = 1;
        c.insets.left = 3;
        // The minimum starts at MIN_PERIOD_NUMBER; updatePeriodPanel may later lower it for DATE
        // fields.
        periodNumberModel = new SpinnerNumberModel();
        periodNumberModel.setMinimum(MIN_PERIOD_NUMBER);
        periodNumberModel.setMaximum(MAX_PERIOD_NUMBER);
        periodNumber = new JSpinner(periodNumberModel);

        UIUtils.setToolTipTextWithChildren(periodNumber, Utils.getTimeZoneToolTipText());

        UIUtils.setSpinnerAllowsInvalidInput(periodNumber, false);
        panel.add(periodNumber, c);
        panel.add(periodType, c);

        c.weightx = 0;
        c.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
        c.insets.right = 0;
        panel.add(new JLabel(com.syratec.cc.ui.i18n.admin.Strings.TEXT_AGO),
                c);

        // The value is loaded before the change listener is attached, so this initial load does
        // not write back to the model.
        periodNumber.setValue(getModel().getConstantPeriodNumber());
        periodNumber.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Each spinner change, including values set in updatePeriodPanel, is stored in the
                // model as an int.
                getModel().setConstantPeriodNumber(((Number) periodNumber.getValue()).intValue());
            }
        });

        periodType.setRenderer(new GettingComboBoxRenderer<QueryTimePeriod.PeriodType>(new Getter<QueryTimePeriod.PeriodType, String>() {
            @Override
            public String get(QueryTimePeriod.PeriodType argument) throws RuntimeException {
                return PERIODS.get(argument);
            }
        }));

        // Without period types the combo keeps its empty default model.
        if (getModel().getPeriodTypes() != null) {
            periodType.setModel(new DefaultComboBoxModel(getModel().getPeriodTypes()));
        }
        periodType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setConstantPeriodType((QueryTimePeriod.PeriodType) periodType.getSelectedItem());
            }
        });

        return panel;
    }

    /**
     * Builds one editor per date/time type, each created with the same date and time format
     * restrictions and stacked as a card named after its type.
     */
    private JPanel createConstantPeriodPanel() {
        constantPeriodPanel.setLayout(new CardLayout());
        CRMFieldDataType[] types = {CRMFieldDataType.DATE_TIME, CRMFieldDataType.DATE, CRMFieldDataType.TIME};
        ArrayList<CRMFieldRestrictionValue> list = new ArrayList<CRMFieldRestrictionValue>();
        list.add(CRMFieldRestrictionValue.createDateFormat("yyyy-MM-dd"));
        list.add(CRMFieldRestrictionValue.createTimeFormat("HH:mm:ss.SSS"));
        for (CRMFieldDataType type : types) {
            TypedComponent component = TypedComponentFactory.create(type, list,
                    getModel().getTypeSettings());
            constantPeriodPanel.add(component.getComponent(), type.name());
            // Each controller instance keeps its own map of the editors it built.
            constantPeriodComponents.put(type, component);
            component.addListener(listener);
        }
        return constantPeriodPanel;
    }

    /**
     * Hides the TIME editor sharing the cell and loads the model's constant into stringComponent;
     * a value the editor rejects is only logged and the card is still shown.
     */
    private void updateStringConstantPanel() {
        stringComponent.getComponent().setVisible(true);
        constantPeriodComponents.get(CRMFieldDataType.TIME).getComponent().setVisible(false);
        try {
            stringComponent.setText(getModel().getConstantString());
        } catch (TypeException e) {
            LOG.warn("Constant value is incorrect", e);
        }

        CardLayout layout = (CardLayout) constantValuePanel.getLayout();
        layout.show(constantValuePanel, CRMFieldDataType.STRING.name());
    }

    private void updateTimePeriodComponents() {
        // Time fields only take a constant: the period controls are disabled and the time component is shown
        stringComponent.getComponent().setVisible(false);
        // Storing CONSTANT keeps the model's value type consistent with the period controls
        // disabled below.
        getModel().setCriteriaValueType(CRITERIA_VALUE_TYPE.CONSTANT);
        periodType.setEnabled(false);
        periodNumber.setEnabled(false);
        // Makes every editor editable, undoing the read-only state updatePeriodComponents sets
        // when DYNAMIC is chosen for a date field.
        for (TypedComponent c : constantPeriodComponents.values()) {
            c.setEditable(true);
        }
        constantPeriodComponents.get(CRMFieldDataType.TIME).getComponent().setVisible(true);
        updateConstantPeriodComponents();

        CardLayout layout = (CardLayout) constantValuePanel.getLayout();
        layout.show(constantValuePanel, CRMFieldDataType.STRING.name());
    }

    /**
     * Refreshes the unit combo and spinner from the model, sets the spinner minimum for the type,
     * shows the period card with the editor for the type, and enables controls by value type.
     */
    private void updatePeriodPanel() {
        CRMFieldDataType newType = getModel().getSelectedField().getDataType();

        if (getModel().getPeriodTypes() != null) {
            periodType.setModel(new DefaultComboBoxModel(getModel().getPeriodTypes()));
        }
        // setSelectedItem can fire the combo's action listener, which stores the selection back
        // into the model.
        periodType.setSelectedItem(getModel().getConstantPeriodType());
        periodNumber.setValue(getModel().getConstantPeriodNumber());
        // Date fields allow a zero period; other types need at least the minimum
        if (newType == CRMFieldDataType.DATE) {
            periodNumberModel.setMinimum(MIN_PERIOD_NUMBER_FOR_DATE);
        } else {
            periodNumberModel.setMinimum(MIN_PERIOD_NUMBER);
            // SpinnerNumberModel.setValue does not enforce its bounds, so the value is clamped
            // here: a stored 0 for a DATE_TIME field becomes 1 and the change listener writes 1
            // back to the model, while for DATE a 0 stays.
            if (((Number) periodNumber.getValue()).intValue() < MIN_PERIOD_NUMBER) {
                periodNumber.setValue(MIN_PERIOD_NUMBER);
            }
        }
        CardLayout layout = (CardLayout) constantValuePanel.getLayout();
        layout.show(constantValuePanel, CRMFieldDataType.DATE_TIME.name());
        // The DYNAMIC button's text is rebuilt with the translated type name, so it differs
        // between DATE and DATE_TIME.
        currentTimeButton.setText(Translator.label(MessageFormat.format(Strings.TEXT_CURRENT_DATE, DataTypeTranslator
                .translate(newType))));

        layout = (CardLayout) constantPeriodPanel.getLayout();
        layout.show(constantPeriodPanel, newType.name());
        updateConstantPeriodComponents();
        updatePeriodComponents();
    }

    /**
     * Copies the model's constant string into the editor for the field's type only when the two
     * differ; when the editor's text cannot be read, oldValue becomes the marker, so a non-blank
     * constant is written and a blank one clears it.
     */
    private void updateConstantPeriodComponents() {
        CRMFieldDataType newType = getModel().getSelectedField().getDataType();
        String oldValue;
        try {
            oldValue = constantPeriodComponents.get(newType).getText();
        } catch (TypeException e) {
            // marker for a component value that could not be read
            oldValue = "7c26c097-fddf-4cdb-8c87-ab7670ade991-WRONG_VALUE-1f786a87-6bca-47f0-a92f-0daf805898fc";
        }
        String constantValue = getModel().getConstantString();
        // Blank and null count as equal here, so an empty editor is not touched for a null
        // constant.
        if (StringUtils.isBlank(oldValue) && StringUtils.isBlank(constantValue)) {
            return;
        }
        if (StringUtils.equals(constantValue, oldValue)) {
            return;
        }
        try {
            // A blank constant clears the editor with null; a constant equal to the marker is
            // never written into the editor.
            if(StringUtils.isBlank(constantValue)) {
                constantPeriodComponents.get(newType).setText(null);
            } else if (!"7c26c097-fddf-4cdb-8c87-ab7670ade991-WRONG_VALUE-1f786a87-6bca-47f0-a92f-0daf805898fc".equals(constantValue)) {
                constantPeriodComponents.get(newType).setText(constantValue);
            }
        } catch (TypeException e) {
            LOG.warn("Constant value is invalid", e);
        }
    }


    private void updatePeriodComponents() {
        // CONSTANT makes the editors editable and disables the spinner and unit combo; DYNAMIC
        // does the reverse.
        Boolean isConstantSelected = (getModel().getCriteriaValueType() == CRITERIA_VALUE_TYPE.CONSTANT);
        periodType.setEnabled(!isConstantSelected);
        periodNumber.setEnabled(!isConstantSelected);
        for (TypedComponent c : constantPeriodComponents.values()) {
            c.setEditable(isConstantSelected);
        }
    }

    /**
     * Rebuilds the combo from the model's predefined values and selects the stored item by id;
     * needs a non-empty collection, since next() on an empty one throws NoSuchElementException.
     */
    private void updatePredefinedPanel() {

        boolean itemSelected = false;
        Long selectedItemId = getModel().getPredefinedItem();

        predefinedValues.setModel(new DefaultComboBoxModel(getModel().getPredefinedValues().toArray()));

        if(selectedItemId != null) {
            for(NamedIdObject item : getModel().getPredefinedValues()) {
                if(((Long) item.getId()).equals(selectedItemId)) {
                    predefinedValues.setSelectedItem(item);
                    itemSelected = true;
                    break;
                }
            }
        }

        if(!itemSelected) {
            // With no match, the first value becomes the model's item; DefaultComboBoxModel also
            // selects its first element on creation, so combo and model agree.
            getModel().setPredefinedItem(getModel().getPredefinedValues().iterator().next().getId());
        }

        CardLayout layout = (CardLayout) constantValuePanel.getLayout();
        layout.show(constantValuePanel, PREDEFINED);
    }

    /**
     * Forwards edits from any of the typed editors that share this instance into the model's
     * constant string.
     */
    private class ValueChangeListenerImpl implements ValueChangeListener {
        @Override
        public void valueChanged(String text) {
            getModel().setConstantString(text);
        }
    }
}
