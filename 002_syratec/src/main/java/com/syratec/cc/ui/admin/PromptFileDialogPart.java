/*
 * Supplies the file-based section of a prompt dialog. It is a panel with a format hint, a
 * read-only field for the loaded file's path and a "..." button that opens a WAV file chooser. A
 * chosen file must pass validation before it is handed to dialog.loadFile and its path is shown.
 * The last browsed directory is kept in a persistent item, so the chooser reopens there.
 * getSpecificPanel() must run before the button can call editFile(), because it creates the path
 * field.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.common.FileUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.JFileFilter;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class PromptFileDialogPart implements SpecificPromptDialogPart, UIConstants {

    private static final Logger LOG = new Logger(PromptFileDialogPart.class);
    /**
     * Stored under the key "loadPath"; when nothing is stored yet, it defaults to the first
     * file-system root.
     */
    private final IPersistentItem<String> loadPath = Persistency.createPersistentItem(File.listRoots()[0].toString(), "loadPath");

    /**
     * Created in getSpecificPanel(); editFile() writes the chosen path into it.
     */
    private JTextField fileLoaded;
    private PromptDialogBase dialog;

    private final String iconPath;

    PromptFileDialogPart(PromptDialogBase dialog, String iconPath) {
        this.dialog = dialog;
        this.iconPath = iconPath;
    }

    private void editFile(){
        LOG.entering("editFile", new Object[0]);
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(Strings.CAPTION_PROMPT_TO_LOAD);
        chooser.setApproveButtonText(com.syratec.cc.ui.i18n.common.Strings.ACTION_SELECT);
        chooser.setApproveButtonToolTipText(Strings.ACTION_LOAD_SELECTED_PROMPT);
        chooser.setCurrentDirectory(new File(loadPath.getValue()));
        chooser.setFileFilter(new JFileFilter(GenericConstants.CON_WAV));
        // If the user cancels, nothing is saved or loaded.
        if (chooser.showOpenDialog(dialog) != JFileChooser.APPROVE_OPTION)
            return;
        // The directory is remembered before validation, so it sticks even when the chosen file is
        // then rejected.
        loadPath.setValue(chooser.getCurrentDirectory().getAbsolutePath());
        File file = chooser.getSelectedFile();
        // validateWavFile gets the dialog as its parent; a false result stops here without loading
        // the file.
        if (!FileUtils.validateWavFile(file, dialog)) {
            return;
        }
        // The file is loaded into the dialog first, and only then is its path shown in the field.
        dialog.loadFile(file);
        fileLoaded.setText(file.getAbsolutePath());
    }

    public JPanel getSpecificPanel() {
        LOG.entering("getSpecificPanel", new Object[0]);
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        JPanel panel = new JPanel(gridBag);
        // Row one holds the format hint across the full width. Row two holds the "File" label, the
        // path field, which takes all extra width through weightx 1, and the "..." button, which
        // ends the row.
        c.insets = INSETS;
        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new JLabel(Messages.MSG_PROPT_FILE_FORMAT), c);
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_FILE)), c);
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        fileLoaded = new JTextField();
        // Shows the preloaded text until a file is chosen; the field is read-only, so the button
        // is the only way to change it.
        fileLoaded.setText(com.syratec.cc.ui.i18n.common.Strings.TEXT_PRELOADED);
        fileLoaded.setEditable(false);
        panel.add(fileLoaded, c);
        c.weightx = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JButton(new UIAction("cmdEditFile", "...") {

            public void actionPerformed(ActionEvent e) {
                editFile();
            }

        }), c);

        return panel;
    }

    public void setVals() {

    }

    @Override
    public ImageIcon getIcon() {
        // The icon is looked up in the shared image cache by the path given at construction.
        return CCImageCache.getSingleton().getIcon(iconPath);
    }
}
