/*
 * Lists failed user list modifications in a dialog: a header label above a single-selection table
 * with a user name column and a cause column. Each constructor stores the header and the failures,
 * calls init, centres the dialog on its parent, sets its preferred size as the minimum size and
 * attaches WindowPersistence. Double-clicking a row shows that row's cause in a warning dialog,
 * and the only button action, OK, disposes the dialog.
 */
package com.syratec.cc.ui.admin.user;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.UIConstants;
import com.syratec.inf.interfaces.UserExpirationInfo;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.ToolTipColumnDescription;
import com.syratec.util.Getter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public final class FailuresDialog extends Five9Dialog2 {

    /**
     * Header text for the label above the table, and the failures shown one per row.
     */
    private final String headerMessage;
    private final Collection<UsersListModificationFailure> failures;

    public FailuresDialog(Dialog parent, String title, String headerMessage, Collection<UsersListModificationFailure> failures) {
        super(parent, title);
        this.failures = failures;
        this.headerMessage = headerMessage;
        // The fields are set before init, and the minimum size is taken only after init, so the
        // dialog cannot shrink below its laid-out contents.
        init();
        setLocationRelativeTo(parent);
        setMinimumSize(getPreferredSize());
        new WindowPersistence(this, FailuresDialog.class);
    }

    /**
     * Same steps as the constructor above, for a Frame parent.
     */
    public FailuresDialog(Frame parent, String title, String headerMessage, Collection<UsersListModificationFailure> failures) {
        super(parent, title);
        this.failures = failures;
        this.headerMessage = headerMessage;
        init();
        setLocationRelativeTo(parent);
        setMinimumSize(getPreferredSize());
        new WindowPersistence(this, FailuresDialog.class);
    }

    @Override
    protected Component createContentsComponent() {

        final JPanel panel = new JPanel(new BorderLayout());

        panel.add(new JLabel(headerMessage), BorderLayout.PAGE_START);

        final BaseTable<UsersListModificationFailure> table = new BaseTable<UsersListModificationFailure>();
        {
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The model data object is not kept; its constructor loads the failures and connects
            // itself to the table through setup.
            new UsersListModificationFailuresModelData(table, failures);

            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt){
                    int selectedRow =  table.rowAtPoint(evt.getPoint());
                    // rowAtPoint gives -1 outside any row, so only a double click on a real row
                    // opens the warning with that failure's cause.
                    if (selectedRow >= 0 && evt.getClickCount() > 1) {
                        Five9OptionPane.showWarningDialog(FailuresDialog.this,
                                                          table.getValueAtRow(selectedRow).getCause());
                    }
                }
            });
        }

        final JScrollPane scrollPane = UIUtils.createScrollPane(table);
        panel.add(scrollPane, BorderLayout.CENTER);

        return panel;
    }

    @Override
    protected UIController getButtonController() {
        return new Controller();
    }


    /**
     * Builds its single OK action in the constructor; the action closes the dialog.
     */
    private final class Controller extends UIController {

        Controller() {
            createActions();
        }

        @Override
        protected void createActions() {
            new UIControllerAction(this, "CommandOK", UIConstants.UI_OK, true) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    FailuresDialog.this.dispose();
                }
            };

        }
    }

    /**
     * Table data for the failures, with its columns defined in createColumns.
     */
    private static final class UsersListModificationFailuresModelData extends BaseEasyTableModelData<UsersListModificationFailure> {

        public UsersListModificationFailuresModelData(final JTable table, Collection<UsersListModificationFailure> failures) {
            updateValues(failures);

            final ColumnedTableSorter<UserExpirationInfo> sorter = ColumnedTableSorter.create();
            // Sorting is set on column 0, the user name column, before setup binds the data to the
            // table.
            sorter.setSortingStatus(0, 1);
            setup(table, sorter);
        }

        @Override
        protected void createColumns() {
            // The name column is 100 wide and the cause column 400; each getter reads one value
            // from a failure.
            addColumn(100,
                      ToolTipColumnDescription.create(Strings.TEXT_USER_NAME, new Getter<UsersListModificationFailure, String>() {
                          public String get(UsersListModificationFailure failure) {
                              return failure.getUser().getName();
                          }
                      }));
            addColumn(400,
                      ToolTipColumnDescription.create(Strings.TEXT_CAUSE, new Getter<UsersListModificationFailure, String>() {
                          public String get(UsersListModificationFailure failure) {
                              return failure.getCause();
                          }
                      }));
        }

    }

}
