/*
 * Builds display text for a set of criteria conditions. Each condition becomes a parenthesised
 * field, operator and value, and the pieces are handed with the custom condition text to
 * ExpressionUtils to combine.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.cc.ui.common.expression.ExpressionUtils;
import com.syratec.util.Getter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

public class Utils
{

  /**
   * The private constructor prevents instances, since the class holds only static helpers.
   */
  private Utils() {}

  /**
   * Each getter turns one part of a condition into text, and items keep the collection's iteration
   * order. Example: field Name, operator = and value Bob give (Name = Bob).
   */
  public static <Field, Operator, Value> String getConditionView(String customCondition,
      Collection<? extends CriteriaCondition<Field, Operator, Value>> conditions,
      Getter<Field, String> fieldGetter, Getter<Operator, String> operatorGetter, 
      Getter<Value, String> valueGetter)
  {
    final String FMT = "({0} {1} {2})";
    
    ArrayList<String> items = new ArrayList<String>(conditions.size());
    
    for (CriteriaCondition<Field, Operator, Value> c : conditions) {
      String itemText = MessageFormat.format(
          FMT, 
          fieldGetter.get(c.getField()),
          operatorGetter.get(c.getOperator()),
          valueGetter.get(c.getValue()));
      
      items.add(itemText);
    }
    return ExpressionUtils.getExpressionString(customCondition, items);
  }
}
