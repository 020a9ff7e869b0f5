/*
 * Holds the ordered label-to-value map that subclass constructors fill, and renders it for
 * display. The reserved OBJECT_NAME key carries the object's name, while every other key is a
 * parameter label. The map is shown three ways: as a parameter list without the name, as a
 * one-line short view, or as an HTML hint.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.i18n.Translator;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class ParameterizedObjectBase implements ParameterizedObject {

    /**
     * Reserved key for the display name; subclasses insert it first, and it is excluded from the
     * parameter names.
     */
    public static final String OBJECT_NAME = "__NAME__";

    private static final int MAX_HINT_WIDTH = 100;
    private static final String FMT = "{0} ({1})";

    /**
     * Must be assigned by the subclass constructor before any getter runs; the getters read it
     * directly.
     */
    protected LinkedHashMap<String, String> params;

    protected ParameterizedObjectBase() {
    }

    @Override
    public String getName() {
        return params.get(OBJECT_NAME);
    }

    @Override
    public String getParameter(String name) {
        return params.get(name);
    }

    @Override
    public List<String> getParameterNames() {
        // Working on a copy means removing the name key leaves params untouched.
        Set<String> keySet = new LinkedHashSet<>(params.keySet());
        keySet.remove(OBJECT_NAME);
        return new ArrayList<>(keySet);
    }

    public String getShortView() {
        // Assumes the first value is the name and drops it; an empty map makes remove(0) throw.
        // For example, name "Start" with campaign "Sales" and priority "3" gives "Start
        // (Sales,3)".
        List<String> list = new ArrayList<>(params.values());
        list.remove(0);
        return MessageFormat.format(FMT, getName(), StringUtils.join(list, ","));
    }

    public String getHintView() {
        // The header is the underlined, bold localized properties caption for the name, followed
        // by a non-breaking space.
        String hint = Translator.label(
                Translator.taggedText("u",
                Translator.taggedText("b",
                        MessageFormat.format(Messages.INFO_OBJECT_PROPERTIES, getName())))) + "&nbsp;";

        Set<String> keySet = new LinkedHashSet<>(params.keySet());
        keySet.remove(OBJECT_NAME);

        for(String name: keySet) {
            String param = getParameter(name);

            // Values longer than 100 characters are wrapped into pieces; blank pieces are dropped
            // and the rest are joined with line breaks. A 250-character value thus shows on about
            // three lines.
            if (param.length() > MAX_HINT_WIDTH) {
                String[] split = StrUtils.wrapText(param, MAX_HINT_WIDTH);

                List<String> list = new ArrayList<>(Arrays.asList(split));
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next().trim();
                    if (StrUtils.isEmpty(str))
                        iterator.remove();
                }
                param = StringUtils.join(list, "<br>");
            }
            // Each parameter gets its own line with a bold label before the value.
            hint += "<br>" + Translator.taggedText("b", Translator.label(name)) + "&nbsp;" + param;
        }

        return Translator.html(hint);
    }
}
