/*
 * Parses the expression once, in the constructor, by recursive descent. parseOr, parseAnd,
 * parseNot and parsePrimary each handle one precedence level and consume the tokens through the
 * shared pos cursor. The result is a tree of lambda nodes rooted at root, which execute evaluates
 * against the array of values. While parsing, every operand number is also collected into
 * operands. For example, "1 AND (2 OR NOT 3)" with values {true, false, true} gives false, because
 * NOT 3 is false and 2 is false.
 */
package com.syratec.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Parses and evaluates grouping expressions over numbered operands, e.g. "1 AND (2 OR NOT 3)".
 * Operand N stands for value N-1 of the array given to {@link #execute}. Keywords are case
 * insensitive; "&amp;&amp;", "||" and "!" work too. NOT binds tighter than AND, AND tighter
 * than OR.
 */
public class BooleanExpressionParser {

    private interface Node {
        boolean eval(boolean[] values);
    }

    private final String expression;
    private final List<String> tokens;
    private final Set<Integer> operands = new TreeSet<Integer>();
    private final Node root;
    /**
     * The cursor into tokens is used only while the constructor parses.
     */
    private int pos;

    /**
     * @throws IllegalArgumentException when the expression is not well formed
     */
    public BooleanExpressionParser(String expression) {
        if (expression == null || expression.trim().isEmpty()) {
            throw new IllegalArgumentException("Expression is empty");
        }
        this.expression = expression;
        this.tokens = tokenize(expression);
        this.root = parseOr();
        // Tokens left over after a complete expression are rejected; for example, "1 2" fails at
        // '2' and "1)" fails at ')'.
        if (pos != tokens.size()) {
            throw new IllegalArgumentException("Unexpected '" + tokens.get(pos) + "' in expression: " + expression);
        }
    }

    /**
     * @throws IllegalArgumentException when an operand has no value in the array
     */
    public boolean execute(boolean[] values) {
        // Every operand is checked against the array length, so for "1 AND 4" a three-value array
        // throws before any evaluation starts.
        for (int operand : operands) {
            if (operand > values.length) {
                throw new IllegalArgumentException("No value for operand " + operand + " in expression: " + expression);
            }
        }
        return root.eval(values);
    }

    /**
     * The operand numbers used in the expression, in ascending order.
     */
    public Set<Integer> getOperands() {
        return operands;
    }

    private static List<String> tokenize(String s) {
        List<String> result = new ArrayList<String>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '(' || c == ')' || c == '!') {
                result.add(String.valueOf(c));
                i++;
            } else if ((c == '&' || c == '|') && i + 1 < s.length() && s.charAt(i + 1) == c) {
                result.add(c == '&' ? "AND" : "OR");
                i += 2;
            } else if (Character.isLetterOrDigit(c)) {
                // A run of letters and digits forms one upper-cased token, so "and" becomes "AND"
                // and "NOT1" stays a single token that parsePrimary rejects.
                int start = i;
                while (i < s.length() && Character.isLetterOrDigit(s.charAt(i))) {
                    i++;
                }
                result.add(s.substring(start, i).toUpperCase());
            } else {
                throw new IllegalArgumentException("Unexpected character '" + c + "' in expression: " + s);
            }
        }
        return result;
    }

    private String peek() {
        return pos < tokens.size() ? tokens.get(pos) : null;
    }

    private Node parseOr() {
        Node left = parseAnd();
        while ("OR".equals(peek())) {
            pos++;
            final Node l = left;
            final Node r = parseAnd();
            // Folding in a loop makes the operator left-associative, so "1 OR 2 OR 3" becomes ((1
            // OR 2) OR 3). Java's || short-circuits, so the right side is skipped once the left
            // side is true.
            left = values -> l.eval(values) || r.eval(values);
        }
        return left;
    }

    private Node parseAnd() {
        Node left = parseNot();
        while ("AND".equals(peek())) {
            pos++;
            final Node l = left;
            final Node r = parseNot();
            left = values -> l.eval(values) && r.eval(values);
        }
        return left;
    }

    private Node parseNot() {
        String token = peek();
        if ("NOT".equals(token) || "!".equals(token)) {
            pos++;
            // The recursion allows stacked negations; for example, "NOT ! 1" evaluates to operand
            // 1 itself.
            final Node operand = parseNot();
            return values -> !operand.eval(values);
        }
        return parsePrimary();
    }

    private Node parsePrimary() {
        String token = peek();
        if (token == null) {
            throw new IllegalArgumentException("Unexpected end of expression: " + expression);
        }
        pos++;
        if ("(".equals(token)) {
            Node inner = parseOr();
            // After the inner expression there must be a ')', so "(1 AND 2" fails here.
            if (!")".equals(peek())) {
                throw new IllegalArgumentException("Missing ')' in expression: " + expression);
            }
            pos++;
            return inner;
        }
        final int operand;
        try {
            operand = Integer.parseInt(token);
        } catch (NumberFormatException e) {
            // Words that are not keywords, and numbers too large for an int, are both reported as
            // unexpected tokens.
            throw new IllegalArgumentException("Unexpected '" + token + "' in expression: " + expression);
        }
        if (operand < 1) {
            throw new IllegalArgumentException("Operand numbers start at 1: " + expression);
        }
        operands.add(operand);
        // Operand N reads index N-1, and the range check in execute keeps that index inside the
        // array.
        return values -> values[operand - 1];
    }
}
