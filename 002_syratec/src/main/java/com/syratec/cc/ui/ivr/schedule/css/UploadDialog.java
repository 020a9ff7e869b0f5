/*
 * Shows the model's content in a read-only text pane and lets the user upload a replacement file,
 * reset to the default, save or cancel, while UploadDialogModel holds the bytes. Buttons are wired
 * through an inner controller: upload runs a file chooser limited to the dialog's filter, rechecks
 * the chosen file and hands it to the model, and update() redraws the pane from the model's
 * getContent(). Save can first ask for confirmation and closes the dialog only when doSave()
 * succeeds. The single factory builds a CSS dialog, which renders content as text rather than as
 * an image.
 */
package com.syratec.cc.ui.ivr.schedule.css;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.constants.client.UIConstants;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIController;
import com.syratec.ui.mvc.AbstractDialog;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class UploadDialog extends AbstractDialog<UploadDialogModel> {

    /**
     * Chooses how update() renders the content: CSS as text, anything else as an image.
     */
    private enum UploadedFileType {CSS, IMAGE}

    private static final Logger LOG = new Logger(UploadDialog.class);

    private static final Dimension MIN_SIZE = new Dimension(600, 500);
    /**
     * Also enforced by adjustBounds after pack, since a packed window can grow past it.
     */
    private static final Dimension MAX_SIZE = new Dimension(800, 700);

    protected static final String CMD_SAVE = "CommandSave";
    protected static final String CMD_DEFAULT = "CommandDefault";
    protected static final String CMD_UPLOAD = "CommandUpload";

    private JTextPane textArea;

    private UploadedFileFilter filter;
    private UploadedFileType type;

    /**
     * When true, Save first shows the WARN_CSS_TO_ALL_RULES confirmation.
     */
    boolean isShowConfirm = false;

    public static UploadDialog createCssUploadDialog(Dialog parent, UploadDialogModel model) {
        UploadDialog dialog = new UploadDialog(parent, Strings.TITLE_CSS_UPLOAD, model, new CssFileFilter(), UploadedFileType.CSS);
        dialog.setShowConfirm(true);
        return dialog;
    }

    private UploadDialog(Dialog parent, String title, UploadDialogModel model, UploadedFileFilter filter, UploadedFileType type) {
        super(parent, title, model);
        LOG.entering("<init>", new Object[]{parent, model, filter, type});
        this.filter = filter;
        this.type = type;
        init();
        setLocationRelativeTo(parent);
        setMinimumSize(MIN_SIZE);
        setMaximumSize(MAX_SIZE);
        new WindowPersistence(this, UploadDialog.class);
        // adjustBounds must come after pack(), because pack() resizes the window to its preferred
        // size and that size can exceed MAX_SIZE.
        pack();
        adjustBounds();
    }

    /**
     * Clamps each dimension separately: a packed 900x750 window becomes 800x700, while 650x750
     * becomes 650x700.
     */
    private void adjustBounds() {
        if (getSize().height > MAX_SIZE.height) {
            setSize(new Dimension(getSize().width, MAX_SIZE.height));
        }
        if (getSize().width > MAX_SIZE.width) {
            setSize(new Dimension(MAX_SIZE.width, getSize().height));
        }
    }

    @Override
    protected final Component createContentsComponent() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // The pane is the only view of the content; insertText replaces its whole text on each
        // update.
        textArea = new JTextPane();
        textArea.setEditable(false);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(0, 0, 0, 0);
        // Both scroll bars stay visible, so long CSS lines scroll instead of widening the dialog.
        panel.add(new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS), c);
        return panel;
    }

    @Override
    protected void handle(ModelException ex) {
        //not applicable
    }

    private void setShowConfirm(boolean isShowConfirm) {
        this.isShowConfirm = isShowConfirm;
    }

    @Override
    protected void update() {
        LOG.trace("update");
        if (type == UploadedFileType.CSS) {
            updateText();
        } else {
            updateImage();
        }
    }

    private void updateImage() {
        // Adds a centered "icon" style each time; the image is attached to it and shown by
        // inserting a single space with that style.
        final StyledDocument doc = textArea.getStyledDocument();
        final Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        Style s = doc.addStyle("icon", def);
        StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);

        ImageIcon image = null;
        // If the bytes cannot be read as an image, the IOException is logged and the pane keeps
        // its previous content.
        try {
            image = new ImageIcon(ImageIO.read(new ByteArrayInputStream(getModel().getContent())));
        } catch (IOException e) {
            LOG.warn(e);
        }

        if (image != null) {
            StyleConstants.setIcon(s, image);
            insertText(doc, " ", doc.getStyle("icon"));
        }
    }

    private void updateText() {
        // new String(byte[]) decodes with the platform default charset.
        insertText(textArea.getStyledDocument(), new String(getModel().getContent()), new SimpleAttributeSet());
    }

    private static void insertText(StyledDocument doc, String text, AttributeSet style) {
        try {
            // Clearing first makes each update replace the shown content instead of appending to
            // it.
            doc.remove(0, doc.getLength());
            doc.insertString(0, text, style);
        } catch (BadLocationException e) {
            LOG.warn(e);
        }
    }

    final void doDefault() {
        LOG.trace("doDefault");
        // Drops the uploaded bytes so that getContent() falls back to the default content.
        getModel().resetToDefault();
    }

    final void doUpload() {
        LOG.trace("doUpload");

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(Strings.TITLE_SELECT_FILE);
        // Only the dialog's filter should be offered, so the accept-all entry is turned off and
        // also removed if it is still registered.
        fileChooser.setAcceptAllFileFilterUsed(false);
        if (fileChooser.getAcceptAllFileFilter() != null) fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setFileFilter(filter);

        if (fileChooser.showDialog(this, UIConstants.UI_SELECT) == JFileChooser.APPROVE_OPTION) {
            File f = fileChooser.getSelectedFile();
            // A typed name may not exist, so existence is checked before the filter runs.
            if (!f.exists()) {
                Five9OptionPane.showWarningDialog(this, MessageFormat.format(Messages.DOESNT_EXIST, f.toString()));
            } else {
                // The filter is checked again because a typed path skips the chooser's filtered
                // listing.
                if (!filter.accept(f)) {
                    LOG.warn("File is not suitable: " + f.getAbsolutePath());
                    Five9OptionPane.showWarningDialog(this, filter.getWarningMessage(f));
                } else {
                    try {
                        // The model rejects empty, oversized or unreadable files with an
                        // UploadModelException whose message is shown as a warning.
                        getModel().setSelectedFile(f);
                    } catch (UploadModelException e) {
                        Five9OptionPane.showWarningDialog(this, e.getMessage());
                    }
                }
            }
        }
    }

    final class UploadDialogButtonHandlerController extends Five9Dialog2.Five9DlgUIController {

        UploadDialogButtonHandlerController() {
            super(UploadDialog.this);
        }

        @Override
        protected void createActions() {
            new UIControllerAction(CMD_DEFAULT, com.syratec.constants.client.admin.UIConstants.BUTTON_DEFAULT) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    doDefault();
                }
            };

            new UIControllerAction(CMD_UPLOAD, UIConstants.BUTTON_UPLOAD_FILE) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    doUpload();
                }
            };

            new UIControllerAction(CMD_SAVE, UIConstants.BUTTON_SAVE_STRING) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Choosing No cancels the save and keeps the dialog open; any other answer
                    // goes on to save.
                    if (isShowConfirm){
                        if (Five9OptionPane
                                    .showConfirmDialog(
                                            UploadDialog.this,
                                            com.syratec.cc.ui.i18n.admin.Messages.WARN_CSS_TO_ALL_RULES,
                                            Strings.TITLE_CSS_UPLOAD) == JOptionPane.NO_OPTION) {
                            return;
                        }
                    }

                    // The dialog closes only when doSave() reports success, so a failed save
                    // leaves it open.
                    if (doSave()) {
                        disposeDialog();
                    }
                }
            };

            new UIControllerAction("CommandCancel", UIConstants.UI_CANCEL, true) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    disposeDialog();
                }
            };
        }

        @Override
        protected boolean save() {
            return saveDialog();
        }

    }

    @Override
    protected UIController getButtonController() {
        return new UploadDialogButtonHandlerController();
    }
}
