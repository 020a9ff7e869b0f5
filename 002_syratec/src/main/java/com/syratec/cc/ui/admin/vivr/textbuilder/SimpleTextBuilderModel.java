/*
 * Holds the state behind the simple text dialog: the prompt item whose root string is the edited
 * text, a private list of the variables that may be referenced, the highlight toggle and whether
 * an empty text is acceptable. Text goes straight to and from the prompt item through setData and
 * getData. validate compares the variable names the prompt uses with the listed variables by exact
 * name.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.media.SimpleTextPromptItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimpleTextBuilderModel
{
    private SimpleTextPromptItem data;
    private boolean isVariablesHighlighted = true;
    private List<IVRVariable> variables = new ArrayList<IVRVariable>();
    /**
     * Fixed at construction; the two-argument constructor sets it to false.
     */
    private final boolean isEmptyValuePermitted;

    public SimpleTextBuilderModel(SimpleTextPromptItem data, Collection<IVRVariable> vars)
    {
        this.data = data;
        // Copies vars into this model's own list, so later changes to the caller's collection do
        // not show here; getVariables hands out this list itself.
        this.variables.addAll(vars);
        this.isEmptyValuePermitted = false;
    }

    public SimpleTextBuilderModel(SimpleTextPromptItem data, Collection<IVRVariable> vars, boolean emptyValuePermitted)
    {
        this.data = data;
        this.variables.addAll(vars);
        this.isEmptyValuePermitted = emptyValuePermitted;
    }


    public String getData()
    {
        return data.getRoot();
    }

    public void setData(String data)
    {
        this.data.setRoot(data);
    }


    public List<IVRVariable> getVariables()
    {
        return variables;
    }

    /**
     * Исключительно для оформления. Ссылку на переменную нужно всегда экранировать этой функцией.
     * @param variable желаемое имя переменной (не включая $)
     *
     * @return переменная
     */
    public static String escapeVariable(String variable)
    {
        // For example, 'balance' becomes '&&balance&&'; calcHighlightRanges searches the text for
        // exactly this form.
        return "&&" + variable + "&&";
    }


    public Collection<String> getVariablesInUse()
    {
        return data.getVariablesUsedInPrompt();
    }

    public boolean isVariableExist(String name)
    {
        // Linear scan with case-sensitive equality that stops at the first match.
        for (IVRVariable var : variables) {
            if (var.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isVariablesHighlighted()
    {
        return isVariablesHighlighted;
    }

    public void setVariablesHighlighted(boolean variablesHighlighted)
    {
        isVariablesHighlighted = variablesHighlighted;
    }


    public void validate() throws ValidationException
    {
        if (!isEmptyValuePermitted && (data == null || data.isEmpty())) {
            throw new RuntimeException();
        }

        // Collects every used name that equals no available variable name. The set reports a name
        // used several times only once, and any non-empty result fails validation with all the
        // unknown names.
        Set<String> unknownVars = new HashSet<String>();

        OUTER:
        for (String usedVar : data.getVariablesUsedInPrompt()) {
            for (IVRVariable var : variables) {
                if (var.getName().equals(usedVar)) {
                    continue OUTER;
                }
            }
            unknownVars.add(usedVar);
        }

        if (!unknownVars.isEmpty()) {
            throw new VariableNotFoundException(unknownVars);
        }
    }

    public boolean isEmptyValuePermitted()
    {
        return isEmptyValuePermitted;
    }


    public static class ValidationException extends Exception {}

    public static class VariableNotFoundException extends ValidationException
    {
        private final Set<String> names;

        public VariableNotFoundException(Set<String> names)
        {
            this.names = names;
        }

        public Set<String> getNames()
        {
            return names;
        }
    }
}
