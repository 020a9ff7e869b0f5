/*
 * Stand-in for the contact-centre server (not in this repository): the query language of its
 * entity beans (EJB QL with the MySQL compiler's MYSQLLIMIT), run over EntityBeans.
 */
package com.syratec.standin.ccserver;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One query: SELECT [DISTINCT] OBJECT(x) | COUNT(x) | x.path FROM Bean x [, IN (x.path) [AS] y]
 * [WHERE condition] [ORDER BY x.path [ASC|DESC], ...] [MYSQLLIMIT [offset,] count]. Conditions
 * have AND, OR, NOT, comparisons, [NOT] LIKE, IS [NOT] NULL, IS [NOT] EMPTY, [NOT] IN (...),
 * [NOT] BETWEEN, [NOT] MEMBER OF, arithmetic and the functions UCASE, UPPER, LCASE, LOWER, MOD,
 * ABS, LENGTH, CONCAT, SUBSTRING and LOCATE; ?1, ?2... are the parameters.
 */
final class QL {

    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(?:('(?:[^']|'')*')|(\\?\\d+)|(\\d+(?:\\.\\d+)?)|([A-Za-z_][A-Za-z0-9_]*)|(<=|>=|<>|!=|[=<>(),.+\\-*/]))");

    private interface Expr {
        Object eval(Map<String, Object> row, Object[] params);
    }

    private final List<String> tokens = new ArrayList<>();
    private EntityBeans beans;
    private int at;

    private boolean distinct;
    private boolean count;
    private Expr selected;
    /** The variables: a bean name, or the collection (path) of IN. */
    private final Map<String, Object> from = new LinkedHashMap<>();
    private Expr where;
    private final List<Expr> orderBy = new ArrayList<>();
    private final List<Boolean> descending = new ArrayList<>();
    private int offset;
    private int limit = -1;

    QL(String query) {
        Matcher m = TOKEN.matcher(query);
        int end = 0;
        while (m.find() && m.start() == end) {
            tokens.add(m.group().trim());
            end = m.end();
        }
        if (!query.substring(end).trim().isEmpty()) {
            throw new IllegalArgumentException("cannot read QL at: " + query.substring(end));
        }
        parse();
    }

    /** The entities (or values, or the count) that the query selects. */
    List<Object> run(EntityBeans beans, Object[] params) {
        this.beans = beans;
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(new LinkedHashMap<>());
        for (Map.Entry<String, Object> variable : from.entrySet()) {
            List<Map<String, Object>> next = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                Collection<?> values = variable.getValue() instanceof String ? beans.all((String) variable.getValue())
                        : (Collection<?>) ((Expr) variable.getValue()).eval(row, params);
                for (Object value : values == null ? new ArrayList<>() : values) {
                    Map<String, Object> joined = new LinkedHashMap<>(row);
                    joined.put(variable.getKey(), value);
                    next.add(joined);
                }
            }
            rows = next;
        }
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (where == null || truth(where.eval(row, params))) {
                kept.add(row);
            }
        }
        kept.sort((a, b) -> {
            for (int i = 0; i < orderBy.size(); i++) {
                int c = compare(orderBy.get(i).eval(a, params), orderBy.get(i).eval(b, params));
                if (c != 0) {
                    return descending.get(i) ? -c : c;
                }
            }
            return 0;
        });
        Collection<Object> result = distinct ? new LinkedHashSet<>() : new ArrayList<>();
        for (Map<String, Object> row : kept) {
            result.add(selected.eval(row, params));
        }
        List<Object> list = new ArrayList<>(result);
        if (count) {
            List<Object> one = new ArrayList<>();
            one.add((long) list.size());
            return one;
        }
        int first = Math.min(offset, list.size());
        return new ArrayList<>(list.subList(first, limit < 0 ? list.size() : Math.min(list.size(), first + limit)));
    }

    private void parse() {
        expect("SELECT");
        distinct = accept("DISTINCT");
        if (accept("OBJECT")) {
            expect("(");
            selected = path();
            expect(")");
        } else if (accept("COUNT")) {
            expect("(");
            distinct = accept("DISTINCT");
            count = true;
            selected = path();
            expect(")");
        } else {
            selected = path();
        }
        expect("FROM");
        do {
            if (accept("IN")) {
                expect("(");
                Expr collection = path();
                expect(")");
                accept("AS");
                from.put(next(), collection);
            } else {
                String bean = next();
                accept("AS");
                from.put(next(), bean);
            }
        } while (accept(","));
        if (accept("WHERE")) {
            where = or();
        }
        if (accept("ORDER")) {
            expect("BY");
            do {
                orderBy.add(additive());
                boolean desc = accept("DESC");
                if (!desc) {
                    accept("ASC");
                }
                descending.add(desc);
            } while (accept(","));
        }
        if (accept("MYSQLLIMIT")) {
            int first = Integer.parseInt(next());
            if (accept(",")) {
                offset = first;
                limit = Integer.parseInt(next());
            } else {
                limit = first;
            }
        }
        if (at < tokens.size()) {
            throw new IllegalArgumentException("unexpected QL: " + tokens.get(at));
        }
    }

    private Expr or() {
        Expr left = and();
        while (accept("OR")) {
            Expr l = left;
            Expr r = and();
            left = (row, p) -> truth(l.eval(row, p)) || truth(r.eval(row, p));
        }
        return left;
    }

    private Expr and() {
        Expr left = not();
        while (accept("AND")) {
            Expr l = left;
            Expr r = not();
            left = (row, p) -> truth(l.eval(row, p)) && truth(r.eval(row, p));
        }
        return left;
    }

    private Expr not() {
        if (accept("NOT")) {
            Expr e = not();
            // A comparison with a null operand evaluates to false here, so NOT turns it into true;
            // the MySQL database behind the real server treats such a comparison as unknown, and
            // NOT keeps it unknown, so the row is not selected there.
            return (row, p) -> !truth(e.eval(row, p));
        }
        return predicate();
    }

    private Expr predicate() {
        Expr left = additive();
        if (accept("IS")) {
            boolean negated = accept("NOT");
            boolean empty = accept("EMPTY");
            if (!empty) {
                expect("NULL");
            }
            return (row, p) -> {
                Object v = left.eval(row, p);
                boolean is = empty ? v == null || ((Collection<?>) v).isEmpty() : v == null;
                return is != negated;
            };
        }
        boolean negated = accept("NOT");
        if (accept("LIKE")) {
            Expr pattern = additive();
            Expr escape = accept("ESCAPE") ? additive() : null;
            return (row, p) -> {
                Object v = left.eval(row, p);
                Object pat = pattern.eval(row, p);
                if (v == null || pat == null) {
                    return false;
                }
                String esc = escape == null ? null : String.valueOf(escape.eval(row, p));
                return like(v.toString(), pat.toString(), esc) != negated;
            };
        }
        if (accept("IN")) {
            expect("(");
            List<Expr> values = new ArrayList<>();
            do {
                values.add(additive());
            } while (accept(","));
            expect(")");
            return (row, p) -> {
                Object v = left.eval(row, p);
                for (Expr e : values) {
                    if (v != null && compare(v, e.eval(row, p)) == 0) {
                        return !negated;
                    }
                }
                // A null left value, or a null list item that matches nothing, makes NOT IN true
                // in this stub, while MySQL answers unknown and leaves the row out.
                return negated;
            };
        }
        if (accept("BETWEEN")) {
            Expr low = additive();
            expect("AND");
            Expr high = additive();
            return (row, p) -> {
                Object v = left.eval(row, p);
                // A null bound compares as the smaller value here, so x BETWEEN NULL AND 5 is true
                // for any x up to 5, unlike MySQL, where a null bound makes the test unknown.
                return v != null && (compare(v, low.eval(row, p)) >= 0 && compare(v, high.eval(row, p)) <= 0) != negated;
            };
        }
        if (accept("MEMBER")) {
            accept("OF");
            Expr collection = additive();
            return (row, p) -> {
                Object v = left.eval(row, p);
                Collection<?> c = (Collection<?>) collection.eval(row, p);
                boolean member = false;
                for (Object element : c == null ? new ArrayList<>() : c) {
                    member |= compare(v, element) == 0;
                }
                return member != negated;
            };
        }
        if (negated) {
            throw new IllegalArgumentException("QL: NOT without LIKE, IN, BETWEEN or MEMBER");
        }
        String op = at < tokens.size() ? tokens.get(at) : "";
        if (op.matches("=|<>|!=|<|>|<=|>=")) {
            at++;
            Expr right = additive();
            return (row, p) -> {
                Object a = left.eval(row, p);
                Object b = right.eval(row, p);
                if (a == null || b == null) {
                    return false;
                }
                int c = compare(a, b);
                switch (op) {
                    case "=": return c == 0;
                    case "<>": case "!=": return c != 0;
                    case "<": return c < 0;
                    case ">": return c > 0;
                    case "<=": return c <= 0;
                    default: return c >= 0;
                }
            };
        }
        return left;
    }

    private Expr additive() {
        Expr left = multiplicative();
        while (at < tokens.size() && (tokens.get(at).equals("+") || tokens.get(at).equals("-"))) {
            char op = next().charAt(0);
            Expr l = left;
            Expr r = multiplicative();
            left = (row, p) -> arithmetic(l.eval(row, p), r.eval(row, p), op);
        }
        return left;
    }

    private Expr multiplicative() {
        Expr left = unary();
        while (at < tokens.size() && (tokens.get(at).equals("*") || tokens.get(at).equals("/"))) {
            char op = next().charAt(0);
            Expr l = left;
            Expr r = unary();
            left = (row, p) -> arithmetic(l.eval(row, p), r.eval(row, p), op);
        }
        return left;
    }

    private Expr unary() {
        if (accept("-")) {
            Expr e = unary();
            return (row, p) -> arithmetic(0L, e.eval(row, p), '-');
        }
        return primary();
    }

    private Expr primary() {
        String token = next();
        if (token.equals("(")) {
            Expr e = or();
            expect(")");
            return e;
        }
        if (token.startsWith("'")) {
            String text = token.substring(1, token.length() - 1).replace("''", "'");
            return (row, p) -> text;
        }
        if (token.startsWith("?")) {
            int index = Integer.parseInt(token.substring(1)) - 1;
            return (row, p) -> p[index];
        }
        if (Character.isDigit(token.charAt(0))) {
            Object number = token.contains(".") ? (Object) new BigDecimal(token) : (Object) Long.valueOf(token);
            return (row, p) -> number;
        }
        String word = token.toUpperCase(Locale.ROOT);
        if (word.equals("TRUE") || word.equals("FALSE")) {
            boolean value = word.equals("TRUE");
            return (row, p) -> value;
        }
        if (word.equals("NULL")) {
            return (row, p) -> null;
        }
        if (at < tokens.size() && tokens.get(at).equals("(")) {
            at++;
            List<Expr> args = new ArrayList<>();
            if (!accept(")")) {
                do {
                    args.add(or());
                } while (accept(","));
                expect(")");
            }
            return function(word, args);
        }
        at--;
        return path();
    }

    private Expr function(String name, List<Expr> args) {
        return (row, p) -> {
            List<Object> a = new ArrayList<>();
            for (Expr e : args) {
                a.add(e.eval(row, p));
            }
            if (a.contains(null)) {
                return null;
            }
            switch (name) {
                case "UCASE": case "UPPER": return a.get(0).toString().toUpperCase(Locale.ROOT);
                case "LCASE": case "LOWER": return a.get(0).toString().toLowerCase(Locale.ROOT);
                case "MOD": return arithmetic(a.get(0), a.get(1), '%');
                case "ABS": return decimal(a.get(0)).abs();
                case "LENGTH": return (long) a.get(0).toString().length();
                case "CONCAT": return a.get(0).toString() + a.get(1);
                case "SUBSTRING":
                    String s = a.get(0).toString();
                    int start = Math.min(decimal(a.get(1)).intValue() - 1, s.length());
                    // A start below 1 gives a negative index here and throws
                    // StringIndexOutOfBoundsException (start 0 with 'abc' gives index -1), unlike
                    // MySQL, which answers the empty string for start 0 and counts a negative
                    // start from the end.
                    return s.substring(start, Math.min(s.length(), start + decimal(a.get(2)).intValue()));
                case "LOCATE":
                    int from = a.size() > 2 ? decimal(a.get(2)).intValue() - 1 : 0;
                    return (long) a.get(1).toString().indexOf(a.get(0).toString(), from) + 1;
                default: throw new IllegalArgumentException("no QL function " + name);
            }
        };
    }

    /** x, x.a.b: the variable, then its properties one after the other. */
    private Expr path() {
        String variable = next();
        List<String> properties = new ArrayList<>();
        while (accept(".")) {
            properties.add(next());
        }
        return (row, p) -> {
            if (!row.containsKey(variable)) {
                throw new IllegalArgumentException("no QL variable " + variable);
            }
            Object value = row.get(variable);
            for (String property : properties) {
                value = value == null ? null : beans.field(value, EntityBeans.capitalize(property));
            }
            return value;
        };
    }

    private String next() {
        if (at >= tokens.size()) {
            throw new IllegalArgumentException("QL ends too early");
        }
        return tokens.get(at++);
    }

    private boolean accept(String word) {
        if (at < tokens.size() && tokens.get(at).equalsIgnoreCase(word)) {
            at++;
            return true;
        }
        return false;
    }

    private void expect(String word) {
        if (!accept(word)) {
            throw new IllegalArgumentException("QL: " + word + " expected at " + (at < tokens.size() ? tokens.get(at) : "the end"));
        }
    }

    private static boolean truth(Object value) {
        return Boolean.TRUE.equals(value);
    }

    private static boolean like(String value, String pattern, String escape) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (escape != null && escape.length() == 1 && c == escape.charAt(0) && i + 1 < pattern.length()) {
                regex.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
            } else if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(value).matches();
    }

    private static Object arithmetic(Object a, Object b, char op) {
        if (a == null || b == null) {
            return null;
        }
        BigDecimal x = decimal(a);
        BigDecimal y = decimal(b);
        switch (op) {
            case '+': return x.add(y);
            case '-': return x.subtract(y);
            case '*': return x.multiply(y);
            // Dividing by zero throws ArithmeticException here, and so does MOD with a zero
            // divisor in the remainder branch below, unlike a MySQL SELECT, which answers NULL for
            // both.
            case '/': return x.divide(y, 10, java.math.RoundingMode.HALF_UP);
            default: return x.remainder(y);
        }
    }

    private static BigDecimal decimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        return new BigDecimal(value.toString());
    }

    /**
     * Compares as the database would: numbers by value, an entity with a number by its id, dates by
     * time, enums and other kinds by text; null first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof javax.ejb.EJBLocalObject && b instanceof javax.ejb.EJBLocalObject) {
            return a == b ? 0 : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
        }
        Object x = a instanceof javax.ejb.EJBLocalObject ? property(a, "Id") : a;
        Object y = b instanceof javax.ejb.EJBLocalObject ? property(b, "Id") : b;
        if ((x instanceof Number || x instanceof Boolean) && (y instanceof Number || y instanceof Boolean)) {
            return decimal(x).compareTo(decimal(y));
        }
        if (x instanceof Date && y instanceof Date) {
            return Long.compare(((Date) x).getTime(), ((Date) y).getTime());
        }
        if (x.getClass() != y.getClass() || !(x instanceof Comparable) || x instanceof Enum) {
            return x.toString().compareTo(y.toString());
        }
        return ((Comparable) x).compareTo(y);
    }

    /** The getter of the property (getX or isX), or null. */
    static Method getter(Class<?> type, String property) {
        for (String prefix : new String[] {"get", "is"}) {
            try {
                return type.getMethod(prefix + property);
            } catch (NoSuchMethodException e) {
                // the other prefix
            }
        }
        return null;
    }

    /** The value of the property X (getX or isX) of the object. */
    static Object property(Object value, String property) {
        Method getter = getter(value.getClass(), property);
        if (getter == null) {
            throw new IllegalArgumentException(value.getClass().getName() + " has no property " + property);
        }
        try {
            return getter.invoke(value);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A kept value as the type that a getter returns: numbers converted, primitives never null. */
    static Object convert(Object value, Class<?> type) {
        if (value == null) {
            if (!type.isPrimitive()) {
                return null;
            }
            return type == boolean.class ? (Object) false : type == char.class ? (Object) '\0' : convert(0L, type);
        }
        if (type == String.class && !(value instanceof String)) {
            return value.toString();
        }
        if (value instanceof Number || value instanceof String) {
            if (type == long.class || type == Long.class) {
                return decimal(value).longValue();
            }
            if (type == int.class || type == Integer.class) {
                return decimal(value).intValue();
            }
            if (type == short.class || type == Short.class) {
                return decimal(value).shortValue();
            }
            if (type == double.class || type == Double.class) {
                return decimal(value).doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return decimal(value).floatValue();
            }
        }
        return value;
    }
}
