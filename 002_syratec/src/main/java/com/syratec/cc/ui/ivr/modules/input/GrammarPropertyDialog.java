/*
 * Builds a dialog that edits one property of a builtin speech grammar. The dialog edits whether
 * the property is active, and whether its value comes from an IVR variable or from a constant.
 * createContentsPanel lays out the fixed widgets and leaves constantValuePanel empty. The
 * constructor then calls initConstantValueEditor, which fills that panel with one editor: a
 * language combo, or whatever ConstantValueEditorCreator picks for the grammar's concrete class
 * and the edited property type. Every widget writes straight into the shared
 * GrammarPropertyDialogModel as the user changes it. update() copies the model back into the
 * active check box, the radio group and the variable combo.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.tts.dialogs.TTSUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.speechreco.Alphanum;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.Ccexpdate;
import com.syratec.ivr.common.speechreco.Creditcard;
import com.syratec.ivr.common.speechreco.Currency;
import com.syratec.ivr.common.speechreco.Date;
import com.syratec.ivr.common.speechreco.Digits;
import com.syratec.ivr.common.speechreco.External;
import com.syratec.ivr.common.speechreco.GrammarVisitor;
import com.syratec.ivr.common.speechreco.IntNumber;
import com.syratec.ivr.common.speechreco.MultiListProperty;
import com.syratec.ivr.common.speechreco.Phone;
import com.syratec.ivr.common.speechreco.Socialsecurity;
import com.syratec.ivr.common.speechreco.Time;
import com.syratec.ivr.common.speechreco.ZipCode;
import com.syratec.tts.elements.Utils;
import com.syratec.ui.DatePanel;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

public final class GrammarPropertyDialog extends AbstractPanelDialog<GrammarPropertyDialogModel> {

    // format for spinner (medium format)
    private static final DateFormat FMT = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private static final Logger LOG = new Logger(GrammarPropertyDialog.class);
    /**
     * Base width in pixels; the constructor adds four look-and-feel dependent gaps to it, then
     * uses the resulting preferred size as the minimum size.
     */
    private static final int DIALOG_MIN_WIDTH = 300;
    /**
     * Bound to the model through an Accessor, so selecting a radio button writes the
     * PropertyValueType to the model and update() reads it back.
     */
    private RadioGroup<PropertyValueType> rgPropertyValueType;
    private JCheckBox chkActive;
    private IVRVariableComboBox varCombo;
    private JPanel constantValuePanel;

    /**
     * The grammar argument is used only to choose the constant editor; the model supplies every
     * value that is shown or edited.
     */
    protected GrammarPropertyDialog(Dialog parent,
            String title,
            GrammarPropertyDialogModel model,
            BuiltinGrammar grammar) {
        super(parent, title, model);

        init();

        // Must run after constantValuePanel exists, because every editor is added to that panel;
        // an unsupported grammar and property pair throws IllegalArgumentException from here, so
        // the dialog is not constructed.
        initConstantValueEditor(grammar);

        UIUtils.makePreferredWidthAtLeast(this, DIALOG_MIN_WIDTH + UIUtils.LAF_DEPENDENT_WIDTH_GAP * 4);
        // Sizing happens after the constant editor is added, so the minimum size includes that
        // editor.
        setMinimumSize(getPreferredSize());

        setLocationRelativeTo(getParent());

        new WindowPersistence(this, GrammarPropertyDialog.class);
    }

    /**
     * Builds a grid with one row per element: the active check box, a separator line, the variable
     * radio button with its combo, the constant radio button with the empty constant panel, and a
     * filler row.
     */
    protected JPanel createContentsPanel() {
        LOG.entering("createContentsPanel");

        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.SMALL_INSETS;

        // Property value type
        rgPropertyValueType = new RadioGroup<PropertyValueType>(
                new Accessor<PropertyValueType>() {

                    public PropertyValueType get() {
                        return getModel().getPropertyValueType();
                    }

                    // Besides storing the type, this guarantees that a variable name is in the
                    // model once a type is picked. If none is stored, the combo's current entry is
                    // used, or its first entry if nothing is selected. varCombo is assigned later
                    // in this method, but this runs only on a click, after construction.
                    public void set(PropertyValueType t) {
                        getModel().setPropertyValueType(t);
                        if (getModel().getPropertyVariable() == null) {
                            if (varCombo.getSelectedItem() == null) {
                                varCombo.setSelectedIndex(0);
                            }
                            getModel().setPropertyVariable(((IVRVariable) varCombo.getSelectedItem()).getName());
                        }
                    }
                });

        chkActive = new JCheckBox();
        chkActive.setAction(new AbstractAction(Strings.TEXT_ACTIVE) {

            // The check box state is read after Swing has toggled it, so the model receives the
            // new value.
            public void actionPerformed(ActionEvent e) {
                getModel().setPropertyActive(chkActive.isSelected());
            }
        });
        // REMAINDER together with weightx 1 lets the check box and the separator span the full row
        // and take any extra width.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        p.add(chkActive, c);

        p.add(UIUtils.createLinePane(), c);

        // Resets the constraints left over from the previous row so the radio button occupies a
        // single, non-growing cell in column 0.
        c.gridwidth = 1;
        c.weightx = 0;
        c.gridx = 0;
        p.add(rgPropertyValueType.addButton(Strings.TEXT_VARIABLE, PropertyValueType.VARIABLE), c);
        varCombo = new IVRVariableComboBox();
        // The combo offers only the variables the model considers valid for the edited property.
        varCombo.setVariables(getModel().getVariablesForEditedProperty());
        varCombo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events are handled; the DESELECTED event for the previous entry
                // would otherwise write a stale name.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setPropertyVariable(((IVRVariable) varCombo.getSelectedItem()).getName());
                }
            }
        });
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.gridx++;
        p.add(varCombo, c);

        c.gridwidth = 1;
        c.weightx = 0;
        c.gridx = 0;
        p.add(rgPropertyValueType.addButton(Strings.TEXT_CONSTANT, PropertyValueType.CONSTANT), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.gridx++;
        // Left empty here; initConstantValueEditor adds exactly one editor to it after
        // construction.
        constantValuePanel = new JPanel(new GridBagLayout());
        p.add(constantValuePanel, c);

        c.gridx = 0;
        // The filler panel takes all extra vertical space, which keeps the rows above at the top
        // when the dialog grows.
        c.weighty = 1;
        p.add(new JPanel(), c);

        // For LANGUAGE the radio group is disabled, so the value type cannot be switched from what
        // the model holds.
        if (getModel().getEditPropteryType() == BuiltinGrammar.PropertyType.LANGUAGE) {
            rgPropertyValueType.setEnabled(false);
        }

        // When the model does not support variables, both the variable radio button and its combo
        // are disabled.
        rgPropertyValueType.getButton(PropertyValueType.VARIABLE).setEnabled(getModel().isVariableSupported());
        varCombo.setEnabled(getModel().isVariableSupported());

        return p;
    }

    protected ExceptionHandler[] getHandlers() {
        return null;
    }

    /**
     * Pushes model state into the widgets; the radio group refreshes itself through its Accessor.
     */
    protected void update() {
        chkActive.setSelected(getModel().getPropertyActive());

        rgPropertyValueType.update();

        if (getModel().getPropertyVariable() != null) {
            IVRVariable v = getModel().getVariable();
            // A stored variable name that the model cannot resolve is reported. The combo then
            // falls back to its first entry. If that changes the selection, the item listener also
            // writes this entry's name into the model.
            if (v == null) {
                UIUtils.displayError(this, Strings.TITLE_TTS_VAR_RECEIVING,
                        MessageFormat.format(Messages.ERROR_IVR_NO_SUCH_VARIABLE, getModel().getPropertyVariable()));
                varCombo.setSelectedIndex(0);
            } else {
                varCombo.setSelectedItem(v);
            }
        }
    }

    /**
     * LANGUAGE is handled apart from the grammar visitor because its editor depends only on the
     * property type, not on the grammar's class.
     */
    private void initConstantValueEditor(BuiltinGrammar grammar) {
        if (getModel().getEditPropteryType() == BuiltinGrammar.PropertyType.LANGUAGE) {
            final JComboBox combo = UIUtils.createLanguageCombo(TTSUtils.getTTSSupportedLocales(), Locale.getDefault());
            // The stored value is a language code; it is converted to a Locale to preselect the
            // combo. The listener converts the choice back to a code.
            combo.setSelectedItem(Utils.langCode2Locale(String.valueOf(getModel().getPropertyValue())));
            combo.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    getModel().setPropertyValue(Utils.locale2LangCode((Locale) combo.getSelectedItem()));
                }
            });
            // The language editor stays enabled, while the value-type radio group is disabled for
            // LANGUAGE in createContentsPanel. The language is therefore always edited as a
            // constant.
            addComponent(combo);
            combo.setEnabled(true);

            return;
        }

        // Double dispatch: accept calls the visit overload for the grammar's concrete class, and
        // that overload adds the editor.
        grammar.accept(new ConstantValueEditorCreator());
    }

    /**
     * Each editor gets fill BOTH and both weights 1, so the single editor fills the whole constant
     * panel.
     */
    private void addComponent(Component c) {
        GridBagConstraints cc = new GridBagConstraints();
        cc.fill = GridBagConstraints.BOTH;
        cc.weightx = 1;
        cc.weighty = 1;
        constantValuePanel.add(c, cc);
    }

    /**
     * Chooses the editor from the grammar class and getEditPropteryType. Any pair not listed
     * throws IllegalArgumentException. Phone, Socialsecurity and ZipCode accept no property type
     * at all.
     */
    private class ConstantValueEditorCreator implements GrammarVisitor {

        /**
         * Only the N and Y properties are editable; both pick from the Boolean DTMF digit list.
         */
        public void visit(com.syratec.ivr.common.speechreco.Boolean v) {
            switch (getModel().getEditPropteryType()) {
                case N:
                case Y:
                    addComponent(createComboEditor(com.syratec.ivr.common.speechreco.Boolean.DTMF_DIGITS));
                    break;
                default:
                    throw new IllegalArgumentException("Boolean, unsupport property type: " + getModel().getEditPropteryType());
            }

        }

        /**
         * REFERENCEDATE is stored as a yyyyMMdd string. The two MAX properties use an integer
         * spinner limited to 1..1000; SpinnerNumberModel throws IllegalArgumentException for a
         * stored value outside that range, for example 0.
         */
        public void visit(Ccexpdate v) {
            switch (getModel().getEditPropteryType()) {
                case REFERENCEDATE:
                    addComponent(createDateEditor("yyyyMMdd"));
                    break;
                case MAXALLOWED:
                case MAXEXPECTED:
                    addComponent(createNumberEditor(new SpinnerNumberModel(
                            Integer.parseInt(getModel().getPropertyValue().toString()), 1, 1000, 1)));
                    break;
                default:
                    throw new IllegalArgumentException("Ccexpdate, unsupport property type: " + getModel().getEditPropteryType());
            }
        }

        /**
         * The types list is edited in place on the MultiListProperty, not through
         * setPropertyValue. A read-only field shows the joined selection, and clicking it opens a
         * popup with one check item per allowed type.
         */
        public void visit(Creditcard v) {
            switch (getModel().getEditPropteryType()) {
                case TYPESALLOWED:
                    final MultiListProperty property = (MultiListProperty) getModel().getProperty();
                    final JTextField tf = new JTextField();
                    tf.setEditable(false);
                    tf.setBackground(Color.white);
                    final JPopupMenu popupMenu = new JPopupMenu();
                    for (final Object t : property.getList()) {
                        JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem();
                        menuItem.setAction(new UIAction(t.toString(), t.toString()) {

                            public void actionPerformed(ActionEvent e) {
                                JCheckBoxMenuItem source = (JCheckBoxMenuItem) e.getSource();
                                // Toggling an item updates the property's selection and
                                // immediately redraws the summary text to the field's current
                                // width.
                                property.setSelected(t, source.isSelected());
                                tf.setText(UIUtils.adjustStringWidth(tf, "  " + property.join(", "), tf.getWidth()));
                            }
                        });
                        // Each check item starts ticked when its type is in the property's current
                        // value list.
                        menuItem.setSelected(property.getListValue().contains(t));
                        popupMenu.add(menuItem);
                    }
                    tf.addMouseListener(new MouseAdapter() {

                        public void mouseClicked(MouseEvent e) {
                            popupMenu.show(tf, 0, 0);
                        }
                    });

                    // The summary is recomputed on show and on resize because adjustStringWidth
                    // fits it to tf.getWidth(), and that width is not final when the field is
                    // created.
                    tf.addComponentListener(new ComponentAdapter() {

                        public void componentShown(ComponentEvent e) {
                            tf.setText(UIUtils.adjustStringWidth(tf, "  " + property.join(", "), tf.getWidth()));
                        }

                        public void componentResized(ComponentEvent e) {
                            tf.setText(UIUtils.adjustStringWidth(tf, "  " + property.join(", "), tf.getWidth()));

                        }
                    });
                    addComponent(tf);
                    break;
                default:
                    throw new IllegalArgumentException("Creditcard, unsupport property type: " + getModel().getEditPropteryType());
            }
        }

        /**
         * Amount limits are doubles from 0 up to Double.MAX_VALUE in steps of 0.01; the two
         * granularity properties pick from Currency.GRANULARITIES instead.
         */
        public void visit(Currency v) {
            switch (getModel().getEditPropteryType()) {
                case MAXALLOWED:
                case MAXEXPECTED:
                case MINALLOWED:
                case MINEXPECTED:
                    addComponent(createNumberEditor(new SpinnerNumberModel(
                            Double.parseDouble(getModel().getPropertyValue().toString()), 0, Double.MAX_VALUE, 0.01)));
                    break;
                case GRANULARITYALLOWED:
                case GRANULARITYEXPECTED:
                    addComponent(createComboEditor(Currency.GRANULARITIES));
                    break;
                default:
                    throw new IllegalArgumentException("Currency, unsupport property type: " + getModel().getEditPropteryType());
            }
        }

        /**
         * Every min and max date is kept in the model as a yyyyMMdd string.
         */
        public void visit(Date v) {
            switch (getModel().getEditPropteryType()) {
                case MAXALLOWED:
                case MAXEXPECTED:
                case MINALLOWED:
                case MINEXPECTED:
                    addComponent(createDateEditor("yyyyMMdd"));
                    break;
                default:
                    throw new IllegalArgumentException("Date, unsupport property type: " + getModel().getEditPropteryType());
            }
        }

        /**
         * Lengths are whole numbers from 1 to 20; a stored value that does not parse as an int
         * throws NumberFormatException.
         */
        public void visit(Digits v) {
            switch (getModel().getEditPropteryType()) {
                case MINLENGTH:
                case MAXLENGTH:
                    addComponent(createNumberEditor(new SpinnerNumberModel(
                            Integer.parseInt(getModel().getPropertyValue().toString()), 1, 20, 1)));
                    break;
                default:
                    throw new IllegalArgumentException("Digits, unsupport property type: " + getModel().getEditPropteryType());
            }
        }

        /**
         * Limits may be negative, from -999999999.99 to 999999999.99 in steps of 0.01; the
         * granularity and decimal-count properties use fixed choice lists.
         */
        public void visit(com.syratec.ivr.common.speechreco.Number v) {
            switch (getModel().getEditPropteryType()) {
                case MAXALLOWED:
                case MAXEXPECTED:
                case MINALLOWED:
                case MINEXPECTED:
                    addComponent(createNumberEditor(new SpinnerNumberModel(
                            Double.parseDouble(getModel().getPropertyValue().toString()), -999999999.99d, 999999999.99d, 0.01)));
                    break;
                case GRANULARITYALLOWED:
                case GRANULARITYEXPECTED:
                    addComponent(createComboEditor(com.syratec.ivr.common.speechreco.Number.GRANULARITIES));
                    break;
                case MAXDECIMAL:
                    addComponent(createComboEditor(com.syratec.ivr.common.speechreco.Number.MAXDECIMALS));
                    break;
                default:
                    throw new IllegalArgumentException("Number, unsupport property type: " + getModel().getEditPropteryType());
            }
        }

        public void visit(Phone v) {
            throw new IllegalArgumentException("Phone, unsupport property type: " + getModel().getEditPropteryType());
        }

        public void visit(Socialsecurity v) {
            throw new IllegalArgumentException("Socialsecurity, unsupport property type: " + getModel().getEditPropteryType());
        }

        /**
         * All four limits use the same spinner, bounded from 0000 to 2359, and store the value as
         * an HHmm string.
         */
        public void visit(Time v) {
            switch (getModel().getEditPropteryType()) {
                case MAXALLOWED:
                case MINALLOWED:
                    addComponent(createTimeEditor("0000", "2359"));
                    break;
                case MAXEXPECTED:
                case MINEXPECTED:
                    addComponent(createTimeEditor("0000", "2359"));
                    break;
                case GRANULARITYALLOWED:
                case GRANULARITYEXPECTED:
                    addComponent(createComboEditor(Time.GRANULARITIES));
                    break;
                default:
                    throw new IllegalArgumentException("Time, unsupport property type: " + getModel().getEditPropteryType());
            }
        }

        public void visit(ZipCode v) {
            throw new IllegalArgumentException("ZipCode, unsupport property type: " + getModel().getEditPropteryType());
        }

        /**
         * Integer limits run from 0 to Integer.MAX_VALUE in steps of 1, so a negative stored value
         * makes SpinnerNumberModel throw.
         */
        public void visit(IntNumber v) {
            switch (getModel().getEditPropteryType()) {
                case MAXALLOWED:
                case MAXEXPECTED:
                case MINALLOWED:
                case MINEXPECTED:
                    addComponent(createNumberEditor(new SpinnerNumberModel(
                            Integer.parseInt(getModel().getPropertyValue().toString()), 0, Integer.MAX_VALUE, 1)));
                    break;
                case GRANULARITYALLOWED:
                case GRANULARITYEXPECTED:
                    addComponent(createComboEditor(IntNumber.GRANULARITIES));
                    break;
                default:
                    throw new IllegalArgumentException("IntNumber, unsupport property type: " + getModel().getEditPropteryType());
            }
        }

        public void visit(Alphanum v) {
            switch (getModel().getEditPropteryType()) {
                case ENTRIES:
                    addComponent(createTextEditor());
                    break;
                default:
                    throw new IllegalArgumentException("Alphanum, unsupport property type: " + getModel().getEditPropteryType());
            }
        }

        /**
         * All six rule and variable identifiers, for both voice and DTMF, are edited as free text.
         */
        public void visit(External v) {
            switch (getModel().getEditPropteryType()) {
                case RULEREF:
                case RULEID:
                case VARIABLEID:
                case RULEREF_DTMF:
                case RULEID_DTMF:
                case VARIABLEID_DTMF:
                    addComponent(createTextEditor());
                    break;
                default:
                    throw new IllegalArgumentException("External, unsupport property type: " + getModel().getEditPropteryType());
            }
        }

        /**
         * Each change stores the spinner's value object, an Integer or a Double depending on how
         * the model was built, as the property value.
         */
        private Component createNumberEditor(SpinnerNumberModel model) {

            final JSpinner spinner = new JSpinner(model);

            spinner.addChangeListener(new ChangeListener() {

                public void stateChanged(ChangeEvent e) {
                    getModel().setPropertyValue(spinner.getValue());
                }
            });

            return spinner;
        }

        private Component createComboEditor(List values) {
            final JComboBox combo = new JComboBox(values.toArray());
            // JComboBox selects only an item equal to the value, so a value missing from the list
            // leaves the first entry shown while the model keeps its value. The listener is
            // attached afterwards, so this preselection does not write back.
            combo.setSelectedItem(getModel().getPropertyValue());

            combo.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    getModel().setPropertyValue(combo.getSelectedItem());
                }
            });

            return combo;
        }

        /**
         * The model holds the date as a string in dateFormat, while the panel shows it in the
         * medium FMT format. Every update converts between the two.
         */
        private Component createDateEditor(String dateFormat) {

            final DateFormat format = new SimpleDateFormat(dateFormat);

            final DatePanel datePanel = new DatePanel(DatePanel.Mode.EDITABLE_SPINNER);
            datePanel.setFormat(FMT);

            try {
                // A stored value that does not parse is only logged, and the panel keeps its own
                // default date.
                datePanel.setDate(format.parse(getModel().getPropertyValue().toString()));
            } catch (ParseException e) {
                LOG.error("Property value is invalid: " + getModel().getPropertyValue());
            }

            datePanel.setCallback(new DatePanel.Callback() {

                public void onUpdate() {
                    // With the calendar popup open, the picked calendar is used. Otherwise the
                    // typed text is parsed with FMT, and unparseable text leaves the model's
                    // previous value unchanged.
                    if (datePanel.isPopupVisible()) {
                        getModel().setPropertyValue(format.format(datePanel.getCalendar().getTime()));
                    } else {
                        try {
                            getModel().setPropertyValue(format.format(FMT.parse(datePanel.getText())));
                            LOG.trace("Date editor new value: " + datePanel.getText());
                        } catch (ParseException e) {
                            LOG.trace("Date editor has invalid date: " + datePanel.getText());
                        }
                    }
                }
            });
            return datePanel;
        }

        /**
         * min and max are HHmm strings. Each change is formatted back to HHmm, so a spinner at
         * 9:05 stores "0905".
         */
        private Component createTimeEditor(String min, String max) {
            final JSpinner spinner = UIUtils.createTimeSpinner(getTime(min), getTime(max), DateFormat.getTimeInstance(DateFormat.SHORT));
            spinner.addChangeListener(new ChangeListener() {

                public void stateChanged(ChangeEvent e) {
                    getModel().setPropertyValue(new SimpleDateFormat("HHmm").format(spinner.getValue()));
                }
            });
            return spinner;
        }

        private Component createTextEditor() {
            final JTextField tf = new JTextField();
            tf.setText(String.valueOf(getModel().getPropertyValue()));
            // The listener is added after setText, so filling in the initial value does not write
            // it back; afterwards every insert or removal stores the whole text.
            tf.getDocument().addDocumentListener(new SimpleDocumentAdapter() {

                protected void update(DocumentEvent e) {
                    getModel().setPropertyValue(tf.getText());
                }
            });
            return tf;
        }

        /**
         * Parses an HHmm string into a Date on the formatter's base day, for example "2359"
         * becomes 23:59. If parsing fails, the current time is used instead.
         */
        private java.util.Date getTime(String time) {
            java.util.Date parsed;
            try {
                parsed = new SimpleDateFormat("HHmm").parse(time);
            } catch (ParseException e) {
                parsed = new java.util.Date();
            }
            return parsed;
        }
    }
}
