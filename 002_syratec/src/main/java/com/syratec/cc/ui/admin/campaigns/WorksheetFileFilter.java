package com.syratec.cc.ui.admin.campaigns;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.nt.GenericConstants;

/**
 * Shows directories and worksheet files (by the worksheet extension) in a file chooser.
 */
class WorksheetFileFilter extends FileFilter {

    @Override
    public boolean accept(File file) {
        // Directories always pass so the user can browse. The name is lower-cased before the
        // check, so the extension constant must be lower case to match.
        return file.isDirectory() || file.getName().toLowerCase().endsWith(GenericConstants.CON_DOT_WORKSHEET);
    }

    @Override
    public String getDescription() {
        return MessageConstants.MSG_FIVE9_WOOKSHEET;
    }
}
