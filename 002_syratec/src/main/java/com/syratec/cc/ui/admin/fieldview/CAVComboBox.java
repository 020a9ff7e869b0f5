/*
 * Combo box of CAVs grouped into sections by each variable's CAV group. The base class gets a
 * getter from variable to group, name getters for both levels, and a name comparator. The
 * selection methods are thin typed wrappers around the base class's item selection.
 */
package com.syratec.cc.ui.admin.fieldview;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.ui.common.SectionComboBox;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.util.Getter;

import java.util.Collection;

public class CAVComboBox<T extends CAVValue>
      extends SectionComboBox<NamedIdObject<Long>, T>
{
	@SuppressWarnings({"unchecked", "rawtypes"})
	public CAVComboBox()
	{
		// The raw cast is needed because typeGetter infers its own T, separate from the class's T.
		super((Getter) typeGetter(), NameGetter.create(), NameGetter.create(), NamedObjectComparator.getInstance(), true);
	}

	public void setSelectedVariable(CAVValue variable)
	{
		setSelectedItem(variable);
	}

	public T getSelectedVariable()
	{
		// Unchecked cast of whatever item is currently selected.
		return (T)getSelectedItem();
	}

	public void setVariables(Collection<T> variables)
	{
		setItems(variables);
	}

	private static <T extends CAVValue> Getter<T, NamedIdObject<Long>> typeGetter()
	{
		return new Getter<T, NamedIdObject<Long>>()
		{
			@Override
            public NamedIdObject<Long> get(T cav)
            {
                // The group returned here is the section the variable is listed under.
                return cav.getCavGroup();
            }
		};
	}
}
