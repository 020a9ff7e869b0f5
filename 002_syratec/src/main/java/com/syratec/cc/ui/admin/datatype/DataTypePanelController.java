/*
 * Builds a Swing editor for a field's data type and its restrictions, and keeps those widgets and
 * a DataTypeModel in step in both directions. Widgets push edits into the model: combo box models
 * override setSelectedItem to call a model setter first, spinners and text fields write through
 * listeners, and each restriction check box adds or removes one restriction type. update() pulls
 * model state back into the widgets, using a component-to-restriction map to set each widget's
 * visibility, enabled state and check mark. The constructor must build the panel before it fills
 * the map and calls update(), because the map keys and everything update() reads are created while
 * the panel is built.
 */
package com.syratec.cc.ui.admin.datatype;

import static com.syratec.cc.interfaces.CRMFieldRestrictionType.MAX;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.MIN;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.MULTISET;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.PRECISION;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.REGEXP;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.REQUIRED;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.SCALE;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.SET;

import com.syratec.cc.datatype.common.formatter.DataTypeTranslator;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.cc.interfaces.FieldViewType;
import com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValuePanelController;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

/**
 * Panel controller over a DataTypeModel; the model is the single source of truth and the widgets
 * mirror it.
 */
public class DataTypePanelController extends AbstractPanelController<DataTypeModel> {
    public static final int TABLE_WIDTH = 100;
    public static final int TABLE_HEIGHT = 75;
    private static final Logger LOG = new Logger(DataTypePanelController.class);
    private JComboBox dataType;
    private JComboBox viewType;
    private JLabel viewTypeLabel;

    /**
     * Precision and scale spinners, limited to 1..16 digits before the point and 0..15 after it by
     * createPanel.
     */
    private JSpinner before;
    private JSpinner after;

    /**
     * These four labels sit in one grid cell. Each is mapped to its own restriction, so update()
     * shows only the ones that apply to the current type.
     */
    private final JLabel maxTotal = new JLabel(Translator.label(Strings.TEXT_DIGITS_BEFORE_DECIMAL_POINT));
    private final JLabel afterPoint = new JLabel(Translator.label(Strings.TEXT_DIGITS_AFTER_DECIMAL_POINT));
    private final JLabel displayFormatLabelDate = new JLabel(Translator.label(Strings.TEXT_DISPLAY_FORMAT));
    private final JLabel displayFormatLabelTime = new JLabel(Translator.label(Strings.TEXT_DISPLAY_FORMAT));
    private final JLabel displayFormatLabelDuration = new JLabel(Translator.label(Strings.TEXT_DISPLAY_FORMAT));

    private final JLabel currencyTypeLabel = new JLabel(Translator.label(Strings.TEXT_CURRENCY_TYPE));

    private JComboBox dateFormat;
    private JComboBox timeFormat;
    private JComboBox timePeriodFormat;
    private JComboBox currencyType;

    /**
     * Restriction toggles; min and max each pair with a LimitValuePanel, and regular pairs with
     * regularField, which is editable only while its box is checked.
     */
    private JCheckBoxWithBlackLabel required;
    private JCheckBoxWithBlackLabel list;

    private JCheckBoxWithBlackLabel min;
    private LimitValuePanel minField;

    private JCheckBoxWithBlackLabel max;
    private LimitValuePanel maxField;

    private JCheckBoxWithBlackLabel regular;
    private JTextField regularField;

    private JCheckBoxWithBlackLabel multi;

    private JTabbedPane tab;

    private PredefinedValuesListPanelController restrictionItemsPanel;

    /**
     * Tab indices recorded as tabs are added; defaultValueTabId stays 0 when there is no default
     * controller, and update() reads it only when defaultController is non-null.
     */
    private int itemsTabId;
    private int defaultValueTabId;
    /**
     * May be null: then no default-value tab is built, and checking Required pops up a warning
     * dialog instead.
     */
    private final DefaultValuePanelController defaultController;

    /**
     * Several components can map to one restriction (a spinner and its label both map to
     * PRECISION), so update() toggles them together. Keys are components created in createPanel.
     */
    private final Map<JComponent, CRMFieldRestrictionType> map = new HashMap<JComponent, CRMFieldRestrictionType>();
    /**
     * Only passed on to the predefined values list panel.
     */
    private final boolean isWorksheetStyle;

    /**
     * Same as the three-argument form with no default-value tab and no worksheet style.
     */
    public DataTypePanelController(DataTypeModel model) {
        this(model, null);
    }

    public DataTypePanelController(DataTypeModel model, DefaultValuePanelController defaultController) {
        this(model, defaultController, false);
    }

    /**
     * Order matters: createPanel creates every widget, initRestrictionsMap keys the map by those
     * widgets, and update() needs both.
     */
    public DataTypePanelController(DataTypeModel model, DefaultValuePanelController defaultController, boolean isWorsheetStyle) {
        super(model);
        this.defaultController = defaultController;
        this.isWorksheetStyle = isWorsheetStyle;
        setPanel(createPanel());
        initRestrictionsMap();
        update();
    }

    /**
     * The view type selector is hidden on creation, so callers must turn it on explicitly.
     */
    public boolean isViewTypeVisible() {
        return viewType.isVisible();
    }

    public void setViewTypeVisible(boolean visible) {
        viewType.setVisible(visible);
        viewTypeLabel.setVisible(visible);
    }

    /**
     * One handler that claims DataTypeException; its handle method takes no action.
     */
    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[]{
                new DataTypeExceptionHandler()
        };
    }

    /**
     * Copies model state into the widgets. Most steps write only when the widget differs from the
     * model, because writing fires the widget's listener, which writes back into the model.
     */
    protected void update() {
        LOG.debug("update");
        CRMFieldDataType data = getModel().getDataType();

        // A null regexp leaves the field as it is. An equal value is skipped so the document
        // listener, which calls setRegexp, is not refired.
        if (getModel().getRegexp() != null && !getModel().getRegexp().equals(regularField.getText())) {
            regularField.setText(getModel().getRegexp());
        }

        // Selecting goes through the overridden combo model, which calls setDataType again with
        // the same value; the limit panels are retyped only when the type really changes.
        if (!dataType.getSelectedItem().equals(data)) {
            dataType.setSelectedItem(data);
            minField.setType(data);
            maxField.setType(data);
        }

        // Allowed view types depend on both data type and restriction set, so the list is rebuilt
        // on every update before the model's choice is reselected.
        updateViewTypeComboBoxModel();
        if (!viewType.getSelectedItem().equals(getModel().getViewType())) {
            viewType.setSelectedItem(getModel().getViewType());
        }

        for (Map.Entry<JComponent, CRMFieldRestrictionType> e : map.entrySet()) {
            JComponent c = e.getKey();
            CRMFieldRestrictionType r = e.getValue();

            // Visibility and enablement come per restriction from the model. Labels stay enabled
            // so they never look greyed out, and only check boxes get a check mark.
            c.setVisible(getModel().isRestrictionVisible(r));
            c.setEnabled(c instanceof JLabel || getModel().isRestrictionEnable(r));
            if (c instanceof JCheckBox) {
                ((JCheckBox) c).setSelected(getModel().isRestrictionAdded(r));
            }
        }
        updateMinMaxTitles(data);
        // Value editors are usable only when their box is both enabled and checked.
        minField.setEnabled(min.isEnabled() && min.isSelected());
        maxField.setEnabled(max.isEnabled() && max.isSelected());
        regularField.setEnabled(regular.isEnabled() && regular.isSelected());

        // Null-aware comparison: model min null with field holding a value clears the field, and a
        // model value of 5 against a field of 3 sets 5. An equal value is left alone so the change
        // listener does not refire setMin.
        if ((getModel().getMin() == null && minField.getLimitValue() != null) ||
                (getModel().getMin() != null && !getModel().getMin().equals(minField.getLimitValue()))) {
            minField.setLimitValue(getModel().getMin());
        }
        if ((getModel().getMax() == null && maxField.getLimitValue() != null) ||
                (getModel().getMax() != null && !getModel().getMax().equals(maxField.getLimitValue()))) {
            maxField.setLimitValue(getModel().getMax());
        }
        // Digit counts are meaningful only for the numeric types, so other types leave the
        // spinners untouched.
        if (data.equals(CRMFieldDataType.NUMBER) || data.equals(CRMFieldDataType.CURRENCY) || data.equals(CRMFieldDataType.PERCENT)) {
            UIUtils.setInteger(before, getModel().getDigitsBefore());
            UIUtils.setInteger(after, getModel().getDigitsAfter());
        }

        // DATE_TIME drives both the date and the time format combos.
        if (data.equals(CRMFieldDataType.DATE_TIME) || data.equals(CRMFieldDataType.DATE)) {
            dateFormat.setSelectedItem(getModel().getDateFormat());
        }
        if (data.equals(CRMFieldDataType.DATE_TIME) || data.equals(CRMFieldDataType.TIME)) {
            timeFormat.setSelectedItem(getModel().getTimeFormat());
        }
        if (data.equals(CRMFieldDataType.TIME_PERIOD)) {
            timePeriodFormat.setSelectedItem(getModel().getTimePeriodFormat());
        }

        if (data.equals(CRMFieldDataType.CURRENCY)) {
            currencyType.setSelectedItem(getModel().getCurrencyType());
        }

        // Data type and view type can change only when the model is editable and the field is not
        // mapped to CRM content.
        dataType.setEnabled(getModel().isEditable() && getModel().getMappedType() == CrmMappedContentType.NONE);
        viewType.setEnabled(getModel().isEditable() && getModel().getMappedType() == CrmMappedContentType.NONE);
        // map.get(list) is SET, so the list items tab is usable only while the list restriction is
        // added and the field is unmapped.
        tab.setEnabledAt(itemsTabId, getModel().isRestrictionAdded(map.get(list)) && getModel().getMappedType() == CrmMappedContentType.NONE);
        if (defaultController != null) {
            tab.setEnabledAt(defaultValueTabId, getModel().getMappedType() == CrmMappedContentType.NONE && defaultController.isPanelEnabled());
        }
        multi.setEnabled(getModel().isEditable());
        // If the items tab is showing but just became unusable, fall back to the first
        // (restrictions) tab.
        if (tab.getSelectedIndex() == itemsTabId && (!getModel().isRestrictionAdded(map.get(list))
                || getModel().getMappedType() != CrmMappedContentType.NONE)) {
            tab.setSelectedIndex(0);
        }
        // The items list is refreshed last, after the SET restriction state is settled.
        restrictionItemsPanel.update();
    }

    /**
     * Lays out three header rows (data type with precision/format editors, currency, view type)
     * above the restriction tabs.
     */
    @SuppressWarnings({"unchecked"})
    private JPanel createPanel() {
        dataType = new JComboBox();
        // Overriding setSelectedItem means any selection, by the user or by update(), writes the
        // data type to the model before the combo shows it.
        dataType.setModel(new DefaultComboBoxModel(CRMFieldDataType.values()) {

            public void setSelectedItem(Object o) {
                getModel().setDataType((CRMFieldDataType) o);
                super.setSelectedItem(o);
            }
        });
        // Shows translated names rather than enum constants.
        dataType.setRenderer(new GettingComboBoxRenderer<CRMFieldDataType>(new Getter<CRMFieldDataType, String>() {

            public String get(CRMFieldDataType type) throws RuntimeException {
                return DataTypeTranslator.translate(type);
            }
        }));

        viewTypeLabel = new JLabel(Translator.label(Strings.TEXT_VIEW_TYPE));
        viewType = new JComboBox();
        updateViewTypeComboBoxModel();
        viewType.setRenderer(new GettingComboBoxRenderer<FieldViewType>(new Getter<FieldViewType, String>() {

            public String get(FieldViewType type) {
                return ViewTypeTranslator.translate(type);
            }
        }));
        // Hidden until a caller opts in through setViewTypeVisible.
        setViewTypeVisible(false);

        before = UIUtils.createIntegerSpinner(1, 16);
        // If the model rejects the digit count with DataTypeException, the spinner snaps back to
        // the model's current value; that reset fires this listener again with an accepted value.
        before.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                Number val = (Number) before.getModel().getValue();
                try {
                    getModel().setDigitsBefore(val.intValue());
                } catch (DataTypeException e1) {
                    before.setValue(new Integer(getModel().getDigitsBefore()));
                }
            }
        });
        after = UIUtils.createIntegerSpinner(0, 15);
        // Same revert-on-rejection scheme for the digits after the point.
        after.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                Number val = (Number) after.getModel().getValue();
                try {
                    getModel().setDigitsAfter(val.intValue());
                } catch (DataTypeException e1) {
                    after.setValue(new Integer(getModel().getDigitsAfter()));
                }
            }
        });

        dateFormat = new JComboBox();
        // Format choices are fixed string arrays on the restriction type; the selection is cast to
        // String before reaching the model.
        dateFormat.setModel(new DefaultComboBoxModel(CRMFieldRestrictionType.DATE_FORMATS) {

            public void setSelectedItem(Object o) {
                getModel().setDateFormat((String) o);
                super.setSelectedItem(o);
            }
        });

        timeFormat = new JComboBox();
        timeFormat.setModel(new DefaultComboBoxModel(CRMFieldRestrictionType.TIME_FORMATS) {

            public void setSelectedItem(Object o) {
                getModel().setTimeFormat((String) o);
                super.setSelectedItem(o);
            }
        });

        timePeriodFormat = new JComboBox();
        timePeriodFormat.setModel(new DefaultComboBoxModel(CRMFieldRestrictionType.TIME_PERIOD_FORMATS) {

            public void setSelectedItem(Object o) {
                getModel().setTimePeriodFormat((String) o);
                super.setSelectedItem(o);
            }
        });

        currencyType = new JComboBox();
        currencyType.setModel(new DefaultComboBoxModel(CurrencyType.values()) {

            public void setSelectedItem(Object o) {
                getModel().setCurrencyType((CurrencyType) o);
                super.setSelectedItem(o);
            }
        });
        // The combo lists currency signs, not names.
        currencyType.setRenderer(new GettingComboBoxRenderer<CurrencyType>(new Getter<CurrencyType, String>() {

            public String get(CurrencyType value) throws RuntimeException {
                return value.getCurrencySign();
            }
        }));

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        // UIConstants.INSETS is a shared instance, so it is cloned before left and right are
        // zeroed; mutating it in place would change every other user of that constant.
        Insets externalInsets = (Insets) UIConstants.INSETS.clone();
        externalInsets.left = 0;
        externalInsets.right = 0;
        c.insets = externalInsets;
        c.weightx = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.BOTH;

        panel.add(new JLabel(Translator.label(Strings.TEXT_DATA_TYPE)), c);
        c.insets = UIConstants.INSETS;
        c.gridx++;
        c.ipadx = 10;
        panel.add(dataType, c);

        c.gridx++;
        c.weightx = 0;
        c.insets = (Insets) UIConstants.INSETS.clone();
        c.insets.right = 0;
        // Double left inset keeps the format labels apart from the data type combo.
        c.insets.left *= 2;
        c.ipadx = 0;
        c.anchor = GridBagConstraints.LINE_END;
        c.fill = GridBagConstraints.VERTICAL;
        // All four labels take the same constraints and overlap; visibility from the map decides
        // which one shows.
        panel.add(maxTotal, c);
        panel.add(displayFormatLabelDate, c);
        panel.add(displayFormatLabelTime, c);
        panel.add(displayFormatLabelDuration, c);

        c.gridx++;
        c.weightx = 1;
        c.insets = (Insets) UIConstants.INSETS.clone();
        c.insets.right = 0;
        c.fill = GridBagConstraints.BOTH;
        // The precision spinner and the date format combo share a cell for the same reason.
        panel.add(before, c);
        panel.add(dateFormat, c);

        c.gridx++;
        c.weightx = 0;
        c.insets = (Insets) UIConstants.INSETS.clone();
        c.insets.right = 0;
        c.insets.left *= 3;
        c.fill = GridBagConstraints.VERTICAL;
        panel.add(afterPoint, c);

        c.gridx++;
        c.weightx = 1;
        c.insets = (Insets) UIConstants.INSETS.clone();
        c.insets.right = 0;
        c.fill = GridBagConstraints.BOTH;
        // Scale, time format and duration format editors overlap in the last column.
        panel.add(after, c);
        panel.add(timeFormat, c);
        panel.add(timePeriodFormat, c);

        // Row two: currency label and selector, shown only for the CURRENCY_TYPE restriction.
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0;
        c.insets = externalInsets;

        panel.add(currencyTypeLabel, c);
        c.gridx++;
        c.insets = UIConstants.INSETS;
        c.ipadx = 10;
        c.fill = GridBagConstraints.BOTH;
        panel.add(currencyType, c);

        // Row three: view type label and selector.
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0;
        c.insets = externalInsets;
        panel.add(viewTypeLabel, c);
        c.gridx++;
        c.insets = UIConstants.INSETS;
        c.ipadx = 16;
        c.fill = GridBagConstraints.BOTH;
        panel.add(viewType, c);

        // The tab pane spans all six columns and takes all spare vertical space.
        c.gridy++;
        c.gridx = 0;
        c.weighty = 1;
        c.weightx = 1;
        c.gridwidth = 6;
        c.insets = externalInsets;
        c.ipadx = 0;

        tab = createRestrictionTabs();
        panel.add(tab, c);
        return panel;
    }

    /**
     * Typed empty array so toArray returns FieldViewType[].
     */
    private static final FieldViewType[] EMPTY_AUX_FIELD_VIEW_TYPE_ARRAY = new FieldViewType[0];

    /**
     * Replaces the view type model with the types allowed for the current data type and
     * restrictions, then selects the first one. The collection must be non-empty; an empty one
     * makes next() throw NoSuchElementException.
     */
    private void updateViewTypeComboBoxModel() {
        Collection<FieldViewType> types = TypedComponentFactory.getViewTypes(getModel().getDataType(), getModel().getRestrictionTypes());
        viewType.setModel(new DefaultComboBoxModel(types.toArray(EMPTY_AUX_FIELD_VIEW_TYPE_ARRAY)) {

            // Writes the chosen view type to the model before it is shown as selected.
            @Override
            public void setSelectedItem(Object o) {
                getModel().setViewType((FieldViewType) o);
                super.setSelectedItem(o);
            }
        });
        viewType.setSelectedItem(types.iterator().next());
    }

    /**
     * Each tab index is the tab count just before adding, so the items tab is 1 and the default
     * value tab, when present, is 2.
     */
    private JTabbedPane createRestrictionTabs() {
        JTabbedPane tab = UIUtils.createTabbedPane();
        tab.addTab(com.syratec.cc.ui.i18n.common.Strings.TEXT_DATA_TYPE_RESTRICTIONS, createGeneralTab());
        itemsTabId = tab.getTabCount();
        tab.addTab(com.syratec.cc.ui.i18n.common.Strings.TEXT_LIST_ITEMS, createItemTab());
        if (defaultController != null) {
            defaultValueTabId = tab.getTabCount();
            tab.addTab(com.syratec.cc.ui.i18n.common.Strings.TEXT_DEFAULT_VALUE, createDefaultValueTab());
        }
        // Width 650, widened to 820 under the Aqua look and feel; height 190.
        tab.setPreferredSize(new Dimension(650 + (UIUtils.isAQUA_LAF ? 170 : 0), 190));
        return tab;
    }

    /**
     * Restriction toggles in a two-column grid: check box on the left, value editor stretched on
     * the right.
     */
    private JPanel createGeneralTab() {
        final JPanel panel = new JPanel();
        required = new JCheckBoxWithBlackLabel(com.syratec.cc.ui.i18n.common.Strings.TEXT_REQUIRED);
        // Required gets two listeners: one toggles the REQUIRED restriction, and one warns when
        // there is no default-value tab to supply a value.
        required.addActionListener(new RestrictionActionImpl(required, REQUIRED));
        required.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (defaultController == null && required.isSelected()) {
                    Five9OptionPane.showWarningDialog(panel, Messages.WARN_REQUIRED_ADDED);
                }
            }
        });
        list = new JCheckBoxWithBlackLabel(com.syratec.cc.ui.i18n.common.Strings.CHECK_LIST);
        list.addActionListener(new RestrictionActionImpl(list, SET));

        min = new JCheckBoxWithBlackLabel(com.syratec.cc.ui.i18n.common.Strings.CHECK_MIN_VALUE);
        // If the limit panel fires while it is still being constructed, minField is null; the
        // guard skips that event.
        minField = new LimitValuePanel(getModel(), new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                if (minField != null) {
                    getModel().setMin(minField.getLimitValue());
                }
            }
        });
        min.addActionListener(new RestrictionActionImpl(min, MIN));

        max = new JCheckBoxWithBlackLabel(com.syratec.cc.ui.i18n.common.Strings.CHECK_MAX_VALUE);
        // Same guard for the max panel during its construction.
        maxField = new LimitValuePanel(getModel(), new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                if (maxField != null) {
                    getModel().setMax(maxField.getLimitValue());
                }
            }
        });
        max.addActionListener(new RestrictionActionImpl(max, MAX));

        regular = new JCheckBoxWithBlackLabel(com.syratec.cc.ui.i18n.common.Strings.CHECK_REGULAR);
        regular.addActionListener(new RestrictionActionImpl(regular, REGEXP));

        regularField = new JTextField();
        // Every edit writes the full text to the model. update() rewrites the field only when the
        // text differs, which stops a loop.
        regularField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {

            protected void update(DocumentEvent e) {
                getModel().setRegexp(regularField.getText());
            }
        });


        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.BOTH;
        panel.add(required.getComponent(), c);
        // Cloned for the same shared-instance reason as in createPanel; the right inset is widened
        // to 7.
        Insets inset = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
        inset.right = 7;
        c.insets = inset;
        c.gridy++;
        panel.add(list.getComponent(), c);
        c.fill = GridBagConstraints.NONE;
        c.gridy++;
        panel.add(min.getComponent(), c);
        c.gridx++;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        panel.add(minField, c);
        c.gridx = 0;
        c.weightx = 0.0;
        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        panel.add(max.getComponent(), c);
        c.gridx++;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        panel.add(maxField, c);
        c.gridx = 0;
        c.weightx = 0.0;
        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        panel.add(regular.getComponent(), c);
        c.gridx++;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        panel.add(regularField, c);

        c.gridy++;
        c.insets = new Insets(0, 0, 0, 0);
        c.weighty = 1.0;
        // Empty filler with weighty 1 takes the leftover height, pushing the rows to the top.
        panel.add(new Container(), c);
        return panel;
    }


    /**
     * The multi-select toggle sits above the predefined values list, which fills the rest of the
     * tab.
     */
    private JPanel createItemTab() {
        JPanel tabPanel = new JPanel();
        tabPanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.FIRST_LINE_START;

        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.BOTH;

        multi = new JCheckBoxWithBlackLabel(com.syratec.cc.ui.i18n.common.Strings.CHECK_ALLOW_MULTI);
        multi.addActionListener(new RestrictionActionImpl(multi, MULTISET));

        // Shares this model, so list edits and update() see the same state.
        restrictionItemsPanel = new PredefinedValuesListPanelController(getModel(), isWorksheetStyle);
        tabPanel.add(multi.getComponent(), c);
        c.gridy++;
        c.weighty = 1;
        c.weightx = 1;
        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        tabPanel.add(restrictionItemsPanel.getComponent(), c);
        return tabPanel;
    }

    /**
     * Called only when defaultController is non-null; it embeds that controller's panel filling
     * the whole tab.
     */
    private JPanel createDefaultValueTab() {
        JPanel tabPanel = new JPanel();
        tabPanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.FIRST_LINE_START;

        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.weightx = 1;
        c.weighty = 1;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.BOTH;

        tabPanel.add(defaultController.getPanel(), c);
        return tabPanel;
    }

    /**
     * Ties each widget, including its label, to the restriction that governs it; update() walks
     * this map.
     */
    private void initRestrictionsMap() {
        map.put(before, PRECISION);
        map.put(maxTotal, PRECISION);
        map.put(after, SCALE);
        map.put(afterPoint, SCALE);
        map.put(dateFormat, CRMFieldRestrictionType.DATE_FORMAT);
        map.put(displayFormatLabelDate, CRMFieldRestrictionType.DATE_FORMAT);
        map.put(timeFormat, CRMFieldRestrictionType.TIME_FORMAT);
        map.put(displayFormatLabelTime, CRMFieldRestrictionType.TIME_FORMAT);
        map.put(timePeriodFormat, CRMFieldRestrictionType.TIME_PERIOD_FORMAT);
        map.put(displayFormatLabelDuration, CRMFieldRestrictionType.TIME_PERIOD_FORMAT);
        map.put(currencyType, CRMFieldRestrictionType.CURRENCY_TYPE);
        map.put(currencyTypeLabel, CRMFieldRestrictionType.CURRENCY_TYPE);
        map.put(required, REQUIRED);
        map.put(list, SET);
        map.put(min, MIN);
        map.put(minField, MIN);
        map.put(max, MAX);
        map.put(maxField, MAX);
        map.put(regular, REGEXP);
        map.put(regularField, REGEXP);
        map.put(multi, MULTISET);
    }

    /**
     * String-like types label the limits as lengths, the listed value types as values. Any type
     * not listed leaves the current titles unchanged.
     */
    private void updateMinMaxTitles(CRMFieldDataType data) {
        switch (data) {
            case STRING:
            case EMAIL:
            case URL:
                min.setText(com.syratec.cc.ui.i18n.common.Strings.CHECK_MIN_LENGTH);
                max.setText(com.syratec.cc.ui.i18n.common.Strings.CHECK_MAX_LENGTH);
                break;
            case NUMBER:
            case CURRENCY:
            case PERCENT:
            case DATE:
            case DATE_TIME:
            case TIME:
            case TIME_PERIOD:
                min.setText(com.syratec.cc.ui.i18n.common.Strings.CHECK_MIN_VALUE);
                max.setText(com.syratec.cc.ui.i18n.common.Strings.CHECK_MAX_VALUE);
                break;
        }
    }

    /**
     * Turns a check box toggle into addRestriction or removeRestriction for one type; update()
     * later sets the box back from the model.
     */
    private class RestrictionActionImpl implements ActionListener {
        private final JCheckBox check;
        private final CRMFieldRestrictionType type;


        public RestrictionActionImpl(JCheckBox check, CRMFieldRestrictionType type) {
            this.check = check;
            this.type = type;
        }

        public void actionPerformed(ActionEvent e) {
            if (check.isSelected()) {
                getModel().addRestriction(type);
            } else {
                getModel().removeRestriction(type);
            }
        }
    }

    private static class DataTypeExceptionHandler implements ExceptionHandler {

        public boolean doesHandle(Exception e) {
            return e != null && e instanceof DataTypeException;
        }

        public void handle(Exception e) {
        }
    }

    /**
     * A check box that draws no text of its own; a separate JLabel carries the text. Callers must
     * add getComponent(), the wrapper panel, to layouts rather than the box itself.
     */
    private static class JCheckBoxWithBlackLabel extends JCheckBox {
        private final JPanel panel = new JPanel();
        private final JLabel label = new JLabel();

        public JCheckBoxWithBlackLabel(String text) {
            label.setText(text);
            initPanel();
        }

        public JComponent getComponent() {
            return panel;
        }

        /**
         * Text goes to the side label, which is why updateMinMaxTitles can retitle min and max.
         */
        public void setText(String text) {
            label.setText(text);
        }

        /**
         * Hiding the box hides its label too, so update() needs only the box as a map key.
         */
        @Override
        public void setVisible(boolean visible) {
            label.setVisible(visible);
            super.setVisible(visible);
        }

        private void initPanel() {
            panel.setLayout(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.gridy = 0;
            c.anchor = GridBagConstraints.LINE_START;

            // The box keeps its natural width and the label stretches across the remaining width.
            panel.add(this, c);
            c.weightx = 1.0;
            c.fill = GridBagConstraints.HORIZONTAL;
            panel.add(label, c);
            label.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // doClick toggles the box and fires its action listeners, so clicking the
                    // label runs the same restriction logic as clicking the box.
                    doClick();
                }
            });
        }
    }
}
