/*
 * Interface for an observable model that holds one comparison value for a selected criteria field.
 * Besides the field, its type settings and the compare operator, it offers three ways to hold the
 * value: free text, a Long id picked from getPredefinedValues, or a period count with a period
 * type picked from getPeriodTypes. The value can also be marked constant or dynamic.
 */
package com.syratec.cc.ui.admin.crm.condition;

import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.mvc.Model;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.CompareOperator;
import com.syratec.util.Listenable;

import java.util.Collection;

public interface ConstantValueModel extends Listenable<ModelListener>, Model {
    //criteria value types constant/dynamic
    public static enum CRITERIA_VALUE_TYPE {
        CONSTANT, DYNAMIC;
    }

    CRITERIA_VALUE_TYPE getCriteriaValueType();

    void setCriteriaValueType(CRITERIA_VALUE_TYPE criteriaValueType);

    TypeSettings getTypeSettings();

    CriteriaField getSelectedField();

    String getConstantString();

    void setConstantString(String constantString);

    CompareOperator getOperator();

    Collection<NamedIdObject<Long>> getPredefinedValues();

    /**
     * The id returned here is a Long, the same key type used by the NamedIdObject entries in
     * getPredefinedValues.
     */
    Long getPredefinedItem();

    void setPredefinedItem(Long predefinedItem);

    /**
     * The getter returns a boxed Integer, so it can report no value, while the setter only accepts
     * a primitive int.
     */
    Integer getConstantPeriodNumber();

    void setConstantPeriodNumber(int constantPeriodNumber);

    QueryTimePeriod.PeriodType[] getPeriodTypes();

    QueryTimePeriod.PeriodType getConstantPeriodType();

    void setConstantPeriodType(QueryTimePeriod.PeriodType constantPeriodType);

}
