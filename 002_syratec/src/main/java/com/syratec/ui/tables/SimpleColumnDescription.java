package com.syratec.ui.tables;

import com.syratec.util.Getter;
import com.syratec.util.ValueTranslator;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Column showing a value translated from the row object; rows sort by that value.
 */
public class SimpleColumnDescription<TObject, TValue> extends BaseColumnDescription<TObject>
        implements ValueTranslator<TObject, TValue> {

    private static final long serialVersionUID = 1L;

    private final transient ValueTranslator<TObject, ? extends TValue> translator;

    public SimpleColumnDescription(String title, ValueTranslator<TObject, ? extends TValue> translator) {
        this(title, translator, (TableCellRenderer) null, (TableCellEditor) null);
    }

    public SimpleColumnDescription(String title, ValueTranslator<TObject, ? extends TValue> translator,
            TableCellRenderer renderer) {
        this(title, translator, renderer, (TableCellEditor) null);
    }

    public SimpleColumnDescription(String title, ValueTranslator<TObject, ? extends TValue> translator,
            TableCellEditor editor) {
        this(title, translator, (TableCellRenderer) null, editor);
    }

    /**
     * @param renderer the renderer, or null to show the translated value as text
     * @param editor the editor of every row, or null for a read-only column
     */
    public SimpleColumnDescription(String title, ValueTranslator<TObject, ? extends TValue> translator,
            TableCellRenderer renderer, TableCellEditor editor) {
        // this cannot be passed before super returns, so the default renderer is built without its
        // column, and attachDefaultRenderer links it once the fields are set.
        super(title, renderer != null ? renderer : new DeferredRenderer<TObject>(), editor);
        this.translator = translator;
        attachDefaultRenderer();
    }

    public SimpleColumnDescription(String title, ValueTranslator<TObject, ? extends TValue> translator,
            TableCellRenderer renderer, CellEditorChoiser<TObject> choiser) {
        // Same linking as the constructor above, with the editor chosen per row.
        super(title, renderer != null ? renderer : new DeferredRenderer<TObject>(), choiser);
        this.translator = translator;
        attachDefaultRenderer();
    }

    /**
     * A column shown as text but sorted by a model value, e.g. a formatted date sorted by time.
     */
    public static <T, V extends Comparable<? super V>> SimpleColumnDescription<T, V> create(String title,
            Getter<T, V> modelValue, Getter<T, String> uiValue) {
        // A null colour getter keeps the renderer's own text colour.
        return create(title, modelValue, uiValue, null);
    }

    /**
     * As create(title, modelValue, uiValue), with the text colour of each row from colorGetter.
     */
    public static <T, V extends Comparable<? super V>> SimpleColumnDescription<T, V> create(String title,
            final Getter<T, V> modelValue, final Getter<T, String> uiValue, final Getter<T, Color> colorGetter) {
        TableCellRenderer renderer = new BaseStringTableCellRenderer<T>() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                        column);
                // Selected rows keep the selection foreground, and a null colour also leaves the
                // default.
                if (colorGetter != null && value != null && !isSelected) {
                    @SuppressWarnings("unchecked")
                    Color color = colorGetter.get((T) value);
                    if (color != null) {
                        component.setForeground(color);
                    }
                }
                return component;
            }

            @Override
            protected void doSetValue(T value) {
                setText(value == null ? "" : uiValue.get(value));
            }
        };
        // Rows sort by modelValue, while the cells show uiValue.
        return new SimpleColumnDescription<T, V>(title, new ValueTranslator<T, V>() {
            @Override
            public V translate(T value) {
                return modelValue.get(value);
            }
        }, renderer);
    }

    /**
     * A column of the getter's value, drawn by the renderer.
     *
     * @param editor the editor of every row, or null for a read-only column
     */
    public static <T, V> SimpleColumnDescription<T, V> create(String title, final Getter<T, V> getter,
            TableCellRenderer renderer, TableCellEditor editor) {
        return new SimpleColumnDescription<T, V>(title, new ValueTranslator<T, V>() {
            @Override
            public V translate(T value) {
                return getter.get(value);
            }
        }, renderer, editor);
    }

    /**
     * Only the default renderer is linked; a renderer passed in is left as it is.
     */
    private void attachDefaultRenderer() {
        TableCellRenderer renderer = getCellRenderer();
        if (renderer instanceof DeferredRenderer) {
            ((DeferredRenderer<TObject>) renderer).translator = this;
        }
    }

    @Override
    public TValue translate(TObject value) {
        return translator.translate(value);
    }

    /**
     * Compares the translated values: text ignoring case, Comparable values naturally, nulls
     * first.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public int compare(TObject o1, TObject o2) {
        // Null rows and null values sort first. For example, "apple" comes before "Banana", and
        // Integer 2 comes before Integer 10. Values of different classes compare as text, so
        // Integer 10 comes before Long 9.
        Object v1 = o1 == null ? null : translate(o1);
        Object v2 = o2 == null ? null : translate(o2);
        // The same object, or both null, counts as equal.
        if (v1 == v2) {
            return 0;
        }
        if (v1 == null) {
            return -1;
        }
        if (v2 == null) {
            return 1;
        }
        if (v1 instanceof String && v2 instanceof String) {
            return ((String) v1).compareToIgnoreCase((String) v2);
        }
        // compareTo is called only when v2 is an instance of v1's class, so it is never handed a
        // value of another type.
        if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
            return ((Comparable) v1).compareTo(v2);
        }
        return v1.toString().compareToIgnoreCase(v2.toString());
    }

    /**
     * The default renderer: the column's own translated value as text. It learns its column once
     * the column is built.
     */
    private static final class DeferredRenderer<T> extends BaseStringTableCellRenderer<T> {

        private static final long serialVersionUID = 1L;

        /**
         * Null until attachDefaultRenderer sets it; until then every cell shows empty.
         */
        private ValueTranslator<T, ?> translator;

        @Override
        protected void doSetValue(T value) {
            Object translated = value == null || translator == null ? null : translator.translate(value);
            setText(translated == null ? "" : translated.toString());
        }
    }
}
