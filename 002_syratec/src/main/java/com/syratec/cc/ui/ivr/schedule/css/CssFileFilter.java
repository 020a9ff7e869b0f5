/*
 * Accepts existing entries up to 100000 bytes and requires a .css name only for regular files, so
 * directories still pass and the chooser can navigate them; it also supplies the CSS-specific
 * description and rejection message.
 */
package com.syratec.cc.ui.ivr.schedule.css;

import com.syratec.cc.ui.i18n.admin.Messages;

import java.io.File;

public class CssFileFilter extends UploadedFileFilter {

    private static final int MAX_SIZE = 100000;
    private static final String CSS_EXTENSION = ".css";

    @Override
    public String getWarningMessage(File file) {
        return Messages.ERR_CSS_FILE_NOT_SUITABLE;
    }

    @Override
    public boolean accept(File file) {
        if (!file.exists()) return false;
        if (file.length() > MAX_SIZE) return false;
        // The suffix check is case-sensitive, so "style.CSS" is rejected.
        if (file.isFile() && !file.getName().endsWith(CSS_EXTENSION)) return false;

        return true;
    }

    @Override
    public String getDescription() {
        return Messages.CSS_FILE_CHOOSER_DESCRIPTION;
    }
}
