/*
 * Shows a read-only, paged preview of a list's CRM records in a dialog, with buttons to export,
 * refresh and move to the previous or next page. Data is fetched through a ListDialogCallBack:
 * downloadListData starts a LoadListDataTask under a progress dialog, and its listener hands the
 * result to onCompletion. onCompletion rebuilds the ListDialogCursor and the table model, then
 * reports back through correctListSize. The cursor holds the current page number, the first and
 * last records shown and per-direction flags, and the button states and status bar are derived
 * from it plus the isLoadingData flag. Exports run on a separate thread with a callback taken from
 * the export factory.
 */
package com.syratec.cc.ui.admin.node.list;

import com.syratec.cc.interfaces.PDListCRMData;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.crm.CRMExportHandler;
import com.syratec.cc.ui.admin.crm.export.FileExtension;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.JFileFilter;
import com.syratec.ui.ProgressController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.ui.tables.Five9Table;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

public class ListDialog extends ItemDialog
{
    private static final Logger LOG = new Logger(ListDialog.class);

    /**
     * Paging request. BACKWARD starts from the cursor's first record, FORWARD from its last
     * record, and NONE reloads with no start record and a fresh preview callback.
     */
    public enum Direction
    {
        BACKWARD, NONE, FORWARD
    }

    /**
     * Volatile because it may be set from the export thread started in startExport and is read in
     * runnables queued through Utils.swingInvokeLater.
     */
    private volatile boolean isLoadingData;
    private PDListValue listValue;
    private ListTableModel tableModel;
    private JTable table;
    private JTextField statusBar;
    private JButton exportButton, refreshButton, prevButton, nextButton;

    @VisibleForTesting
    protected ListDialogCursor cursor;
    private int pageSize;
    /**
     * Replaced from previewCallBackFactory each time a Direction.NONE download starts; refresh,
     * paging and dispose all use whichever instance is current.
     */
    @VisibleForTesting
    ListDialogCallBack previewCallBack; // used for refresh
    private Supplier<ListDialogCallBack> previewCallBackFactory;
    private Supplier<ListDialogCallBack> exportCallBackFactory;
    /**
     * Formatted as the third value of statusFormatString in updateStatusBar.
     */
    private long maxRecords;
    private String statusFormatString;

    public ListDialog(CCAdministrator administrator, PDListValue listValue, int pageSize, final ListDialogCallBack callBack)
    {
        // Both factories return the same callback, so preview and export share one instance, and
        // no parent dialog is passed.
        this(administrator, listValue, pageSize, ( ) -> callBack, ( ) -> callBack, null);
        // These assignments run after the delegated constructor has already called initDialog and
        // started the first download, replacing the values that constructor set.
        maxRecords = listValue.getSize(); // max records is known in this case so we use it instead of pageSize
        statusFormatString = UIConstants.LABEL_RECORDS;
    }

    public ListDialog(CCAdministrator administrator, PDListValue listValue, int pageSize,
                      Supplier<ListDialogCallBack> previewCallBackFactory,
                      Supplier<ListDialogCallBack> exportCallBackFactory,
                      JDialog parent)
    {
        super(listValue, administrator, parent);

        this.listValue = listValue;
        this.pageSize = pageSize;
        this.previewCallBackFactory = previewCallBackFactory;
        this.exportCallBackFactory = exportCallBackFactory;
        this.maxRecords = pageSize; // max records is not known in this case so we estimate using pageSize
        this.statusFormatString = UIConstants.LABEL_PREVIEW_RECORDS;
        // Must come after the fields above are set, since it starts a download that reads
        // listValue, pageSize and previewCallBackFactory.
        initDialog();
    }

    private void initDialog() {
        // Starts at page 0 with no boundary records and both flags false until the first page
        // arrives.
        cursor = new ListDialogCursor(0, null, null, false, false);

        createListTable();
        createStatusBar();
        initReadOnly();

        setPreferredSize(new Dimension(650, 750));
        setMinimumSize(new Dimension(510, 480));

        setSize(getPreferredSize());
        setLocationRelativeTo(getCCAdministrator().getClientFrame());
        // The first load uses createView true, so a cancel from its progress dialog also calls
        // doneDialog on the preview callback.
        downloadListData(true, Direction.NONE);

        // show dialog
        WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {
            @Override
            public JDialog create() {
                new WindowPersistence(ListDialog.this, ListDialog.class);
                return ListDialog.this;
            }
        });
    }

    // Implementation of ItemDialog methods

    @Override
    protected JTabbedPane createTabbedPane()
    {
        JTabbedPane tabPane = new JTabbedPane();
        tabPane.add(UIConstants.TABPANE_GENERAL, createGeneralPanel());

        return tabPane;
    }

    @Override
    protected void createGeneralHeader(GridBagConstraints c, JPanel generalPanel, ImageIcon headerIcon)
    {
        super.createGeneralHeader(c, generalPanel, headerIcon);

        // The list name is shown read-only and without a border.
        nameField.setEditable(false);
        nameField.setBorder(new EmptyBorder(0, 0, 0, 0)); // override
        // border in
        // createBorder()
        // method
        UIUtils.setComponentDefaultBackground(nameField);

    }

    @Override
    protected boolean doApply()
    {
        // Nothing in the dialog is editable, so applying has nothing to save and always reports
        // success.
        return true;
    }

    protected JPanel createGeneralPanel()
    {
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel generalPanel = new JPanel(gridBag);
        createGeneralHeader(c, generalPanel, CCImageCache.getSingleton().getIcon("resources/images/list-big.png"));

        c.fill = GridBagConstraints.HORIZONTAL;
        generalPanel.add(new JSeparator(), c);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        // Only the table row has weighty 1, so resizing the dialog grows the table while the
        // separator and buttons keep their height.
        generalPanel.add(createTable(), c);

        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        generalPanel.add(createListButtons(), c);

        return generalPanel;
    }

    // Table handling methods

    private JTextField createStatusBar()
    {
        statusBar = new JTextField();
        statusBar.setEditable(false);
        statusBar.setBorder(UIUtils.createBorder());
        UIUtils.setComponentDefaultBackground(statusBar);
        return statusBar;
    }

    private JComponent createTable()
    {
        JPanel tablePanel = new JPanel(new BorderLayout());
        // Wraps the table field, so createListTable must have run first; the status bar sits under
        // the table.
        JScrollPane scrollPane = UIUtils.createScrollPane(table);
        tablePanel.add(scrollPane);
        tablePanel.add(createStatusBar(), BorderLayout.SOUTH);
        
        return tablePanel;
    }

    private JComponent createListButtons()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        exportButton = new JButton(new AbstractAction(UIConstants.BUTTON_EXPORT)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                export();
            }
        });

        panel.add(exportButton);
        panel.add(new JSeparator());

        refreshButton = new JButton(new AbstractAction(UIConstants.BUTTON_REFRESH)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                refresh(Direction.NONE);
            }
        });
        panel.add(refreshButton);
        panel.add(new JSeparator());

        prevButton = new JButton(new AbstractAction(com.syratec.constants.client.UIConstants.UI_PREVIOUS)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                refresh(Direction.BACKWARD);
            }
        });
        panel.add(prevButton);
        panel.add(new JSeparator());

        nextButton = new JButton(new AbstractAction(com.syratec.constants.client.UIConstants.UI_NEXT)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                refresh(Direction.FORWARD);
            }
        });
        panel.add(nextButton);

        // Sets the initial enablement once all four buttons exist.
        updateButtonsStatus();

        return panel;
    }

    // Table handling methods

    void createListTable()
    {
        tableModel = new ListTableModel(getCCAdministrator());
        // Adds one model column per CRM column name known to the administrator.
        getColumnNames().forEach(tableModel::addColumn);

        table = new Five9Table(tableModel);
        // With auto-resize off, each column keeps its 125-pixel preferred width and wide lists
        // scroll horizontally inside the scroll pane.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        for (int i = 0; i < tableModel.getColumnCount(); i++)
        {
            String colName = tableModel.getColumnName(i);
            table.getColumn(colName).setPreferredWidth(125);
        }

        table.doLayout();
    }

    @Override
    public void dispose()
    {
        LOG.debug("dispose()");

        // Notifies the preview callback currently held before the dialog itself is disposed.
        previewCallBack.doneDialog(); // inform the call back that it was destroyed
        super.dispose();
    }

    protected void refresh(Direction direction)
    {
        LOG.entering("refresh");
        try
        {
            // The current callback supplies an up-to-date list value first. For a Direction.NONE
            // refresh, downloadListData then swaps in a new callback, so getList and updateList
            // are called on the old one.
            PDListValue correctListValue = previewCallBack.getList(listValue);
            listValue = correctListValue;
            previewCallBack.updateList(correctListValue); // inform the call back of the corrected list
            downloadListData(false, direction);
        }
        catch (Exception t)
        {
            // Any failure, including in getList, is only logged, and no download is started.
            LOG.error("refresh", t);
        }
    }

    protected void export()
    {
        Five9FileChooser fileChooser = new Five9FileChooser(FileExtension.CSV.getExtension(),
                Strings.TEXT_COMMA_DELIM_SPREADSHEET, true);
        export(fileChooser);
    }

    void export(Five9FileChooser fileChooser)
    {
        LOG.entering("export");

        // Checks the list's size, not the loaded rows; an empty list gets a warning before any
        // file chooser opens.
        if (listValue.getSize() == 0)
        {
            Five9OptionPane.showWarningDialogFmt(getCCAdministrator().getClientFrame(), Messages.ERR_EMPTY_LIST_EXPORT, listValue.getName());
            return;
        }

        // add PDF and TXT as export filters
        JFileFilter jFilterPdf = new JFileFilter(FileExtension.PDF.getExtension(), Strings.TEXT_PDF_DOCUMENT);
        jFilterPdf.setCustomAcceptFileListrner(null);
        fileChooser.addChoosableFileFilter(jFilterPdf);

        JFileFilter jFilterTxt = new JFileFilter(FileExtension.TXT.getExtension(), Strings.TEXT_TXT_DOCUMENT);
        jFilterTxt.setCustomAcceptFileListrner(null);
        fileChooser.addChoosableFileFilter(jFilterTxt);

        // Cancelling the save dialog, or approving without a file, exits without exporting.
        if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
        {
            return;
        }

        File file = fileChooser.getSelectedFile();
        if (file == null)
        {
            return;
        }

        FileFilter filter = fileChooser.getFileFilter();
        // Falls back to CSV when the chosen filter is not a JFileFilter; otherwise the filter's
        // default extension picks the format.
        FileExtension extension = FileExtension.CSV;
        if (filter instanceof JFileFilter)
        {
            String ext = ((JFileFilter) filter).getDefaultExtension();
            extension = FileExtension.getEnum(ext);
        }

        Vector<String> columns = selectColumns(extension);
        // An empty column selection means nothing is exported.
        if (!columns.isEmpty())
        {
            startExport(file, extension, columns);
        }
    }

    protected Vector<String> selectColumns(FileExtension extension)
    {
        // PDF exports get a title formatted from UI_PLEASE_SELECT_COLUMNS, and every other format
        // uses the generic export title. The format's own select-columns callback is passed to the
        // column picker.
        final String title = extension == FileExtension.PDF
                ? MessageFormat.format(com.syratec.constants.client.UIConstants.UI_PLEASE_SELECT_COLUMNS, 5, "PDF")
                : com.syratec.constants.client.UIConstants.UI_EXPORT_DATA;
        return UIUtils.selectColumns(this, title, getColumnNames(), extension.getSelectColumnsCallback());
    }

    private void startExport(File file, FileExtension extension, Vector<String> columns)
    {
        LOG.entering("startExport", file, extension, columns);
        // Each export takes a fresh callback from exportCallBackFactory, and the handler runs on a
        // new thread. The listener can cancel the handler and toggles isLoadingData through
        // setIsLoadingData.
        CRMExportHandler handler = new CRMExportHandler(columns, file, extension);
        CRMExportHandlerProgressListener listener = new CRMExportHandlerProgressListener(
                this, listValue.getName(), handler::cancel, this::setIsLoadingData, UIUtilsCallbackImpl.getSingleton());
        new Thread(( ) -> handler.start(
                new CRMIterator(getCCAdministrator(), listValue, columns, file, listener, exportCallBackFactory.get()),
                listener)).start();
    }

    /**
     * Disallow changes, do any cleaning up and call dispose()
     */
    @Override
    public void cancel()
    {
        setVisible(false);
        dispose();
    }

    /**
     * Method updateButtonsStatus.
     * Various enablements are dependent on loading of the data
     */
    private void updateButtonsStatus() {
        // Runs on the Swing event thread via Utils.swingInvokeLater, so background listeners can
        // call it, and each button is skipped while still null. Export needs at least one loaded
        // row, and the paging buttons also need the cursor to report more records in their
        // direction.
        Utils.swingInvokeLater(( ) -> {
            if (exportButton != null) {
                exportButton.setEnabled(!isLoadingData && tableModel.getRowCount() > 0);
            }
            if (refreshButton != null) {
                refreshButton.setEnabled(!isLoadingData);
            }
            if (prevButton != null) {
                prevButton.setEnabled(!isLoadingData && cursor.hasMoreRecords(Direction.BACKWARD));
            }
            if (nextButton != null) {
                nextButton.setEnabled(!isLoadingData && cursor.hasMoreRecords(Direction.FORWARD));
            }
        });
    }

    private void updateStatusBar()
    {
        Utils.swingInvokeLater(( ) -> {
            if (statusBar != null) {
                int rowCount = tableModel.getRowCount();
                NumberFormat nf = NumberFormat.getInstance();
                // First and last are 1-based positions across pages. For example, page 2 with
                // pageSize 100 and 100 rows gives 201 and 300, while an empty table gives first
                // equal to last, both page*pageSize.
                String first = nf.format(cursor.getCurrentPage() * pageSize + Math.min(1, rowCount));
                String last = nf.format(cursor.getCurrentPage() * pageSize + rowCount);

                statusBar.setText(MessageFormat.format(statusFormatString, first, last, nf.format(maxRecords)));
            }
        });
    }

    /**
     * Every change of the loading flag refreshes both the buttons and the status bar.
     */
    private void setIsLoadingData(boolean isLoadingData) {
        this.isLoadingData = isLoadingData;
        updateButtonsStatus();
        updateStatusBar();
    }

    public void crmFieldRemoved(Collection<? extends NamedObject> crmFields)
    {
        if (table != null)
        {
            for (NamedObject crmField : crmFields)
            {
                try
                {
                    // JTable.getColumn throws IllegalArgumentException when no column has that
                    // name; the exception is logged and the loop moves on to the next field.
                    if (table.getColumn(crmField.getName()) != null)
                    {
                        // Removes the column from the view and from the model by name.
                        table.removeColumn(table.getColumn(crmField.getName()));
                        tableModel.removeColumn(crmField.getName());
                    }
                }
                catch (IllegalArgumentException e)
                {
                    LOG.error("fieldRemoved", e);
                }
            }
        }
    }

    public void cmrFieldUpdated(Collection<? extends NamedObject> crmFields)
    {
        if (tableModel != null)
        {
            for (NamedObject crmField : crmFields)
            {
                // Only names not yet in the model are added, and existing columns are left as they
                // are.
                if (tableModel.findColumn(crmField.getName()) == -1)
                { // field wasn't found in the table
                    tableModel.addColumn(crmField.getName());
                }
            }
        }
    }

    private List<String> getColumnNames()
    {
        // Returns a fresh copy on each call.
        return new ArrayList<>(getCCAdministrator().getCRMColumnNames());
    }

    /**
     * downloadListData
     *
     * @param createView        create the view
     * @param direction         direction
     */
    protected void downloadListData(boolean createView, Direction direction)
    {
        LOG.entering("downloadListData", createView, direction);
        int length; // number of records to load

        String[] startPoint; // record to start loading from
        // Negated for BACKWARD, so the request carries the direction with the page size; for
        // example, pageSize 50 gives -50.
        length = direction == Direction.BACKWARD ? -pageSize : pageSize;
        switch (direction)
        {
            case BACKWARD:
                startPoint = cursor.getFirstRecord();
                break;
            case NONE:
                // Only a fresh load replaces the preview callback and passes no start record.
                // Paging reuses the current callback and starts from a cursor boundary record.
                previewCallBack = previewCallBackFactory.get();
                startPoint = null;
                break;
            case FORWARD:
                startPoint = cursor.getLastRecord();
                break;
            default:
                throw new IllegalArgumentException("unexpected direction: " + direction);
        }

        // The lambda reads the previewCallBack field when the task calls it, not when the lambda
        // is created.
        LoadListDataTask.CRMGetData crmGetData = (listId, crmFields, startFrom, len) ->
                previewCallBack.getCrmData(listId, crmFields, startFrom, len);
        LoadListDataTask task = new LoadListDataTask(listValue.getId(), startPoint, length,
                crmGetData, getCCAdministrator());
        // Cancelling from the progress dialog cancels the task. Only for the initial load is the
        // progress window closed from here; every load also closes it in the listener's done.
        ProgressController progress = new ProgressController(this, controller ->
        {
            task.cancel();
            if (createView)
            {
                controller.close();
            }
        });
        progress.setProgressMessage(MessageConstants.MSG_LOADING_NUMBER, listValue.getName());
        progress.show(true);
        // Set once the progress dialog is shown, so the buttons stay disabled until the listener's
        // done clears the flag.
        setIsLoadingData(true);
        task.execute(new LoadListDataTaskListener(progress, createView, direction));
    }

    private class LoadListDataTaskListener implements LoadListDataTask.Listener
    {
        private final ProgressController progress;
        private final boolean createView;
        private final Direction direction;

        private LoadListDataTaskListener(ProgressController progress, boolean createView, Direction direction)
        {
            this.progress = progress;
            this.createView = createView;
            this.direction = direction;
        }

        @Override
        public void failed(Throwable e)
        {
            done();
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                MessageFormat.format(MessageConstants.MSG_DOWNLOAD_LIST, listValue.getName()), e, false);
        }

        @Override
        public void completed(PDListCRMData crmData)
        {
            // The cursor and table are updated before done clears the loading flag, so the button
            // update it queues sees the new cursor.
            onCompletion(crmData, direction);
            done();
        }

        @Override
        public void cancelled()
        {
            done();
            // On the initial load, a cancel also tells the preview callback the dialog is done.
            if (createView)
            {
                previewCallBack.doneDialog(); // inform the call back that it was destroyed
            }
        }

        private void done()
        {
            progress.close();
            setIsLoadingData(false);
        }
    }

    /**
     * Processes the downloaded list data and updates the user interface when the list data has completed
     * downloading
     *
     * @param crmData data returned by the server
     * @param direction      one of Direction values specifying BACKWARD, NONE, or FORWARD.  this specifies the
     *                       operation to perform on crmData
     */
    @VisibleForTesting
    protected void onCompletion(PDListCRMData crmData, Direction direction)
    {
        // An empty result resets the cursor on a fresh load. When paging, it clears that
        // direction's flag, warns, and keeps the current page.
        if (crmData.getCRMData().length == 0)
        {
            if (direction == Direction.NONE)
            {
                cursor = new ListDialogCursor(0, null, null, false, false);
            }
            else
            {
                cursor.setHasMoreRecords(direction, false);
                Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(), Messages.MSG_NO_MORE_RECORDS);
            }
        }
        else
        {
            String[] firstRecord = crmData.getCRMData()[0];
            String[] lastRecord = crmData.getCRMData()[crmData.getCRMData().length - 1];

            switch (direction)
            {
                case BACKWARD:
                    // Going back decrements the page only when the current page is above 0 and the
                    // server reports more records; otherwise it restarts at page 0. The last flag
                    // is true only for a full page, e.g. pageSize 100 with 100 rows but not 60.
                    int currentPage = cursor.getCurrentPage() > 0 && crmData.hasMoreRecords() ? cursor.getCurrentPage() - 1 : 0;
                    cursor = new ListDialogCursor(currentPage,
                            firstRecord, lastRecord, crmData.hasMoreRecords(), crmData.getCRMData().length == pageSize);
                    break;
                case NONE:
                    // A fresh load is page 0, with the first flag false and the last flag taken
                    // from the server's hasMoreRecords.
                    cursor = new ListDialogCursor(0, firstRecord, lastRecord, false, crmData.hasMoreRecords());
                    break;
                case FORWARD:
                    // A forward step advances the page by one and sets the first flag true.
                    cursor = new ListDialogCursor(cursor.getCurrentPage() + 1, firstRecord, lastRecord, true, crmData.hasMoreRecords());
                    break;
                default:
                    throw new IllegalArgumentException("unexpected direction: " + direction);
            }
        }

        // A fresh load always replaces the table, clearing it when the result is empty; paging
        // replaces it only when rows arrived, so an empty page leaves the previous rows on screen.
        if (direction == Direction.NONE || crmData.getCRMData().length > 0)
        {
            Vector<Vector<String>> numbers = new Vector<>(crmData.getCRMData().length);
            for (String[] crm : crmData.getCRMData())
            {
                // The first element of each record is left out of the displayed row.
                numbers.add(new Vector<>(Arrays.asList(crm).subList(1, crm.length)));
            }
            tableModel.setDataVector(numbers, new Vector<>(Arrays.asList(crmData.getColumnNames())));
        }
        // Called after every result, empty or not, with the cursor and model as they now stand.
        previewCallBack.correctListSize(pageSize, listValue, cursor, tableModel);
    }
}
