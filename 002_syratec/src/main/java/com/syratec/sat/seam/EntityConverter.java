/*
 * A JSF converter between an entity and select-option text. It parses the text as a Long id and
 * loads the entity through its IEntity finder. In the other direction it writes out the entity's
 * EJB primary key.
 */
package com.syratec.sat.seam;

import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;

import java.util.function.Function;

import javax.ejb.EJBLocalObject;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * Converts between an entity and its id as the text of a select option; the option is labelled
 * with the entity's name.
 *
 * @param <L> the local (entity) interface
 */
public class EntityConverter<L> implements Converter {

    private final IEntity<?, L, Long> entity;
    private final Function<L, String> nameGetter;

    public EntityConverter(IEntity<?, L, Long> entity, Function<L, String> nameGetter) {
        this.entity = entity;
        this.nameGetter = nameGetter;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // Blank or null input means nothing is selected, so it converts to null before the Long
        // parse is reached.
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return entity.find(Long.valueOf(value.trim()));
        } catch (DBObjectNotFoundException | NumberFormatException e) {
            // A non-numeric id, or an id with no row, becomes a ConverterException, which JSF
            // reports as a conversion error.
            throw new ConverterException(e.getMessage(), e);
        }
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value == null) {
            return "";
        }
        // Text that is already an id string is returned unchanged.
        if (value instanceof String) {
            return (String) value;
        }
        // Any other value must be an EJB local object. For example, a primary key of 42L gives the
        // option text "42".
        return String.valueOf(((EJBLocalObject) value).getPrimaryKey());
    }
}
