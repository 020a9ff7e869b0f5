/*
 * Lets an administrator manage uploaded email files of one type and pick some of them for a
 * caller. Subclasses supply the type, the texts, the file chooser and whether several rows may be
 * selected. The constructor builds the layout, and building the table fills it from the admin
 * object cache. It then subscribes to cache changes so every later change, including finished
 * uploads and deletions, reloads the list and the used-size label. Uploading checks the storage
 * quota and asks for a name, and offers to overwrite an existing file. The chosen files go to the
 * SelectUploadedFilesListener, which decides whether the dialog closes.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.interfaces.MaxStorageSizeException;
import com.syratec.cc.interfaces.ObjectAlreadyExistException;
import com.syratec.cc.interfaces.ObjectDoesNotExistException;
import com.syratec.cc.interfaces.ObjectInUseException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDEmailUploadedFileAttributes;
import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.FileUploader;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.MessageConstants;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.ui.EscapeDialog;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.JFileFilter;
import com.syratec.ui.JSortTable;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.FileUtils;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

abstract class SelectUploadedFilesDialog extends EscapeDialog {
    private static final Logger LOG = new Logger(SelectUploadedFilesDialog.class);

    /**
     * Shown to subclasses for their choosers. It accepts only files of at most 5 * 1024 * 1024 =
     * 5,242,880 bytes, so a 6,000,000-byte file is hidden and a 5,000,000-byte file is listed.
     */
    protected static final JFileFilter.CustomViewFileFilter FILE_FILTER = new JFileFilter.CustomViewFileFilter() {
        @Override
        public boolean accept(File f) {
            return f.length() <= 5 * 1024 * 1024;
        }
    };

    /**
     * Gives access to the uploaded-file cache, the storage size and the remote create, update and
     * remove calls used by the whole dialog.
     */
    private final CCAdministrator admin;
    private JPanel jContentPane = null;
    private JLabel headLabel = null;
    private JButton uploadBtn = null;
    private JPanel infoPanel = null;
    private JLabel infoLabel1 = null;
    /**
     * Shows the storage already in use. It starts as "0 Mb" and keeps its last text if a size
     * lookup fails.
     */
    private JLabel usedSizeLabel = null;
    private JTextArea infoTextArea = null;
    private JLabel tableHeader = null;
    private JScrollPane jScrollPane = null;
    private JTable fileTable = null;
    private JButton delSelectedBtn = null;
    private JButton useSelectedBtn = null;
    private JButton cancelBtn = null;
    /**
     * Holds the files listed in fileTable. updateFileList replaces its items, and rows are mapped
     * back to files through getItemAt.
     */
    private FileSizeTableModel fileTableModel;
    private JLabel infoLabel21 = null;

    /**
     * Receives the selection when the use button is pressed, and its result decides whether the
     * dialog closes.
     */
    private final SelectUploadedFilesListener listener;

    /**
     * The order matters. initialize builds every component before initListeners subscribes to the
     * cache, so a change event can never find fileTableModel still null.
     */
    SelectUploadedFilesDialog(Dialog owner, String title, CCAdministrator admin, SelectUploadedFilesListener listener) {
        super(owner, title);
        LOG.entering("<init>", new Object[]{owner, title, listener});
        this.admin = admin;
        this.listener = listener;
        initialize();
        initListeners();
        setLocationRelativeTo(owner);
    }

    /**
     * updateActions runs last because it reads both fileTable and delSelectedBtn, which exist only
     * after getJContentPane has built the whole layout. The packed preferred size becomes the
     * minimum, so the dialog cannot shrink below its first layout.
     */
    private void initialize() {
        LOG.entering("initialize");
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setContentPane(getJContentPane());
        this.pack();
        this.setMinimumSize(this.getPreferredSize());
        updateActions();
    }

    /**
     * Cache events may come on any thread, so the refresh is posted to the Swing event thread with
     * invokeLater. The listener is removed in windowClosed, which fires after dispose() or a close
     * through DISPOSE_ON_CLOSE. Without that, the cache would keep calling into a disposed dialog.
     */
    private void initListeners() {
        LOG.entering("initListeners");
        final ObjectStorageChangeListener<PDEmailUploadedFileValue> objectStorageChangeListener = new ObjectStorageChangeListener<PDEmailUploadedFileValue>() {
            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<PDEmailUploadedFileValue> event) {
                SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run() {
                        SelectUploadedFilesDialog.this.updateFileList();
                    }
                });
            }
        };
        admin.getObjectsCache().getEmailUploadedFiles().addChangeListener(objectStorageChangeListener);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                admin.getObjectsCache().getEmailUploadedFiles().removeChangeListener(objectStorageChangeListener);
            }
        });
    }

    /**
     * Builds the content pane lazily on its first call. Components are placed in add order, and
     * GridBagConstraints.REMAINDER ends a row. Only the scroll pane gets weight 1.0, so it takes
     * all extra space on resize, and the weights are reset to 0 for the button row.
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.anchor = GridBagConstraints.LINE_START;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.insets = UIConstants.INSETS;

            headLabel = new JLabel(Translator.html(getDialogHeaderText()));
            jContentPane.add(headLabel, constraints);
            // A width of 1 lets the info panel that follows share the upload button's row.
            constraints.gridwidth = 1;
            // The info panel is created before the scroll pane on purpose. getJScrollPane builds
            // the table, which calls updateStorageSize, and that writes into usedSizeLabel created
            // inside getInfoPanel.
            jContentPane.add(getUploadBtn(), constraints);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            jContentPane.add(getInfoPanel(), constraints);
            tableHeader = new JLabel(getFileTableHeaderText());
            constraints.fill = GridBagConstraints.NONE;
            jContentPane.add(tableHeader, constraints);
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            jContentPane.add(getJScrollPane(), constraints);

            // Delete and use take one cell each, and cancel closes the row aligned to the trailing
            // edge.
            constraints.fill = GridBagConstraints.NONE;
            constraints.gridwidth = 1;
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            jContentPane.add(getDelSelectedBtn(), constraints);
            jContentPane.add(getUseSelectedBtn(), constraints);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.anchor = GridBagConstraints.LINE_END;
            jContentPane.add(getCancelBtn(), constraints);
        }
        return jContentPane;
    }


    private JButton getUploadBtn() {
        if (uploadBtn == null) {
            uploadBtn = new JButton();
            uploadBtn.setText(com.syratec.constants.client.UIConstants.BUTTON_UPLOAD_FILE);
            uploadBtn.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Each subclass supplies its own chooser, so which files can be picked depends
                    // on the dialog type. Only an approved choice goes on to uploadFile.
                    Five9FileChooser fileChooser = getUploadFileChooser();
                    // Now open chooser
                    if (fileChooser.showOpenDialog(SelectUploadedFilesDialog.this) ==
                            Five9FileChooser.APPROVE_OPTION) {
                        uploadFile(fileChooser.getSelectedFile());
                    }
                }
            });
        }
        return uploadBtn;
    }

    /**
     * Lays the panel out on its own grid. Row 0 holds the used label across two columns. Row 1
     * holds the size value in column 0 and the capacity label in column 1 with a 68-pixel right
     * inset. Row 3 holds the stretching explanation text across three columns.
     */
    private javax.swing.JPanel getInfoPanel() {
        if (infoPanel == null) {
            GridBagConstraints infoLabel21Constraints = new GridBagConstraints();
            infoLabel21Constraints.gridx = 1;
            infoLabel21Constraints.insets = new java.awt.Insets(0,0,0,68);
            infoLabel21Constraints.gridy = 1;
            infoLabel21 = new JLabel();
            infoLabel21.setFont(new java.awt.Font("Tahoma", 1, 11));
            infoLabel21.setText(com.syratec.constants.client.UIConstants.LABEL_OF_100_MB);
            infoLabel21.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
            GridBagConstraints infoTextAreaConstraints = new GridBagConstraints();
            infoTextAreaConstraints.fill = GridBagConstraints.BOTH;
            infoTextAreaConstraints.gridx = 0;
            infoTextAreaConstraints.gridy = 3;
            infoTextAreaConstraints.weightx = 1.0;
            infoTextAreaConstraints.weighty = 1.0;
            infoTextAreaConstraints.ipadx = 0;
            infoTextAreaConstraints.gridwidth = 3;
            GridBagConstraints usedSizeConstraints = new GridBagConstraints();
            usedSizeConstraints.gridx = 0;
            usedSizeConstraints.gridy = 1;
            usedSizeLabel = new JLabel();
            usedSizeLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
            usedSizeLabel.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
            usedSizeLabel.setText("0 Mb");
            GridBagConstraints infoLabel1Constraints = new GridBagConstraints();
            infoLabel1Constraints.anchor = GridBagConstraints.WEST;
            infoLabel1Constraints.gridx = 0;
            infoLabel1Constraints.gridy = 0;
            infoLabel1Constraints.weightx = 2.0;
            infoLabel1Constraints.gridwidth = 2;
            infoLabel1 = new JLabel();
            infoLabel1.setText(com.syratec.constants.client.UIConstants.LABEL_YOU_HAVE_USED);
            infoPanel = new javax.swing.JPanel();
            infoPanel.setLayout(new GridBagLayout());
            infoPanel.setBorder(javax.swing.BorderFactory.createSoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
            infoPanel.add(infoLabel1, infoLabel1Constraints);
            infoPanel.add(usedSizeLabel, usedSizeConstraints);
            infoPanel.add(getInfoTextArea(), infoTextAreaConstraints);
            infoPanel.add(infoLabel21, infoLabel21Constraints);
        }
        return infoPanel;
    }

    /**
     * A read-only area painted in the control colour, so it looks like a label but can wrap longer
     * text.
     */
    private JTextArea getInfoTextArea() {
        if (infoTextArea == null) {
            infoTextArea = UIUtils.createTextArea();
            infoTextArea.setBackground(java.awt.SystemColor.control);
            infoTextArea.setEditable(false);
            infoTextArea.setFont(new java.awt.Font("Tahoma", 0, 11));
            infoTextArea.setText(com.syratec.constants.client.UIConstants.LABEL_FOR_TEMPLATES_AND_ATTACHMENTS);
        }
        return infoTextArea;
    }

    private javax.swing.JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new javax.swing.JScrollPane();
            jScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            jScrollPane.setViewportView(getFileTable());
            UIUtils.setScrollPaneDefaultBackground(jScrollPane);
        }
        return jScrollPane;
    }

    /**
     * Besides building the table, this also loads the first file list and storage size through
     * updateFileList. With a row height of 20, the preferred viewport is 20 * 6 = 120 pixels high,
     * or six rows. The 50-pixel width is only a floor, because the scroll pane is filled in both
     * directions.
     */
    private JTable getFileTable() {
        if (fileTable == null) {
            fileTable = new JSortTable();
            fileTable.setRowHeight(20);

            fileTableModel = new FileSizeTableModel();
            fileTable.setModel(fileTableModel);
            fileTableModel.setTable(fileTable);
            // allowMultiselect decides whether delete and use act on one file or on several rows
            // at once.
            fileTable.setSelectionMode(allowMultiselect() ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
            fileTable.setTransferHandler(UIUtils.DUMMY_TRANSFER_HANDLER);
            fileTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Intermediate events during a mouse drag are skipped, so the buttons are
                    // updated once when the selection settles.
                    if (e.getValueIsAdjusting())
                        return;
                    updateActions();
                }
            });

            fileTableModel.allowCellHints(fileTable);

            fileTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            fileTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            fileTable.setPreferredScrollableViewportSize(new Dimension(50, fileTable.getRowHeight() * 6));
            updateFileList();
        }
        return fileTable;
    }

    /**
     * Any failure, remote or otherwise, is only logged. The label then keeps its previous value
     * and the dialog stays usable.
     */
    private void updateStorageSize() {
        LOG.entering("updateStorageSize");
        try {
            usedSizeLabel.setText(FileUtils.printFileSize(getStorageSize()));
        } catch (Exception e) {
            LOG.error(e);
        }
    }

    private int getStorageSize() throws RemoteException {
        return admin.getEmailUploadedFileStorageSize();
    }

    /**
     * Called at startup, after every cache change and after each finished upload. The storage
     * label is refreshed before the table items are replaced.
     */
    private void updateFileList() {
        LOG.entering("updateFileList");
        updateStorageSize();
        fileTableModel.setItems(getFileList());
    }

    /**
     * The cached values are copied into a new list so that filtering removes entries from the copy
     * and never from the cache's collection. Only files whose flags map to this dialog's type are
     * kept. An empty cache gives an empty table.
     */
    private Collection<PDEmailUploadedFileValue> getFileList() {
        LOG.entering("getFileList");
        Collection<PDEmailUploadedFileValue> values = admin.getObjectsCache().getEmailUploadedFiles().getValues();
        ArrayList<PDEmailUploadedFileValue> files = new ArrayList<PDEmailUploadedFileValue>(values);
        Iterator<PDEmailUploadedFileValue> iter = files.iterator();
        while (iter.hasNext()) {
            if (getDialogType() != PDEmailUploadedFileAttributes.Type.getTypeByFlags(iter.next().getFlags()))
                iter.remove();
        }
        return files;
    }

    private JButton getDelSelectedBtn() {
        if (delSelectedBtn == null) {
            delSelectedBtn = new JButton();
            delSelectedBtn.setText(com.syratec.constants.client.UIConstants.BUTTON_DELETE_SELECTED);
            delSelectedBtn.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    delete();
                }
            });
        }
        return delSelectedBtn;
    }

    private JButton getUseSelectedBtn() {
        if (useSelectedBtn == null) {
            useSelectedBtn = new JButton();
            useSelectedBtn.setText(getAddButtonText());
            useSelectedBtn.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    useSelected();
                }
            });
        }
        return useSelectedBtn;
    }

    private JButton getCancelBtn() {
        if (cancelBtn == null) {
            cancelBtn = new JButton();
            cancelBtn.setText(com.syratec.constants.client.UIConstants.BUTTON_CLOSE);
            cancelBtn.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    dispose();
                }
            });
        }
        return cancelBtn;
    }

    /**
     * The quota check uses the server's current usage plus the local file length, added as a long.
     * For example, with 90 units used and a 15-unit file against a 100-unit maximum, 105 > 100 and
     * the upload is refused before any prompt.
     */
    private void uploadFile(File f) {
        LOG.entering("uploadFile", new Object[]{f});
        try {
            if ((getStorageSize() + f.length()) > getMaxStorageSize()) {
                UIUtils.showErrorMessage(this, MessageConstants.MSG_NOT_ENOUGH_ROOM_TO_UPLOAD);
                return;
            }
            //ask for file name for upload
            String fileName = Five9OptionPane.showInputDialog(this, Translator.label(com.syratec.constants.client.UIConstants.UI_SAVE_AS), f.getName());
            // A null reply means the name prompt was cancelled. The entered name is trimmed but
            // otherwise used as typed.
            if (fileName == null) //canceled
                return;
            fileName = fileName.trim();
            UploadFile uf = null;
            // The file length is narrowed to int because the remote create and update calls take
            // an int size.
            int fileSize = new Long(f.length()).intValue();
            try {
                uf = createRemoteFile(fileName, fileSize);
            } catch (ObjectAlreadyExistException alreadyExists) {
                if (Five9OptionPane.showConfirmDialog(this,
                        MessageFormat.format(
                                MessageConstants.MSG_FILE_ALREADY_EXISTS,
                                fileName), com.syratec.constants.client.UIConstants.TITLE_CONFIRM,
                        Five9OptionPane.YES_NO_OPTION) != Five9OptionPane.YES_OPTION)
                    return;
                uf = overrideRemoteFile(alreadyExists.getId(), fileSize);
            }

            // The transfer itself is handed to FileUploader, and its completed callback reloads
            // the list and size so the new file shows up.
            FileUploader uploader = new FileUploader(
                    this, f, uf,
                    new FileUploader.ListenerAdapter() {
                        @Override
                        public void completed() {
                            updateFileList();
                        }
                    });
            uploader.setFileName(fileName);
            uploader.start();
        } catch (Throwable e) {
            LOG.error("", e);
            UIUtils.showErrorMessage(this, e.getMessage());
        }
    }

    /**
     * One confirmation covers all selected rows, and the files are then removed one at a time. A
     * RemoteException stops the loop and leaves the remaining files in place, with only a log
     * entry. Finder and remove errors are shown and the loop goes on. A file still in use gets the
     * usage dialog from handleObjectInUseException. The table is not refreshed here; it follows
     * the cache change events.
     */
    private void delete() {
        LOG.entering("delete");
        int[] rows = fileTable.getSelectedRows();
        if (rows.length == 0)
            return;

        if (Five9OptionPane.showConfirmDialog(this, MessageConstants.MSG_DELETE_SELECTED_FILE,
                com.syratec.constants.client.UIConstants.TITLE_CONFIRM, Five9OptionPane.YES_NO_OPTION) !=
                Five9OptionPane.YES_OPTION)
            return;
        for (int row : rows) {
            PDEmailUploadedFileValue file = fileTableModel.getItemAt(row);
            try {
                removeFile(file);
            } catch (RemoteException e) {
                LOG.error("delete", e);
                return;
            } catch (FinderException e) {
                LOG.debug("delete", e);
                UIUtils.showErrorMessage(this, e);
            } catch (RemoveException e) {
                LOG.debug("delete", e);
                UIUtils.showErrorMessage(this, e);
            } catch (ObjectInUseException e) {
                LOG.debug("delete", e);
                handleObjectInUseException(e, file.getName());
            }
        }
    }

    /**
     * The listener decides whether the selection is acceptable. On true the dialog closes, and on
     * false it stays open for another choice.
     */
    private void useSelected() {
        if (listener.useSelected(getSelectedFiles()))
            dispose();
    }

    /**
     * Both buttons are enabled exactly when at least one row is selected. The use button copies
     * the delete button's state, so the delete button must be set first.
     */
    private void updateActions() {
        delSelectedBtn.setEnabled(fileTable.getSelectedRows().length > 0);
        useSelectedBtn.setEnabled(delSelectedBtn.isEnabled());
    }

    /**
     * Builds a new list each call, one file per selected row in the order getSelectedRows returns
     * them. With no selection the list is empty.
     */
    public List<PDEmailUploadedFileValue> getSelectedFiles() {
        int[] rows = fileTable.getSelectedRows();
        List<PDEmailUploadedFileValue> result = new ArrayList<PDEmailUploadedFileValue>(rows.length);
        for (int row : rows) {
            result.add(fileTableModel.getItemAt(row));
        }
        return result;
    }

    /**
     * The storage limit is one shared constant and does not depend on the dialog type.
     */
    private long getMaxStorageSize() {
        return PDEmailUploadedFileAttributes.MAX_STORAGE_SIZE;
    }

    /**
     * The new file is tagged with this dialog's type, which is how it later passes the filter in
     * getFileList. A name already in use raises ObjectAlreadyExistException, which uploadFile
     * handles.
     */
    private UploadFile createRemoteFile(String fileName, int fileSize) throws CreateException, MaxStorageSizeException, ObjectAlreadyExistException, RemoteException {
        LOG.entering("createRemoteFile", new Object[]{fileName, fileSize});
        return admin.createEmailUploadedFile(fileName, fileSize, getDialogType());
    }

    /**
     * Resizes an existing upload in place by its id, and the returned target receives the new
     * content.
     */
    private UploadFile overrideRemoteFile(Long uploadedFileId, int newDataSize) throws MaxStorageSizeException, ObjectDoesNotExistException, RemoteException {
        LOG.entering("overrideRemoteFile", new Object[]{uploadedFileId, newDataSize});
        return admin.updateEmailUploadedFile(uploadedFileId, newDataSize);
    }

    private void removeFile(PDEmailUploadedFileValue file) throws FinderException, RemoveException, ObjectInUseException, RemoteException {
        LOG.entering("removeFile", new Object[]{file});
        admin.removeEmailUploadedFile(file.getId());
    }

    /**
     * Lists every disposition that still refers to the file. Each id is first looked up among the
     * global dispositions. If it is not there, each campaign's own dispositions are searched, and
     * the first match is labelled with the campaign name. An id found in neither place is left out
     * of the list. Names are joined one per line in a 7 by 40 text area inside a scroll pane,
     * shown under the message and a blank line.
     */
    private void handleObjectInUseException(ObjectInUseException iue, String fileName) {
        LOG.entering("handleObjectInUseException", new Object[]{iue, fileName});
        JTextArea errorText = UIUtils.createTextArea();
        errorText.setBackground(SystemColor.window);
        errorText.setRows(7);
        errorText.setColumns(40);
        Collection<Long> usedBy = iue.getUsedBy();
        ArrayList<String> disps = new ArrayList<String>(usedBy.size());
        ObjectStorage<PDDispositionFullValue> storage = admin.getObjectsCache().getDispositions();
        for (Long id : usedBy) {
            PDDispositionFullValue disp = storage.findById(id);
            if (disp != null) {
                disps.add(disp.getName());
                continue;
            }
            boolean found = false;
            ObjectStorage<PDCampaignValue> campStorage = admin.getObjectsCache().getCampaigns();
            for (PDCampaignValue camp : campStorage.getValues()) {
                for (PDDispositionFullValue dispo : camp.getPDDispositions().getValues()) {
                    if (dispo.getId().equals(id)) {
                        disps.add(MessageFormat.format(Strings.TEXT_CAMPAIGN_CUSTOMIZED_DISPOSITION, camp.getName(), dispo.getName()));
                        found = true;
                        break;
                    }
                }
                if (found)
                    break;
            }
        }
        errorText.setText(StringUtils.join(disps, '\n'));
        Object[] msg = {
                MessageFormat.format(com.syratec.constants.client.admin.MessageConstants.MSG_FILE_USED_BY_DISPOSITIONS, fileName),
                GenericConstants.CON_EMPTY_STRING,
                new JScrollPane(errorText)
        };
        Five9OptionPane.showOptionDialog(this, msg, com.syratec.constants.client.UIConstants.UI_WARNING, Five9OptionPane.DEFAULT_OPTION, Five9OptionPane.WARNING_MESSAGE, null, null, null, true, true);
    }

    /**
     * Each subclass fixes the file type, which drives both list filtering and creating new files.
     * It also supplies the header, table and button texts, the upload chooser and the selection
     * mode. The text getters are called once while the layout is first built.
     */
    protected abstract PDEmailUploadedFileAttributes.Type getDialogType();

    protected abstract String getDialogHeaderText();

    protected abstract String getFileTableHeaderText();

    protected abstract String getAddButtonText();

    protected abstract Five9FileChooser getUploadFileChooser();

    protected abstract boolean allowMultiselect();

    /**
     * Implemented by the owner of the dialog. Returning true closes the dialog, and returning
     * false keeps it open.
     */
    public interface SelectUploadedFilesListener {
        public boolean useSelected(List<PDEmailUploadedFileValue> files);
    }

}
