package com.syratec.sat.search.advanced;

import com.syratec.inf.interfaces.NamedIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The advanced search of a page: the data filter the operator picked and the conditions entered.
 */
@Name("advancedSearchBean")
@Scope(ScopeType.CONVERSATION)
@Getter
@Setter
public class AdvancedSearchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until the operator picks a filter.
     */
    private NamedIdObject<?> selectedFilter;
    /**
     * Starts as an empty list, so it is never null unless set to null.
     */
    private Conditions conditions = new Conditions();
}
