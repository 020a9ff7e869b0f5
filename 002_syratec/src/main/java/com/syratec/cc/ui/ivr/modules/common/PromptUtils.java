/*
 * Static helpers that render prompt items as text or type labels through one shared visitor of
 * each kind, plus a conversion from PromptValue to PromptLightValue that tolerates null.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.interfaces.PromptLightValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public final class PromptUtils
{

    private static final PromptItemTextVisitor TEXT_VISITOR = new PromptItemTextVisitor();

    private static final PromptItemTypeVisitor TYPE_VISITOR =
        new PromptItemTypeVisitor();

    /**
     * Synchronized because the shared visitors keep their last result between accept and
     * getResult; the nested call to the single-item overload re-enters the same class lock on the
     * same thread.
     */
    public synchronized static String getPromptText(
        Collection<PromptItem> promptItems, String separator)
    {
        // An empty collection gives an empty string; a null collection fails here.
        if (promptItems.isEmpty()) {
            return "";
        }

        final Collection<String> list =
            CollectionDecorator.create(promptItems, new Getter<PromptItem, String>()
            {
                public String get(PromptItem obj)
                    throws RuntimeException
                {
                    return getPromptText(obj);
                }
            });

        // Item texts are joined with the separator; for example, texts "A" and "B" with ", " give
        // "A, B".
        return StringUtils.join(list, separator);
    }

    public synchronized static String getPromptText(PromptItem promptItem)
    {
        promptItem.accept(TEXT_VISITOR);
        return TEXT_VISITOR.getResult();
    }

    public synchronized static String getPromptType(PromptItem promptItem)
    {
        promptItem.accept(TYPE_VISITOR);
        return TYPE_VISITOR.getResult();
    }

    private PromptUtils()
    {
    }

    public static final PromptLightValue convertPromptValueValueToPromptLightValue(
        PromptValue value)
    {
        return value == null ? null : new PromptLightValue(value.getId(), value
            .getName());
    }

}
