/*
 * Extends the Swing file chooser with a single filter, built either from extensions or from a
 * custom acceptance test. In save mode, getSelectedFile appends the filter's default extension to
 * a name that lacks it. approveSelection checks that adjusted file for existence and asks before
 * replacing it.
 */
package com.syratec.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser with extension filters; when saving it adds the filter's extension to a name typed
 * without one and asks before a file is overwritten.
 */
public class Five9FileChooser extends JFileChooser {

    private static final long serialVersionUID = 1L;

    /**
     * Save mode as set through setForSaving; getSelectedFile also treats a dialog type of
     * SAVE_DIALOG as save mode.
     */
    private boolean forSaving;

    public Five9FileChooser() {
        super();
    }

    public Five9FileChooser(String extension, String description, boolean acceptAllFilterUsed) {
        this(new String[] {extension}, description, acceptAllFilterUsed);
    }

    public Five9FileChooser(String extension, String description, boolean acceptAllFilterUsed,
            JFileFilter.CustomViewFileFilter customFilter) {
        // After the delegated constructor, the current filter is the JFileFilter it set, so the
        // cast on the next line holds.
        this(new String[] {extension}, description, acceptAllFilterUsed);
        ((JFileFilter) getFileFilter()).setCustomAcceptFileListrner(customFilter);
    }

    /**
     * One filter of all the given extensions.
     *
     * @param acceptAllFilterUsed also offers the filter of all files, first in the list
     */
    public Five9FileChooser(String[] extensions, String description, boolean acceptAllFilterUsed) {
        super();
        setAcceptAllFileFilterUsed(acceptAllFilterUsed);
        // The first extension goes to the filter's constructor and the rest are added; an empty
        // array passes null.
        JFileFilter filter = new JFileFilter(extensions.length > 0 ? extensions[0] : null, description);
        for (int i = 1; i < extensions.length; i++) {
            filter.addExtension(extensions[i]);
        }
        addChoosableFileFilter(filter);
        setFileFilter(filter);
    }

    /**
     * Any file that passes the custom filter.
     */
    public Five9FileChooser(final String description, final JFileFilter.CustomViewFileFilter customFilter) {
        super();
        // Only the custom filter is offered.
        setAcceptAllFileFilterUsed(false);
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Directories always pass so the user can move between folders; a null custom
                // filter accepts every file.
                return f.isDirectory() || customFilter == null || customFilter.accept(f);
            }

            @Override
            public String getDescription() {
                return description;
            }
        };
        addChoosableFileFilter(filter);
        setFileFilter(filter);
    }

    public boolean isForSaving() {
        return forSaving;
    }

    public void setForSaving(boolean forSaving) {
        this.forSaving = forSaving;
        setDialogType(forSaving ? SAVE_DIALOG : OPEN_DIALOG);
    }

    /**
     * When saving, the chosen file with the filter's extension added if it has none.
     */
    @Override
    public File getSelectedFile() {
        File file = super.getSelectedFile();
        if (file != null && (forSaving || getDialogType() == SAVE_DIALOG) && getFileFilter() instanceof JFileFilter) {
            JFileFilter filter = (JFileFilter) getFileFilter();
            String ext = filter.getDefaultExtension();
            if (ext != null && !filter.hasExtension(file)) {
                // For example, a typed name report with default extension csv becomes report.csv
                // in the same folder; a name for which hasExtension is true is kept as typed.
                file = new File(file.getParentFile(), file.getName() + "." + ext);
            }
        }
        return file;
    }

    @Override
    public void approveSelection() {
        // This is the adjusted name, so report.csv is the file checked for existence.
        File file = getSelectedFile();
        if (getDialogType() == SAVE_DIALOG && file != null && file.exists()) {
            int answer = JOptionPane.showConfirmDialog(this,
                    java.text.MessageFormat.format(Strings.TEXT_FILE_EXISTS_REPLACE, file.getName()),
                    UIManager.getString("FileChooser.saveDialogTitleText"), JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            // Answering No or closing the confirmation leaves the chooser open for another name.
            if (answer != JOptionPane.YES_OPTION) {
                return;
            }
        }
        super.approveSelection();
    }
}
