/*
 * Swing tab that shows a user's canned reports in a two-column table and lets the admin add,
 * remove and reorder them. Each button action reads the table selection and calls the matching
 * CannedReportsModel method, which edits its report list and table model together. It then resets
 * the selection through updateUI so that checkButtonsState can re-enable the buttons. Adding opens
 * a confirm dialog holding a tree of domain-shared folders and their reports. That tree is kept in
 * a field and rebuilt only when the folder map's hash code changes, and only reports picked in it,
 * never folders, reach the model.
 */
package com.syratec.cc.ui.admin.reports;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.report.interfaces.ReportFolderValue;
import com.syratec.inf.report.interfaces.ReportValue;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * @noinspection UnusedDeclaration
 */
public class CannedReportsController extends AbstractTabController<CannedReportsModel> {
    private static final Logger LOG = new Logger(CannedReportsController.class);
    /**
     * Same object passed to the superclass, kept here with its concrete type.
     */
    final CannedReportsModel model;

    JTable table;
    /**
     * Picker tree, null until the first add; the same instance is reused across dialogs while the
     * folder data is unchanged, so it keeps its last selection.
     */
    CannedReportsTree tree;
    /**
     * Created in createPanel and enabled or disabled by checkButtonsState after every selection
     * change.
     */
    UIAction upButton;
    UIAction downButton;
    UIAction addButton;
    UIAction removeButton;

    public CannedReportsController(CannedReportsModel mdl) {
        super(Strings.CAPTION_CANNED_REPORTS, mdl);
        model = mdl;
        // createPanel must run before anything touches table or the button fields, which stay null
        // until then.
        setPanel(createPanel());
        update();
    }

    /**
     * Each fraction is multiplied by 100000 to give a preferred width, so 0.3 and 0.7 become 30000
     * and 70000, keeping a 3:7 ratio; there must be no more fractions than columns.
     */
    private static void setWidthAsPercentages(JTable table, double... percentages) {
        final double factor = 100000.0;
        TableColumnModel model = table.getColumnModel();
        for (int columnIndex = 0; columnIndex < percentages.length; columnIndex++) {
            TableColumn column = model.getColumn(columnIndex);
            column.setPreferredWidth((int) (percentages[columnIndex] * factor));
        }
    }

    protected void update() {

    }

    void addReports() {
        Map<ReportFolderValue, Collection<ReportValue>> domainSharedReportFolders = model.getDomainSharedFolders();
        // A failed remote call also ends here, because the model returns an empty map in that
        // case.
        if(domainSharedReportFolders == null || domainSharedReportFolders.isEmpty()) {
            Five9OptionPane.showWarningDialog(getPanel(), Strings.TEXT_NO_REPORTS_TO_ADD);
            return;
        }
        // see if we must rebuild tree
        if(tree == null || tree.getHashCode() != domainSharedReportFolders.hashCode()) {
            DefaultMutableTreeNode top = new DefaultMutableTreeNode();
            for (Map.Entry<ReportFolderValue, Collection<ReportValue>> folder : domainSharedReportFolders.entrySet()) {
                // Folder nodes always report non-leaf, so an empty folder still shows as a folder
                // and the leaf test below never treats it as a report.
                DefaultMutableTreeNode folderNode = new DefaultMutableTreeNode(folder.getKey().getName()) {
                    public boolean isLeaf() {
                        return false;
                    }
                };
                top.add(folderNode);
                for (ReportValue report : folder.getValue()) {
                    // ReportItem's toString makes the tree show the report name while the node
                    // keeps the whole value.
                    folderNode.add(new DefaultMutableTreeNode(new ReportItem(report)));
                }
            }
            tree = new CannedReportsTree(top) {
                {
                    setRootVisible(false);
                    setShowsRootHandles(true);
                    setHashCode(domainSharedReportFolders.hashCode());
                    setCellRenderer(new CannedReportsCellRenderer());
                }
            };
            // A tree's renderer tooltips only appear once the tree is registered with
            // ToolTipManager.
            ToolTipManager.sharedInstance().registerComponent(tree);
        }
        Object[] msg = new Object[]{Strings.TEXT_SELECT_REPORTS_TO_ADD, UIUtils.createScrollPane(tree)};
        if(JOptionPane.showConfirmDialog(getPanel(), msg,
                Strings.CAPTION_SELECT_REPORTS_TO_ADD, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
        {
            if(tree.isSelectionEmpty()) {
                // nothing to add
                return;
            }
            List<ReportValue> reportsToAdd = new ArrayList<ReportValue>();
            for (TreePath node : tree.getSelectionPaths()) {
                DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) node.getLastPathComponent();
                // Only report leaves are collected; selecting a folder does not add the reports
                // inside it.
                if(selectedNode.isLeaf()) {
                    ReportItem ri = (ReportItem) selectedNode.getUserObject();
                    reportsToAdd.add(ri.value);
                }
            }
            // The model skips reports whose id is already listed, so picking one twice adds it
            // once.
            model.addReports(reportsToAdd);
        }
    }

    private JPanel createPanel() {
        table = new JTable(model.getTableModel()) {
            {
                setShowHorizontalLines(false);
                setShowVerticalLines(false);
                setFillsViewportHeight(true);
                setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            }
        };
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events during a drag are ignored so the buttons are checked once
                // per finished change.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                checkButtonsState();
            }
        });
        setWidthAsPercentages(table, 0.3, 0.7);
        JScrollPane scrollPane = new JScrollPane(table);

        addButton = new UIAction("cmdAddReport",
                UIConstants.BUTTON_ADD) {
            public void actionPerformed(ActionEvent e) {
                addReports();
                // Row 0 is selected after the dialog closes, whether or not anything was added.
                updateUI(0, 0);
            }
        };
        removeButton = new UIAction("cmdDelReport",
                UIConstants.BUTTON_REMOVE) {
            public void actionPerformed(ActionEvent e) {
                int numberOfRows = model.getTableModel().getRowCount();
                if (numberOfRows == 0) {
                    return;
                }
                int[] indexes = table.getSelectedRows();
                if (indexes.length == 0) {
                    return;
                }
                // getSelectedRows gives ascending indexes, which deleteReports relies on when
                // removing from the end.
                model.deleteReports(indexes);
                // The row just above the first removed one gets selected, or row 0: removing rows
                // 3 and 4 selects row 2.
                int selectedRowIdx = Math.max(0, indexes[0] - 1);
                table.changeSelection(selectedRowIdx, 0, false, false);
                updateUI(selectedRowIdx, selectedRowIdx);
            }
        };
        upButton = new UIAction("cmdReportUp",
                UIConstants.BUTTON_UP) {
            public void actionPerformed(ActionEvent e) {
                int numberOfRows = model.getTableModel().getRowCount();
                if (numberOfRows == 0) {
                    return;
                }
                int[] indexes = table.getSelectedRows();
                if (indexes.length == 0) {
                    return;
                }
                // A block already at the top cannot move up; checkButtonsState disables the button
                // in that case too.
                if (indexes[0] == 0) {
                    return;
                }
                // The whole span from the first to the last selected row moves as one block: for
                // rows 2 and 3 the row at 1 goes below them and the selection becomes 1..2.
                model.moveReportUp(indexes);

                updateUI(indexes[0] - 1, indexes[indexes.length - 1] - 1);
            }
        };
        downButton = new UIAction("cmdReportDown",
                UIConstants.BUTTON_DOWN) {
            public void actionPerformed(ActionEvent e) {
                int numberOfRows = model.getTableModel().getRowCount();
                if (numberOfRows == 0) {
                    return;
                }
                int[] indexes = table.getSelectedRows();
                if (indexes.length == 0) {
                    return;
                }
                // A block already touching the last row cannot move down.
                if (indexes[indexes.length - 1] == numberOfRows - 1) {
                    return;
                }
                model.moveReportDown(indexes);
                // For rows 2 and 3 the row at 4 goes above them, and the selection becomes 3..4.
                updateUI(indexes[0] + 1, indexes[indexes.length - 1] + 1);
            }
        };

        ActionablePanel2 panel = new ActionablePanel2(null, scrollPane, new Action[]{addButton,
                removeButton, upButton, downButton});
        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
        checkButtonsState();
        return panel;
    }

    private void checkButtonsState() {
        int numberOfRows = model.getTableModel().getRowCount();
        int[] selectedRows = table.getSelectedRows();
        // binarySearch needs sorted input, which getSelectedRows provides; with zero rows the
        // last-row search looks for -1 and finds nothing.
        boolean firstRowSelected = Arrays.binarySearch(selectedRows, 0) >= 0;
        boolean lastRowSelected = Arrays.binarySearch(selectedRows, numberOfRows - 1) >= 0;

        // Up needs a selection not touching row 0, down one not touching the last row, and both
        // need at least two rows.
        upButton.setEnabled(selectedRows.length != 0 && !firstRowSelected
                && numberOfRows > 1);
        downButton.setEnabled(selectedRows.length != 0 && !lastRowSelected
                && numberOfRows > 1);
        removeButton.setEnabled(selectedRows.length != 0
                && numberOfRows > 0);
    }

    private void updateUI(int selectedRow1, int selectedRow2) {
        // An unchanged selection fires no event, so the explicit checkButtonsState call still
        // refreshes the buttons after rows move.
        table.getSelectionModel().setSelectionInterval(selectedRow1, selectedRow2);
        checkButtonsState();
    }

    public ExceptionHandler[] getHandlers() {
        return null;
    }
}
