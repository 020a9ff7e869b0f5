/*
 * Holds one finished where expression, the values its ?N placeholders refer to (numbered from 1 in
 * list order) and the FROM additions it needs. getQL renumbers the placeholders so the text can
 * follow other conditions' parameters.
 */
package com.syratec.ql;

import com.syratec.util.FieldAppender;

import java.util.List;
import java.util.Set;

public class QLCondition {

  private final String ql;
  private final Set<String> fromTerms;
  private final List<Object> params;

  public QLCondition(String query, List<Object> queryParams, Set<String> fromTerms) {
    this.ql = query;
    this.params = queryParams;
    this.fromTerms = fromTerms;
  }

  /**
   * Adds paramsStartIndex - 1 to each ?N, e.g. (a = ?1) AND (b = ?2) with 3 becomes (a = ?3) AND
   * (b = ?4); 0 and 1 leave numbers unchanged. Each '?' must be followed by a digit, because the
   * digits are parsed with Integer.valueOf.
   */
  public String getQL(int paramsStartIndex) {
    if (paramsStartIndex == 0) {
      return ql;
    }

    boolean isCollectingDigits = false;
    int startPosition = 0;
    StringBuilder fixedQL = new StringBuilder();
    for (int i = 0; i < ql.length(); i++) {
      char ch = ql.charAt(i);
      // The first non-digit ends the number, and the next check appends that character in the same
      // pass.
      if (isCollectingDigits && !Character.isDigit(ch)) {
        int index = Integer.valueOf(ql.substring(startPosition, i));
        fixedQL.append(paramsStartIndex + index - 1);
        isCollectingDigits = false;
      }
      if (!isCollectingDigits) {
        fixedQL.append(ch);
        isCollectingDigits = ch == '?';
        if (isCollectingDigits) {
          startPosition = i + 1;
        }
      }
    }
    if (isCollectingDigits) {
      int index = Integer.valueOf(ql.substring(startPosition, ql.length()));
      fixedQL.append(paramsStartIndex + index - 1);
    }
    return fixedQL.toString();
  }

  public List<Object> getParams() {
    return params;
  }

  public Set<String> getFromTerms() {
    return fromTerms;
  }

  public boolean isEmpty() {
    return ql.isEmpty();
  }

  @Override
  public String toString() {
    return FieldAppender.objectToString(this);
  }
}
