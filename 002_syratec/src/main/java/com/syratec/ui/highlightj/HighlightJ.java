/*
 * Colours JSON or XML inside an HTML fragment whose text is entity-escaped. highlight takes the
 * language as given or from detect, which strips real tags, unescapes the rest and checks the
 * first character. eachText cuts the fragment at each real tag, copies the tags unchanged and
 * passes each text run to colour, which wraps every token found by the language's pattern in a
 * styled span. Other languages come back unchanged.
 */
package com.syratec.ui.highlightj;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Syntax highlighter for request bodies: it takes HTML (escaped text, possibly with markup of its
 * own) and colours the text parts as JSON or XML, leaving the markup as it is. The language
 * "auto" is chosen from the text.
 */
public class HighlightJ {

    public static final String AUTO = "auto";
    public static final String JSON = "json";
    public static final String XML = "xml";
    public static final String PLAIN = "plaintext";

    /**
     * A real tag runs from a literal < to the first >; escaped text holds &lt; instead and never
     * matches.
     */
    private static final Pattern MARKUP = Pattern.compile("<[^>]*>");
    /**
     * Group 3 back-references group 1, so the closing quote has the same form, escaped or literal,
     * as the opening one; group 4, a colon after the string, marks the string as a key.
     */
    private static final Pattern JSON_TOKEN = Pattern.compile(
            "(&quot;|\")((?:\\\\.|(?!\\1).)*?)(\\1)(\\s*:)?|(-?\\b\\d+(?:\\.\\d+)?(?:[eE][+-]?\\d+)?\\b)|\\b(true|false|null)\\b");
    private static final Pattern XML_TOKEN = Pattern.compile(
            "(&lt;/?)([\\w:.-]+)|([\\w:.-]+)(=)(&quot;.*?&quot;|\"[^\"]*\")|(/?&gt;)");

    private static final String KEY_COLOR = "#881391";
    private static final String STRING_COLOR = "#1a1aa6";
    private static final String NUMBER_COLOR = "#098658";
    private static final String LITERAL_COLOR = "#0000ff";
    private static final String TAG_COLOR = "#800000";
    private static final String ATTRIBUTE_COLOR = "#ff0000";

    /**
     * The language the text looks like: JSON, XML or plain text.
     */
    public String detect(String html) {
        // Unescaping comes after removing real tags, so escaped markup such as &lt;a&gt; is read
        // as <a> and gives XML; blank text gives plain text.
        String text = unescape(MARKUP.matcher(html).replaceAll("")).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return JSON;
        }
        if (text.startsWith("<")) {
            return XML;
        }
        return PLAIN;
    }

    /**
     * The HTML with the text between its tags coloured for the language.
     */
    public String highlight(String lang, String html) {
        String language = lang == null || AUTO.equals(lang.toLowerCase(Locale.ROOT)) ? detect(html)
                : lang.toLowerCase(Locale.ROOT);
        if (XML.equals(language)) {
            // Escaped XML tags are text, so markup is kept apart by splitting on real tags.
            return eachText(html, XML_TOKEN, true);
        }
        if (JSON.equals(language)) {
            return eachText(html, JSON_TOKEN, false);
        }
        return html;
    }

    private String eachText(String html, Pattern tokens, boolean xml) {
        StringBuilder out = new StringBuilder();
        Matcher markup = MARKUP.matcher(html);
        int last = 0;
        while (markup.find()) {
            out.append(colour(html.substring(last, markup.start()), tokens, xml));
            out.append(markup.group());
            last = markup.end();
        }
        out.append(colour(html.substring(last), tokens, xml));
        return out.toString();
    }

    private String colour(String text, Pattern tokens, boolean xml) {
        Matcher m = tokens.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String replacement;
            if (xml) {
                if (m.group(2) != null) {
                    replacement = m.group(1) + span(TAG_COLOR, m.group(2));
                } else if (m.group(3) != null) {
                    replacement = span(ATTRIBUTE_COLOR, m.group(3)) + m.group(4) + span(STRING_COLOR, m.group(5));
                } else {
                    // A tag end is kept as it is, uncoloured.
                    replacement = m.group(6);
                }
            } else if (m.group(1) != null) {
                String string = m.group(1) + m.group(2) + m.group(3);
                // Example: &quot;id&quot;: gives groups &quot;, id, &quot; and :, so the whole
                // string takes the key colour and the colon follows it uncoloured.
                replacement = m.group(4) != null ? span(KEY_COLOR, string) + m.group(4) : span(STRING_COLOR, string);
            } else if (m.group(5) != null) {
                replacement = span(NUMBER_COLOR, m.group(5));
            } else {
                replacement = span(LITERAL_COLOR, m.group(6));
            }
            // The replacement holds input text, so quoting it keeps any $ or backslash from being
            // read as a group reference.
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String span(String color, String text) {
        return "<span style=\"color:" + color + "\">" + text + "</span>";
    }

    static String unescape(String text) {
        // &amp; is replaced last, so &amp;lt; ends as &lt; rather than <.
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
