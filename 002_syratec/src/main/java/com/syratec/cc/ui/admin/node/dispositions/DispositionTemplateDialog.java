/*
 * Specialises the uploaded-file selection dialog for choosing one email template. It reports the
 * TEMPLATE type, turns off multiple selection, and supplies its own header, file-table and button
 * texts.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.interfaces.PDEmailUploadedFileAttributes;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.Five9FileChooser;

import java.awt.Dialog;

class DispositionTemplateDialog extends SelectUploadedFilesDialog {

	/**
	 * One chooser, built with "html" and the inherited FILE_FILTER, is shared by every instance of
	 * this dialog.
	 */
	private static final Five9FileChooser fileChooser =
			new Five9FileChooser("html", Strings.TEXT_SELECT_HTML_FILE_1MB, false, FILE_FILTER);

	DispositionTemplateDialog(Dialog owner, CCAdministrator admin, SelectUploadedFilesListener listener) {
		super(owner, Strings.TITLE_SELECT_TEMPLATE, admin, listener);
	}

	@Override
	protected PDEmailUploadedFileAttributes.Type getDialogType() {
		return PDEmailUploadedFileAttributes.Type.TEMPLATE;
	}

	@Override
	protected boolean allowMultiselect() {
		return false;
	}

	@Override
	protected String getAddButtonText() {
		return Strings.ACTION_USE_SELECTED_FILE;
	}

	@Override
	protected String getDialogHeaderText() {
		return Strings.TEXT_SELECT_HTML_FILE_1MB;
	}

	@Override
	protected String getFileTableHeaderText() {
		return Translator.label(Strings.TEXT_UPLOADED_TEMPLATES);
	}

	@Override
	protected Five9FileChooser getUploadFileChooser() {
		return fileChooser;
	}
}
