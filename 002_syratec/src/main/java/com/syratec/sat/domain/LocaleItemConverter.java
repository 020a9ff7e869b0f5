/*
 * Maps a LocaleItem to its code for the page and back through Locales.find, so only codes in the
 * available list convert.
 */
package com.syratec.sat.domain;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * Converts between a locale choice and its code, as a select option's value.
 */
public class LocaleItemConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // An empty or missing submitted value means nothing was chosen and gives null, not an
        // error.
        if (value == null || value.isEmpty()) {
            return null;
        }
        LocaleItem item = Locales.find(value);
        if (item == null) {
            throw new ConverterException("unknown locale " + value);
        }
        return item;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // Null renders as the empty string, which getAsObject turns back into null.
        return value == null ? "" : ((LocaleItem) value).getCode();
    }
}
