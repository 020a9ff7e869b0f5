/*
 * Backs the transcript file-name dialog: it holds the chosen item and, for Constant items,
 * separately typed text. getItem merges the two by building a new constant item when the text
 * differs from the item's own value. createNewValue validates constant text and returns the merged
 * item, or a directory item when there is none. Both setters notify listeners so the dialog can
 * refresh.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.interfaces.TranscriptFileNameItem;
import com.syratec.cc.ui.admin.ObjectNameValidator;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;

import java.util.Collections;

import org.apache.commons.lang.StringUtils;

public class TranscriptFileNameModel extends AbstractValueDialogModel<TranscriptFileNameItem>
{
    TranscriptFileNameItem item;
    // text entered for a Constant item
    String value;

    protected TranscriptFileNameModel(TranscriptFileNameItem oldValue)
    {
        super(oldValue);
        // A null oldValue leaves item and value null. isTextEnabled is then false, and
        // createNewValue returns TranscriptFileNameItem.dir().
        if (oldValue != null)
        {
            item = oldValue;
            value = oldValue.getValue();
        }
    }

    @Override
    protected TranscriptFileNameItem createNewValue() throws ModelException
    {
        TranscriptFileNameItem o = getItem();
        if (o != null)
        {
            if (isTextEnabled())
            {
                // Validation runs on the merged item's value, that is, the typed text when it
                // differs.
                checkStringValue(o.getValue());
            }

            return o;
        } else
        {
            return TranscriptFileNameItem.dir();
        }
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
        notifyListeners();
    }

    public TranscriptFileNameItem getItem()
    {
        // For example, item constant "a" with value "ab" returns constant("ab"), while a null
        // value or "a" returns the stored item. isTextEnabled already excludes a null item.
        if (isTextEnabled() && this.value != null && !this.value.equals(item.getValue()))
        {
            return TranscriptFileNameItem.constant(value);
        } else
        {
            return item;
        }
    }

    public void setItem(TranscriptFileNameItem transcriptFileNameItem)
    {
        this.item = transcriptFileNameItem;
        notifyListeners();
    }

    public boolean isTextEnabled()
    {
        return item != null && item.getType().equals(TranscriptFileNameItem.Type.Constant);
    }

    private void checkStringValue(String stringValue) throws ModelException
    {
        // isEmpty rejects null and "". Whitespace-only text passes this check and then skips the
        // validator, because isBlank is true.
        if (StringUtils.isEmpty(stringValue))
        {
            throw new ModelException(Messages.WARN_EMPTY_VALUE);
        }

        if (!StringUtils.isBlank(stringValue))
        {
            try
            {
                ObjectNameValidator.DEFAULT_VALIDATOR.validate(stringValue, Collections.emptyList());
            }
            catch (KnownException e)
            {
                // The validator's KnownException is rethrown as a ModelException carrying the same
                // message.
                throw new ModelException(e.getMessage());
            }
        }
    }
}
