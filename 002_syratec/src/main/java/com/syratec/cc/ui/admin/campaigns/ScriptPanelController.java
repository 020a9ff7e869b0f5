/*
 * Edits a campaign's HTML script in a text area. createPanel decompresses the "Script" attribute
 * once into the area. save encodes the text as UTF-8 with a BOM, checks the size, then compresses
 * it and stores it back. Four actions act on the area: import an HTML file, export the text to a
 * file, preview it in the system browser through a temporary file, and clear it. Import, export
 * and preview use the platform default charset, while the stored attribute always uses UTF-8 with
 * a BOM. onCampaignUpdate does nothing, so the area is not reloaded after creation.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.cav.ObsoleteCav;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.GenericConstants;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Compression;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.zip.DataFormatException;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

class ScriptPanelController extends CampaignPanelControllerBase {

    private static final Logger LOG = new Logger(ScriptPanelController.class);

    @VisibleForTesting
    static final String[] HTML_FILTERS = new String[]{
        GenericConstants.CON_HTML,
        GenericConstants.CON_HTM
    };

    /**
     * 1200 KB, which is 1,228,800 bytes. save checks it against the encoded script and importHTML
     * checks it against the file length.
     */
    private static final long MAX_SCRIPT_KBYTES_SIZE = 1200L;
    private static final long MAX_SCRIPT_BYTES_SIZE = MAX_SCRIPT_KBYTES_SIZE * 1024;

    // UI components
    private JTextArea scriptText;


    ScriptPanelController(CampaignHolder campaignHolder) {
        super(campaignHolder);
    }

    @Override
    protected JPanel createPanel() {
        LOG.entering("createPanel");
        UIAction actionImport = new UIAction("cmdImport", UIConstants.BUTTON_IMPORT_SCRIPT) {

            @Override
            public void actionPerformed(ActionEvent e) {
                importHTML();
            }
        };
        UIAction actionExport = new UIAction("cmdExport", UIConstants.BUTTON_EXPORT_SCRIPT) {

            @Override
            public void actionPerformed(ActionEvent e) {
                export();
            }
        };
        UIAction actionTest = new UIAction("cmdTest", UIConstants.BUTTON_PREVIEW) {

            @Override
            public void actionPerformed(ActionEvent e) {
                test();
            }
        };
        UIAction actionClear = new UIAction("cmdClear", UIConstants.BUTTON_CLEAR) {

            @Override
            public void actionPerformed(ActionEvent e) {
                clear();
            }
        };

        scriptText = UIUtils.createTextArea();

        // A null attribute means no script yet, and the text area stays empty.
        byte[] compressed = (byte[]) getCampaignValue().getAttribute("Script");

        if (compressed != null) {
            try {
                scriptText.setText(Utils.createStringFromUtf8BytesWithBOM(Compression.decompress(compressed)));
            } catch (DataFormatException e) {
                LOG.error("", e);
            }
        }

        scriptText.setRows(1);
        ActionablePanel2 panel = new ActionablePanel2(UIConstants.LABEL_ACTIVE_SCRIPT,
                scriptText, false,
                new Action[]{
                actionImport,
                actionExport,
                actionTest,
                actionClear
                });

        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
        return panel;
    }


    /**
     * Text placed into the over-limit warnings. It is a fixed string, not derived from
     * MAX_SCRIPT_KBYTES_SIZE.
     */
    private static String getLimitSizeText() {
        return "1.2 Mb";
    }

    @Override
    public boolean save() {
        LOG.entering("save");

        // The BOM counts toward the limit. Example: text encoding to 1,228,801 bytes makes save
        // warn and return false, leaving the attribute unchanged.
        byte[] bytes = Utils.getUtf8BytesWithBOM(scriptText.getText());
        if (bytes.length > MAX_SCRIPT_BYTES_SIZE) {
            Five9OptionPane.showWarningDialogFmt(scriptText, Messages.ERR_CAMPAIGN_SCRIPT_LIMIT_EXCEEDED,
                    new Object[]{getLimitSizeText()});
            return false;
        }
        getCampaignValue().setAttribute("Script", Compression.compress(bytes));
        return true;
    }

    @VisibleForTesting
    static Five9FileChooser getScriptFileChooser() {
        return new Five9FileChooser(HTML_FILTERS, com.syratec.constants.client.admin.GenericConstants.CON_HTML_FILES,
                false);
    }

    private void importHTML() {
        LOG.entering("importHTML");
        JFileChooser fileChooser = getScriptFileChooser();

        if (fileChooser.showOpenDialog(getPanel()) == JFileChooser.APPROVE_OPTION) {
            File f = fileChooser.getSelectedFile();
            // A name ending in the .html constant passes. A name ending in the .htm constant
            // passes only if the file exists. Any other name gets a warning.
            if (!f.getName().endsWith(GenericConstants.CON_DOT_HTML)
                    && (!f.getName().endsWith(GenericConstants.CON_DOT_HTM) || !f.exists())) {
                Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_SELECT_VALID_HTML);
                return;
            }

            // Checked before reading, so the int cast of the length below stays within the limit.
            if (f.length() > MAX_SCRIPT_BYTES_SIZE) {
                Five9OptionPane.showWarningDialogFmt(scriptText, Messages.ERR_CAMPAIGN_IMPORT_SCRIPT_LIMIT_EXCEEDED,
                        new Object[]{getLimitSizeText()});
                return;
            }

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                byte[] bytes = new byte[(int) f.length()];
                fis.read(bytes);
                String text = new String(bytes, Charset.defaultCharset());
                // The area is updated only after a successful read, so on any failure it keeps its
                // old text and the warning names the file.
                scriptText.setText(ObsoleteCav.replaceObsoleteSubstitutions(text));
            } catch (Exception ex) {
                Five9OptionPane.showWarningDialog(getPanel(),
                        MessageFormat.format(MessageConstants.MSG_ERROR_LOADING_FILE, f.getName(), ex.getMessage()));
            } finally {
                // Closing runs on both success and failure, and a close error is only logged.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        LOG.warn("Error on file input stream closing", e);
                    }
                }
            }
        }
    }

    private void export() {
        LOG.entering("export");
        String text = scriptText.getText();

        // Blank text, including whitespace only, shows a warning instead of opening the chooser.
        if (StrUtils.isBlank(text)) {
            Five9OptionPane.showWarningDialog(getPanel(), Messages.WARN_NO_SCRIPT_TO_EXPORT, true);
            return;
        }

        JFileChooser fileChooser = getScriptFileChooser();

        if (fileChooser.showSaveDialog(getPanel()) == JFileChooser.APPROVE_OPTION) {
            try {
                // Overwrites the chosen file in the default charset, then reports its absolute
                // path. Any failure ends in the warning below.
                File f = fileChooser.getSelectedFile();
                FileOutputStream fos = new FileOutputStream(f);
                fos.write(text.getBytes(Charset.defaultCharset()));
                fos.flush();
                fos.close();
                String msg = MessageFormat.format(MessageConstants.MSG_WROTE_SCRIPT_TO, f.getAbsolutePath());
                Five9OptionPane.showMessageDialog(getPanel(), msg);
            } catch (Exception e) {
                e.printStackTrace();
                Object[] msg = new Object[]{
                    MessageConstants.MSG_ERROR_WHILE_EXPORTING_SCRIPT, e.getMessage()
                };
                Five9OptionPane.showWarningDialog(getPanel(), msg);
                return;
            }
        }
    }

    private void test() {
        LOG.entering("test");
        try {
            // The temporary file takes the .html suffix so the browser treats it as HTML, and it
            // is deleted when the JVM exits. A platform without Desktop support fails into the
            // catch below.
            File tmpFile = File.createTempFile("script", GenericConstants.CON_DOT_HTML);
            tmpFile.deleteOnExit();

            FileOutputStream fos = new FileOutputStream(tmpFile);
            fos.write(scriptText.getText().getBytes(Charset.defaultCharset()));
            fos.flush();
            fos.close();

            Desktop.getDesktop().browse(tmpFile.toURI());
        } catch (Exception e) {
            e.printStackTrace();
            Object[] msg = new Object[]{
                MessageConstants.MSG_ERROR_LOADING_SCRIPT, e.getMessage()
            };
            Five9OptionPane.showWarningDialog(getPanel(), msg);
            return;
        }
    }

    private void clear() {
        LOG.entering("clear");
        // Clears only the area. The stored script changes only when save succeeds.
        scriptText.setText(UserFormatConstants.EMPTY_STRING);
    }

    @Override
    public void onCampaignUpdate() {
        // nothing to do
    }
}
