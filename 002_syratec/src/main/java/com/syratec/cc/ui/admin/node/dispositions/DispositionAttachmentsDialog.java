/*
 * Configures SelectUploadedFilesDialog for choosing disposition attachments: the ATTACHMENT file
 * type, multiple selection, the 5MB header text and one file chooser shared by all instances.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.interfaces.PDEmailUploadedFileAttributes;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.Five9FileChooser;

import java.awt.Dialog;

class DispositionAttachmentsDialog extends SelectUploadedFilesDialog {

    /**
     * Static, so every instance reuses the same chooser, created once when the class is
     * initialized.
     */
    private static final Five9FileChooser fileChooser = new Five9FileChooser(Strings.TEXT_ALL_FILES_5MB, SelectUploadedFilesDialog.FILE_FILTER);

    DispositionAttachmentsDialog(Dialog owner, CCAdministrator admin, SelectUploadedFilesDialog.SelectUploadedFilesListener listener) {
        super(owner, Strings.TITLE_SELECT_ATTACHMENTS, admin, listener);
    }

    @Override
    protected PDEmailUploadedFileAttributes.Type getDialogType() {
        return PDEmailUploadedFileAttributes.Type.ATTACHMENT;
    }

    @Override
    protected boolean allowMultiselect() {
        return true;
    }

    @Override
    protected String getAddButtonText() {
        return Strings.ACTION_ADD_SELECTED_FILES;
    }

    @Override
    protected String getDialogHeaderText() {
        return Strings.TEXT_SELECT_FILES_5MB;
    }

    @Override
    protected String getFileTableHeaderText() {
        // Only this header text is passed through Translator.label; the other texts are returned
        // as the Strings constants themselves.
        return Translator.label(Strings.TEXT_UPLOADED_FILES);
    }

    @Override
    protected Five9FileChooser getUploadFileChooser() {
        return fileChooser;
    }
}
