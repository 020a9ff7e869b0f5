/*
 * Builds a Swing panel for editing a field's default value and keeps it in sync with a
 * DefaultValueModel that holds all state. The options are no value, a single typed value, a
 * date/time shifted from the current one, or a pick from a predefined list. The two RadioGroups
 * read and write the model's selection through Accessors. update() pushes model state into the
 * view: it shows only the option panels the model allows, then refreshes either the list or the
 * simple and shifted editors. Edits flow back through listeners: typed components notify the
 * model, spinners call setTimeField, and list selection calls setSelectedValues. Typed editors are
 * cached per key derived from the data type, and shownKey records which one is on screen.
 */
package com.syratec.cc.ui.admin.datatype.defaultvalue;

import com.syratec.cc.datatype.common.formatter.DataTypeTranslator;
import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.ui.admin.datatype.PredefinedValuesListRenderer;
import com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValueModel.DIRECTION;
import com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValueModel.VALUE;
import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponent;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory.ComponentMode;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ui.ActionableListPanel2;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Accessor;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DefaultValuePanelController extends AbstractPanelController<DefaultValueModel> {

    /**
     * Fixed precision 31 and scale 15, applied to currency, percent and number editors in place of
     * the model's own restrictions.
     */
    public static final Collection<CRMFieldRestrictionValue> NUMBER_RESTRICTIONS =
            Arrays.asList(CRMFieldRestrictionValue.createPrecision(31), CRMFieldRestrictionValue.createScale(15));

    private static final Logger LOG = new Logger(DefaultValuePanelController.class);

    /**
     * Each spinner ranges from 0 to its bound; hour, minute and second all share MAX_TIME.
     */
    private static final Integer MAX_YEAR = 99;
    private static final Integer MAX_MONTH = 12;
    private static final Integer MAX_DAY = 31;
    private static final Integer MAX_TIME = 60;

    private final RadioGroup<VALUE> radioGroupValues;
    private final RadioGroup<DIRECTION> radioGroupDirections;

    /**
     * Maps each VALUE option to its panel; update() hides every panel whose VALUE is not in the
     * model's getValues().
     */
    private final HashMap<VALUE, JPanel> radioPannels = new HashMap<VALUE, JPanel>();
    private final ActionableListPanel2 listPanel;

    private JPanel simpleValuePanel;

    private JPanel dateTimePanel;
    /**
     * Editor cache keyed by getKeyForTypedComponent(), so switching back to an earlier data type
     * reuses that editor and its text.
     */
    private final HashMap<String, TypedComponent> typedComponents = new HashMap<String, TypedComponent>();

    /**
     * Each label and spinner mapped to the data types it is visible for; for example, the hour
     * label shows for DATE_TIME and TIME but not for DATE.
     */
    private final HashMap<JComponent, Collection<CRMFieldDataType>> dateTimeComponents = new HashMap<JComponent, Collection<CRMFieldDataType>>();

    /**
     * Radio button for SHIFTED_VALUE; its text is rebuilt with the current data type name on each
     * shifted refresh.
     */
    private JRadioButton currentDateTime;

    private JSpinner yearSpinner;
    private JSpinner monthSpinner;
    private JSpinner daySpinner;
    private JSpinner hourSpinner;
    private JSpinner minuteSpinner;
    private JSpinner secondSpinner;

    private final boolean isPanelEnabled;

    /**
     * Kept as one instance so updateListComponent can detach and reattach the same listener around
     * a list refill.
     */
    private final ListSelectionListener listener = new SelectionListener();

    private final TypeSettings typeSettings;

    /**
     * Used for indication of shown key actually.
     */
    private String shownKey;

    public DefaultValuePanelController(DefaultValueModel model, TypeSettings typeSettings) {
        this(model, true, typeSettings);
    }

    public DefaultValuePanelController(DefaultValueModel model, boolean isPanelEnabled,
                    TypeSettings typeSettings) {
        super(model);
        // Assigned before createPanel(), because building the simple value editor passes
        // typeSettings to the component factory.
        this.typeSettings = typeSettings;

        // No selection is stored in the group itself; the Accessor makes the model the single
        // source of the selected option.
        radioGroupValues = new RadioGroup(new Accessor<VALUE>() {
            public VALUE get() {
                return getModel().getSelectedValue();
            }

            public void set(VALUE value) {
                getModel().setSelectedValue(value);
            }
        });
        radioGroupDirections = new RadioGroup(new Accessor<DIRECTION>() {
            public DIRECTION get() {
                return getModel().getSelectedDirection();
            }

            public void set(DIRECTION value) {
                getModel().setSelectedDirection(value);
            }
        });

        // Starts with an empty list model and no actions; initList() fills it during
        // createPanel().
        listPanel = new ActionableListPanel2(Strings.TEXT_SELECT_VALUE, new DefaultListModel(), new Action[0]);
        this.isPanelEnabled = isPanelEnabled;
        // createPanel() must run before update(), which uses the panels, spinners and
        // currentDateTime button created there.
        setPanel(createPanel());
        update();
    }

    protected void update() {
        LOG.entering("update", new Object[0]);
        for (VALUE v : radioPannels.keySet()) {
            radioPannels.get(v).setVisible(getModel().getValues().contains(v));
        }
        VALUE selectedValue = getModel().getSelectedValue();
        // While LIST is selected, the simple editor, spinners and radio groups are not refreshed.
        if (selectedValue == VALUE.LIST) {
            updateListComponent();
        } else {
            updateSimpleValueComponent();
            updateShiftedComponents();
        }
    }

    public ExceptionHandler[] getHandlers() {
        return null;
    }

    public boolean isPanelEnabled() {
        return isPanelEnabled;
    }

    private void updateListComponent() {
        LOG.entering("updateListComponent", new Object[0]);
        JList list = listPanel.getList();
        // Detached during the refill because removeAllElements clears the selection and fires
        // events, which would otherwise write an empty selection into the model before updateList
        // reads getSelectedValues().
        list.getSelectionModel().removeListSelectionListener(listener);
        list.setSelectionMode(getModel().isMultiSelection() ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                        : ListSelectionModel.SINGLE_SELECTION);
        updateList();
        list.getSelectionModel().addListSelectionListener(listener);
        // The renderer is rebuilt on every refresh so it formats items for the model's current
        // data type.
        listPanel.getList().setCellRenderer(new PredefinedValuesListRenderer(getModel().getDataType(), typeSettings.getNumberFormat()));
    }

    /**
     * Rebuilds the list from getListValues() and reselects the items found in getSelectedValues().
     * i counts matches and j tracks list positions. Example: items [A,B,C] with selected {C,X}
     * give ids of length 2, C sets ids[0]=2, and copyOf trims to [2], so X is dropped because it
     * is not in the list.
     */
    private void updateList() {
        DefaultListModel listModel = listPanel.getListModel();
        int[] ids = new int[getModel().getSelectedValues().size()];
        int i = 0;
        int j = 0;
        listModel.removeAllElements();
        for (SetItem s : getModel().getListValues()) {
            listModel.addElement(s);
            if (getModel().getSelectedValues().contains(s)) {
                ids[i++] = j;
            }
            j++;
        }
        listPanel.getList().setSelectedIndices(Arrays.copyOf(ids, i));
    }

    /**
     * Fetches or creates the editor for the current key and swaps it into simpleValuePanel only
     * when the key changed, so an unchanged type keeps the same component on screen.
     */
    private void updateSimpleValueComponent() {
        String key = getKeyForTypedComponent();
        TypedComponent typedComponent = typedComponents.get(key);
        if (typedComponent == null) {
            typedComponent = addNewTypedComponent(key);
        }
        // Objects.equals also covers a null shownKey.
        if (!Objects.equals(shownKey, key)) {
            simpleValuePanel.removeAll();
            simpleValuePanel.add(createComponentForKey(key));
            shownKey = key;
        }
        typedComponent.setDisplayFormat(getModel().getDisplayFormatGetter());
        // The editor is only enabled when SIMPLE_VALUE is selected; otherwise it stays visible but
        // inert.
        typedComponent.getComponent().setEnabled(getModel().getSelectedValue() == VALUE.SIMPLE_VALUE);
        try {
            // The model's simple value is re-read from the editor on every update, so after a type
            // switch it reflects the newly shown editor.
            getModel().setSimpleValue(typedComponent.getText());
        } catch (TypeException e) {
            // Text the editor rejects replaces the model's simple value with this fixed marker
            // string, so the earlier value is not kept.
            getModel().setSimpleValue("7c26c097-fddf-4cdb-8c87-ab7670ade991-WRONG_VALUE-1f786a87-6bca-47f0-a92f-0daf805898fc");
        }
    }

    private void updateShiftedComponents() {
        VALUE selectedValue = getModel().getSelectedValue();

        // Replaces the generic date text set at creation with the translated name of the model's
        // current data type.
        currentDateTime.setText(MessageFormat.format(Strings.TEXT_CURRENT_DATE, DataTypeTranslator.translate(getModel().getDataType())));
        // Visibility depends on the data type and enabling depends on SHIFTED_VALUE, so, for
        // example, a TIME field shows only the hour, minute and second row.
        for (JComponent c : dateTimeComponents.keySet()) {
            c.setVisible(dateTimeComponents.get(c).contains(getModel().getDataType()));
            c.setEnabled(selectedValue == VALUE.SHIFTED_VALUE);
        }
        // Each spinner is set only when it differs from the model. Setting it fires its change
        // listener, which writes the field back through setTimeField; the equality check skips
        // that round trip when the values already match.
        Integer tmp = new Integer(getModel().getTimeField(Integer.valueOf(Calendar.YEAR)));

        if (!tmp.equals(yearSpinner.getValue())) {
            yearSpinner.setValue(tmp);
        }
        tmp = new Integer(getModel().getTimeField(Integer.valueOf(Calendar.MONTH)));
        if (!tmp.equals(monthSpinner.getValue())) {
            monthSpinner.setValue(tmp);
        }
        tmp = new Integer(getModel().getTimeField(Integer.valueOf(Calendar.DAY_OF_MONTH)));
        if (!tmp.equals(daySpinner.getValue())) {
            daySpinner.setValue(tmp);
        }
        tmp = new Integer(getModel().getTimeField(Integer.valueOf(Calendar.HOUR_OF_DAY)));
        if (!tmp.equals(hourSpinner.getValue())) {
            hourSpinner.setValue(tmp);
        }
        tmp = new Integer(getModel().getTimeField(Integer.valueOf(Calendar.MINUTE)));
        if (!tmp.equals(minuteSpinner.getValue())) {
            minuteSpinner.setValue(tmp);
        }
        tmp = new Integer(getModel().getTimeField(Integer.valueOf(Calendar.SECOND)));
        if (!tmp.equals(secondSpinner.getValue())) {
            secondSpinner.setValue(tmp);
        }
        // Both groups re-read their selection from the model through their Accessors; direction
        // buttons are usable only in SHIFTED_VALUE mode.
        radioGroupDirections.update();
        radioGroupDirections.setEnabled(selectedValue == VALUE.SHIFTED_VALUE);
        radioGroupValues.update();
        radioGroupValues.setEnabled(true);
    }

    /**
     * Builds the four option panels, registers them in radioPannels for show/hide, and stacks them
     * in a single column.
     */
    private JPanel createPanel() {
        JPanel dummyPanel = new JPanel();
        JPanel simplePanel = createSimpleValuePanel();
        dateTimePanel = createShiftedValuePanel();
        radioPannels.put(VALUE.LIST, listPanel);
        radioPannels.put(VALUE.UNDEFINED, dummyPanel);
        radioPannels.put(VALUE.SIMPLE_VALUE, simplePanel);
        radioPannels.put(VALUE.SHIFTED_VALUE, dateTimePanel);
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.weightx = 1;
        panel.add(simplePanel, c);
        // weighty is set after the simple panel is added, so that panel keeps its preferred height
        // while the other three share the extra vertical space.
        c.weighty = 1;
        panel.add(dateTimePanel, c);
        panel.add(listPanel, c);
        panel.add(dummyPanel, c);

        // Runs after the panels exist; this is the first fill of the list and the one place the
        // selection listener is first attached.
        initList();
        return panel;
    }

    private void initList() {
        updateList();
        listPanel.getList().getSelectionModel().addListSelectionListener(listener);
    }

    /**
     * Creates the first editor for the current key and seeds it with the model's initial value. It
     * then lays out the Undefined and Value radio buttons in column 0, with the editor panel in
     * column 1.
     */
    private JPanel createSimpleValuePanel() {
        LOG.entering("createSimpleValuePanel", new Object[0]);
        String key = getKeyForTypedComponent();
        addNewTypedComponent(key);
        try {
            typedComponents.get(key).setText(getModel().getInitialValue());
        } catch (TypeException e) {
            // An invalid initial value is only logged; the editor keeps whatever text it already
            // had.
            LOG.warn("Initial value is wrong", e);
        }
        simpleValuePanel = new JPanel(new GridLayout());
        simpleValuePanel.add(createComponentForKey(key));
        // Recording the key here stops the first update() from rebuilding simpleValuePanel.
        shownKey = key;

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.gridx = 0;
        panel.add(radioGroupValues.addButton(Strings.TEXT_UNDEFINED, VALUE.UNDEFINED), c);
        panel.add(radioGroupValues.addButton(Strings.TEXT_VALUE, VALUE.SIMPLE_VALUE), c);
        // gridy stays RELATIVE, so each add goes below the previous one in its column. The empty
        // box sits beside the Undefined button, which puts simpleValuePanel on the row of the
        // Value button.
        c.gridx++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        panel.add(Box.createHorizontalBox(), c);
        c.weighty = 1;
        panel.add(simpleValuePanel, c);
        return panel;
    }

    /**
     * Lays out the SHIFTED_VALUE radio button, the past/future direction buttons and the date/time
     * spinners. The direction buttons are registered before the group builds its panel.
     */
    private JPanel createShiftedValuePanel() {
        radioGroupDirections.addButton(Strings.TEXT_PAST, DIRECTION.PAST);
        radioGroupDirections.addButton(Strings.TEXT_FUTURE, DIRECTION.FUTURE);

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.gridx = 0;
        // Registered in radioGroupValues, so selecting it sets the model's value to SHIFTED_VALUE;
        // its text is provisional until updateShiftedComponents.
        currentDateTime =
                        radioGroupValues.addButton(MessageFormat.format(Strings.TEXT_CURRENT_DATE, Strings.TEXT_DATE),
                                        VALUE.SHIFTED_VALUE);

        panel.add(currentDateTime, c);
        c.insets = UIConstants.SMALL_INSETS;
        panel.add(radioGroupDirections.createPanel(SwingConstants.HORIZONTAL), c);
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        panel.add(createDateTimePannel(), c);
        return panel;
    }

    /**
     * Creates six label/spinner pairs whose listeners each write one Calendar field into the
     * model. They are laid out in two rows: years/months/days and hours/minutes/seconds.
     */
    private JPanel createDateTimePannel() {

        JLabel yearLabel = new JLabel(Translator.label(Strings.TEXT_YEARS));
        dateTimeComponents.put(yearLabel, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.DATE));

        yearSpinner = UIUtils.createIntegerSpinner(0, MAX_YEAR);
        yearSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getModel().setTimeField(Calendar.YEAR, UIUtils.getInteger(yearSpinner));
            }
        });
        dateTimeComponents.put(yearSpinner, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.DATE));

        JLabel monthLabel = new JLabel(Translator.label(Strings.TEXT_MONTHS));
        dateTimeComponents.put(monthLabel, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.DATE));
        monthSpinner = UIUtils.createIntegerSpinner(0, MAX_MONTH);
        monthSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getModel().setTimeField(Calendar.MONTH, UIUtils.getInteger(monthSpinner));
            }
        });
        dateTimeComponents.put(monthSpinner, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.DATE));

        JLabel dayLabel = new JLabel(Translator.label(Strings.TEXT_DAYS));
        dateTimeComponents.put(dayLabel, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.DATE));
        daySpinner = UIUtils.createIntegerSpinner(0, MAX_DAY);
        daySpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getModel().setTimeField(Calendar.DAY_OF_MONTH, UIUtils.getInteger(daySpinner));
            }
        });
        dateTimeComponents.put(daySpinner, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.DATE));

        JLabel hourLabel = new JLabel(Translator.label(Strings.TEXT_HOURS));
        dateTimeComponents.put(hourLabel, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.TIME));
        hourSpinner = UIUtils.createIntegerSpinner(0, MAX_TIME);
        hourSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getModel().setTimeField(Calendar.HOUR_OF_DAY, UIUtils.getInteger(hourSpinner));
            }
        });
        dateTimeComponents.put(hourSpinner, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.TIME));

        JLabel minuteLabel = new JLabel(Translator.label(Strings.TEXT_MINUTES));
        dateTimeComponents.put(minuteLabel, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.TIME));
        minuteSpinner = UIUtils.createIntegerSpinner(0, MAX_TIME);
        minuteSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getModel().setTimeField(Calendar.MINUTE, UIUtils.getInteger(minuteSpinner));
            }
        });
        dateTimeComponents.put(minuteSpinner, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.TIME));

        JLabel secondLabel = new JLabel(Translator.label(Strings.TEXT_SECONDS));
        dateTimeComponents.put(secondLabel, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.TIME));
        secondSpinner = UIUtils.createIntegerSpinner(0, MAX_TIME);
        secondSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getModel().setTimeField(Calendar.SECOND, UIUtils.getInteger(secondSpinner));
            }
        });
        dateTimeComponents.put(secondSpinner, Arrays.asList(CRMFieldDataType.DATE_TIME, CRMFieldDataType.TIME));

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Cloned so that raising the top inset by 3 for labels does not alter the shared
        // SMALL_INSETS constant.
        Insets insetsForLabels = (Insets) UIConstants.SMALL_INSETS.clone();
        insetsForLabels.top += 3;

        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.gridy = 0;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = insetsForLabels;
        panel.add(yearLabel, c);
        c.insets = UIConstants.SMALL_INSETS;
        panel.add(yearSpinner, c);
        c.insets = insetsForLabels;
        panel.add(monthLabel, c);
        c.insets = UIConstants.SMALL_INSETS;
        panel.add(monthSpinner, c);
        c.insets = insetsForLabels;
        panel.add(dayLabel, c);
        // The last spinner in each row gets weightx 1 to absorb extra width, keeping the other
        // columns packed to the left.
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        panel.add(daySpinner, c);
        c.weightx = 0;
        c.gridy++;
        c.insets = insetsForLabels;
        panel.add(hourLabel, c);
        c.insets = UIConstants.SMALL_INSETS;
        panel.add(hourSpinner, c);
        c.insets = insetsForLabels;
        panel.add(minuteLabel, c);
        c.insets = UIConstants.SMALL_INSETS;
        panel.add(minuteSpinner, c);
        c.insets = insetsForLabels;
        panel.add(secondLabel, c);
        c.weightx = 1;
        c.insets = UIConstants.SMALL_INSETS;
        panel.add(secondSpinner, c);
        return panel;
    }

    /**
     * Wraps the cached editor in a fresh GridBag panel that stretches it horizontally; a re-shown
     * editor is placed into a new wrapper each time.
     */
    private JComponent createComponentForKey(String key) {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.weighty = 1;
        panel.add(typedComponents.get(key).getComponent(), c);
        return panel;
    }

    /**
     * The key is the data type name, with the view type name appended only for STRING fields that
     * have one, so each string view type gets its own cached editor; a NUMBER field simply gives
     * "NUMBER".
     */
    private String getKeyForTypedComponent() {
        if (getModel().getDataType() == CRMFieldDataType.STRING && getModel().getViewType() != null) {
            return getModel().getDataType().name() + getModel().getViewType().name();
        } else {
            return getModel().getDataType().name();
        }
    }

    /**
     * Currency, percent and number all get a NUMBER editor with NUMBER_RESTRICTIONS. STRING passes
     * its view type and a value of 250. TIME and TIME_PERIOD use their view type without
     * IGNORE_DISPLAY_FORMAT, and other types use model restrictions with IGNORE_DISPLAY_FORMAT.
     */
    private TypedComponent addNewTypedComponent(String key) {
        LOG.entering("addNewTypedComponent", new Object[]{key});
        TypedComponent typedComponent;
        CRMFieldDataType type = getModel().getDataType();
        if (type == CRMFieldDataType.CURRENCY || type == CRMFieldDataType.PERCENT || type == CRMFieldDataType.NUMBER) {
            typedComponent = TypedComponentFactory.create(CRMFieldDataType.NUMBER, NUMBER_RESTRICTIONS,
                            ComponentMode.IGNORE_DISPLAY_FORMAT, typeSettings);
        } else if (type == CRMFieldDataType.STRING) {
            typedComponent =
                            TypedComponentFactory.create(type, getModel().getRestrictions(), getModel()
                                            .getViewType(), ComponentMode.IGNORE_DISPLAY_FORMAT, 250, typeSettings);
        } else if (type == CRMFieldDataType.TIME) {
            typedComponent = TypedComponentFactory.create(type, getModel().getRestrictions(), getModel().getViewType(), typeSettings);
        } else if (type == CRMFieldDataType.TIME_PERIOD) {
            typedComponent = TypedComponentFactory.create(type, getModel().getRestrictions(), getModel().getViewType(), typeSettings);
        } else {
            typedComponent = TypedComponentFactory.create(type, getModel().getRestrictions(),
                            ComponentMode.IGNORE_DISPLAY_FORMAT, typeSettings);
        }
        // The model is registered as a listener so typed edits reach it, and the editor is cached
        // under the key before it is returned.
        typedComponent.addListener(getModel());
        typedComponents.put(key, typedComponent);
        return typedComponent;
    }

    /**
     * Copies the list's whole current selection into the model on every selection event.
     */
    private class SelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            getModel().setSelectedValues(CollectionDecorator.genericsCast(Arrays.asList(listPanel.getList()
                                            .getSelectedValues())));
        }
    }
}
