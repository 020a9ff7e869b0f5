/*
 * Shows the domain's custom X.509 certificates in a read-only table and lets the user add
 * certificates from a file or remove selected rows. The constructor loads the list from the
 * administrator connection. Each add or remove builds a changed copy and sends it to the server,
 * and only after that call succeeds replaces the local list and rebuilds the table. On failure the
 * local list and table stay unchanged and an error dialog is shown.
 */
package com.syratec.cc.ui.admin.cert;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import com.syratec.cc.ssl.CertificateManagerException;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.UIUtils;

/**
 * The domain's own trusted X.509 certificates: a table of them and buttons to add one from a
 * file or remove the selected ones. Each change is stored on the server at once.
 */
public class CertX509Controller {

    private static final CertificateDescriptionX509Impl DESCRIPTION = new CertificateDescriptionX509Impl();

    private final Window owner;
    private final CCAdministrator admin;
    /**
     * Local copy of the stored list, in the same order as the table model's rows, so a model row
     * index is also an index into this list.
     */
    private final List<X509Certificate> certificates = new ArrayList<X509Certificate>();
    private final DefaultTableModel tableModel = new DefaultTableModel(new Object[] {Strings.TEXT_ISSUED_TO,
            Strings.TEXT_ISSUED_BY, Strings.TEXT_VALID_FROM, Strings.TEXT_VALID_TILL}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(tableModel);
    private JPanel panel;

    public CertX509Controller(Window owner, CCAdministrator admin) throws RemoteException, CertificateManagerException {
        this.owner = owner;
        this.admin = admin;
        certificates.addAll(admin.getCustomCertificates());
        refreshTable();
    }

    public JPanel getPanel() {
        // The panel is built once, on first request, and then reused.
        if (panel == null) {
            panel = createPanel();
        }
        return panel;
    }

    private JPanel createPanel() {
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JButton add = new JButton(Strings.ACTION_ADD_CERTIFICATE);
        add.addActionListener(e -> addCertificate());
        final JButton remove = new JButton(Strings.ACTION_REMOVE_CERTIFICATE);
        remove.setEnabled(false);
        remove.addActionListener(e -> removeSelected());
        // Remove is enabled only while at least one row is selected.
        table.getSelectionModel().addListSelectionListener(e -> remove.setEnabled(table.getSelectedRowCount() > 0));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        buttons.add(add);
        buttons.add(remove);
        JPanel result = new JPanel(new BorderLayout(0, 5));
        result.add(new JScrollPane(table), BorderLayout.CENTER);
        result.add(buttons, BorderLayout.SOUTH);
        return result;
    }

    private void addCertificate() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // Working on a copy keeps the current list intact if parsing or storing fails.
        List<X509Certificate> changed = new ArrayList<X509Certificate>(certificates);
        try (InputStream in = new FileInputStream(file)) {
            // A file may hold several certificates; each one not already present (by equals) is
            // added, so adding the same file twice adds nothing new but still stores the list.
            for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                if (certificate instanceof X509Certificate && !changed.contains(certificate)) {
                    changed.add((X509Certificate) certificate);
                }
            }
            store(changed);
        } catch (Exception e) {
            UIUtils.displayError(owner, Strings.ACTION_ADD_CERTIFICATE, e, false);
        }
    }

    private void removeSelected() {
        int[] rows = table.getSelectedRows();
        List<X509Certificate> changed = new ArrayList<X509Certificate>(certificates);
        // Selected rows come in ascending order, so removing from the highest index down keeps
        // earlier removals from shifting the rows still to remove; view indexes are first
        // converted to model indexes, which match list positions.
        for (int i = rows.length - 1; i >= 0; i--) {
            changed.remove(table.convertRowIndexToModel(rows[i]));
        }
        try {
            store(changed);
        } catch (Exception e) {
            UIUtils.displayError(owner, Strings.ACTION_REMOVE_CERTIFICATE, e, false);
        }
    }

    private void store(List<X509Certificate> changed) throws Exception {
        // The server call comes first; if it throws, the local list and table keep their previous
        // contents.
        admin.setCustomCertificates(changed);
        certificates.clear();
        certificates.addAll(changed);
        refreshTable();
    }

    private void refreshTable() {
        // Clears every row, then adds one row per certificate in list order.
        tableModel.setRowCount(0);
        for (X509Certificate cert : certificates) {
            tableModel.addRow(new Object[] {DESCRIPTION.getIssuedTo(cert), DESCRIPTION.getIssuedBy(cert),
                    DESCRIPTION.getValidFrom(cert), DESCRIPTION.getValidTill(cert)});
        }
    }
}
