/*
 * Drives a paged browser for event log entries. It builds a Swing panel with a table, an HTML
 * details pane, a status line, a source filter, a page-size spinner and navigation buttons, and
 * fetches each page through the dialog callback. Construction builds the panel first, then
 * restores saved window settings, filter and page size, then starts a refresh. Each refresh runs
 * on a SwingWorker: refreshDoInBackground refills the model's log list off the event thread, and
 * refreshDone then pushes that list into the table data source and updates the status text and
 * button states. Both steps lock the model's log list, the state they share.
 */
package com.syratec.cc.ui.admin.eventlog;

import com.syratec.cc.eventLog.EventLogger;
import com.syratec.cc.eventLog.LogEntry;
import com.syratec.cc.eventLog.ResultHolder;
import com.syratec.cc.interfaces.EventLoggerException;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.i18n.Translator;
import com.syratec.ui.Strings;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Binds EventLogModel to the panel built here; the inherited getHandlers and update hooks are left
 * empty, so all view changes come from the listeners and refreshDone.
 */
public class EventLogController extends AbstractPanelController<EventLogModel> {

    private static final Logger LOG = new Logger(EventLogController.class);

    /**
     * Used for the wait and default cursors, disposed by Close, and handed to createPersistence,
     * which in the default operations casts it to EventLogDialog, so it must be one unless other
     * operations are supplied.
     */
    private final JFrame parent;
    /**
     * Source of both the total message count and each page of entries in refreshDoInBackground.
     */
    private final EventLogDialog.Callback callback;
    /**
     * These components are created lazily by their getters and cached here. setViewIsDetailed and
     * getSourceType read detailsButton and sourceTypeFilter directly, so they rely on createPanel
     * having already run the getters.
     */
    private JSplitPane splitPane;
    private JEditorPane detailsPane;
    private JScrollPane scrolledDetailsPane;
    private JScrollPane tablePane;
    private EventLogTable table;
    private JTextField statusField;
    private JPanel filteringOptionsPane;
    private JComboBox<SourceTypeComboBoxValue> sourceTypeFilter;
    private JSpinner pageSizeSpinner;
    private SpinnerNumberModel pageSizeSpinnerModel;
    private JButton refreshButton;
    private JButton previousButton;
    private JButton nextButton;
    private JButton detailsButton;
    private JButton closeButton;

    /**
     * Serves both as the spinner's starting value and as the persisted page size used when nothing
     * was saved.
     */
    private static final int DEFAULT_PAGE_SIZE = 100;
    /**
     * Wraps the same list object the model holds, so refreshDone only has to call update after the
     * worker refills that list.
     */
    private final EventLogTableDataSource dataSource;

    // persistency items
    private IPersistentItem<Boolean> isViewDetailedPI;
    /**
     * Created in initPersistency from the model's current values, unlike the two items below,
     * which have fixed defaults.
     */
    private IPersistentItem<Integer> dividerLocationPI;
    private IPersistentItem<Integer> pageSizePI = Persistency.createPersistentItem(DEFAULT_PAGE_SIZE, "pageSize");
    /**
     * The filter is stored as the enum constant name written by savePersistency, and read back
     * with SourceTypeComboBoxValue.valueOf in load.
     */
    private IPersistentItem<String> sourceTypeFilterPI = Persistency.createPersistentItem(
            EventLogger.Source.UNDEFINED.toString(), "sourceTypeFilter");
    private WindowPersistence<EventLogDialog> wp;

    /**
     * Builds the window persistence and the refresh worker, so tests can substitute both.
     */
    private final UISpecificOperations uiOps;

    public EventLogController(JFrame parent, final EventLogModel model, EventLogDialog.Callback callback) {
        // Uses the operations that cast the parent to EventLogDialog and run refreshes on a real
        // SwingWorker.
        this(parent, model, callback, new DefaultUISpecificOperations());
    }

    @VisibleForTesting
    EventLogController(JFrame parent, final EventLogModel model, EventLogDialog.Callback callback,
            UISpecificOperations uiOps) {
        super(model);
        this.parent = parent;
        this.callback = callback;
        this.uiOps = uiOps;
        // Built before the panel so the table and its data source share the model's log list from
        // the start.
        this.dataSource = new EventLogTableDataSource(model.getLog());

        // The panel must exist before initPersistency and load, because load sets the split pane,
        // spinner and combo box, and setViewIsDetailed uses the details button field.
        setPanel(createPanel());

        initPersistency(parent, model);
        load();
        // load may already have started a refresh by changing the spinner or the filter. Each
        // listener fires only on a real change, so this call makes sure the first page is always
        // requested.
        refresh();
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    @Override
    protected void update() {
        // do nothing
    }

    /**
     * Applies the persisted values to the model and the widgets. It must run after initPersistency
     * has loaded them.
     */
    private void load() {
        getModel().setDetailed(isViewDetailedPI.getValue());
        getModel().setDividerLocation(dividerLocationPI.getValue());
        // The split pane is set before setViewIsDetailed. When the view is collapsed, that method
        // copies the pane's divider back into the model, so the saved location survives.
        getSplitPane().setDividerLocation(dividerLocationPI.getValue());
        setViewIsDetailed(isViewDetailedPI.getValue());

        // A value that differs from the current one fires the model's listener and so a refresh.
        getPageSizeSpinnerModel().setValue(pageSizePI.getValue());
        try {
            getSourceTypeFilter().setSelectedItem(SourceTypeComboBoxValue.valueOf(sourceTypeFilterPI.getValue()));
        } catch (IllegalArgumentException e) {
            // If the saved text is no constant name, valueOf throws and the first entry, ALL, is
            // chosen instead.
            getSourceTypeFilter().setSelectedIndex(0); // in case the saved value is incorrect
        }

        // The instance is not kept in a field; only the work its constructor does with the table
        // and the data source is relied on.
        new EventLogTableModelData(getTable(), dataSource);
    }

    private JPanel createPanel() {
        JPanel contentPane = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // The split pane takes the full width and all the vertical growth; the status and filter
        // rows below get weighty 0, so they keep their preferred height.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = UIConstants.FIRST_INSETS;
        contentPane.add(getSplitPane(), c);

        c.weighty = 0.0;
        c.insets = UIConstants.SMALL_INSETS;
        contentPane.add(getStatusPane(), c);

        c.insets = UIConstants.INSETS;
        contentPane.add(getFilteringOptionsPane(), c);

        // buttons
        final int hgap = 7;
        final int vgap = 7;
        final int SMALL_VGAP = 2;
        final int SMALL_HGAP = 3;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        // The outer buttons get doubled side gaps: with hgap 7, Refresh has a 14-pixel left inset
        // and Close a 14-pixel right inset, while the inner buttons use 7.
        c.insets = new Insets(SMALL_VGAP, hgap * 2, vgap, SMALL_HGAP);
        contentPane.add(getRefreshButton(), c);
        c.insets = new Insets(SMALL_VGAP, hgap, vgap, SMALL_HGAP);
        contentPane.add(getPreviousButton(), c);
        contentPane.add(getNextButton(), c);
        c.anchor = GridBagConstraints.EAST;
        // Only the Details cell takes spare width. Anchored east, it pushes Details and Close to
        // the right edge, while Refresh, Previous and Next stay on the left.
        c.weightx = 1.0;
        contentPane.add(getDetailsButton(), c);
        c.weightx = 0;
        c.insets = new Insets(SMALL_VGAP, hgap, vgap, hgap * 2);
        contentPane.add(getCloseButton(), c);

        UIUtils.justifyComponentsDimensions(getRefreshButton(), getPreviousButton(), getNextButton(),
                getDetailsButton(), getCloseButton());

        return contentPane;
    }

    private void refresh() {
        // Any new query starts again at page 0, so pageNumber times pageSize stays the offset of
        // the first shown row, even after the page size or filter changes.
        getModel().setPageNumber(0);
        // An id and timestamp of -1 and a null UUID are what is passed when there is no anchor
        // entry, which asks for the first page.
        refresh(-1, -1, null, getPageSize());
    }

    private void refresh(long id, long timestamp, UUID specifiedUuid, int pageSize) {
        // The wait cursor stays until refreshDone runs on the event thread after the worker
        // finishes.
        parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        uiOps.createRefreshSwingWorker(this, id, timestamp, specifiedUuid, pageSize).execute();
    }

    /**
     * Moves one page back, anchored on the first entry now shown; a negated page size is passed
     * for this direction. Example: on page 2 with size 100, the page becomes 1 and the first entry
     * goes out with -100.
     */
    public void previous() {
        if (getModel().getPageNumber() > 0) {
            if (getModel().getLog().isEmpty()) {
                // No entry is left to anchor the previous page, so start again at the first page.
                refresh();
                return;
            }
            getModel().setPageNumber(getModel().getPageNumber() - 1);
            LogEntry e = getModel().getLog().iterator().next();
            refresh(e.getId(), e.getTimestamp(), e.getUuid(), -getPageSize());
        }
    }

    /**
     * Moves one page forward, anchored on the last entry now shown, with the positive page size.
     * An empty log leaves the page number unchanged and fetches nothing.
     */
    public void next() {
        if (!getModel().getLog().isEmpty()) {
            getModel().setPageNumber(getModel().getPageNumber() + 1);
            LogEntry e = getModel().getLog().get(getModel().getLog().size() - 1);
            refresh(e.getId(), e.getTimestamp(), e.getUuid(), getPageSize());
        }
    }

    /**
     * When the details are shown, the divider is restored from the model. When they are hidden,
     * the current divider is saved to the model first, so a later show can restore it. Disabling
     * the split pane stops the hidden pane's divider from being dragged.
     */
    public void setViewIsDetailed(boolean detailed) {
        if (detailed) {
            detailsButton.setText(Strings.LABEL_LESS);
            getSplitPane().setDividerLocation(getModel().getDividerLocation());
        } else {
            detailsButton.setText(Strings.LABEL_MORE);
            getModel().setDividerLocation(getSplitPane().getDividerLocation());
        }
        getScrolledDetailsPane().setVisible(detailed);
        getSplitPane().setEnabled(detailed);
    }

    /**
     * Also called from refreshDoInBackground on the worker thread. The combo box always holds at
     * least ALL and has an item selected, so the cast value is not null.
     */
    public EventLogger.Source getSourceType() {
        return ((SourceTypeComboBoxValue) sourceTypeFilter.getSelectedItem()).source;
    }

    @VisibleForTesting
    JComboBox<SourceTypeComboBoxValue> getSourceTypeFilter() {
        if (sourceTypeFilter != null) {
            return sourceTypeFilter;
        }
        
        JComboBox<SourceTypeComboBoxValue> jComboBox = new JComboBox<>();
            
        for (SourceTypeComboBoxValue v : SourceTypeComboBoxValue.values()) {
            if (isSourceTypeAllowed(v)) {
                jComboBox.addItem(v);
            }
        }
        jComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    refresh();
                }
            }
        });
        sourceTypeFilter = jComboBox;
        return sourceTypeFilter;
    }

    private boolean isSourceTypeAllowed(SourceTypeComboBoxValue v) {
        if (v == SourceTypeComboBoxValue.ADVANCED_CONNECTORS) {
            return getModel().isAdvancedConnectorsAllowed();
        }
        // always allow any other value
        return true;
    }

    @VisibleForTesting
    enum SourceTypeComboBoxValue {
        ALL(EventLogger.Source.UNDEFINED, com.syratec.cc.ui.i18n.admin.Strings.OPTION_NO_FILTER),
        CAMPAIGNS(EventLogger.Source.CAMPAIGN, com.syratec.cc.ui.i18n.admin.Strings.OPTION_FILTER_BY_CAMPAIGNS),
        PROFILES(EventLogger.Source.PROFILE, com.syratec.cc.ui.i18n.admin.Strings.OPTION_FILTER_BY_PROFILES),
        WORKFLOW(EventLogger.Source.WORKFLOW, com.syratec.cc.ui.i18n.admin.Strings.OPTION_FILTER_BY_WR),
        DISPOSITIONS(EventLogger.Source.DISPOSITION, com.syratec.cc.ui.i18n.admin.Strings.OPTION_FILTER_BY_DISPOSITIONS),
        CONNECTORS(EventLogger.Source.CONNECTORS, com.syratec.cc.ui.i18n.admin.Strings.OPTION_FILTER_BY_CONNECTORS),
        ADVANCED_CONNECTORS(EventLogger.Source.ADVANCED_CONNECTORS,
                com.syratec.cc.ui.i18n.admin.Strings.OPTION_FILTER_BY_ADV_CONNECTORS);

        private final EventLogger.Source source;
        private final String title;

        private SourceTypeComboBoxValue(EventLogger.Source source, String title) {
            this.source = source;
            this.title = title;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    @VisibleForTesting
    static String getSourceTitle(EventLogger.Source source) {
        for (SourceTypeComboBoxValue value : SourceTypeComboBoxValue.values()) {
            if (value.source == source) {
                return value.toString();
            }
        }
        return com.syratec.cc.ui.i18n.common.Strings.TEXT_UNKNOWN;
    }

    /**
     * With no entries, the status shows the error text only if the last fetch failed, and stays
     * blank otherwise.
     */
    private void updateStatus() {
        LOG.entering("updateStatus");
        if (getModel().getLog().isEmpty()) {
            getStatusPane().setText(getModel().isWasErrorGettingData()
                    ? com.syratec.cc.ui.i18n.admin.Strings.TEXT_ERROR_GETTING_LOG_MESSAGES : "");
        } else {
            // Example: page 2, page size 100, 37 entries gives n = 201 and m = 237, shown with the
            // total from the last count.
            int n = getModel().getPageNumber() * getPageSize() + 1;
            int m = getModel().getPageNumber() * getPageSize() + getModel().getLog().size();
            if (getModel().getSkippedSources().isEmpty()) {
                getStatusPane().setText(
                        MessageFormat.format(com.syratec.cc.ui.i18n.admin.Strings.TEXT_SHOWING_N_TO_M_OF_K_LOG_MESSAGES,
                                n, m, getModel().getTotalNumber()));
            } else {
                StringBuilder skippedSources = new StringBuilder();
                // Skipped sources are joined by their titles with ", ", with no separator before
                // the first one.
                for (EventLogger.Source source : getModel().getSkippedSources()) {
                    if (skippedSources.length() != 0) {
                        skippedSources.append(", ");
                    }
                    skippedSources.append(getSourceTitle(source));
                }
                getStatusPane().setText(
                        MessageFormat.format(
                                com.syratec.cc.ui.i18n.admin.Strings.TEXT_SHOWING_N_TO_M_OF_K_LOG_MESSAGES_WITH_SKIPPED,
                                n, m, getModel().getTotalNumber(), skippedSources));
            }

        }
        getPreviousButton().setEnabled(getModel().getPageNumber() > 0);
        // Next stays enabled only while rows remain past the last shown one. With 237 shown and a
        // total of 237, the check 237 < 237 is false and Next is disabled.
        getNextButton().setEnabled(
                getModel().getPageNumber() * getPageSize() + getModel().getLog().size() < getModel().getTotalNumber());
    }

    private void logSelectionChanged() {
        int selectedRow = getTable().getSelectedRow();
        // A row of -1 means nothing is selected, for example after the table is reloaded, so the
        // details are cleared.
        if (selectedRow == -1) {
            getDetailsPane().setText("");
        } else {
            // The entry is taken from the table's own copy of the rows, which a refresh running
            // on a worker does not change until refreshDone.
            LogEntry e = (LogEntry) getTable().getModel().getValueAt(selectedRow, 0);
            getDetailsPane().setText(
                    Translator.taggedText("pre", "<font face=\"Tahoma\">" + e.getDetails() + "</font>"));
            // Moves the view back to the top of each new entry instead of keeping the old scroll
            // position.
            getDetailsPane().setCaretPosition(0);
        }
    }

    private JSplitPane getSplitPane() {
        if (splitPane != null) {
            return splitPane;
        }
        JSplitPane jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // Gives 70% of any extra height to the table and 30% to the details. The small preferred
        // size lets the layout, not the content, set the size.
        jSplitPane.setResizeWeight(0.7D);
        jSplitPane.setContinuousLayout(true);
        jSplitPane.setBottomComponent(getScrolledDetailsPane());
        jSplitPane.setTopComponent(getTablePane());
        jSplitPane.setPreferredSize(new Dimension(128, 128));
        splitPane = jSplitPane;
        return splitPane;
    }

    @VisibleForTesting
    JEditorPane getDetailsPane() {
        if (detailsPane != null) {
            return detailsPane;
        }
        JEditorPane jEditorPane = new JEditorPane();
        jEditorPane.setPreferredSize(new Dimension(16, 16));
        jEditorPane.setEditable(false);
        // This Swing client property makes the HTML text use the component's own font and colours
        // where the markup sets none.
        jEditorPane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
        jEditorPane.setVisible(true);
        jEditorPane.setContentType("text/html");
        detailsPane = jEditorPane;
        return detailsPane;
    }

    @VisibleForTesting
    JScrollPane getScrolledDetailsPane() {
        if (scrolledDetailsPane != null) {
            return scrolledDetailsPane;
        }
        scrolledDetailsPane = new JScrollPane(getDetailsPane());
        // Without a border, the details area lines up with the borderless table pane above it.
        scrolledDetailsPane.setBorder(BorderFactory.createEmptyBorder());
        return scrolledDetailsPane;
    }

    private JScrollPane getTablePane() {
        if (tablePane != null) {
            return tablePane;
        }
        JViewport jViewport = new JViewport();
        // The viewport takes the table's background, so the empty area under the last row matches
        // the rows.
        jViewport.setBackground(getTable().getBackground());
        JScrollPane jScrollPane = new JScrollPane();
        jScrollPane.setPreferredSize(new Dimension(16, 16));
        jScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jScrollPane.setViewport(jViewport);
        jScrollPane.setViewportView(getTable());
        tablePane = jScrollPane;
        return tablePane;
    }

    @VisibleForTesting
    JTable getTable() {
        if (table != null) {
            return table;
        }
        EventLogTable jTable = new EventLogTable();
        // With single selection, logSelectionChanged only ever has to show one entry.
        jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                logSelectionChanged();
            }
        });
        table = jTable;
        return table;
    }

    @VisibleForTesting
    JTextField getStatusPane() {
        if (statusField != null) {
            return statusField;
        }
        JTextField jTextField = new JTextField();
        jTextField.setEditable(false);
        statusField = jTextField;
        return statusField;
    }

    private JPanel getFilteringOptionsPane() {
        if (filteringOptionsPane != null) {
            return filteringOptionsPane;
        }
        JPanel jPanel = new JPanel(new GridBagLayout());
        // One row: a filter label, the combo box, a page-size label with a wider 21-pixel left gap
        // to separate the two groups, and the spinner, which ends the row and takes the spare
        // width.
        jPanel.setBorder(BorderFactory.createTitledBorder(com.syratec.cc.ui.i18n.admin.Strings.TITLE_FILTERING_OPTIONS));

        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 7, 2, 0);
        jPanel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FILTER_BY)), c);
        c.insets = UIConstants.SMALL_INSETS;
        jPanel.add(getSourceTypeFilter(), c);

        c.insets = new Insets(2, 21, 2, 0);
        jPanel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_PAGE_SIZE)), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.VERTICAL;
        jPanel.add(getPageSizeSpinner(), c);

        filteringOptionsPane = jPanel;
        return filteringOptionsPane;
    }

    private JSpinner getPageSizeSpinner() {
        if (pageSizeSpinner == null) {
            pageSizeSpinner = new JSpinner(getPageSizeSpinnerModel());
            UIUtils.setSpinnerAllowsInvalidInput(pageSizeSpinner, false);
        }
        return pageSizeSpinner;
    }

    @VisibleForTesting
    SpinnerNumberModel getPageSizeSpinnerModel() {
        if (pageSizeSpinnerModel == null) {
            // Page sizes range from 1 to 8192 in steps of 1, starting at 100. Any change restarts
            // at page 0 through refresh.
            pageSizeSpinnerModel = new SpinnerNumberModel(DEFAULT_PAGE_SIZE, 1, 8192, 1);
            pageSizeSpinnerModel.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    refresh();
                }
            });
        }
        return pageSizeSpinnerModel;
    }

    private int getPageSize() {
        return getPageSizeSpinnerModel().getNumber().intValue();
    }

    @VisibleForTesting
    JButton getRefreshButton() {
        if (refreshButton != null) {
            return refreshButton;
        }
        JButton jButton = new JButton(com.syratec.cc.ui.i18n.common.Strings.ACTION_REFRESH);
        jButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        refreshButton = jButton;
        return refreshButton;
    }

    @VisibleForTesting
    JButton getPreviousButton() {
        if (previousButton != null) {
            return previousButton;
        }
        JButton jButton = new JButton(com.syratec.cc.ui.i18n.common.Strings.ACTION_PREVIOUS);
        // Starts disabled; updateStatus enables it once the page number is above 0.
        jButton.setEnabled(false);
        jButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                previous();
            }
        });
        previousButton = jButton;
        return previousButton;
    }

    @VisibleForTesting
    JButton getNextButton() {
        if (nextButton != null) {
            return nextButton;
        }
        JButton jButton = new JButton(com.syratec.cc.ui.i18n.common.Strings.ACTION_NEXT);
        // Starts disabled until updateStatus finds rows past the current page.
        jButton.setEnabled(false);
        jButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                next();
            }
        });
        nextButton = jButton;
        return nextButton;
    }

    @VisibleForTesting
    JButton getDetailsButton() {
        if (detailsButton != null) {
            return detailsButton;
        }
        // Starts as the "less" label; load then calls setViewIsDetailed, which sets the label to
        // match the persisted state.
        JButton jButton = new JButton(Strings.LABEL_LESS);
        jButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The model flag is toggled first, so setViewIsDetailed reads the new state.
                getModel().setDetailed(!getModel().isDetailed());
                setViewIsDetailed(getModel().isDetailed());
            }
        });
        detailsButton = jButton;
        return detailsButton;
    }

    private JButton getCloseButton() {
        if (closeButton != null) {
            return closeButton;
        }
        JButton jButton = new JButton(com.syratec.cc.ui.i18n.common.Strings.ACTION_CLOSE);
        jButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disposes the parent frame only; savePersistency is not called here.
                parent.dispose();
            }
        });
        closeButton = jButton;
        return closeButton;
    }

    /**
     * The two items are created from the model's current values as defaults. wp.load then fills
     * all four items, so it must run before load reads them.
     */
    private void initPersistency(JFrame parent, final EventLogModel model) {
        isViewDetailedPI = Persistency.createPersistentItem(model.isDetailed(), "isViewDetailed");
        dividerLocationPI = Persistency.createPersistentItem(model.getDividerLocation(), "dividerLocation");

        wp = uiOps.createPersistence(parent);
        wp.addPersistentItems(isViewDetailedPI, dividerLocationPI, pageSizePI, sourceTypeFilterPI);
        wp.load();
    }

    public void savePersistency() {
        isViewDetailedPI.setValue(getModel().isDetailed());
        dividerLocationPI.setValue(
                getModel().isDetailed() ? getSplitPane().getDividerLocation() : getModel().getDividerLocation());
        pageSizePI.setValue(getPageSizeSpinnerModel().getNumber().intValue());
        sourceTypeFilterPI.setValue(((SourceTypeComboBoxValue) getSourceTypeFilter().getSelectedItem()).name());
        wp.save();
    }

    @VisibleForTesting
    List<LogEntry> refreshDoInBackground(long id, long timestamp, UUID specifiedUuid, int pageSize) {
        try {
            // The model's log list is cleared and refilled on the worker thread while holding its
            // monitor; refreshDone copies it into the table under the same monitor.
            synchronized (getModel().getLog()) {
                getModel().getLog().clear();
                getModel().setTotalNumber(callback.getLogMessagesCount(getSourceType(), -1));
                ResultHolder logMessagesResult = callback.getLogMessages(getSourceType(), -1, id, timestamp, specifiedUuid, pageSize);
                getModel().getLog().addAll(logMessagesResult.getLogMessages());
                getModel().setWasErrorGettingData(false);
                getModel().getSkippedSources().clear();
                getModel().getSkippedSources().addAll(logMessagesResult.getSkippedSources());
            }
        } catch (RemoteException | EventLoggerException e) {
            LOG.warn("Failed to download log messages", e);
            getModel().setTotalNumber(0);
            getModel().setWasErrorGettingData(true);
            return Collections.emptyList();
        }
        return getModel().getLog();
    }

    @VisibleForTesting
    void refreshDone() {
        parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        synchronized (getModel().getLog()) {
            // Holding the lock keeps the table from being updated while a worker is still clearing
            // or refilling the list.
            dataSource.update();
            updateStatus();
        }
    }

    private static class DefaultUISpecificOperations implements UISpecificOperations {
        @Override
        public WindowPersistence<EventLogDialog> createPersistence(final Object instance) {
            // The cast throws ClassCastException unless the parent passed to the controller is an
            // EventLogDialog.
            return new WindowPersistence<>((EventLogDialog) instance);
        }

        @Override
        public SwingWorker<List<LogEntry>, Object> createRefreshSwingWorker(final EventLogController controller,
                final long id, final long timestamp, final UUID specifiedUuid, final int pageSize) {
            // done does not read the worker's result; refreshDone reads the model's list directly
            // instead.
            return new SwingWorker<List<LogEntry>, Object>() {
                @Override
                protected List<LogEntry> doInBackground() {
                    return controller.refreshDoInBackground(id, timestamp, specifiedUuid, pageSize);
                }

                @Override
                protected void done() {
                    controller.refreshDone();
                }
            };
        }
    }

    /**
     * Lets tests replace the window persistence and run refreshes without a real SwingWorker, for
     * example by calling refreshDoInBackground and refreshDone directly.
     */
    public static interface UISpecificOperations {
        WindowPersistence<EventLogDialog> createPersistence(Object instance);

        SwingWorker<List<LogEntry>, Object> createRefreshSwingWorker(EventLogController controller, long id, long timestamp,
                UUID specifiedUuid, int pageSize);
    }
}
