/*
 * Holds the user's canned report list and a read-only Swing table model that mirrors it row for
 * row, with name and description columns. The constructor loads the list remotely, and addReports,
 * deleteReports and the two move methods each change the list and the table data the same way, so
 * index i means the same report in both. A set of report ids kept beside the list keeps duplicates
 * out. Remote failures are logged and leave an empty list or an empty folder map.
 */
package com.syratec.cc.ui.admin.reports;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.inf.report.interfaces.ReportFolderValue;
import com.syratec.inf.report.interfaces.ReportValue;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * @noinspection UnusedDeclaration
 */
public class CannedReportsModel extends AbstractModel implements ModelListener {
    private static final Logger LOG = new Logger(CannedReportsModel.class);

    private final List<ReportValue> cannedReports = new ArrayList<ReportValue>();
    private final CCAdministrator admin;
    private final DefaultTableModel tm;
    /**
     * Ids of every report in cannedReports; add and delete keep it in step with the list.
     */
    private Set<Long> reportIds;
    /**
     * Shared column header for every instance: name, then description.
     */
    private static final Vector<String> columnNames = new Vector<String>(Arrays.asList(new String[]{
            Strings.CAPTION_REPORT_NAME, Strings.CAPTION_REPORT_DESCRIPTION}));

    public CannedReportsModel(CCAdministrator admin, UserValue user) {
        this.admin = admin;
        try {
            cannedReports.addAll(admin.getCannedReportsByUserId(user.getId()));
        } catch (RemoteException e) {
            // The model carries on with an empty list, so the table starts with no rows.
            LOG.error("Failed to obtain domain shared reports");
        }
        // read-only table model
        tm = new DefaultTableModel() {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // tm must already exist here because initTableModel fills it.
        initReportIds();
        initTableModel();
    }

    private void initReportIds() {
        Set<Long> result = new HashSet<Long>();
        for (ReportValue v : cannedReports) {
            result.add(v.getId());
        }
        reportIds = result;
    }

    private void initTableModel() {
        Vector<Vector<String>> data = new Vector<Vector<String>>();
        for (ReportValue cr : cannedReports) {
            data.add(new Vector<String>(Arrays.asList(new String[]{cr.getName(), cr.getDescription()})));
        }
        // Replaces all rows and the column header in one call.
        tm.setDataVector(data, columnNames);
    }

    public Map<ReportFolderValue, Collection<ReportValue>> getDomainSharedFolders() {
        try {
            //noinspection TypeMayBeWeakened
            return admin.getAvailableCannedReportsForDomain();
        } catch (RemoteException e) {
            LOG.error("Failed to obtain domain shared reports");
            return Collections.emptyMap();
        }
    }

    public void addReports(List<ReportValue> reports) {
        for (ReportValue v : reports) {
            // Set.add returns false for an id already present, and that report is then skipped in
            // both the list and the table.
            if (reportIds.add((v.getId()))) {
                cannedReports.add(v);
                tm.addRow(new Vector<String>(Arrays.asList(new String[]{v.getName(), v.getDescription()})));
            }
        }
    }

    public void deleteReports(int[] indexes) {
        // Runs from the last index to the first so each removal leaves the rows still to be
        // removed in place; indexes must be ascending and in range, e.g. for [1,3], row 3 goes
        // before row 1.
        for (int i = indexes.length - 1; i >= 0; i--) {
            ReportValue v = cannedReports.get(indexes[i]);
            cannedReports.remove(indexes[i]);
            reportIds.remove(v.getId());
            tm.removeRow(indexes[i]);
        }
    }

    public void moveReportUp(int[] indexes) {
        // Rotating left by one over first-1..last moves the row above the block to its end: for
        // indexes [2,3], rows 1,2,3 become 2,3,1.
        Collections.rotate(cannedReports.subList(indexes[0] - 1, indexes[indexes.length - 1] + 1), -1);
        //noinspection unchecked
        Collections.rotate(tm.getDataVector().subList(indexes[0] - 1, indexes[indexes.length - 1] + 1), -1);
        // The data vector was changed directly, which fires no event, so rows first-1 through last
        // are announced as updated.
        tm.fireTableRowsUpdated(indexes[0] - 1, indexes[indexes.length - 1]);
    }

    public void moveReportDown(int[] indexes) {
        // Rotating right by one over first..last+1 moves the row below the block to its front: for
        // [2,3], rows 2,3,4 become 4,2,3.
        Collections.rotate(cannedReports.subList(indexes[0], indexes[indexes.length - 1] + 2), 1);
        //noinspection unchecked
        Collections.rotate(tm.getDataVector().subList(indexes[0], indexes[indexes.length - 1] + 2), 1);
        tm.fireTableRowsUpdated(indexes[0], indexes[indexes.length - 1] + 1);
    }

    public TableModel getTableModel() {
        return tm;
    }

    public void changed() {
    }

    public Collection<ReportValue> getUserCannedReports() {
        // Read-only view over the live list, so later adds, deletes and moves show through it.
        return Collections.unmodifiableCollection(cannedReports);
    }
}
