package com.syratec.cc.ui.common.crmfieldtype;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterUtils;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.inf.interfaces.CRMFieldDataType;

/**
 * An editor of a value of one data type: the Swing component, and its text as the user sees
 * it. Reading the text checks it against the type and the restrictions; an invalid text gives
 * a {@link TypeException} with the reason.
 */
public abstract class TypedComponent {

    private final CRMFieldDataType dataType;
    private final Formatter<?> formatter;
    private final List<ValueChangeListener> listeners = new ArrayList<ValueChangeListener>();
    private DisplayFormatGetter displayFormat;
    /**
     * Must be set before setDisplayFormat to have any effect; a format that is already set stays.
     */
    private boolean ignoreDisplayFormat;

    protected TypedComponent(CRMFieldDataType dataType, Formatter<?> formatter) {
        this.dataType = dataType;
        this.formatter = formatter;
    }

    public abstract JComponent getComponent();

    /** The text as shown, without checking it. */
    protected abstract String getRawText();

    protected abstract void setRawText(String text);

    public abstract void setEditable(boolean editable);

    public CRMFieldDataType getDataType() {
        return dataType;
    }

    /** The checked text; empty text is returned as it is. */
    public String getText() throws TypeException {
        String text = getRawText();
        // Throws before returning, so callers never get text that fails the check.
        check(text);
        return text;
    }

    /** Shows the text; it is shown even when it does not fit the type, which is then reported. */
    public void setText(String text) throws TypeException {
        // Null is shown as empty text. Null then passes the check, since null and blank always
        // pass.
        setRawText(text == null ? "" : text);
        check(text);
    }

    public void addListener(ValueChangeListener listener) {
        listeners.add(listener);
    }

    /** Dates, times and time periods are then typed in the given patterns. */
    public void setDisplayFormat(DisplayFormatGetter displayFormat) {
        if (!ignoreDisplayFormat) {
            this.displayFormat = displayFormat;
        }
    }

    /** Whether display formats set later are ignored, so the default ones stay. */
    void setIgnoreDisplayFormat(boolean ignoreDisplayFormat) {
        this.ignoreDisplayFormat = ignoreDisplayFormat;
    }

    protected void fireValueChanged() {
        String text = getRawText();
        // Iterates a copy, so a listener may add listeners while it is being told.
        for (ValueChangeListener listener : new ArrayList<ValueChangeListener>(listeners)) {
            listener.valueChanged(text);
        }
    }

    protected void check(String text) throws TypeException {
        // Blank text always passes, whatever the type.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        String pattern = displayPattern();
        if (pattern != null) {
            // Not lenient, so a month of 13 fails instead of rolling into the next year.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            try {
                String trimmed = text.trim();
                ParsePosition position = new ParsePosition(0);
                // Parsing with a position does not throw; it stops at the first char it cannot
                // read. Requiring the index to reach the end refuses a valid date followed by
                // extra text.
                if (format.parse(trimmed, position) == null || position.getIndex() != trimmed.length()) {
                    throw new ParseException(trimmed, position.getIndex());
                }
            } catch (ParseException e) {
                throw new TypeException(Messages.WARN_VALUE_FORMAT, e);
            }
            // A display pattern replaces the formatter check; the formatter is not asked about
            // these texts.
            return;
        }
        if (formatter != null) {
            try {
                // Converted only to validate; the result is dropped.
                FormatterUtils.convertFromUIToDB(formatter, text);
            } catch (ValidateException e) {
                throw new TypeException(TypeExceptionTranslator.translate(e), e);
            }
        }
    }

    private String displayPattern() {
        // Without a display format, dates and times are left to the formatter.
        if (displayFormat == null || dataType == null) {
            return null;
        }
        switch (dataType) {
        case DATE:
            return displayFormat.getDateFormat();
        case TIME:
            return displayFormat.getTimeFormat();
        case DATE_TIME:
            // Date, one space, time.
            return displayFormat.getDateFormat() + " " + displayFormat.getTimeFormat();
        case TIME_PERIOD:
            return displayFormat.getTimePeriodFormat();
        default:
            return null;
        }
    }
}
