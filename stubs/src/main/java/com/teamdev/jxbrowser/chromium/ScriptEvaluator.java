/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates the plain scripts that need no page: a literal (string, number, true, false, null,
 * undefined), a property path from {@code window} such as {@code window} or {@code window.name}
 * ({@code name} alone means the same), or a call of a function held there with literal arguments,
 * such as {@code name("a", 2)}, which runs its Java code. Every other script evaluates to
 * undefined, as there is no script engine behind the page.
 */
final class ScriptEvaluator {

    private final JSObject window;
    private String src;
    private int pos;

    ScriptEvaluator(JSObject window) {
        this.window = window;
    }

    JSValue evaluate(String script) {
        if (script == null) {
            return JSValue.createUndefined();
        }
        src = script.trim();
        while (src.endsWith(";")) {
            src = src.substring(0, src.length() - 1).trim();
        }
        pos = 0;
        try {
            JSValue result = expression();
            skipSpaces();
            return pos == src.length() ? result : JSValue.createUndefined();
        } catch (IllegalArgumentException e) {
            return JSValue.createUndefined();
        }
    }

    private JSValue expression() {
        skipSpaces();
        if (pos < src.length() && Character.isJavaIdentifierStart(src.charAt(pos))) {
            String first = identifier();
            switch (first) {
                case "true":
                    return JSValue.create(true);
                case "false":
                    return JSValue.create(false);
                case "null":
                    return JSValue.createNull();
                case "undefined":
                    return JSValue.createUndefined();
                default:
                    break;
            }
            JSObject holder = window;
            JSValue value = "window".equals(first) ? window : window.getProperty(first);
            while (peek('.')) {
                pos++;
                if (!value.isObject()) {
                    throw new IllegalArgumentException("no object before ." );
                }
                holder = value.asObject();
                value = holder.getProperty(identifier());
            }
            if (peek('(')) {
                pos++;
                List<Object> args = arguments();
                if (!value.isFunction()) {
                    throw new IllegalArgumentException("not a function");
                }
                return value.asFunction().invoke(holder, args.toArray());
            }
            return value;
        }
        return literal();
    }

    private List<Object> arguments() {
        List<Object> args = new ArrayList<>();
        skipSpaces();
        if (peek(')')) {
            pos++;
            return args;
        }
        while (true) {
            args.add(expression().toJava());
            skipSpaces();
            if (peek(')')) {
                pos++;
                return args;
            }
            expect(',');
        }
    }

    private JSValue literal() {
        skipSpaces();
        if (pos >= src.length()) {
            throw new IllegalArgumentException("empty");
        }
        char c = src.charAt(pos);
        if (c == '"' || c == '\'') {
            return JSValue.create(string(c));
        }
        int start = pos;
        if (c == '-' || c == '+') {
            pos++;
        }
        while (pos < src.length() && (Character.isDigit(src.charAt(pos)) || "._eE".indexOf(src.charAt(pos)) >= 0)) {
            pos++;
        }
        try {
            return JSValue.create(Double.parseDouble(src.substring(start, pos).replace("_", "")));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a literal", e);
        }
    }

    private String string(char quote) {
        StringBuilder sb = new StringBuilder();
        pos++;
        while (pos < src.length()) {
            char c = src.charAt(pos++);
            if (c == quote) {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            if (pos >= src.length()) {
                break;
            }
            char e = src.charAt(pos++);
            switch (e) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'v': sb.append('\u000B'); break;
                case '0': sb.append('\0'); break;
                case 'u':
                    sb.append((char) Integer.parseInt(src.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                case 'x':
                    sb.append((char) Integer.parseInt(src.substring(pos, pos + 2), 16));
                    pos += 2;
                    break;
                default: sb.append(e); break;
            }
        }
        throw new IllegalArgumentException("unterminated string");
    }

    private String identifier() {
        skipSpaces();
        int start = pos;
        if (pos >= src.length() || !Character.isJavaIdentifierStart(src.charAt(pos))) {
            throw new IllegalArgumentException("identifier expected");
        }
        while (pos < src.length() && Character.isJavaIdentifierPart(src.charAt(pos))) {
            pos++;
        }
        return src.substring(start, pos);
    }

    private boolean peek(char c) {
        skipSpaces();
        return pos < src.length() && src.charAt(pos) == c;
    }

    private void expect(char c) {
        if (!peek(c)) {
            throw new IllegalArgumentException("'" + c + "' expected");
        }
        pos++;
    }

    private void skipSpaces() {
        while (pos < src.length() && Character.isWhitespace(src.charAt(pos))) {
            pos++;
        }
    }
}
