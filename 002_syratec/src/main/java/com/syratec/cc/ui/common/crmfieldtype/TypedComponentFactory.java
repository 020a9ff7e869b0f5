package com.syratec.cc.ui.common.crmfieldtype;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.text.JTextComponent;

import com.syratec.cc.datatype.common.DataTypeUtils;
import com.syratec.cc.datatype.common.formatter.BooleanFormatter;
import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.SetFormatter;
import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldViewType;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ui.SimpleDocumentAdapter;

/**
 * Makes the editor that suits a data type, its restrictions and its view: a check box for
 * booleans, a list for values chosen from a predefined set, a text area for multi-line text,
 * and a text field otherwise.
 */
public final class TypedComponentFactory {

    /** Whether an editor follows the display formats set on it, or keeps the default ones. */
    public enum ComponentMode {
        DEFAULT, IGNORE_DISPLAY_FORMAT
    }

    private TypedComponentFactory() {
    }

    public static TypedComponent create(CRMFieldDataType type, Collection<?> restrictions, ComponentMode mode,
            TypeSettings settings) {
        return create(type, restrictions, null, mode, 0, settings);
    }

    /**
     * @param maxLength the most characters a text may have; 0 for no limit
     */
    public static TypedComponent create(CRMFieldDataType type, Collection<?> restrictions, FieldViewType viewType,
            ComponentMode mode, int maxLength, TypeSettings settings) {
        TypedComponent component = create(type, restrictions, viewType, settings);
        // Set after the editor is made, so it only affects display formats set later.
        component.setIgnoreDisplayFormat(mode == ComponentMode.IGNORE_DISPLAY_FORMAT);
        // A maxLength of 0 or less means no limit. Check boxes and lists are never limited.
        if (maxLength > 0 && component.getComponent() instanceof JTextComponent) {
            javax.swing.text.Document document = ((JTextComponent) component.getComponent()).getDocument();
            // Only an AbstractDocument takes a filter; any other document stays unlimited.
            if (document instanceof javax.swing.text.AbstractDocument) {
                ((javax.swing.text.AbstractDocument) document).setDocumentFilter(new LengthFilter(maxLength));
            }
        }
        return component;
    }

    /** The values of the given restriction type, e.g. the items of a predefined set. */
    @SuppressWarnings("unchecked")
    public static List<String> getRestrictionValues(Collection<?> restrictions, CRMFieldRestrictionType type) {
        // Null restrictions give a new empty list.
        return restrictions == null ? new ArrayList<String>()
                : DataTypeUtils.getRestrictionValues((Collection<CRMFieldRestrictionValue>) restrictions, type);
    }

    public static TypedComponent create(CRMFieldDataType type, Collection<?> restrictions, TypeSettings settings) {
        return create(type, restrictions, (FieldViewType) null, settings);
    }

    @SuppressWarnings("unchecked")
    public static TypedComponent create(CRMFieldDataType type, Collection<?> restrictions, FieldViewType viewType,
            TypeSettings settings) {
        // Null restrictions count as none.
        Collection<CRMFieldRestrictionValue> values = restrictions == null ? new ArrayList<CRMFieldRestrictionValue>()
                : (Collection<CRMFieldRestrictionValue>) restrictions;
        // With null settings the formatter gets a null number format.
        Formatter<?> formatter = FormatterFactory.create(type, values, settings == null ? null : settings.getNumberFormat());
        // Booleans always get a check box, whatever their restrictions or view.
        if (type == CRMFieldDataType.BOOLEAN) {
            return new CheckBoxComponent(type, formatter);
        }
        // MULTISET wins over SET when both are present.
        boolean multiple = DataTypeUtils.hasRestrictionValue(values, CRMFieldRestrictionType.MULTISET);
        if (multiple || DataTypeUtils.hasRestrictionValue(values, CRMFieldRestrictionType.SET)) {
            List<String> items = new ArrayList<String>();
            for (String item : DataTypeUtils.getRestrictionValues(values,
                    multiple ? CRMFieldRestrictionType.MULTISET : CRMFieldRestrictionType.SET)) {
                // Each item is shown by the value that SetItem reads from its stored form.
                items.add(SetItem.createFromDB(item).getValue());
            }
            // A multiset always gets a list. A single set gets one only with the LIST view;
            // otherwise it falls through to a text editor.
            if (viewType == FieldViewType.LIST || multiple) {
                return new ListComponent(type, formatter, items, multiple);
            }
        }
        if (viewType == FieldViewType.MULTI_LINE) {
            // 4 rows, 20 columns.
            return new TextComponent(type, formatter, new JTextArea(4, 20));
        }
        // Only a one-line string without Unicode gets the ASCII check. A multi-line string does
        // not, and this editor has no formatter.
        if (type == CRMFieldDataType.STRING && settings != null && !settings.isUnicodeAllowed()) {
            return new StringComponent(false);
        }
        return new TextComponent(type, formatter, new JTextField());
    }

    /** The views that a field of this type with these restrictions can be shown in. */
    public static Collection<FieldViewType> getViewTypes(CRMFieldDataType type, Collection<CRMFieldRestrictionType> restrictionTypes) {
        // Keeps insertion order, so SINGLE_LINE always comes before MULTI_LINE.
        Collection<FieldViewType> result = new java.util.LinkedHashSet<FieldViewType>();
        if (restrictionTypes.contains(CRMFieldRestrictionType.SET) || restrictionTypes.contains(CRMFieldRestrictionType.MULTISET)) {
            result.add(FieldViewType.LIST);
        } else {
            // Every other field has at least the one-line view, the first one offered.
            result.add(FieldViewType.SINGLE_LINE);
            if (type == CRMFieldDataType.STRING) {
                result.add(FieldViewType.MULTI_LINE);
            }
        }
        return result;
    }

    /**
     * Cuts inserted text so the document does not grow past maxLength. A text that is already
     * longer is not shortened; it only cannot grow.
     */
    private static final class LengthFilter extends javax.swing.text.DocumentFilter {
        private final int maxLength;

        LengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void insertString(FilterBypass fb, int offset, String text, javax.swing.text.AttributeSet attr)
                throws javax.swing.text.BadLocationException {
            // Routed through replace so that inserts are cut the same way.
            replace(fb, offset, 0, text, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, javax.swing.text.AttributeSet attrs)
                throws javax.swing.text.BadLocationException {
            String added = text == null ? "" : text;
            // The room left once the replaced part is gone, e.g. max 10, length 8, replacing 2
            // gives room 4.
            int room = maxLength - (fb.getDocument().getLength() - length);
            // Math.max keeps substring from a negative end when the document is already over the
            // limit. In that case only the removal happens.
            fb.replace(offset, length, added.length() > room ? added.substring(0, Math.max(0, room)) : added, attrs);
        }
    }

    private static final class TextComponent extends TypedComponent {
        private final JTextComponent text;

        TextComponent(CRMFieldDataType type, Formatter<?> formatter, JTextComponent text) {
            super(type, formatter);
            this.text = text;
            text.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent e) {
                    fireValueChanged();
                }
            });
        }

        @Override
        public JComponent getComponent() {
            return text;
        }

        @Override
        protected String getRawText() {
            return text.getText();
        }

        @Override
        protected void setRawText(String value) {
            text.setText(value);
        }

        @Override
        public void setEditable(boolean editable) {
            text.setEditable(editable);
        }
    }

    private static final class CheckBoxComponent extends TypedComponent {
        private final JCheckBox checkBox = new JCheckBox();

        CheckBoxComponent(CRMFieldDataType type, Formatter<?> formatter) {
            super(type, formatter);
            checkBox.addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED || e.getStateChange() == ItemEvent.DESELECTED) {
                    fireValueChanged();
                }
            });
        }

        @Override
        public JComponent getComponent() {
            return checkBox;
        }

        @Override
        protected String getRawText() {
            // The text is always one of BooleanFormatter's two UI texts.
            return BooleanFormatter.INSTANCE.formatToUI(checkBox.isSelected());
        }

        @Override
        protected void setRawText(String value) {
            // Only the exact UI text for true selects the box; anything else, null included,
            // clears it.
            checkBox.setSelected(value != null && value.equals(BooleanFormatter.INSTANCE.formatToUI(true)));
        }

        @Override
        public void setEditable(boolean editable) {
            checkBox.setEnabled(editable);
        }
    }

    private static final class ListComponent extends TypedComponent {
        private final JList<String> list;

        ListComponent(CRMFieldDataType type, Formatter<?> formatter, List<String> items, boolean multiple) {
            super(type, formatter);
            list = new JList<String>(items.toArray(new String[0]));
            list.setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                    : ListSelectionModel.SINGLE_SELECTION);
            list.addListSelectionListener(e -> {
                // Fires once when a selection gesture ends, not for every step of a drag.
                if (!e.getValueIsAdjusting()) {
                    fireValueChanged();
                }
            });
        }

        @Override
        public JComponent getComponent() {
            return list;
        }

        @Override
        protected String getRawText() {
            // The selected items in list order, joined by SEPARATOR; no selection gives empty
            // text.
            return String.join(SetFormatter.SEPARATOR, list.getSelectedValuesList());
        }

        @Override
        protected void setRawText(String value) {
            // Cleared first, so the new text replaces the selection rather than adding to it.
            list.clearSelection();
            if (value == null || value.isEmpty()) {
                return;
            }
            List<Integer> indexes = new ArrayList<Integer>();
            // split reads SEPARATOR as a regex. Items are trimmed, items not in the list are
            // dropped, and duplicates select the same row.
            for (String item : value.split(SetFormatter.SEPARATOR)) {
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    if (list.getModel().getElementAt(i).equals(item.trim())) {
                        indexes.add(i);
                    }
                }
            }
            int[] selected = new int[indexes.size()];
            for (int i = 0; i < selected.length; i++) {
                selected[i] = indexes.get(i);
            }
            // In a single-selection list only the last of these indexes stays selected.
            list.setSelectedIndices(selected);
        }

        @Override
        public void setEditable(boolean editable) {
            list.setEnabled(editable);
        }
    }
}
