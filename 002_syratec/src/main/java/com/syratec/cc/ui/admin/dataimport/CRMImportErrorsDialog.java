/*
 * Shows a bold summary message above a table of import failures, one row per Failure with its line
 * number and error text. The create factory picks the Dialog-owned or Frame-owned constructor from
 * the parent's type. Each constructor stores the message and failures before construct() calls
 * init(), sets a minimum size, centres the dialog on the parent and registers window persistence.
 * The button controller adds a single close action that disposes the dialog.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.dataimport.CRMImportController.Failure;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.ui.tables.ToolTipColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

final class CRMImportErrorsDialog extends Five9Dialog2 {
    private static final Logger LOG = new Logger(CRMImportErrorsDialog.class);
    private static final int MIN_WIDTH = 400;
    private static final int MIN_HEIGHT = 300;
    private final String message;
    private final Collection<Failure> failures;

    /**
     * Any parent that is not a Dialog is cast to Frame. A null parent passes the cast, but another
     * component type throws ClassCastException.
     */
    static CRMImportErrorsDialog create(Component parent, String message, Collection<Failure> failures) {
        return parent instanceof Dialog ?
                new CRMImportErrorsDialog((Dialog)parent, message, failures) :
                new CRMImportErrorsDialog((Frame)parent, message, failures);
    }

    private CRMImportErrorsDialog(Dialog parent, String message, Collection<Failure> failures) {
        super(parent, Strings.TEXT_INVALID_RECORDS);
        // Logs only the failure count rather than every failure, and tolerates a null collection.
        LOG.entering("<init>", new Object[] {parent, message, failures == null ? null : failures.size()});
        this.message = message;
        this.failures = failures;
        // The fields are set before construct() because createContentsComponent reads message and
        // failures.
        construct(parent);
    }

    private CRMImportErrorsDialog(Frame parent, String message, Collection<Failure> failures) {
        super(parent, Strings.TEXT_INVALID_RECORDS);
        LOG.entering("<init>", new Object[] {parent, message, failures == null ? null : failures.size()});
        this.message = message;
        this.failures = failures;
        construct(parent);
    }

    private void construct(Component parent) {
        LOG.entering("construct", new Object[] {parent});
        init();
        setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
        setLocationRelativeTo(parent);
        new WindowPersistence(this, CRMImportErrorsDialog.class, new IPersistentItem[0]);
    }

    @Override
    protected Component createContentsComponent() {
        LOG.entering("createContentsComponent", new Object[0]);
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = UIConstants.SMALL_INSETS;
        // The constraints object is reused for every add. REMAINDER puts each component on its own
        // row. weighty stays 0 for the label rows and becomes 1 only for the table, so the table
        // takes the spare height.
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 0;
        JLabel lblMessage = new JLabel("<html><b>" + message + "</b></html>");
        lblMessage.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
            BorderFactory.createEmptyBorder(4, 4, 4, 4)));
        panel.add(lblMessage, c);
        panel.add(Box.createRigidArea(new Dimension(0, 7)), c);
        panel.add(new JLabel(Strings.TEXT_INVALID_RECORDS), c);
        JTable table = new Five9Table();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The constructor attaches this model to the table through setup and loads the failures,
        // so the instance need not be kept.
        new TableModelData(table, failures);
        JScrollPane scrollPane = UIUtils.createScrollPane(table);
        c.weighty = 1;
        panel.add(scrollPane, c);
        return panel;
    }

    @Override
    protected UIController getButtonController() {
        return new ButtonController();
    }

    private final class ButtonController extends UIController {
        ButtonController() {
            super();
            createActions();
        }

        @Override
        protected void createActions() {
            // The close action does nothing but dispose the dialog.
            new UIControllerAction(this, "CommandCancel", com.syratec.constants.client.UIConstants.UI_CLOSE, true) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    CRMImportErrorsDialog.this.dispose();
                }
            };
        }
    }

    private final class TableModelData extends BaseEasyTableModelData<Failure> {
        TableModelData(JTable table, Collection<Failure> values) {
            setup(table);
            updateValues(values);
        }

        @Override
        protected void createColumns() {
            // The line column converts the int line number to text at 80 pixels. The error column,
            // at 500 pixels, shows the translated message.
            addColumn(80, TextColumnDescription.create(com.syratec.cc.ui.i18n.common.Strings.TEXT_LINE,
                new Getter<Failure, String>() {
                    @Override
                    public String get(Failure fail) {
                        return String.valueOf(fail.getLineNumber());
                    }
                }));
            addColumn(500, ToolTipColumnDescription.create(com.syratec.cc.ui.i18n.common.Strings.TEXT_ERROR,
                new Getter<Failure, String>() {
                    @Override
                    public String get(Failure fail) {
                        return fail.getMessage();
                    }
                }));
        }
    }
}
