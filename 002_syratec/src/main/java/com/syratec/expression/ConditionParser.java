package com.syratec.expression;

import com.syratec.util.BooleanExpressionParser;

/**
 * Checks custom grouping expressions such as "1 AND (2 OR 3)" against the number of conditions.
 */
public final class ConditionParser {

    private ConditionParser() {
    }

    public static boolean checkExpression(ConditionGrouping grouping, String expression, int conditionCount)
            throws ExpressionException {
        return checkExpression(grouping, expression, conditionCount, 0);
    }

    /**
     * Only a CUSTOM grouping has an expression to check: it must parse, and each operand number
     * plus the offset must name one of the conditions (1..conditionCount).
     *
     * @return true when the expression is valid
     * @throws ExpressionException when it is not
     */
    public static boolean checkExpression(ConditionGrouping grouping, String expression, int conditionCount,
            int indexOffset) throws ExpressionException {
        // ALL and ANY are valid whatever the expression, even null.
        if (grouping != ConditionGrouping.CUSTOM) {
            return true;
        }
        BooleanExpressionParser parser;
        try {
            parser = new BooleanExpressionParser(expression);
        } catch (IllegalArgumentException e) {
            // A syntax error becomes the checked ExpressionException with the parser's message.
            throw new ExpressionException(e.getMessage(), e);
        }
        for (int operand : parser.getOperands()) {
            // With 3 conditions and offset 0, operands 1 to 3 pass; with offset -1, operand 1
            // checks index 0 and fails.
            int index = operand + indexOffset;
            if (index < 1 || index > conditionCount) {
                throw new ExpressionException("Condition " + operand + " does not exist; there are "
                        + conditionCount + " conditions");
            }
        }
        // Never false: an invalid expression throws instead.
        return true;
    }
}
