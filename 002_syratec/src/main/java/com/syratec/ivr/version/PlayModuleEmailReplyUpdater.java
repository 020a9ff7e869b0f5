/*
 * Gives each Play module the default email reply subject from Play.createDefaultEmailReplySubject,
 * replacing any subject it already had.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.modules.Play;
import com.syratec.ivr.modules.data.PlayModuleData;

public class PlayModuleEmailReplyUpdater extends VersionCorrector<Play> {

    public PlayModuleEmailReplyUpdater() {
        super(Play.class, false);
    }

    @Override
    protected Play correct(Play target) {
        PlayModuleData data = target.getData();
        data.setEmailReplySubject(Play.createDefaultEmailReplySubject());
        return target;
    }

}
