/*
 * Describes a field usable in CRM criteria: a name, a data type, a query alias, optional
 * restriction values and the comparison operators it allows. The field set type is derived once
 * from the restrictions when the object is built. Plain fields answer the function-related methods
 * with defaults (false, null, a validation that does nothing), which CriteriaFieldFunction
 * overrides. Equality and hashing use only the query alias and the name. clone gives the copy its
 * own restriction list and operator array.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.util.CompareOperator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CriteriaField implements NamedObject, Cloneable {
  private final String name;
  private final CRMFieldDataType dataType;

  private QueryDbAlias query;
  private Collection<CRMFieldRestrictionValue> restrictions;
  private CompareOperator[] compareOperators;
  /**
   * Fixed from the restrictions passed to the constructor; later changes to the collection
   * returned by getRestrictions do not update it.
   */
  private final FieldSetType fieldSetType;

  public CriteriaField(
      QueryDbAlias query,
      String name,
      CRMFieldDataType dataType,
      CompareOperator[] compareOperators) {
    // Supplies a fresh empty list, so the field set type is derived from no restrictions.
    this(query, name, dataType, new ArrayList<CRMFieldRestrictionValue>(), compareOperators);
  }

  public CriteriaField(
      QueryDbAlias query,
      String name,
      CRMFieldDataType dataType,
      Collection<CRMFieldRestrictionValue> restrictions,
      CompareOperator[] compareOperators) {
    this.query = query;
    this.name = name;
    this.dataType = dataType;
    this.compareOperators = compareOperators;

    this.restrictions = restrictions;
    this.fieldSetType = FieldSetType.getFieldSetType(restrictions);
  }

  protected CompareOperator[] getCopyOfCompareOperators() {
    CompareOperator[] operators = new CompareOperator[compareOperators.length];
    System.arraycopy(compareOperators, 0, operators, 0, compareOperators.length);

    return operators;
  }

  public FieldSetType getFieldSetType() {
    return fieldSetType;
  }

  public QueryDbAlias getQuery() {
    return query;
  }

  public void setQuery(QueryDbAlias alias) {
    this.query = alias;
  }

  public String getName() {
    return name;
  }

  /**
   * Orders by name alone, whereas equals also compares the query alias.
   */
  public int compareTo(CriteriaField o) {
    return name.compareTo(o.getName());
  }

  public CRMFieldDataType getDataType() {
    return dataType;
  }

  public Collection<CRMFieldRestrictionValue> getRestrictions() {
    return restrictions;
  }

  public Map<Long, List<CriteriaField>> getParams() {
    return null;
  }

  public boolean isFunction() {
    return false;
  }

  public Collection<NamedIdObject<Long>> getPredefinedValues() {
    return null;
  }

  public boolean hasPredefinedValues() {
    return false;
  }

  public CompareOperator[] getCompareOperators() {
    return compareOperators;
  }

  public Validator<String, Exception> getValidator() {
    return null;
  }

  public void validate(String rightValue) throws Exception {
    //do nothing
  }

  public int hashCode() {
    // Built from the same two parts equals compares, so equal fields hash alike; query must be
    // non-null here and in equals.
    return query.hashCode() + name.hashCode();
  }

  public boolean equals(Object other) {
    // Each class must accept the other's instance, so both have exact same runtime class; a
    // CriteriaField never equals a CriteriaFieldFunction with the same query and name.
    if (other == null || !other.getClass().isInstance(this) || !this.getClass().isInstance(other)) {
      return false;
    }
    final CriteriaField field = (CriteriaField) other;
    return query.equals(field.getQuery()) && name.equals(field.getName());
  }

  public CriteriaField clone() {
    try {
      // super.clone copies fields shallowly, so the next two lines give the clone its own list and
      // array; the query alias stays shared.
      final CriteriaField clone = (CriteriaField) super.clone();
      clone.restrictions = new ArrayList<CRMFieldRestrictionValue>(restrictions);
      clone.compareOperators = getCopyOfCompareOperators();
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
  }

}
