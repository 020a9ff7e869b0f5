/*
 * A CriteriaField that stands for a function call. It adds parameter field lists keyed by Long, an
 * optional collection of predefined values and an optional validator, and it reports isFunction as
 * true. The shorter constructors chain into the full one, passing null for predefined values and
 * validator. The restrictions always start as an empty list through the four-argument super
 * constructor. validate hands the value to the validator when there is one; with no validator,
 * every value passes.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.cc.interfaces.QueryAlias;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.interfaces.QueryDbFunctionAlias;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.CompareOperator;
import com.syratec.util.FieldAppender;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class CriteriaFieldFunction extends CriteriaField {

    private final Map<Long, List<CriteriaField>> params;
    private final Collection<NamedIdObject<Long>> predefinedValues;
    private final Validator<String, Exception> validator;

    public CriteriaFieldFunction(QueryDbAlias query,
        String name,
        CRMFieldDataType dataType,
        Map<Long, List<CriteriaField>> params,
        CompareOperator[] compareOperators) {
        this(query, name, dataType, params, null, compareOperators);
    }

    public CriteriaFieldFunction(QueryDbAlias query,
        String name,
        CRMFieldDataType dataType,
        Map<Long, List<CriteriaField>> params,
        Collection<NamedIdObject<Long>> predefinedValues,
        CompareOperator[] compareOperators) {
        this(query, name, dataType, params, predefinedValues, null, compareOperators);
    }

    public CriteriaFieldFunction(QueryDbAlias query,
        String name,
        CRMFieldDataType dataType,
        Map<Long, List<CriteriaField>> params,
        Collection<NamedIdObject<Long>> predefinedValues,
        Validator<String, Exception> validator,
        CompareOperator[] compareOperators) {
        // Going through the four-argument super constructor means the restrictions start as a new
        // empty list, so the field set type comes from no restrictions.
        super(query, name, dataType, compareOperators);
        this.params = params;
        this.predefinedValues = predefinedValues;
        this.validator = validator;
    }

    @Override
    public Map<Long, List<CriteriaField>> getParams() {
        return params;
    }

    @Override
    public boolean isFunction() {
        return true;
    }

    @Override
    public Collection<NamedIdObject<Long>> getPredefinedValues() {
        return predefinedValues;
    }

    @Override
    public boolean hasPredefinedValues() {
        // Only checks for null, so a non-null empty collection still counts as having predefined
        // values.
        return predefinedValues != null;
    }

    @Override
    public Validator<String, Exception> getValidator() {
        return validator;
    }

    @Override
    public void validate(String rightValue) throws Exception {
        if (validator != null) {
            // Any exception the validator throws passes straight to the caller, who treats it as
            // rejection of rightValue.
            validator.validate(rightValue);
        }
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public CriteriaFieldFunction clone() {
        // The cast requires the query to be a QueryDbFunctionAlias; any other alias type throws
        // ClassCastException.
        final QueryDbFunctionAlias queryFunction = (QueryDbFunctionAlias) getQuery();
        // Copies the parameter list into a new alias so the clone's parameters can be changed on
        // their own. The params map, the predefined values and the validator stay shared between
        // original and clone.
        final List<QueryAlias> parameters = new ArrayList<QueryAlias>(queryFunction.getParameters());
        return new CriteriaFieldFunction(new QueryDbFunctionAlias(queryFunction.getName(), parameters),
            getName(), getDataType(), params, predefinedValues, validator, getCopyOfCompareOperators());
    }

}
