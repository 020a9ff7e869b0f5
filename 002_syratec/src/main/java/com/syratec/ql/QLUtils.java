/*
 * Merges QLConditions and turns them into full queries. Both combine methods join the condition
 * texts while renumbering each condition's placeholders through getQL so they continue after the
 * params already gathered. They append params in that same order and collect from terms in a
 * HashSet, whose order is not defined. getSelectQuery and getCountQuery differ only in the
 * selector and pass to getCustomQL, which adds FROM, WHERE, ORDER BY and a MYSQLLIMIT clause.
 */
package com.syratec.ql;

import com.syratec.util.FieldAppender;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

public final class QLUtils {

  private static final String MYSQLJBQL_COMPILER_LIMIT = "MYSQLLIMIT";
  /**
   * Returned for null or empty input and when no condition contributes text.
   */
  private static final QLCondition EMPTY_CONDITION =
      new QLCondition("", Collections.<Object>emptyList(), Collections.<String>emptySet());

  /**
   * @param operator conditions operator
   * @param conditions conditions. Null or empty {@link com.syratec.ql.QLCondition}s are allowed; in this case they are ignored
   * @param paramsStartIndex position in query parameters
   * @return combined condition
   */
  public static QLCondition combine(QLLogicOperator operator, Collection<QLCondition> conditions, int paramsStartIndex) {
    if (conditions == null || conditions.size() == 0) {
      return EMPTY_CONDITION;
    }

    StringBuilder ql = new StringBuilder();
    List<Object> params = new ArrayList<Object>();
    Set<String> fromTerms = new HashSet<String>();
    for (QLCondition condition : conditions) {
      if (condition == null) {
        continue;
      }
      // paramsStartIndex grows by each condition's param count, so with start 1 a first condition
      // using ?1 and ?2 keeps them and the next one's ?1 becomes ?3.
      String query = condition.getQL(paramsStartIndex);
      if (query.isEmpty()) {
        continue;
      }

      if (ql.length() > 0) {
        ql.append(" ").append(operator).append(" ");
      }

      ql.append(query);
      params.addAll(condition.getParams());
      fromTerms.addAll(condition.getFromTerms());
      paramsStartIndex += condition.getParams().size();
    }

    // When every condition was empty or null the empty condition is returned rather than "()".
    if (ql.length() == 0) {
      return EMPTY_CONDITION;
    }
    ql.insert(0, "(").append(")");
    return new QLCondition(ql.toString(), params, fromTerms);
  }

  /**
   * 
   * @param customGroupingExpression boolean expression which contains indices of conditions. Number "i" inside this string corresponds to i-th condition in conditions list
   * @param conditions conditions
   * @return combined condition
   */
  public static QLCondition combine(String customGroupingExpression, List<QLCondition> conditions) {
    if (conditions == null || conditions.size() == 0) {
      return EMPTY_CONDITION;
    }
    
    StringBuilder combinedQuery = new StringBuilder(customGroupingExpression);
    List<Object> params = new ArrayList<Object>();
    Set<String> fromTerms = new HashSet<String>();
    int strIndexOffset = 0;
    int paramsIndexOffset = 1;
    // Entries come sorted by position in the expression, so replacement runs left to right.
    // strIndexOffset adds up how much earlier replacements lengthened the text. For example, "1 OR
    // 2" with (a = ?1) and (b = ?1) becomes (a = ?1) OR (b = ?2).
    for (Map.Entry<Integer, QLConditionPlace> entry : getIndices(customGroupingExpression, conditions).entrySet()) {
      QLConditionPlace place = entry.getValue();
      // A condition whose number occurs twice is inserted twice and its params are appended twice,
      // each copy numbered separately.
      String query = place.getQlCondition().getQL(paramsIndexOffset);
      
      int conditionIndexLength = String.valueOf(place.getConditionIndex()).length();
      int strStartIndex = entry.getKey()+strIndexOffset;
      combinedQuery.replace(strStartIndex, strStartIndex + conditionIndexLength, query);
      params.addAll(place.getQlCondition().getParams());
      fromTerms.addAll(place.getQlCondition().getFromTerms());
      paramsIndexOffset += place.getQlCondition().getParams().size();
      strIndexOffset += (query.length() - conditionIndexLength);
    }
    
    return new QLCondition(combinedQuery.toString(), params, fromTerms);
  }
  
  /**
   * Maps each occurrence of a 1-based condition number to its condition. Numbers are searched from
   * the highest down, and each match is masked with as many '*' characters, so in "1 OR 12" the 12
   * is claimed first and its 1 is not taken for condition 1. Masking keeps positions unchanged,
   * and digits with no matching condition stay in the text.
   */
  private static TreeMap<Integer,QLConditionPlace> getIndices(String customGroupingExpression, List<QLCondition> conditions) {
    TreeMap<Integer,QLConditionPlace> indices = new TreeMap<Integer, QLConditionPlace>();
    StringBuilder sb = new StringBuilder(customGroupingExpression);
    for (int i = conditions.size() - 1; i >= 0; i--) {
      String conditionIndex = String.valueOf(i+1);
      String replacement = StringUtils.repeat("*", conditionIndex.length());
      int index = 0;
      QLConditionPlace place = new QLConditionPlace(i+1, conditions.get(i));
      while ((index = sb.indexOf(conditionIndex, index)) != -1) {
        indices.put(index, place);
        sb.replace(index, index + conditionIndex.length(), replacement);
      }
    }
    return indices;
  }

  public static String getSelectQuery(String beanName, String objectValueName, QLCondition qlCondition) {
    return getSelectQuery(beanName, objectValueName, qlCondition, null, null, null, false);
  }

  /**
   * If orderBy is null or empty - no ordering. If offset is null - no offset.
   * If limit is null - no limit.
   */
  public static String getSelectQuery(String beanName, String objectValueName, QLCondition qlCondition, String orderBy, Integer offset, Integer limit, boolean distinct) {
    final String selector = (distinct ? "DISTINCT " : "") + "OBJECT(" + objectValueName + ")";
    return getCustomQL(selector, beanName, objectValueName, qlCondition, orderBy, offset, limit);
  }

  /**
   * DISTINCT goes inside COUNT here, whereas getSelectQuery puts it before OBJECT.
   */
  public static String getCountQuery(String beanName, String objectValueName, QLCondition qlCondition, boolean distinct) {
    final String selector = "COUNT(" + (distinct ? "DISTINCT " : "") + objectValueName + ")";
    return getCustomQL(selector, beanName, objectValueName, qlCondition, null, null, null);
  }

  /**
   * Empty parts leave extra spaces between clauses, and trim removes only the trailing ones.
   * Offset is written only when limit is set, e.g. offset 20 and limit 10 give MYSQLLIMIT 20,10.
   */
  private static String getCustomQL(String selector, String beanName, String objectValueName, QLCondition qlCondition, String orderBy, Integer offset, Integer limit) {
    StringBuilder from = new StringBuilder(beanName + " " + objectValueName);
    for (String termFrom : qlCondition.getFromTerms()) {
      from.append((from.length() > 0 ? ", " : "") + termFrom);
    }

    // getQL(1) keeps the numbers as they are, so params bind in list order.
    String clauseWhere = qlCondition.getQL(1);
    return String.format(
        "SELECT %1$s FROM %2$s %3$s %4$s %5$s",
        selector,
        from,
        clauseWhere.length() == 0 ? "" : "WHERE " + clauseWhere,
        StringUtils.isBlank(orderBy) ? "" : "ORDER BY " + orderBy,
        limit == null ? "" : MYSQLJBQL_COMPILER_LIMIT + " " + (offset == null ? "" : offset + ",") + limit).trim();
  }

  private QLUtils() {
  }
  
  private static final class QLConditionPlace {
    private final int conditionIndex;
    private final QLCondition qlCondition;
    
    public QLConditionPlace(int conditionIndex, QLCondition qlCondition) {
      this.conditionIndex = conditionIndex;
      this.qlCondition = qlCondition;
    }

    public int getConditionIndex() {
      return conditionIndex;
    }

    public QLCondition getQlCondition() {
      return qlCondition;
    }

    @Override
    public String toString() {
      return FieldAppender.objectToString(this);
    }
  }
}
