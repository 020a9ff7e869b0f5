/*
 * Asks the user which of the campaign's dispositions to reset and sends their ids to the callback.
 * prepare builds a multi-select list from the callback's dispositions, sorted when a comparator
 * was given, and shows it in an OK/Cancel dialog. It then copies the chosen ids into selectedIds,
 * and execute later hands a copy of that list to resetCampaignDispositions. The question is shown
 * inside that dialog, so this task overrides prepare instead of getQuestion.
 */
package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.interfaces.NamedIdObject;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import javax.ejb.FinderException;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user pick dispositions of the campaign and makes the records that ended with them
 * dialable again.
 */
public class ResetDispositionsTask extends CampaignTask<ResetDispositionsCallback> {

    private final Comparator<Object> comparator;
    private final List<Long> selectedIds = new ArrayList<Long>();

    @SuppressWarnings("unchecked")
    public ResetDispositionsTask(ResetDispositionsCallback callback, Comparator<?> comparator) {
        super(callback);
        // The unchecked cast lets the comparator sort a List<Object>. It must accept the
        // disposition values, or the sort throws ClassCastException.
        this.comparator = (Comparator<Object>) comparator;
    }

    @Override
    protected String getOperationName() {
        return Strings.TEXT_RESET_DISPOSITIONS;
    }

    @Override
    protected boolean prepare() {
        // Copying into an ArrayList means sorting never reorders the collection that getValues
        // returns.
        List<Object> dispositions = new ArrayList<Object>(callback.getDispositions().getValues());
        if (comparator != null) {
            Collections.sort(dispositions, comparator);
        }
        JList<Object> list = new JList<Object>(dispositions.toArray());
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCellRenderer(new NamedObjectCellRenderer());
        list.setVisibleRowCount(12);
        Object[] message = {MessageFormat.format(Messages.QUEST_RESET_DISPOSITIONS, callback.getCampaignName()),
                new JScrollPane(list)};
        // Cancel, closing the dialog or any answer other than OK returns false and leaves
        // selectedIds untouched.
        if (JOptionPane.showConfirmDialog(callback.getFrame(), message, getOperationName(),
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return false;
        }
        // Clearing drops any ids left from an earlier run of this same task.
        selectedIds.clear();
        for (Object value : list.getSelectedValuesList()) {
            // Every list value is cast to NamedIdObject, and an id that is not a Long is added as
            // null.
            selectedIds.add(((NamedIdObject<?>) value).getId() instanceof Long
                    ? (Long) ((NamedIdObject<?>) value).getId() : null);
        }
        selectedIds.remove(null);
        // An empty selection returns false.
        return !selectedIds.isEmpty();
    }

    @Override
    protected void execute() throws RemoteException, FinderException, CampaignException,
            CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException,
            IllegalCampaignStateException {
        // Passing null for both after and before sets no time limit. The copy keeps the collection
        // that is sent apart from selectedIds, which a later prepare clears.
        callback.resetCampaignDispositions(new ArrayList<Long>(selectedIds), null, null);
    }
}
