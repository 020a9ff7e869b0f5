/*
 * Renders a row object as the text of its translated value, optionally with an icon supplied by a
 * getter. Because the renderer is also a ValueTranslator, code holding it can translate values the
 * same way the cell displays them.
 */
package com.syratec.ui.tables;

import com.syratec.util.Getter;
import com.syratec.util.ValueTranslator;

import javax.swing.Icon;

/**
 * Renders a row object as the text of the value the translator gives for it.
 */
public class TranslatedValueRenderer<TObject, TValue> extends BaseStringTableCellRenderer<TObject>
        implements ValueTranslator<TObject, TValue> {

    private static final long serialVersionUID = 1L;

    private final ValueTranslator<TObject, ? extends TValue> translator;

    public TranslatedValueRenderer(ValueTranslator<TObject, ? extends TValue> translator) {
        super();
        this.translator = translator;
    }

    public TranslatedValueRenderer(ValueTranslator<TObject, ? extends TValue> translator, Getter<TObject, Icon> iconGetter) {
        super(iconGetter, null);
        this.translator = translator;
    }

    @Override
    public TValue translate(TObject value) {
        // Delegates each call to the wrapped translator, so rendering and outside callers always
        // agree on the value.
        return translator.translate(value);
    }

    @Override
    protected void doSetValue(TObject value) {
        // A null row skips the translator, and a null result is shown as "" instead of the text
        // "null".
        TValue translated = value == null ? null : translate(value);
        setText(translated == null ? "" : translated.toString());
    }
}
