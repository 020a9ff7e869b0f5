package com.syratec.ws.admin.rest.common.api.query.partialresponse.matcher.match;

import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Decides which property paths a partial-response field expression selects. The expression is a
 * comma-separated list of paths whose names are separated by '/', for example
 * <code>name,skills/id</code>; <code>a(b,c)</code> scopes <code>b</code> and <code>c</code>
 * within <code>a</code>, and '*' in a name matches any characters. A path is selected when it
 * leads to a selected field, is a selected field, or lies inside one; a leaf (a value without
 * fields of its own) leads nowhere, so it must be a selected field or lie inside one.
 */
public final class Matcher {

    /**
     * One list per selected path, one pattern per name. For a(b,c),d this is [a,b], [a,c] and [d].
     */
    private final List<List<Pattern>> selections;

    private Matcher(List<List<Pattern>> selections) {
        this.selections = selections;
    }

    /**
     * Parses the expression; an unbalanced parenthesis or an empty name is a bad request.
     */
    public static Matcher of(CharSequence expression) {
        // Starts with an empty prefix, so top-level paths begin at the root.
        Parser parser = new Parser(expression.toString());
        List<List<Pattern>> selections = parser.parseList(Collections.emptyList());
        // parseList returns at the first character that is not ','; anything still left over at
        // the top level is rejected.
        if (parser.position < parser.text.length()) {
            throw parser.error("unexpected ')'");
        }
        return new Matcher(selections);
    }

    public boolean matches(Collection<String> path, boolean leaf) {
        for (List<Pattern> selection : selections) {
            if (matches(selection, path, leaf)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selection [skills, id]: path [skills] matches unless it is a leaf; [skills, id, x] matches;
     * [name] does not.
     */
    private static boolean matches(List<Pattern> selection, Collection<String> path, boolean leaf) {
        Iterator<String> names = path.iterator();
        for (Pattern pattern : selection) {
            if (!names.hasNext()) {
                // the path leads to a selected field
                return !leaf;
            }
            if (!pattern.matcher(names.next()).matches()) {
                return false;
            }
        }
        // the path is a selected field or lies inside one
        return true;
    }

    private static final class Parser {
        private final String text;
        private int position;

        Parser(String text) {
            this.text = text;
        }

        List<List<Pattern>> parseList(List<Pattern> prefix) {
            List<List<Pattern>> result = new ArrayList<>();
            while (true) {
                // A fresh copy per path, because path is extended below and siblings must not
                // share it.
                List<Pattern> path = new ArrayList<>(prefix);
                path.add(parseName());
                while (peek('/')) {
                    position++;
                    path.add(parseName());
                }
                if (peek('(')) {
                    position++;
                    // The group's paths carry this path as their prefix; a(b(c,d)) gives [a,b,c]
                    // and [a,b,d].
                    result.addAll(parseList(path));
                    if (!peek(')')) {
                        throw error("missing ')'");
                    }
                    position++;
                } else {
                    result.add(path);
                }
                if (!peek(',')) {
                    return result;
                }
                position++;
            }
        }

        private Pattern parseName() {
            int start = position;
            // A name ends at any of , / ( ) or at the end of the text.
            while (position < text.length() && ",/()".indexOf(text.charAt(position)) < 0) {
                position++;
            }
            // Trimmed, so spaces around a name are ignored; spaces inside it are kept.
            String name = text.substring(start, position).trim();
            // Catches an empty expression, a,,b, a() and a trailing '/' or ','.
            if (name.isEmpty()) {
                throw error("empty field name");
            }
            // The -1 limit keeps trailing empty parts: ab* splits to [ab, ""] and becomes ab.*
            // rather than plain ab. Quoting makes regex characters such as '.' match literally.
            return Pattern.compile(Arrays.stream(name.split("\\*", -1))
                    .map(Pattern::quote)
                    .collect(Collectors.joining(".*")));
        }

        private boolean peek(char c) {
            // Skips whitespace as a side effect, so position then points at the next real
            // character.
            while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
                position++;
            }
            return position < text.length() && text.charAt(position) == c;
        }

        /**
         * The position in the message is where parsing stopped.
         */
        private RestAdminException error(String problem) {
            return RestAdminException.fromErrorTemplate(ApiErrorTemplate.badRequest()
                    .errorDetails("Invalid fields expression [" + text + "]: " + problem + " at position " + position));
        }
    }
}
