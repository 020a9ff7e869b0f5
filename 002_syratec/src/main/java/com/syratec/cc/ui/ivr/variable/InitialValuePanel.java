/*
 * Builds the editor for a variable's initial value by choosing a type-specific controller and
 * letting it supply the Swing component. `createValuePropertiesController` runs a visitor over the
 * value, and the visit method for the concrete value class creates the matching controller. Each
 * controller seeds its component from the value and registers listeners that write edits back
 * through `assign`. `updateComponent` pushes the value into the component only when the two
 * differ. Bad input is reported in one of three ways: a warning dialog (string, numeric, currency,
 * integer), the model's invalid flag (error code, key-value list), or a log entry alone (date,
 * time).
 */
package com.syratec.cc.ui.ivr.variable;

import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.helper.VisitorResult;
import com.syratec.ivr.common.IvrModuleCustomError;
import com.syratec.ivr.common.IvrModuleError;
import com.syratec.ivr.common.IvrModuleSystemError;
import com.syratec.ivr.variables.CurrencyEuroValue;
import com.syratec.ivr.variables.CurrencyPoundValue;
import com.syratec.ivr.variables.CurrencyValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.ErrorCodeOutOfRangeException;
import com.syratec.ivr.variables.ErrorCodeValue;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.KVListValue;
import com.syratec.ivr.variables.NumericValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.TimeValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueVisitor;
import com.syratec.ivr.variables.VariableException;
import com.syratec.ui.DatePanel;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractMultiUsableValueDialogModel;
import com.syratec.ui.mvc.ValuePanelBase;
import com.syratec.ui.mvc.ValuePropertiesPanel;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import org.apache.commons.collections15.CollectionUtils;

public class InitialValuePanel extends ValuePropertiesPanel<Value> {

    private static final long serialVersionUID = 1L;

    /**
     * Field handed to the superclass constructor; it is made non-editable and disabled, so the
     * user cannot type into it.
     */
    private static class DisabledTextField extends JTextField {

        private static final long serialVersionUID = 1L;

        DisabledTextField() {
            setEditable(false);
            setEnabled(false);
        }

    }

    public InitialValuePanel(AbstractMultiUsableValueDialogModel<Value> model) {
        super(model, new DisabledTextField());
    }

    @Override
    protected com.syratec.ui.mvc.ValuePropertiesController<Value> createValuePropertiesController(Value value, AbstractMultiUsableValueDialogModel<Value> model) {
        // Double dispatch: `accept` calls the visit overload for the value's concrete class, which
        // stores the controller as the visitor's result before it is cast to the framework
        // controller type.
        Visitor v = new Visitor(model);
        value.accept(v);
        return (com.syratec.ui.mvc.ValuePropertiesController<Value>) v.getResult();
    }

    /**
     * Maps each value class to a controller. Only the error-code and key-value-list controllers
     * get the dialog model, because they report bad input through its invalid flag rather than a
     * dialog.
     */
    private static class Visitor extends VisitorResult<ValuePropertiesController>  implements ValueVisitor {

        private AbstractMultiUsableValueDialogModel<Value> model;

        Visitor(AbstractMultiUsableValueDialogModel<Value> model) {
            this.model = model;
        }

        @Override
        public void visit(DateValue value) {
            setResult(new DatePropertiesController());
        }

        @Override
        public void visit(ErrorCodeValue value) {
            setResult(new ErrorCodePropertiesController(model));
        }

        @Override
        public void visit(IntegerValue value) {
            setResult(new IntegerPropertiesController());
        }

        /**
         * The dollar, euro and pound values share one controller class; the currency type decides
         * both the display format and which value class edits are written back as.
         */
        @Override
        public void visit(CurrencyValue value) {
            setResult(new CurrencyPropertiesController(CurrencyType.DOLLAR));
        }

        @Override
        public void visit(CurrencyEuroValue value) {
            setResult(new CurrencyPropertiesController(CurrencyType.EURO));
        }

        @Override
        public void visit(CurrencyPoundValue value) {
            setResult(new CurrencyPropertiesController(CurrencyType.POUND));
        }

        @Override
        public void visit(NumericValue value) {
            setResult(new NumericPropertiesController());
        }

        @Override
        public void visit(StringValue value) {
            setResult(new StringPropertiesController());
        }

        @Override
        public void visit(TimeValue value) {
            setResult(new TimePropertiesController());
        }

        @Override
        public void visit(KVListValue value) {
            setResult(new KVListPropertiesController(model));
        }
    }

    /**
     * Base for all editors. `Inner` is the plain Java form of the value that the component shows,
     * such as a String, Double, Long, Integer or Calendar, so the value and the component can be
     * compared directly.
     */
    private static abstract class ValuePropertiesController<T extends Value, Inner> extends ValuePanelBase<T> {

        static final Logger LOG = new Logger(ValuePropertiesController.class);

        ValuePropertiesController() {
        }

        /**
         * Logs the cause at debug level, then shows the rejected text together with the translated
         * name of the value's type.
         */
        protected void showWarning(Exception e, Component c, String textValue) {
            LOG.debug("", e);
            String msg = MessageFormat.format(Messages.ERR_VALUE_INVALID_FOR_REQUIRED_TYPE, textValue, IVRTranslator.translateType(getValue().getType()));
            //get real field, not label
            Five9OptionPane.showWarningDialog(c, msg, true, false);
        }

        /**
         * Writes to the component only when it shows something other than the value. This skips a
         * no-op write, which would otherwise fire the component's own listeners and assign the
         * same value back. `equals` is called on the current value, so it must not be null.
         */
        protected void updateComponent() {
            Inner componentInnerValue = getComponentInnerValue();
            final Inner currentInnerValue = getCurrentInnerValue();
            if (!currentInnerValue.equals(componentInnerValue)) {
                doUpdateComponent(currentInnerValue);
            }
        }

        /**
         * Reads what the component currently shows, converted to `Inner`.
         */
        protected abstract Inner getComponentInnerValue();

        /**
         * Reads the value being edited, converted to `Inner`.
         */
        protected abstract Inner getCurrentInnerValue();

        /**
         * Only called when the two inner values differ.
         */
        protected abstract void doUpdateComponent(Inner currentInnerValue);

    }

    /**
     * Plain text editor. Every document change assigns the full text to the value at once.
     */
    private static class StringPropertiesController extends ValuePropertiesController<StringValue, String> {
        private JTextField textField;

        StringPropertiesController() {
        }

        @Override
        protected void doUpdateComponent(String currentInnerValue) {
            textField.setText(currentInnerValue);
        }

        @Override
        protected String getComponentInnerValue() {
            return textField.getText();
        }

        @Override
        protected String getCurrentInnerValue() {
            return getValue().getValue();
        }

        protected Component createComponent() {
            textField = new JTextField(getCurrentInnerValue());
            // Fixes the width at 150 pixels and keeps the field's natural height.
            textField.setPreferredSize(new Dimension(150, textField.getPreferredSize().height));
            textField.getDocument().addDocumentListener(
                new SimpleDocumentAdapter() {
                    // Runs on every insert or removal, so a rejected string can raise a warning
                    // dialog once per keystroke.
                    protected void update(DocumentEvent event) {
                        try {
                            getValue().assign(false, textField.getText());
                        } catch (Exception e) {
                            showWarning(e, textField, textField.getText());
                        }
                    }
                });
            return textField;
        }
    }

    /**
     * Goes through the field's committed value, not the typed text: a Long 12 becomes "12" and
     * then 12, and a Double 1.0E10 becomes "1.0E10", which BigDecimal accepts. A null value
     * becomes "null", which throws NumberFormatException.
     */
    private static BigDecimal extractDecimal(JFormattedTextField textField) {
        String value = String.valueOf(textField.getValue());
        return new BigDecimal(value);
    }

    /**
     * Edits a plain number using the shared numeric format. The field's value travels as a double,
     * and a BigDecimal is used when it is written back.
     */
    private static class NumericPropertiesController extends ValuePropertiesController<NumericValue, Double> {

        private JFormattedTextField textField;

        NumericPropertiesController() {
        }

        @Override
        protected void doUpdateComponent(Double currentInnerValue) {
            textField.setValue(currentInnerValue);
        }

        @Override
        protected Double getComponentInnerValue() {
            return extractDecimal(textField).doubleValue();
        }

        @Override
        protected Double getCurrentInnerValue() {
            return getValue().getValue();
        }

        protected Component createComponent() {
            textField = new JFormattedTextField(IVRUIUtils.VALUE_NUMERIC_FORMAT);

            textField.setValue(getCurrentInnerValue());
            textField.setColumns(10);

            // The "value" property changes only when the field commits a parsed value or
            // `setValue` is called, not on every keystroke.
            textField.addPropertyChangeListener("value", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    try {
                        getValue().assign(new NumericValue(false, extractDecimal(textField)));
                    } catch (Exception e) {
                        showWarning(e, textField, textField.getText());
                    }
                }
            });
            return textField;
        }
    }

    /**
     * Same flow as the numeric editor, but the format comes from the currency type, and
     * `createValue` picks the value class that gets assigned.
     */
    private static class CurrencyPropertiesController extends ValuePropertiesController<NumericValue, Double> {

        private JFormattedTextField textField;
        private final CurrencyType type;

        CurrencyPropertiesController(CurrencyType type) {
            this.type = type;
        }

        @Override
        protected void doUpdateComponent(Double currentInnerValue) {
            textField.setValue(currentInnerValue);
        }

        @Override
        protected Double getComponentInnerValue() {
            return extractDecimal(textField).doubleValue();
        }

        @Override
        protected Double getCurrentInnerValue() {
            return getValue().getValue();
        }

        protected Component createComponent() {
            textField = new JFormattedTextField(type.getFormat());

            textField.setValue(getCurrentInnerValue());
            textField.setColumns(10);

            textField.addPropertyChangeListener("value", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    try {
                        getValue().assign(createValue());
                    } catch (Exception e) {
                        showWarning(e, textField, textField.getText());
                    }
                }
            });
            return textField;
        }

        /**
         * Example: the EURO type wraps the committed decimal in a `CurrencyEuroValue`.
         */
        private Value createValue() {
            switch (type) {
                case DOLLAR:
                    return new CurrencyValue(false, extractDecimal(textField));
                case EURO:
                    return new CurrencyEuroValue(false, extractDecimal(textField));
                case POUND:
                    return new CurrencyPoundValue(false, extractDecimal(textField));
                // Any exception thrown here is caught by the value listener and shown as a
                // warning.
                default:
                    throw new IllegalStateException("Uknown type: "+type);
            }
        }
    }

    /**
     * Whole-number editor whose field value is handled as a Long throughout.
     */
    private static class IntegerPropertiesController extends ValuePropertiesController<IntegerValue, Long> {

        private JFormattedTextField textField;

        IntegerPropertiesController() {
        }

        @Override
        protected void doUpdateComponent(Long currentInnerValue) {
            textField.setValue(currentInnerValue);
        }

        @Override
        protected Long getComponentInnerValue() {
            return (Long) textField.getValue();
        }

        @Override
        protected Long getCurrentInnerValue() {
            return getValue().getValue();
        }

        protected Component createComponent() {
            // The locale's integer format parses input without fraction digits, and the listener
            // reads the committed value as a Long.
            textField = new JFormattedTextField(NumberFormat.getIntegerInstance());
            textField.setValue(getCurrentInnerValue().longValue());
            textField.setColumns(10);
            textField.addPropertyChangeListener("value", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    try {
                        getValue().assign(new IntegerValue(false, ((Long) textField.getValue()).longValue()));
                    } catch (Exception e) {
                        showWarning(e, textField, textField.getText());
                    }
                }
            });
            return textField;
        }
    }

    /**
     * Edits an error code either as one of the predefined module errors or as a raw custom code
     * that is entered or typed in. The inner value is the numeric code.
     */
    private static class ErrorCodePropertiesController extends ValuePropertiesController<ErrorCodeValue, Integer> {

        private JComboBox comboBox;
        private final AbstractMultiUsableValueDialogModel<Value> model;

        ErrorCodePropertiesController( AbstractMultiUsableValueDialogModel<Value> model) {
            this.model = model;
        }

        @Override
        protected void doUpdateComponent(Integer currentInnerValue) {
            comboBox.setSelectedItem(currentInnerValue);
        }

        /**
         * A predefined error gives its own code, any other item is parsed as an integer, and
         * unparsable text such as "abc" yields 0.
         */
        @Override
        protected Integer getComponentInnerValue() {
            Object selectedValue = comboBox.getSelectedItem();
            try {
                if (selectedValue instanceof IvrModuleError) {
                    return ((IvrModuleError) selectedValue).getErrorCode();
                } else {
                    return Integer.parseInt(selectedValue.toString());
                }
            } catch (NumberFormatException ex) {
                LOG.debug(ex);
                return 0;
            }
        }

        @Override
        protected Integer getCurrentInnerValue() {
            return getValue().getCustomErrorCode();
        }

        /**
         * A value without a module error holds a custom code. That code is not among the
         * predefined entries, so it is added as an extra item before it is selected.
         */
        protected Component createComponent() {
            boolean isCustomValue = this.getValue().getIvrModuleError() == null;
            ArrayList<IvrModuleError> errorCodes = new ArrayList<IvrModuleError>();
            CollectionUtils.addAll(errorCodes, IvrModuleSystemError.values());
            CollectionUtils.addAll(errorCodes, IvrModuleCustomError.values());
            // The list holds every system error followed by every custom module error.
            comboBox = new JComboBox<IvrModuleError>(errorCodes.toArray(new IvrModuleError[errorCodes.size()]));
            // Predefined errors are rendered by display name, and raw codes by their string form.
            comboBox.setRenderer(new GettingComboBoxRenderer(new Getter<Object, String>() {
                @Override
                public String get(Object value) throws RuntimeException {
                    if (value instanceof IvrModuleError) {
                        return ((IvrModuleError) value).getDisplayName();
                    }
                    return String.valueOf(value);
                }
            }));
            // Attached before the initial selection, so a selection change made during setup also
            // passes through the listener and assigns the value.
            comboBox.addItemListener(new ErrorCodeItemListener());
            if (isCustomValue) {
                comboBox.addItem(this.getValue().getCustomErrorCode());
                comboBox.setSelectedItem(this.getValue().getCustomErrorCode());
            } else {
                comboBox.setSelectedItem(this.getValue().getIvrModuleError());
            }
            // Made editable only after setup, so typed codes arrive later as String items and go
            // through the same listener.
            comboBox.setEditable(true);
            return comboBox;
        }

        /**
         * Writes the chosen or typed code into the value and records success or failure on the
         * model's invalid flag.
         */
        private class ErrorCodeItemListener implements ItemListener {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // A change fires DESELECTED for the old item and SELECTED for the new one, so only
                // the second is acted on.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Cleared first, so a valid entry removes any earlier error.
                    model.setValueInvalid(false, null);
                    try {
                        Object selected = comboBox.getSelectedItem();
                        // Predefined errors are assigned through their numeric code in string
                        // form, the same form that typed text has.
                        if (selected instanceof IvrModuleError) {
                            getValue().assign(false, String.valueOf(((IvrModuleError) selected).getErrorCode()));
                        } else {
                            getValue().assign(false, comboBox.getSelectedItem().toString());
                        }
                    } catch (ErrorCodeOutOfRangeException e1) {
                        // A code that parses but falls outside the allowed range gets its own
                        // message.
                        LOG.debug(e1);
                        model.setValueInvalid(true, Messages.ERR_ERROR_CODE_NOT_IN_RANGE);
                    } catch (VariableException e2) {
                        // Any other rejection reports the typed text as invalid for the error
                        // type.
                        LOG.debug(e2);
                        model.setValueInvalid(true, MessageFormat.format(
                                Messages.ERR_VALUE_INVALID_FOR_REQUIRED_TYPE,
                                comboBox.getSelectedItem().toString(),
                                IVRTranslator.translateType(Type.ERROR)));
                    }
                }
            }
        }
    }

    /**
     * Date editor. It changes only year, month and day, and keeps the time fields of the stored
     * calendar.
     */
    private static class DatePropertiesController extends ValuePropertiesController<DateValue, Calendar> {
        private DatePanel datePanel;

        DatePropertiesController() {
        }

        @Override
        protected void doUpdateComponent(Calendar currentInnerValue) {
            datePanel.setCalendar(currentInnerValue);
        }

        /**
         * Copies the panel's calendar date onto the value's calendar, so the stored time of day
         * and time zone carry over. `Calendar.MONTH` is zero-based on both sides, so no shift is
         * needed.
         */
        @Override
        protected Calendar getComponentInnerValue() {
            Calendar c = getValue().getCalendar();
            final Calendar date = datePanel.getCalendar();

            c.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            return c;
        }

        @Override
        protected Calendar getCurrentInnerValue() {
            return getValue().getCalendar();
        }

        /**
         * The format and the panel both use the value's time zone, so the day shown matches the
         * day held in the stored calendar.
         */
        protected Component createComponent() {
            Calendar c = getCurrentInnerValue();
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            dateFormat.setTimeZone(c.getTimeZone());
            datePanel = new DatePanel(DatePanel.Mode.SPINNER);
            datePanel.setFormat(dateFormat);
            datePanel.setTimeZone(c.getTimeZone());
            datePanel.setColumns(10);
            datePanel.setCalendar(c);
            // On each panel update, a new `DateValue` is built from the merged calendar. A
            // rejected value is only logged, and the user sees no message.
            datePanel.setCallback(new DatePanel.Callback() {
                public void onUpdate() {
                    try {
                        getValue().assign(new DateValue(false, getComponentInnerValue()));
                    } catch (VariableException e) {
                        LOG.error("", e);
                    }
                }
            });
            return datePanel;
        }
    }

    /**
     * Time editor backed by a date spinner. Only hour and minute reach the value.
     */
    private static class TimePropertiesController extends ValuePropertiesController<TimeValue, Calendar> {

        private SpinnerDateModel timeModel;

        TimePropertiesController() {
        }

        @Override
        protected void doUpdateComponent(Calendar currentInnerValue) {
            timeModel.setValue(currentInnerValue.getTime());
        }

        /**
         * The calendar that the value fills supplies the time zone, and the spinner's Date is read
         * in that zone so the hour matches what is displayed.
         */
        @Override
        protected Calendar getComponentInnerValue() {
            final Calendar c = Calendar.getInstance();
            getValue().setTimeInCalendar(c);
            final Calendar t = Calendar.getInstance(c.getTimeZone());
            t.setTime((Date) timeModel.getValue());
            return t;
        }

        /**
         * A fresh default calendar is filled by the value, because the value provides its time
         * through `setTimeInCalendar` rather than as a Calendar.
         */
        @Override
        protected Calendar getCurrentInnerValue() {
            Calendar curValue = Calendar.getInstance();
            getValue().setTimeInCalendar(curValue);

            return curValue;
        }

        protected Component createComponent() {
            final Calendar c = getCurrentInnerValue();
            DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            timeFormat.setTimeZone(c.getTimeZone());
            // The formatter is set to the value's zone before the spinner is built, so the initial
            // time shows in that zone.
            JSpinner spinner = UIUtils.createTimeSpinner(c.getTime(), null, null, timeFormat);

            timeModel = (SpinnerDateModel) spinner.getModel();
            timeModel.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    updateTime();
                }
            });
            return spinner;
        }

        /**
         * Called on every spinner change. A rejected value is only logged.
         */
        private void updateTime() {
            Calendar t = getComponentInnerValue();
            // Seconds and smaller fields are dropped: a spinner reading of 14:37:20 is stored as
            // hour 14 and minute 37.
            TimeValue timeValue = new TimeValue(false, t.get(Calendar.HOUR_OF_DAY), t.get(Calendar.MINUTE));

            try {
                getValue().assign(timeValue);
            } catch (VariableException e) {
                LOG.error("", e);
            }
        }
    }

    /**
     * Edits a key-value list through its string form. Parse failures set the model's invalid flag
     * instead of opening a dialog.
     */
    private static class KVListPropertiesController extends ValuePropertiesController<KVListValue, String> {

        private JTextField textField;
        private AbstractMultiUsableValueDialogModel<Value> model;

        KVListPropertiesController(AbstractMultiUsableValueDialogModel<Value> model) {
            this.model = model;
        }

        @Override
        protected void doUpdateComponent(String currentInnerValue) {
            textField.setText(currentInnerValue);
        }

        @Override
        protected String getComponentInnerValue() {
            return textField.getText();
        }

        @Override
        protected String getCurrentInnerValue() {
            return getValue().convertToString();
        }

        protected Component createComponent() {
            textField = new JTextField(getCurrentInnerValue());
            textField.getDocument().addDocumentListener(
                new SimpleDocumentAdapter() {
                    protected void update(DocumentEvent event) {
                        try {
                            // Cleared before each attempt, so the flag always reflects the latest
                            // text only.
                            model.setValueInvalid(false, null);

                            getValue().assign(false, textField.getText());
                        } catch (Exception e) {
                            LOG.trace(e);
                            // Whatever the cause, the same key-value message is shown, and the
                            // exception is logged only at trace level.
                            model.setValueInvalid(true, Messages.ERR_KVLIST_VALUE_INVALID);
                        }
                    }
                });
            textField.setColumns(40);
            //show the start of the text
            textField.setCaretPosition(0);
            return textField;
        }
    }
}
