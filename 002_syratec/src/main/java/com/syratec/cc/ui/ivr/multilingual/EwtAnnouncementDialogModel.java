/*
 * Wraps a multi-language prompt of the EWT announcement type in a dialog model and adds a check of
 * the announcement itself to validation. One constructor starts a new prompt with a default name
 * and the EWT prompt type. The other wraps an existing prompt. On validation the parent's checks
 * run first, then the announcement's own validate.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.common.media.MultiLanguagesEwtAnnouncement;
import com.syratec.ivr.common.media.MultiLanguagesException;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

public class EwtAnnouncementDialogModel extends PredefinedPromptDialogModel {

    private static final Logger LOG = new Logger(EwtAnnouncementDialogModel.class);

    public EwtAnnouncementDialogModel(final IVRScriptModel scriptModel) {
        super(Strings.TEXT_EWT_DEFAULT_NAME, scriptModel, MultiLanguagesPromptType.EWT_ANNOUNCEMENT);
    }

    public EwtAnnouncementDialogModel(final MultiLanguagesPrompt prompt, final IVRScriptModel scriptModel) {
        super(prompt, scriptModel, false);
    }

    protected void validate() throws ModelException {
        super.validate();
        final MultiLanguagesEwtAnnouncement ewtAnnouncement = (MultiLanguagesEwtAnnouncement) getPrompt();
        try {
            ewtAnnouncement.validate();
        } catch (final MultiLanguagesException ex) {
            LOG.info(ex);
            // A MultiLanguagesException is logged and turned into a ModelException with the
            // invalid-interval message, so the dialog layer sees only the model exception type.
            throw new EwtAnnouncementInvalidException(Messages.ERR_EWT_ANNOUNCEMENT_INTERVAL_INVALID);
        }
    }

    private static final class EwtAnnouncementInvalidException extends ModelException {

        public EwtAnnouncementInvalidException(final String msg) {
            super(msg);
        }
    }
}
