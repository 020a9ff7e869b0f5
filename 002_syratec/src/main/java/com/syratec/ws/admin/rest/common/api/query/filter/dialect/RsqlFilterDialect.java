/*
 * Turns the single filter query parameter into a FilterExpression tree by parsing its value as
 * RSQL. The public method checks that the multimap holds exactly one key, that the key is the
 * supported filter name, and that it has exactly one value. It then hands the text to a parser
 * built with the default RSQL operators plus eight custom ones. RSQL2FilterExpressionVisitor walks
 * the resulting syntax tree: AND and OR nodes become nested binary expressions, and each
 * comparison goes through GenericRsqlFilterExpression's operator table to a FilterPredicate,
 * sometimes wrapped in a NotFilterExpression. Errors raised during the walk keep their own message
 * when they come out as ParseException.
 */
package com.syratec.ws.admin.rest.common.api.query.filter.dialect;

import com.syratec.helper.CheckedBiFunction;
import com.syratec.util.SafeFormat;
import com.syratec.ws.admin.rest.common.api.query.SupportedQueryParameters;
import com.syratec.ws.admin.rest.common.api.query.filter.FilterPredicate;
import com.syratec.ws.admin.rest.common.api.query.filter.expression.AndFilterExpression;
import com.syratec.ws.admin.rest.common.api.query.filter.expression.FilterExpression;
import com.syratec.ws.admin.rest.common.api.query.filter.expression.NotFilterExpression;
import com.syratec.ws.admin.rest.common.api.query.filter.expression.OrFilterExpression;
import com.syratec.ws.admin.rest.common.api.query.filtering.FilteringOperator;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multimap;

import cz.jirutka.rsql.parser.RSQLParser;
import cz.jirutka.rsql.parser.RSQLParserException;
import cz.jirutka.rsql.parser.ast.AndNode;
import cz.jirutka.rsql.parser.ast.ComparisonNode;
import cz.jirutka.rsql.parser.ast.ComparisonOperator;
import cz.jirutka.rsql.parser.ast.Node;
import cz.jirutka.rsql.parser.ast.OrNode;
import cz.jirutka.rsql.parser.ast.RSQLOperators;
import cz.jirutka.rsql.parser.ast.RSQLVisitor;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.commons.lang.BooleanUtils;

public class RsqlFilterDialect implements FilterDialect {

    /**
     * Custom operators; the false flag tells the RSQL parser that each takes a single value rather
     * than a parenthesised list. Each is both registered with the parser and used as a key in
     * OPERATOR_MAP, so a new operator must be added in both places.
     */
    private static final ComparisonOperator IS_NULL_OP = new ComparisonOperator("=isnull=", false);
    private static final ComparisonOperator IS_EMPTY_OP = new ComparisonOperator("=isempty=", false);
    private static final ComparisonOperator ENDS_WITH_OP = new ComparisonOperator("=endswith=", false);
    private static final ComparisonOperator NOT_ENDS_WITH_OP = new ComparisonOperator("=notendswith=", false);
    private static final ComparisonOperator STARTS_WITH_OP = new ComparisonOperator("=startswith=", false);
    private static final ComparisonOperator NOT_STARTS_WITH_OP = new ComparisonOperator("=notstartswith=", false);
    private static final ComparisonOperator CONTAINS_OP = new ComparisonOperator("=contains=", false);
    private static final ComparisonOperator NOT_CONTAINS_OP = new ComparisonOperator("=notcontains=", false);


    /**
     * Builds the operator set for a parser from the library's default comparison operators plus
     * the eight custom ones above; an operator symbol not in this set fails in the parser itself,
     * before any mapping.
     */
    private static Set<ComparisonOperator> getExtendedOperators() {
        Set<ComparisonOperator> operators = RSQLOperators.defaultOperators();
        operators.add(IS_NULL_OP);
        operators.add(IS_EMPTY_OP);
        operators.add(ENDS_WITH_OP);
        operators.add(NOT_ENDS_WITH_OP);
        operators.add(STARTS_WITH_OP);
        operators.add(NOT_STARTS_WITH_OP);
        operators.add(CONTAINS_OP);
        operators.add(NOT_CONTAINS_OP);

        return operators;
    }

    @Override
    public FilterExpression parseFilterExpression(Multimap<String, String> filterParams) throws ParseException {

        // Empty input fails here too, since no keys gives size 0; checking the count first lets
        // the name check below look at the only key.
        Set<String> paramNames = filterParams.keySet();
        if (paramNames.size() != 1) {
            throw new ParseException("There can only be a single filter query parameter key.");
        }

        String firstParamName = NullSafe.first(paramNames);
        String supportedName = SupportedQueryParameters.FILTER.getParamName();
        if (!supportedName.equals(firstParamName)) {
            throw new ParseException(
                    "Invalid query parameter: [" + firstParamName + "]. Supported parameter: ["
                            + supportedName + "]");
        }

        Collection<String> queryParamValues = filterParams.get(supportedName);
        // Repeated keys, such as filter=a==1&filter=b==2, give two values under one key and are
        // rejected rather than combined.
        if (queryParamValues.size() != 1) {
            throw new ParseException("There can only be a single filter query parameter value.");
        }

        String queryParamValue = NullSafe.first(queryParamValues);

        FilterExpression filterExpression = parseFilterExpression(queryParamValue);

        return filterExpression;
    }

    @SneakyThrows
    private static FilterExpression parseFilterExpression(String expressionText) {
        cz.jirutka.rsql.parser.RSQLParser parser = new RSQLParser(getExtendedOperators());

        try {
            Node ast = parser.parse(expressionText);
            RSQLVisitor<FilterExpression, Class> visitor = new RSQL2FilterExpressionVisitor();
            FilterExpression filterExpression = ast.accept(visitor);

            return filterExpression;

        } catch (CustomRsqlParseException e) {
            throw new ParseException(e.getMessage());
        } catch (RSQLParserException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Unchecked failure used inside the visitor, whose interface methods declare no checked
     * exceptions; it subclasses the parser's own exception, so it passes out of ast.accept and is
     * turned into ParseException by parseFilterExpression.
     */
    public static class CustomRsqlParseException extends RSQLParserException {

        private static final long serialVersionUID = -5752734332768332079L;

        private final String message;

        CustomRsqlParseException(String message) {
            // No cause is passed; the text lives only in the message field that getMessage
            // returns.
            super(null);
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    /**
     * The Class parameter is only forwarded to child nodes and never read.
     */
    public static class RSQL2FilterExpressionVisitor implements RSQLVisitor<FilterExpression, Class> {

        @Override
        public FilterExpression visit(AndNode node, Class entityType) {
            final List<Node> children = node.getChildren();

            // The guard turns a node with fewer than two children into a parse error instead of an
            // index failure on get(1).
            if (children.size() < 2) {
                throw new CustomRsqlParseException("Logical AND requires two arguments");
            }
            // Children are folded to the left: a;b;c gives And(And(a, b), c), so every
            // AndFilterExpression has exactly two operands.
            FilterExpression left = children.get(0).accept(this, entityType);
            FilterExpression right = children.get(1).accept(this, entityType);

            AndFilterExpression andFilterExpression = new AndFilterExpression(left, right);

            for (int idx = 2; idx < children.size(); idx++) {
                right = children.get(idx).accept(this, entityType);
                andFilterExpression = new AndFilterExpression(andFilterExpression, right);
            }

            return andFilterExpression;
        }

        @Override
        public FilterExpression visit(OrNode node, Class entityType) {
            final List<Node> children = node.getChildren();

            if (children.size() < 2) {
                throw new CustomRsqlParseException("Logical OR requires two arguments");
            }
            // Same left fold as AND: a,b,c gives Or(Or(a, b), c).
            FilterExpression left = children.get(0).accept(this, entityType);
            FilterExpression right = children.get(1).accept(this, entityType);

            OrFilterExpression orFilterExpression = new OrFilterExpression(left, right);

            for (int idx = 2; idx < children.size(); idx++) {
                right = children.get(idx).accept(this, entityType);
                orFilterExpression = new OrFilterExpression(orFilterExpression, right);
            }

            return orFilterExpression;
        }

        @Override
        public FilterExpression visit(ComparisonNode node, Class entityType) {

            ComparisonOperator op = node.getOperator();
            // The selector, the name to the left of the operator, becomes the predicate path, and
            // the arguments are the values to its right; name=in=(a,b) gives path name and
            // arguments [a, b].
            String relationship = node.getSelector();
            List<String> arguments = node.getArguments();

            return GenericRsqlFilterExpression.createFilter(relationship, op, arguments);
        }
    }

    public static class GenericRsqlFilterExpression {

        /**
         * Maps each parsed operator to a builder taking the selector path and argument list. Most
         * map one-to-one onto a FilteringOperator; == and =in= both go through equalityExpression,
         * and != and =out= reuse it wrapped in NotFilterExpression, so wildcards also work for
         * negated matches.
         */
        private static final Map<ComparisonOperator, CheckedBiFunction<String, List<String>, FilterExpression, CustomRsqlParseException>>
                OPERATOR_MAP = ImmutableMap.<ComparisonOperator, CheckedBiFunction<String, List<String>, FilterExpression, CustomRsqlParseException>>builder()
                .put(RSQLOperators.LESS_THAN, (path, arguments) -> new FilterPredicate(path, FilteringOperator.LESS_THAN, arguments))
                .put(RSQLOperators.GREATER_THAN, (path, arguments) -> new FilterPredicate(path, FilteringOperator.GREATER_THAN, arguments))
                .put(RSQLOperators.GREATER_THAN_OR_EQUAL, (path, arguments) -> new FilterPredicate(path, FilteringOperator.GREATER_THAN_OR_EQUAL, arguments))
                .put(RSQLOperators.LESS_THAN_OR_EQUAL, (path, arguments) -> new FilterPredicate(path, FilteringOperator.LESS_THAN_OR_EQUAL, arguments))
                .put(IS_EMPTY_OP, GenericRsqlFilterExpression::buildIsEmptyOperator)
                .put(IS_NULL_OP, GenericRsqlFilterExpression::buildIsNullOperator)
                .put(STARTS_WITH_OP, (path, arguments) -> new FilterPredicate(path, FilteringOperator.STARTS_WITH, arguments))
                .put(NOT_STARTS_WITH_OP, (path, arguments) -> new FilterPredicate(path, FilteringOperator.NOT_STARTS_WITH, arguments))
                .put(ENDS_WITH_OP, (path, arguments) -> new FilterPredicate(path, FilteringOperator.ENDS_WITH, arguments))
                .put(NOT_ENDS_WITH_OP, (path, arguments) -> new FilterPredicate(path, FilteringOperator.NOT_ENDS_WITH, arguments))
                .put(CONTAINS_OP, (path, arguments) -> new FilterPredicate(path, FilteringOperator.CONTAINS, arguments))
                .put(NOT_CONTAINS_OP, (path, arguments) -> new FilterPredicate(path, FilteringOperator.NOT_CONTAINS, arguments))
                .put(RSQLOperators.EQUAL, (path, arguments) -> equalityExpression(arguments.get(0), path, arguments))
                .put(RSQLOperators.IN, (path, arguments) -> equalityExpression(arguments.get(0), path, arguments))
                .put(RSQLOperators.NOT_EQUAL, (path, arguments) -> new NotFilterExpression(equalityExpression(arguments.get(0), path, arguments)))
                .put(RSQLOperators.NOT_IN, (path, arguments) -> new NotFilterExpression(equalityExpression(arguments.get(0), path, arguments)))
                .build();

        private GenericRsqlFilterExpression() {
        }

        static FilterExpression createFilter(String path, ComparisonOperator operator, List<String> arguments) {

            // An operator that the parser accepts but the table lacks becomes a
            // CustomRsqlParseException naming its symbol.
            if (OPERATOR_MAP.containsKey(operator)) {
                return OPERATOR_MAP.get(operator).apply(path, arguments);
            }

            throw new CustomRsqlParseException(String.format("Invalid Operator %s", operator.getSymbol()));
        }

        // Leading/trailing asterisks in the first argument turn into case-insensitive
        // contains, ends-with or starts-with matches; otherwise a case-insensitive IN.
        private static FilterExpression equalityExpression(String argument, String path, List<String> args) {
            // Only the first argument is checked for asterisks; when a wildcard form is chosen the
            // other arguments are dropped, so =in=(ab*,cd) gives a starts-with on ab alone.
            boolean startsWithAsterisk = argument.startsWith("*");
            boolean endsWithAsterisk = argument.endsWith("*");

            // The length guards keep a lone asterisk literal: "*ab*" gives contains "ab", "*ab"
            // gives ends-with "ab", and "ab*" gives starts-with "ab", while "*" falls through to
            // IN_CI with ["*"]; "**" fails the > 2 test and becomes ends-with "*".
            if (startsWithAsterisk && endsWithAsterisk && argument.length() > 2) {
                String value = argument.substring(1, argument.length() - 1);
                return new FilterPredicate(path, FilteringOperator.CONTAINS_CI, Collections.singletonList(value));
            }
            if (startsWithAsterisk && argument.length() > 1) {
                String value = argument.substring(1);
                return new FilterPredicate(path, FilteringOperator.ENDS_WITH_CI, Collections.singletonList(value));
            }
            if (endsWithAsterisk && argument.length() > 1) {
                String value = argument.substring(0, argument.length() - 1);
                return new FilterPredicate(path, FilteringOperator.STARTS_WITH_CI, Collections.singletonList(value));
            }
            // Without a wildcard all arguments pass unchanged as a case-insensitive IN, so ==x
            // gives IN_CI [x].
            return new FilterPredicate(path, FilteringOperator.IN_CI, args);
        }

        private static FilterExpression buildIsNullOperator(String property, List<String> arguments) {
            // =isnull= takes a single value, so the first argument is the whole value:
            // =isnull=true gives IS_NULL and =isnull=false gives IS_NOT_NULL.
            String arg = arguments.get(0);
            boolean wantsNull = parseBoolArg(arg);

            if (wantsNull) {
                return new FilterPredicate(property, FilteringOperator.IS_NULL);
            }
            return new FilterPredicate(property, FilteringOperator.IS_NOT_NULL);
        }

        private static boolean parseBoolArg(String arg) {
            try {
                // Only the exact strings true and false are accepted; anything else, such as yes
                // or TRUE, makes BooleanUtils throw, which is reported as a parse error quoting
                // the input.
                boolean wantsNull = BooleanUtils.toBoolean(arg, "true", "false");
                return wantsNull;
            } catch (IllegalArgumentException e) {
                throw new CustomRsqlParseException(SafeFormat.format("Cannot convert string [%s] to boolean.", arg));
            }
        }

        private static FilterExpression buildIsEmptyOperator(String property, List<String> arguments) {
            // Uses "true" as the default handed to NullSafe.firstOrDefault, then follows the
            // isnull pattern: true gives IS_EMPTY and false gives NOT_EMPTY.
            String arg = NullSafe.firstOrDefault(arguments, "true");
            boolean wantsEmpty = parseBoolArg(arg);
            if (wantsEmpty) {
                return new FilterPredicate(property, FilteringOperator.IS_EMPTY);
            }
            return new FilterPredicate(property, FilteringOperator.NOT_EMPTY);
        }

    }
}
