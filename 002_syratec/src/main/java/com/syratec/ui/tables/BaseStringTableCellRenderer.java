/*
 * Typed base for table renderers: Swing's untyped setValue call is cast to T and forwarded to
 * doSetValue, which each subclass implements.
 */
package com.syratec.ui.tables;

import com.syratec.ui.NoHTMLTableCellRenderer;
import com.syratec.util.Getter;

import java.awt.Color;

import javax.swing.Icon;

public abstract class BaseStringTableCellRenderer<T>
    extends NoHTMLTableCellRenderer<T> {

    protected BaseStringTableCellRenderer() {
        super();
    }

    protected BaseStringTableCellRenderer(Icon icon) {
        super(icon);
    }

    protected BaseStringTableCellRenderer(Getter<T, Icon> iconGetter, Getter<T, Color> foregroundColorGetter) {
        super(iconGetter, foregroundColorGetter);
    }

    @Override
    protected void setValue(Object value) {
        // Unchecked cast; a value of another type fails only where the subclass uses it as T.
        doSetValue((T) value);
    }

    protected abstract void doSetValue(T value);
}
