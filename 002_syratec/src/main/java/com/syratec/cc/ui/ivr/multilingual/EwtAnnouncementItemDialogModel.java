/*
 * Holds the editable state of one EWT announcement item: its interval, prompt name and prompt id,
 * copied from the item passed in. It also holds the prompts to choose from and the intervals other
 * items already use. The setters notify listeners only on a real change. createNewValue builds a
 * fresh item only if several checks pass: the interval is present and within 0..1440, it is not
 * already used, and the prompt name is not empty. Each failure throws its own ModelException
 * subtype with its own message.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ivr.common.media.EwtAnnouncementItem;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;

public class EwtAnnouncementItemDialogModel extends AbstractValueDialogModel<EwtAnnouncementItem> {

    private static final Logger LOG = new Logger(EwtAnnouncementItemDialogModel.class);

    private Integer interval;
    private String promptName;
    private Long promptId;

    private final ArrayList<PromptValue> filePrompts = new ArrayList<PromptValue>();
    /**
     * The table controller supplies these intervals and leaves out the edited item's own interval
     * when editing.
     */
    private ArrayList<Integer> existingIntervals;

    protected EwtAnnouncementItemDialogModel(final EwtAnnouncementItem oldValue,
            final Collection<PromptValue> prompts, ArrayList<Integer> existingIntervals) {
        super(oldValue);
        LOG.entering("<init>", oldValue);
        interval = oldValue.getInterval();
        // The name is read through the item's nested prompt data and is later compared with
        // PromptValue names.
        promptName = oldValue.getPrompt().getPromptData().getPrompt().getName();
        promptId = oldValue.getPrompt().getPromptId();

        filePrompts.addAll(prompts);
        this.existingIntervals = existingIntervals;
    }

    @Override
    protected EwtAnnouncementItem createNewValue() throws ModelException {

        // Example: 1441 fails the range check. 30 passes it but fails the next check if another
        // item already uses 30.
        if (interval == null || interval < 0 || interval > 1440) {
            throw new InvalidIntervalException(Messages.ERR_EWT_INVALID);
        } else if (existingIntervals.contains(interval)) {
            throw new InvalidIntervalException(Messages.ERR_EWT_EXIST);
        } else if (StrUtils.isEmpty(promptName)) {
            throw new InvalidPromptException(Messages.ERR_SELECT_PROMPT);
        }

        return new EwtAnnouncementItem(interval, promptName, promptId);
    }

    public void setEwtInterval(final Integer minutes) {
        if (!minutes.equals(interval)) {
            interval = minutes;
            notifyListeners();
        }
    }

    public Integer getEwtInterval() {
        return interval;
    }

    public void setPrompt(final PromptValue value) {
        // The id is updated together with the name, so the two always describe the same prompt.
        if (value != null && !promptName.equals(value.getName())) {
            promptName = value.getName();
            promptId = value.getId();
            notifyListeners();
        }
    }

    public String getName() {
        return promptName;
    }

    /**
     * The internal list itself is returned, not a copy.
     */
    public Collection<PromptValue> getFilePrompts() {
        return filePrompts;
    }

    static class InvalidIntervalException extends ModelException {
        
        public InvalidIntervalException(String msg) {
            super(msg);
        }

    }

    static class InvalidPromptException extends ModelException {

        public InvalidPromptException(String msg) {
            super(msg);
        }

    }

}
