/*
 * Runs the move, export and delete actions on a user's callback table. Selected view rows are
 * mapped to model rows, and the first model column is read as CallbackValue objects. Move and
 * delete then call the CallbacksProcessor once per callback and stop at the first failure after
 * showing it. Export writes the whole table model to a CSV file the user picks. The table is the
 * parent of every dialog.
 */
package com.syratec.cc.ui.common;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import com.syratec.cc.interfaces.CallbackValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.UIUtils;

/**
 * The actions on the callbacks selected in a user's callback table: move to another user,
 * export to a CSV file, and delete.
 */
public class CallbacksController {

    /** The user whose callbacks are shown, and the server calls on them. */
    public interface CallbacksProcessor {
        /**
         * May return null; move then excludes no user from the candidates.
         */
        UserItem getCurrentUser();

        Storage<UserItem> getUsers();

        ObjectStorage<?> getSkills();

        ObjectStorage<?> getCampaigns();

        void moveCallback(CallbackValue callback, Long userIdTo) throws Exception;

        void removeCallback(CallbackValue callback) throws Exception;

        ObjectStorage<?> getUsersOriginal();

        PhoneUtils.NumberFormat getNumberFormat();
    }

    private final JTable table;
    private final CallbacksProcessor processor;

    public CallbacksController(JTable table, CallbacksProcessor processor) {
        this.table = table;
        this.processor = processor;
    }

    /** Moves the selected callbacks to an active agent that the user chooses. */
    public void move() {
        List<CallbackValue> selected = getSelected();
        // With no callback selected, move does nothing and shows no dialog.
        if (selected.isEmpty()) {
            return;
        }
        UserItem current = processor.getCurrentUser();
        List<UserItem> users = new ArrayList<UserItem>();
        for (UserItem user : processor.getUsers().getValues()) {
            // Candidates are active users with the agent role, except the current user, matched by
            // id.
            if (user.isActive() && user.hasAgentRole() && (current == null || !user.getId().equals(current.getId()))) {
                users.add(user);
            }
        }
        JComboBox<UserItem> combo = new JComboBox<UserItem>(users.toArray(new UserItem[0]));
        combo.setRenderer(new GettingComboBoxRenderer<UserItem>(UserItem::getName));
        // With no candidate the method returns without any dialog. Cancelling or closing the
        // dialog also aborts.
        if (users.isEmpty() || JOptionPane.showConfirmDialog(table, new Object[] {Strings.TEXT_SELECT_USER, combo},
                Strings.ACTION_MOVE_CALLBACKS, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        // The combo's items come from a non-empty array, and JComboBox selects the first one by
        // default, so a selected item is present here.
        Long userIdTo = ((UserItem) combo.getSelectedItem()).getId();
        // Moves run one at a time. After the first failure the rest are skipped, while callbacks
        // already moved stay moved.
        for (CallbackValue callback : selected) {
            try {
                processor.moveCallback(callback, userIdTo);
            } catch (Exception e) {
                Utils.displayError(table, Strings.ACTION_MOVE_CALLBACKS, e, false);
                return;
            }
        }
    }

    /** Writes the table's callbacks into a CSV file that the user chooses. */
    public void export() {
        JFileChooser chooser = new JFileChooser();
        // Only a suggested name; the user can pick any file.
        chooser.setSelectedFile(new File("callbacks.csv"));
        if (chooser.showSaveDialog(table) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        List<String> columns = new ArrayList<String>();
        // Column names come from the table model, so they follow model order rather than the
        // on-screen column order.
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            columns.add(table.getModel().getColumnName(i));
        }
        try {
            UIUtils.exportCSV(columns, table.getModel(), chooser.getSelectedFile(), table, false);
        } catch (Exception e) {
            Utils.displayError(table, Strings.ACTION_EXPORT_CALLBACKS, e, false);
        }
    }

    /** Deletes the selected callbacks after the user confirms. */
    public void delete() {
        List<CallbackValue> selected = getSelected();
        if (selected.isEmpty() || JOptionPane.showConfirmDialog(table, Messages.QUEST_REMOVE_CALLBACKS,
                Strings.ACTION_DELETE, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        // Removals run one at a time and stop at the first failure; callbacks already removed stay
        // removed.
        for (CallbackValue callback : selected) {
            try {
                processor.removeCallback(callback);
            } catch (Exception e) {
                Utils.displayError(table, Strings.ACTION_DELETE, e, false);
                return;
            }
        }
    }

    private List<CallbackValue> getSelected() {
        List<CallbackValue> result = new ArrayList<CallbackValue>();
        for (int row : table.getSelectedRows()) {
            // convertRowIndexToModel keeps sorted or filtered views from picking the wrong
            // callbacks. Rows whose first column holds no CallbackValue are skipped.
            Object value = table.getModel().getValueAt(table.convertRowIndexToModel(row), 0);
            if (value instanceof CallbackValue) {
                result.add((CallbackValue) value);
            }
        }
        return result;
    }
}
