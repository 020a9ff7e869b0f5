/*
 * Builds the WHERE part of a query one term at a time. Each add method formats a term in
 * parentheses and hands it to addWhereTerm, which joins it to clauseWhere with AND, while entity
 * paths go into clauseFrom. Values are never written into the text: each goes through addParam,
 * which appends it to params and returns its 1-based position, and the term refers to it as ?N. As
 * long as params changes only through addParam, list position N-1 holds the value for ?N. Most
 * helpers skip null or blank input, so an unset filter adds no term, and getQLCondition packages
 * text, params and from terms for QLUtils.
 */
package com.syratec.ql;

import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Class for a building a single where term of JBQL query.
 */
public class QLBuilder {

  /**
   * Lower bound used when a date range has no start: millisecond 0 of the epoch.
   */
  private static final Timestamp START_OF_DAYS = new Timestamp(0);
  /**
   * Upper bound used when a date range has no end, built with the deprecated year/month/day
   * constructor; addDateBetweenCondition copies it before changing the time of day.
   */
  private static final Timestamp END_OF_DAYS = new Timestamp(137, 0, 1, 0, 0, 0, 0);
  /**
   * Separator regular expression passed to StrUtils.splitAndTrim by the AnyCondition overloads
   * that take one string.
   */
  private static final String DEFAULT_OR_SEPARATOR = ";";

  /**
   * Comparison operators for one term, each carrying its query-language token; the two CI_
   * constants override both term builders to wrap each side in UCASE so that case is ignored.
   */
  public enum QLOperator {

    CI_EQUAL("=")

    {
      @Override
      protected String createTerm(QLBuilder qlBuilder, String qlValue, Object param) {
        // addParam runs while the format arguments are evaluated, so the value is registered and
        // its number known before the text exists; e.g. the third param on column c gives
        // (UCASE(c) = UCASE(?3)).
        return String.format("(UCASE(%1$s) %3$s UCASE(?%2$d))", qlValue, qlBuilder.addParam(param), ql());
      }

      @Override
      protected String createQLValuesTerm(String qlValue1, String qlValue2) {
        return String.format("(UCASE(%1$s) %3$s UCASE(%2$s))", qlValue1, qlValue2, ql());
      }
    },
    CI_LIKE("LIKE")
    {
      @Override
      protected String createTerm(QLBuilder qlBuilder, String qlValue, Object param) {
        return String.format("(UCASE(%1$s) %3$s UCASE(?%2$d))", qlValue, qlBuilder.addParam(param), ql());
      }

      @Override
      protected String createQLValuesTerm(String qlValue1, String qlValue2) {
        return String.format("(UCASE(%1$s) %3$s UCASE(%2$s))", qlValue1, qlValue2, ql());
      }

    },
    LIKE("LIKE"),
    LT("<"), LE("<="), EQUAL("="), NOT_EQUAL("<>"), GE(">="), GT(">");
    private final String ql;

    private QLOperator(String ql) {
      this.ql = ql;
    }

    public String ql() {
      return ql;
    }

    /**
     * Default form for the plain operators: the expression, the token and a new placeholder, e.g.
     * (x.age >= ?2) when one param is already registered.
     */
    protected String createTerm(QLBuilder qlBuilder, String qlValue, Object param) {
      return String.format("(%1$s %3$s ?%2$d)", qlValue, qlBuilder.addParam(param), ql);
    }

    /**
     * Compares two query expressions directly, so no parameter is registered.
     */
    protected String createQLValuesTerm(String qlValue1, String qlValue2) {
      return String.format("(%1$s %3$s %2$s)", qlValue1, qlValue2, ql);
    }
  }
  /**
   * FROM additions kept in insertion order; adding the same term again keeps one entry.
   */
  private final Set<String> clauseFrom = new LinkedHashSet<String>();
  /**
   * Terms joined by AND; an empty builder yields an empty condition.
   */
  private final StringBuilder clauseWhere = new StringBuilder();
  private final List<Object> params = new ArrayList<Object>();
  /**
   * Number of the last placeholder handed out; after each addParam it equals params.size().
   */
  private int paramIndex = 0;


  public String getSelectQuery(String beanName, String objectValueName) {
    return QLUtils.getSelectQuery(beanName, objectValueName, getQLCondition());
  }

  public String getSelectQuery(String beanName, String objectValueName, String orderBy, Integer offset, Integer limit, boolean distinct) {
    return QLUtils.getSelectQuery(beanName, objectValueName, getQLCondition(), orderBy, offset, limit, distinct);
  }

  /**
   * The where text is copied into a new string, but the params list and from-term set are passed
   * as the builder's own objects. Terms added after this call therefore change the condition's
   * params and from terms but not its text.
   */
  public QLCondition getQLCondition() {
    return new QLCondition(clauseWhere.toString(), params, clauseFrom);
  }

  public List<Object> getParams() {
    return params;
  }

  public Object[] getParamsArray() {
    return params == null ? null : params.toArray(new Object[params.size()]);
  }

  /**
   * A null array and blank entries are ignored.
   */
  public void addFromTerm(String... termFrom) {
    if (termFrom != null) {
      for (String term : termFrom) {
        if (!isBlank(term)) {
          clauseFrom.add(term);
        }
      }
    }
  }

  private void addWhereTerm(String termWhere) {
    if (!isBlank(termWhere)) {
      // AND is appended without spaces, so two terms read (a = ?1)AND(b = ?2); the parentheses
      // around each term built here are what keep the operator apart from the operands.
      if (clauseWhere.length() > 0) {
        clauseWhere.append(QLLogicOperator.AND);
      }

      clauseWhere.append(termWhere);
    }
  }

  /**
   * The only place placeholders are numbered: the value goes to the end of params and its 1-based
   * position is returned, so the first call yields 1.
   */
  private int addParam(Object param) {
    params.add(param);
    return ++paramIndex;
  }

  private String createCondition(String qlValue, Object param, QLOperator operator) {
    return operator.createTerm(this, qlValue, param);
  }

  /**
   * Builds one OR group with one placeholder per value, e.g. values [a, b] on x with LIKE give ((x
   * LIKE ?1) OR (x LIKE ?2)). It returns null for a null or empty collection, and addWhereTerm
   * then drops it.
   */
  private String createAnyCondition(String qlValue, Collection<?> params, QLOperator operator) {
    if (isBlank(params)) {
      return null;
    }

    StringBuilder whereTerm = new StringBuilder();
    for (Object param : params) {
      if (whereTerm.length() > 0) {
        whereTerm.append(" OR ");
      }
      whereTerm.append(operator.createTerm(this, qlValue, param));
    }

    if (StrUtils.isBlank(whereTerm.toString())) {
      return null;
    }

    whereTerm.insert(0, "(");
    whereTerm.append(")");
    return whereTerm.toString();
  }

  /**
   * Java evaluates the arguments left to right, so paramFrom gets the lower number: with no
   * earlier params this gives (x BETWEEN ?1 AND ?2).
   */
  private String createBeetweenCondition(String qlValue, Object paramFrom, Object paramTo) {
    return String.format("(%1$s BETWEEN ?%2$d AND ?%3$d)", qlValue, addParam(paramFrom), addParam(paramTo));
  }

  /**
   * Unlike the typed helpers, this registers the param even when it is null.
   */
  public void addCondition(String termFrom, String qlValue, Object param, QLOperator operator) {
    addFromTerm(termFrom);
    addWhereTerm(createCondition(qlValue, param, operator));
  }

  public void addAnyCondition(String qlValue, Collection<?> params, QLOperator operator) {
    addWhereTerm(createAnyCondition(qlValue, params, operator));
  }

  public QLBuilder addCondition(String qlValue, Object param, QLOperator operator) {
    addCondition(null, qlValue, param, operator);
    return this;
  }

  public void addBetweenCondition(String qlValue, Object paramFrom, Object paramTo) {
    addWhereTerm(createBeetweenCondition(qlValue, paramFrom, paramTo));
  }

  /**
   * Nothing is added when both dates are null. A missing side is replaced by START_OF_DAYS or
   * END_OF_DAYS so the range is open on that side, and both bounds are bound as millisecond long
   * values with the time of day kept.
   */
  public void addDateTimeBetweenCondition(String qlValue, Date dateFrom, Date dateTo) {
    if (dateFrom != null || dateTo != null) {
      Timestamp stampDateFrom = dateFrom == null ? START_OF_DAYS : new Timestamp(dateFrom.getTime());
      Timestamp stampDateTo = dateTo == null ? END_OF_DAYS : new Timestamp(dateTo.getTime());

      addBetweenCondition(qlValue, stampDateFrom.getTime(), stampDateTo.getTime());
    }
  }

  public void addDateBetweenCondition(String qlValue, Date dateFrom, Date dateTo) {
    if (dateFrom != null || dateTo != null) {
      // copies are taken so the shared bounds are never modified
      Timestamp stampDateFrom = new Timestamp(dateFrom == null ? START_OF_DAYS.getTime() : dateFrom.getTime());
      // The start is moved to 00:00:00.000 of its day and the end to 23:59:59.000, in the default
      // time zone because the deprecated setters use local time. A dateTo at 10:15 becomes
      // 23:59:59 of that day, and with nanos zeroed a time later within that last second falls
      // outside.
      updateTimestamp(stampDateFrom, 0, 0, 0);

      Timestamp stampDateTo = new Timestamp(dateTo == null ? END_OF_DAYS.getTime() : dateTo.getTime());
      updateTimestamp(stampDateTo, 23, 59, 59);

      addBetweenCondition(qlValue, stampDateFrom.getTime(), stampDateTo.getTime());
    }
  }

  @SuppressWarnings("deprecation")
  private static void updateTimestamp(Timestamp t, int hours, int min, int sec) {
    t.setHours(hours);
    t.setMinutes(min);
    t.setSeconds(sec);
    t.setNanos(0);
  }

  public QLBuilder addNullCondition(String qlValue) {
    addWhereTerm(String.format("(%1$s IS NULL)", qlValue));
    return this;
  }

  /**
   * Matches NULL or a value equal to an empty string bound as a parameter, so one placeholder is
   * used even though the value is fixed.
   */
  public void addIsEmptyCondition(String qlValue) {
    addWhereTerm(String.format("((%1$s IS NULL) OR (%1$s %2$s ?%3$s ))", qlValue, QLOperator.EQUAL.ql, addParam("")));
  }

  public QLBuilder addNotNullCondition(String qlValue) {
    addWhereTerm(String.format("(%1$s IS NOT NULL)", qlValue));
    return this;
  }

  /**
   * Blank patterns are skipped; any wildcards in the pattern are passed as given.
   */
  public void addLikeCondition(String termFrom, String qlValue, String param) {
    if (!isBlank(param)) {
      addCondition(termFrom, qlValue, param, QLOperator.LIKE);
    }
  }

  public QLBuilder addLikeCondition(String qlValue, String param) {
    addLikeCondition(null, qlValue, param);
    return this;
  }

  /**
   * The string is split into alternatives that are ORed together as one term; a blank string adds
   * nothing.
   */
  public void addLikeAnyCondition(String qlValue, String params, String separatorRegExp) {
    if (!isBlank(params)) {
      addAnyCondition(qlValue, StrUtils.splitAndTrim(params, separatorRegExp), QLOperator.LIKE);
    }
  }

  public QLBuilder addLikeAnyCondition(String qlValue, String params) {
    addLikeAnyCondition(qlValue, params, DEFAULT_OR_SEPARATOR);
    return this;
  }

  public void addCaseInsensitiveLikeCondition(String termFrom, String qlValue, String param) {
    if (!isBlank(param)) {
      addCondition(termFrom, qlValue, param, QLOperator.CI_LIKE);
    }
  }

  public void addCaseInsensitiveLikeAnyCondition(String qlValue, Collection<?> params) {
    if (!isBlank(params)) {
      addAnyCondition(qlValue, params, QLOperator.CI_LIKE);
    }
  }

  public void addCaseInsensitiveLikeAnyCondition(String qlValue, String params, String separatorRegExp) {
    if (!isBlank(params)) {
      addAnyCondition(qlValue, StrUtils.splitAndTrim(params, separatorRegExp), QLOperator.CI_LIKE);
    }
  }

  public QLBuilder addCaseInsensitiveLikeAnyCondition(String qlValue, String params) {
    addCaseInsensitiveLikeAnyCondition(qlValue, params, DEFAULT_OR_SEPARATOR);
    return this;
  }

  public QLBuilder addCaseInsensitiveLikeCondition(String qlValue, String param) {
    addCaseInsensitiveLikeCondition(null, qlValue, param);
    return this;
  }

  /**
   * Blank strings are skipped here, whereas addEqualsCondition skips only null, so an empty string
   * still becomes a comparison there.
   */
  public QLBuilder addCaseInsensitiveEqualsCondition(String qlValue, String param) {
    if (!isBlank(param)) {
      addCondition(null, qlValue, param, QLOperator.CI_EQUAL);
    }
    return this;
  }

  public void addEqualsCondition(String termFrom, String qlValue, Object param) {
    if (param != null) {
      addCondition(termFrom, qlValue, param, QLOperator.EQUAL);
    }
  }

  public void addNotEqualsCondition(String qlValue, Object param) {
    if (param != null) {
      addCondition(null, qlValue, param, QLOperator.NOT_EQUAL);
    }
  }

  /**
   * A null value becomes an IS NULL test instead of being skipped as addEqualsCondition would do.
   */
  public void addEqualsOrNullCondition(String qlValue, Object param) {
    if (param == null) {
      addNullCondition(qlValue);
    } else {
      addEqualsCondition(qlValue, param);
    }
  }

  /**
   * A null value selects NULL or empty; any other string, including an empty one, is compared with
   * EQUAL.
   */
  public void addEqualsOrEmptyCondition(String qlValue, String param) {
    if (param == null) {
      addIsEmptyCondition(qlValue);
    } else {
      addEqualsCondition(qlValue, param);
    }
  }

  public void addEqualsCondition(String qlValue, Object param) {
    addEqualsCondition(null, qlValue, param);
  }

  /**
   * Each value gets its own placeholder and the tests are ORed inside one term. A null or empty
   * collection adds no term, so the result is not restricted at all.
   */
  public QLBuilder addEqualsToAnyCondition(String qlValue, Collection<?> compareToValues) {
	if (compareToValues == null || compareToValues.isEmpty()) {
	  return this;
	}
    StringBuilder whereTerm = new StringBuilder();
    for (Object compareToValue : compareToValues) {
      if (whereTerm.length() > 0) {
        whereTerm.append(" OR ");
      }
      whereTerm.append(createCondition(qlValue, compareToValue, QLOperator.EQUAL));
    }
    whereTerm.insert(0, "(");
    whereTerm.append(")");
    addWhereTerm(String.valueOf(whereTerm));
    return this;
  }

  /**
   * Tests are ANDed with NOT_EQUAL, so the expression must differ from every value; null or empty
   * input adds nothing.
   */
  public void addNotEqualsToAllCondition(String qlValue, Collection<?> compareToValues) {
    if (compareToValues == null || compareToValues.isEmpty()) {
      return;
    }
    StringBuilder whereTerm = new StringBuilder();
    for (Object compareToValue : compareToValues) {
      if (whereTerm.length() > 0) {
        whereTerm.append(" AND ");
      }
      whereTerm.append(createCondition(qlValue, compareToValue, QLOperator.NOT_EQUAL));
    }
    whereTerm.insert(0, "(");
    whereTerm.append(")");
    addWhereTerm(String.valueOf(whereTerm));
  }

  /**
   * Adds one term per set bit of flags. If enabled is true the bit must be 1, otherwise 0. divider
   * is 2 to the power of the bit position and is written into the text as a literal, not a
   * parameter.
   */
  public void addFlagsCondition(String qlValue, long flags, boolean enabled) {
    long divider = 1;
    // Each set bit in flags adds its own ANDed where term; flags of 0 adds nothing. The unsigned
    // shift lets a negative flags value also reach 0.
    while (flags != 0) {
      if ((flags & 1) != 0) {
        // x / d moves the wanted bit to the lowest place, MOD(..., 2) keeps it plus any fraction,
        // and subtracting MOD(..., 1) removes the fraction, leaving 0 or 1. For flags 5 the terms
        // use divider 1 and 4, testing bits 0 and 2.
        String flagValue = String.format("(MOD(%1$s / %2$d, 2) - MOD(%1$s / %2$d, 1))", qlValue, divider);
        addWhereTerm(String.format(enabled ? "(0.5 < %1$s)" : "(0.5 > %1$s)", flagValue));
      }
      flags = flags >>> 1;
      divider = divider << 1;
    }
  }

  public void addFlagsCondition(String qlValue, long flags) {
    addFlagsCondition(qlValue, flags, true);
  }

  /**
   * Two masks are built from the list: the bits for criterion ON are added with enabled true (must
   * be set) and those for OFF with enabled false (must be clear); a mask of 0 adds nothing.
   */
  public void addFlagsCondition(String qlValue, Collection<? extends FlagsCriteria.Flag> flags) {
    addFlagsCondition(qlValue, FlagsCriteria.flagsToBits(flags, FlagsCriteria.FlagCriterion.ON), true);
    addFlagsCondition(qlValue, FlagsCriteria.flagsToBits(flags, FlagsCriteria.FlagCriterion.OFF), false);
  }

  public void addFlagCondition(String qlValue, FlagsCriteria.Flag flag) {
    addFlagsCondition(qlValue, Collections.singleton(flag));
  }

  public QLBuilder addFlagCondition(String qlValue, int bit, FlagsCriteria.FlagCriterion criterion) {
    addFlagsCondition(qlValue, Collections.singleton(new FlagsCriteria.Flag(bit, criterion)));
    return this;
  }

  /**
   * Compares two query expressions with the operator; no parameter is registered.
   */
  public void addQLValuesCondition(String qlValue1, String qlValue2, QLOperator operator) {
    addWhereTerm(operator.createQLValuesTerm(qlValue1, qlValue2));
  }

  public void addQLValuesEqualCondition(String qlValue1, String qlValue2) {
    addQLValuesCondition(qlValue1, qlValue2, QLOperator.EQUAL);
  }

  @Override
  public String toString() {
    return FieldAppender.objectToString(this);
  }

  private static boolean isBlank(String s) {
    return StrUtils.isBlank(s);
  }

  private static boolean isBlank(Collection<?> c) {
    return c == null || c.isEmpty();
  }
}
