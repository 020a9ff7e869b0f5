package com.syratec.cc.ui.common.expression;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Helpers for condition grouping expressions.
 */
public final class ExpressionUtils {

    /**
     * Word boundaries make "12" one operand, never "1" followed by "2".
     */
    private static final Pattern OPERAND = Pattern.compile("\\b(\\d+)\\b");

    private ExpressionUtils() {
    }

    /**
     * The expression with each condition number replaced by the text of that condition (1 is
     * the first item). Without an expression the conditions are joined with AND. A number with
     * no item is left as it is.
     */
    public static String getExpressionString(String expression, List<String> items) {
        // A blank expression means all conditions; an empty list gives "".
        if (StringUtils.isBlank(expression)) {
            return StringUtils.join(items, " AND ");
        }
        Matcher matcher = OPERAND.matcher(expression);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // A run of digits too large for an int makes parseInt throw NumberFormatException.
            int index = Integer.parseInt(matcher.group(1)) - 1;
            // E.g. "1 AND (2 OR 3)" with items [a, b] gives "a AND (b OR 3)".
            String replacement = index >= 0 && index < items.size() ? items.get(index) : matcher.group(1);
            // Quoting keeps "$" and "\" in item texts literal.
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
