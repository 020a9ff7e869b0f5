/*
 * A list of variables split into sections by each variable's CAV group. Sections and items are
 * labelled through name getters, and a named-object comparator is passed to the base list. The
 * typed methods wrap the generic SectionList selection and item calls.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.ui.common.SectionList;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.util.Getter;

import java.util.Collection;

public class CAVSectionedList<T extends CAVValue> extends SectionList<NamedIdObject<Long>, T>
{
    private static final long serialVersionUID = 1L;

    public CAVSectionedList()
    {
        super(typeGetter(), NameGetter.<NamedIdObject<Long>>create(), NameGetter.<T>create(), NamedObjectComparator.getInstance(), true);
    }

    public void setSelectedVariable(CAVValue variable)
    {
        setSelectedValue(variable, true);
    }

    public T getSelectedVariable()
    {
        // The cast is unchecked and relies on the list holding only items of type T, as supplied
        // through setVariables.
        return (T)getSelectedValue();
    }

    public void setVariables(Collection<T> variables)
    {
        setItems(variables);
    }

    /**
     * Builds the getter that maps each variable to its CAV group, which serves as the section key.
     */
    private static <T extends CAVValue> Getter<T, NamedIdObject<Long>> typeGetter()
    {
        return new Getter<T, NamedIdObject<Long>>()
        {
            public NamedIdObject<Long> get(T cav)
            {
                return cav.getCavGroup();
            }
        };
    }
}
